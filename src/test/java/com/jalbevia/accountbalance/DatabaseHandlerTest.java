package com.jalbevia.accountbalance;

import static com.jalbevia.accountbalance.Screens.database;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The database rules that the register and the account screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    DatabaseHandler db = database();
    int checking = db.addAccount("Checking", 0);

    String order(String sortBy, String sortOrder) {
        StringBuilder descs = new StringBuilder();
        for (Transaction t : db.getTransactionsByAccountId(checking, sortBy, sortOrder, false)) {
            descs.append(t.getTransDesc()).append(' ');
        }
        return descs.toString().trim();
    }

    @Test
    public void depositsAddAndEveryOtherTypeSubtracts() {
        db.addTransaction(new Transaction(checking, "20261201", 100f, "Pay", "+", "Deposit"));
        db.addTransaction(new Transaction(checking, "20261202", 30f, "Rent", "-", "Withdrawal"));
        db.addTransaction(new Transaction(checking, "20261203", 5f, "Fee", "?", "Other"));
        db.addTransaction(new Transaction(db.addAccount("Savings", 0), "20261203", 9f, "Other", "+", "Deposit"));

        assertEquals(65f, db.CalculateBalance(checking), 0.001);
    }

    @Test
    public void sortsByEachFieldInBothDirections() {
        db.addTransaction(new Transaction(checking, "20261203", 20f, "banana", "-", "Withdrawal"));
        db.addTransaction(new Transaction(checking, "20261201", 30f, "Apple", "+", "Deposit"));
        db.addTransaction(new Transaction(checking, "20261202", 10f, "cherry", "-", "Withdrawal"));
        db.addTransaction(new Transaction(checking, "20261202", 40f, "date", "+", "Deposit"));

        assertEquals("banana Apple cherry date", order("", ""));
        assertEquals("date cherry Apple banana", order("", "Descending"));
        assertEquals("Apple cherry date banana", order("Date", "Ascending"));
        assertEquals("banana date cherry Apple", order("Date", "Descending"));
        assertEquals("Apple banana cherry date", order("Description", "Ascending"));
        assertEquals("cherry banana Apple date", order("Amount", "Ascending"));
        assertEquals("cherry banana date Apple", order("Type", "Descending"));
    }

    @Test
    public void clearedIsToggledAndCanBeHidden() {
        db.addTransaction(new Transaction(checking, "20261201", 100f, "Pay", "+", "Deposit"));
        db.addTransaction(new Transaction(checking, "20261202", 30f, "Rent", "-", "Withdrawal"));
        ArrayList<Transaction> all = db.getTransactionsByAccountId(checking, "", "", false);

        assertTrue(db.toggleCleared(all.get(0).getID()));
        ArrayList<Transaction> shown = db.getTransactionsByAccountId(checking, "", "", true);
        assertEquals(1, shown.size());
        assertEquals("Rent", shown.get(0).getTransDesc());

        assertFalse(db.toggleCleared(all.get(0).getID()));
        assertEquals("N", db.getTransaction(all.get(0).getID()).getCleared());
        assertFalse(db.toggleCleared(9999));
    }

    @Test
    public void accountNamesAreUniqueIgnoringCaseAndSpaces() {
        assertEquals(-1, db.addAccount(" CHECKING ", 0));
        assertEquals(-1, db.addAccount("", 0));
        int savings = db.addAccount("  Savings  ", 0);
        assertEquals("Savings", db.getAccount(savings).getAccountName());

        assertFalse(db.updateAccountName(savings, "checking"));
        assertTrue(db.updateAccountName(savings, "SAVINGS"));
        assertEquals(2, db.getNumberOfAccounts());
    }

    @Test
    public void upgradeMovesTheOldBalanceAndTransactionsIntoAnAccount() {
        SQLiteDatabase old = db.getWritableDatabase();
        old.execSQL("DROP TABLE Transaction1");
        old.execSQL("DROP TABLE Account1");
        old.execSQL("CREATE TABLE Balances (StartingBal REAL)");
        old.execSQL("INSERT INTO Balances VALUES (?)", new Object[]{50});
        old.execSQL("CREATE TABLE Transactions (RecNum INTEGER, TransDate TEXT, TransAmount TEXT, "
                + "TransDesc TEXT, TransType TEXT, TransText TEXT)");
        old.execSQL("INSERT INTO Transactions VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{1, "03/15/2020", "20.5", "Groceries", "-", "Withdrawal"});
        old.close();

        DatabaseHandler upgraded = new DatabaseHandler(RuntimeEnvironment.getApplication(), null, null, 2);
        int account = upgraded.getAccountID("Checking");
        ArrayList<Transaction> moved = upgraded.getTransactionsByAccountId(account, "", "", false);
        assertEquals(2, moved.size());
        assertEquals("20200315", moved.get(0).getTransDate());
        assertEquals("20200315", moved.get(1).getTransDate());
        assertEquals(29.5f, upgraded.CalculateBalance(account), 0.001);
    }
}
