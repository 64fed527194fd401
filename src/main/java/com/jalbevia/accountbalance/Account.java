/*
 * Holds one account's id, name, starting balance and current balance as a plain value object,
 * filled through a constructor or the setters. It is Serializable so a list of accounts can travel
 * in an Intent extra, which the summary screen reads back with getSerializableExtra.
 */
package com.jalbevia.accountbalance;

import java.io.Serializable;

public class Account implements Serializable {

    /**
     * Separator put between the id and the name in toString.
     */
    private String _space = " ";

     //private variables
    private int _id;
    private String _accountName;
    private float _startingBalance;
    private float _currentBalance;
    private String _currentBalanceString;

    //empty constructor
    public Account(){

    }

    //constructor
    public Account(int id, String accountName, float startingBalance, float currentBalance){
        this._id = id;
        this._accountName = accountName;
        this._startingBalance = startingBalance;
        this._currentBalance = currentBalance;
    }


    //constructor
    public Account(String accountName, float startingBalance, float currentBalance){
        // The id is not set here and stays at the int default of 0 until setID is called.
        this._accountName = accountName;
        this._startingBalance = startingBalance;
        this._currentBalance = currentBalance;
    }

    //constructor
    public Account(String accountName){
        // A name-only account starts with both balances at zero and the id at 0.
        this._accountName = accountName;
        this._startingBalance = 0;
        this._currentBalance = 0;
    }


    //getting ID
    public int getID(){
        return this._id;
    }

    //setting id
    public void setID(int id){
        this._id = id;
    }

    //getting name
    public String getAccountName(){
        return this._accountName;
    }

    //setting name
    public void setAccountName(String accountName){
        this._accountName = accountName;
    }

    //setting starting balance
    public void setStartingBalance(float startingBalance){
        this._startingBalance = startingBalance;
    }
    //getting starting balance
    public float getStartingBalance(){
        return this._startingBalance;
    }

    //setting current balance
    public void setCurrentBalance(float currentBalance){
        this._currentBalance = currentBalance;
    }
    //getting current balance
    public float getCurrentBalance(){
        return this._currentBalance;
    }

    //getting current balance as text
    public String getCurrentBalanceString(){
        // Plain Float.toString with no currency format: a balance of 12.5f gives "12.5".
        return Float.toString(this._currentBalance);
    }

    //Printing out the Account ID and name
    @Override
    public String toString(){
        // Id and name joined by one space, so id 3 with name Cash gives "3 Cash".
        return this._id + _space + this._accountName;
    }
}
