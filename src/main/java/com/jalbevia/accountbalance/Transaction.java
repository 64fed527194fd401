/*
 * Holds one account transaction: ids, a date string, a float amount, a description, and type, text
 * and cleared strings. Both argument constructors start the cleared flag at "N"; the no-argument
 * constructor leaves every string null and the numbers at 0. toString joins the fields with single
 * spaces and shows the amount to two decimals.
 */
package com.jalbevia.accountbalance;

public class Transaction {

    /**
     * Stays 0 until setID is called when the constructor without an id is used.
     */
    private int _id;
    private int _accountId;
    /**
     * The list adapter parses this as a year-month-day string and shows it raw if parsing fails.
     */
    private String _transDate;
    private float _transAmount;
    private String _transDesc;
    private String _transType;
    private String _transText;
    /**
     * The adapter treats only "Y" as cleared.
     */
    private String _cleared;
    private String _space = " ";

    // Default Constructor
    public Transaction() { }

    // Parameterized Constructor with ID
    public Transaction(int id, int accountId, String transDate,
                       float transAmount, String transDesc, String transType, String transText) {

        _id = id;
        _accountId = accountId;
        _transDate = transDate;
        _transAmount = transAmount;
        _transDesc = transDesc;
        _transType = transType;
        _transText = transText;
        _cleared = "N";
    }

    // Parameterized Constructor without ID
    public Transaction(int accountId, String transDate,
                       float transAmount, String transDesc, String transType, String transText) {

        _accountId = accountId;
        _transDate = transDate;
        _transAmount = transAmount;
        _transDesc = transDesc;
        _transType = transType;
        _transText = transText;
        _cleared = "N";
    }

    public void setID(int id) {
        _id = id;
    }

    public int getID() {
        return _id;
    }

    public void setAccountID(int accountId) {
        _accountId = accountId;
    }

    public int getAccountID() {
        return _accountId;
    }

    public void setTransDate(String transDate) {
        _transDate = transDate;
    }

    public String getTransDate() {
        return _transDate;
    }

    public void setTransAmount(float transAmount) {
        _transAmount = transAmount;
    }

    public float getTransAmount() {
        return _transAmount;
    }

    public void setTransDesc(String transDesc) {
        _transDesc = transDesc;
    }

    public String getTransDesc() {
        return _transDesc;
    }

    public void setTransType(String transType) {
        _transType = transType;
    }

    public String getTransType() {
        return _transType;
    }

    public void setTransText(String transText) {
        _transText = transText;
    }

    public String getTransText() {
        return _transText;
    }

    public void setCleared(String cleared) {
        _cleared = cleared;
    }

    public String getCleared() {
        return _cleared;
    }

    public String toString() {

        // Formats with the default locale, so 12.5 gives "12.50", or "12,50" where a comma is the
        // decimal separator. For example, id 3 with date d, desc Rent, text "-" and cleared "N"
        // gives "3 d Rent 12.50 - N".
        String s1 = String.format("%.2f", _transAmount);
        return (_id + _space + _transDate + _space + _transDesc + _space + s1 + _space + _transText + _space + _cleared);
    }
}
