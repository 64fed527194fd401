package com.jalbevia.accountbalance;

import static com.jalbevia.accountbalance.Screens.choose;
import static com.jalbevia.accountbalance.Screens.database;
import static com.jalbevia.accountbalance.Screens.dialog;
import static com.jalbevia.accountbalance.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account screen's name rules (jobs 14, 15) and its delete (job 16). */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    DatabaseHandler db = database();
    int checking = db.addAccount("Checking", 0);
    int savings = db.addAccount("Savings", 0);

    AccountActivity editChecking() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class);
        intent.putExtra("accountName", "Checking");
        intent.putExtra("accountId", checking);
        intent.putExtra("selectedAccount", checking);
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    void save(AccountActivity screen, String name) {
        ((EditText) screen.findViewById(R.id.editAccountName)).setText(name);
        choose(screen, R.id.action_save_account);
    }

    String error(AccountActivity screen) {
        return ((TextView) screen.findViewById(R.id.lblAccountError)).getText().toString();
    }

    @Test
    public void namesMustBeGivenAndUniqueIgnoringCaseAndSpaces() {
        AccountActivity add = Robolectric.buildActivity(AccountActivity.class).setup().get();
        save(add, "   ");
        assertEquals(add.getString(R.string.accountNameRequired), error(add));
        save(add, " savings ");
        assertEquals(add.getString(R.string.accountNameExists), error(add));
        assertFalse(add.isFinishing());
        assertEquals(2, db.getNumberOfAccounts());

        AccountActivity rename = editChecking();
        save(rename, "SAVINGS");
        assertEquals(rename.getString(R.string.accountNameExists), error(rename));
        save(rename, "CHECKING");
        assertTrue(rename.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rename).getResultCode());
        assertEquals("CHECKING", db.getAccount(checking).getAccountName());
    }

    @Test
    public void deleteAfterYesRemovesTheAccountWithItsTransactions() {
        db.addTransaction(new Transaction(checking, "20261201", 1250f, "Pay", "+", "Deposit"));
        db.addTransaction(new Transaction(savings, "20261201", 40f, "Interest", "+", "Deposit"));
        AccountActivity screen = editChecking();

        screen.findViewById(R.id.btnDeleteAccount).performClick();
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        assertEquals(2, db.getNumberOfAccounts());

        screen.findViewById(R.id.btnDeleteAccount).performClick();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals(savings, shadowOf(screen).getResultIntent().getIntExtra("selectedAccount", 0));
        assertNull(db.getAccount(checking));
        assertFalse(db.hasTransactions(checking));
        assertTrue(db.hasTransactions(savings));
    }
}
