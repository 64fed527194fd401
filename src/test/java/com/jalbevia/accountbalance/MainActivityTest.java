/*
 * Tests the register screen against a database that setUp fills with one checking account holding
 * a 1250 deposit and an 80.50 withdrawal. Each test starts MainActivity and drives it through the
 * Screens helpers: menu items, row buttons, dialogs, and the transaction screen it opens for a
 * result and is answered back. Each then checks the shown rows and balance, and what stored()
 * reads back from the database. Settings such as sort order and hiding cleared rows are checked by
 * calling start() again, which builds a new activity that must pick them up.
 */
package com.jalbevia.accountbalance;

import static com.jalbevia.accountbalance.Screens.answer;
import static com.jalbevia.accountbalance.Screens.choose;
import static com.jalbevia.accountbalance.Screens.database;
import static com.jalbevia.accountbalance.Screens.dialog;
import static com.jalbevia.accountbalance.Screens.opened;
import static com.jalbevia.accountbalance.Screens.press;
import static com.jalbevia.accountbalance.Screens.row;
import static com.jalbevia.accountbalance.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The register of the selected account and what its menu and row buttons do (jobs 3, 5, 7-12). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Opened on the test application's context, so rows written through it before start() are what
     * the register shows, and what the screen saves can be read back.
     */
    DatabaseHandler db;
    /**
     * Id returned by addAccount; new Transactions and stored() use it to stay on this account.
     */
    int checking;

    @Before
    public void setUp() {
        db = database();
        checking = db.addAccount("Checking", 0);
        // Starting balance: 1250 deposited minus 80.50 withdrawn gives the $1,169.50 that
        // addTransactionFromTheMenu checks first.
        db.addTransaction(new Transaction(checking, "20261201", 1250f, "Pay", "+", "Deposit"));
        db.addTransaction(new Transaction(checking, "20261205", 80.5f, "Groceries", "-", "Withdrawal"));
    }

    /**
     * setup() takes the activity through create, start and resume, so its list and balance are
     * filled; each call gives a new instance, which is how tests check that choices outlive the
     * screen.
     */
    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the rows straight from the database, so a test sees what the screen saved, not only
     * what it displays.
     */
    ArrayList<Transaction> stored() {
        return db.getTransactionsByAccountId(checking, "", "", false);
    }

    String balance(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txtBalance)).getText().toString();
    }

    @Test
    public void registerShowsTheSelectedAccount() {
        int savings = db.addAccount("Savings", 0);
        db.addTransaction(new Transaction(savings, "20261103", 40f, "Interest", "+", "Deposit"));
        // An activity that is only built, not created, still reaches MainActivity's preferences,
        // so the selected account is set before start() reads it; savings, not the first account,
        // must then be shown.
        Robolectric.buildActivity(MainActivity.class).get()
                .getPreferences(Context.MODE_PRIVATE).edit().putInt("SelectedAccount", savings).commit();

        MainActivity main = start();

        assertEquals("Savings", main.getTitle().toString());
        assertEquals(1, ((ListView) main.findViewById(R.id.lstTransactions)).getAdapter().getCount());
        // The stored date 20261103 is shown in short form as 11/3/26, and a new transaction shows
        // cleared as N.
        assertEquals("11/3/26", text(row(main, 0), R.id.textTransDate));
        assertEquals("Interest", text(row(main, 0), R.id.textTransDesc));
        assertEquals("$40.00", text(row(main, 0), R.id.textTransAmount));
        assertEquals("Deposit", text(row(main, 0), R.id.textTransText));
        assertEquals("N", text(row(main, 0), R.id.textCleared));
        assertEquals("$40.00", balance(main));
    }

    @Test
    public void addTransactionFromTheMenu() {
        MainActivity main = start();
        assertEquals("$1,169.50", balance(main));

        choose(main, R.id.action_add_transaction);
        TransactionActivity screen = opened(main, TransactionActivity.class);
        // Saving with every field empty is refused, so the screen stays open.
        choose(screen, R.id.action_save);
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.editTransAmount)).setText("20,25");
        ((EditText) screen.findViewById(R.id.editTransDesc)).setText("Fuel");
        ((EditText) screen.findViewById(R.id.editTransDate)).setText("last week");
        // The comma in 20,25 is read as 20.25, no deposit button was picked so it is stored as a
        // withdrawal, and the free-text date is kept as typed.
        choose(screen, R.id.action_save);
        assertTrue(screen.isFinishing());
        answer(main, screen);

        assertEquals(3, stored().size());
        Transaction fuel = stored().get(2);
        assertEquals(20.25f, fuel.getTransAmount(), 0.001);
        assertEquals("-", fuel.getTransType());
        assertEquals("Withdrawal", fuel.getTransText());
        assertEquals("last week", text(row(main, 2), R.id.textTransDate));
        // 1,169.50 minus 20.25 gives the new balance.
        assertEquals("$1,149.25", balance(main));

        choose(main, R.id.action_add_transaction);
        screen = opened(main, TransactionActivity.class);
        ((EditText) screen.findViewById(R.id.editTransAmount)).setText("5");
        // Cancel adds nothing even though an amount was typed, so the count stays at three.
        choose(screen, R.id.action_cancel);
        answer(main, screen);
        assertEquals(3, stored().size());
    }

    @Test
    public void editButtonShowsAndSavesTheTransaction() {
        MainActivity main = start();
        row(main, 1).findViewById(R.id.btnEdit).performClick();
        TransactionActivity screen = opened(main, TransactionActivity.class);

        // The edit screen is filled from row 1: 20261205 shown as 12/5/26, the amount with two
        // decimals and the withdrawal button checked.
        assertEquals("12/5/26", ((EditText) screen.findViewById(R.id.editTransDate)).getText().toString());
        assertEquals("Groceries", ((EditText) screen.findViewById(R.id.editTransDesc)).getText().toString());
        assertEquals("80.50", ((EditText) screen.findViewById(R.id.editTransAmount)).getText().toString());
        assertTrue(((RadioButton) screen.findViewById(R.id.menu_withdraw)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.chkCleared)).isChecked());

        ((EditText) screen.findViewById(R.id.editTransAmount)).setText("90");
        ((CheckBox) screen.findViewById(R.id.chkCleared)).setChecked(true);
        choose(screen, R.id.action_save);
        answer(main, screen);

        assertEquals(2, stored().size());
        Transaction groceries = stored().get(1);
        assertEquals(90f, groceries.getTransAmount(), 0.001);
        // The date field was left as shown, yet it is saved back as 20261205; the balance becomes
        // 1250 minus the new 90, $1,160.00.
        assertEquals("20261205", groceries.getTransDate());
        assertEquals("Y", groceries.getCleared());
        assertEquals("$1,160.00", balance(main));
    }

    @Test
    public void rowButtonsToggleClearedAndDelete() {
        MainActivity main = start();
        // Each press flips the flag: the first shows Y in the row, the second writes N back to the
        // database.
        row(main, 0).findViewById(R.id.btnClear).performClick();
        assertEquals("Y", text(row(main, 0), R.id.textCleared));
        row(main, 0).findViewById(R.id.btnClear).performClick();
        assertEquals("N", stored().get(0).getCleared());

        // Deleting Groceries leaves only the deposit, so the balance becomes 1250.
        row(main, 1).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, stored().size());
        assertEquals("Pay", stored().get(0).getTransDesc());
        assertEquals("$1,250.00", balance(main));
    }

    @Test
    public void sortDialogOrdersTheRegisterAndKeepsTheChoice() {
        // A third deposit, so amount descending must list 1250, 300, 80.50.
        db.addTransaction(new Transaction(checking, "20261110", 300f, "Bonus", "+", "Deposit"));
        MainActivity main = start();

        choose(main, R.id.action_sort);
        AlertDialog sort = dialog();
        ((RadioButton) sort.findViewById(R.id.menu_amount)).setChecked(true);
        ((RadioButton) sort.findViewById(R.id.menu_descending)).setChecked(true);
        press(sort, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Pay", text(row(main, 0), R.id.textTransDesc));
        assertEquals("Bonus", text(row(main, 1), R.id.textTransDesc));
        assertEquals("Groceries", text(row(main, 2), R.id.textTransDesc));

        // A new activity keeps the same order, and the dialog opens with the saved choices
        // checked.
        main = start();
        assertEquals("Pay", text(row(main, 0), R.id.textTransDesc));
        choose(main, R.id.action_sort);
        sort = dialog();
        assertTrue(((RadioButton) sort.findViewById(R.id.menu_amount)).isChecked());
        assertTrue(((RadioButton) sort.findViewById(R.id.menu_descending)).isChecked());
    }

    @Test
    public void hideClearedIsACheckableItemThatIsKept() {
        // Pay, row 0, is cleared before the screen opens, so hiding cleared rows leaves Groceries
        // alone.
        db.toggleCleared(stored().get(0).getID());
        MainActivity main = start();

        choose(main, R.id.action_hide_cleared);
        assertEquals("Groceries", text(row(main, 0), R.id.textTransDesc));
        assertEquals(1, ((ListView) main.findViewById(R.id.lstTransactions)).getAdapter().getCount());

        // The hidden state survives a new activity, and choosing the item again shows both rows.
        main = start();
        assertEquals(1, ((ListView) main.findViewById(R.id.lstTransactions)).getAdapter().getCount());
        choose(main, R.id.action_hide_cleared);
        assertEquals(2, ((ListView) main.findViewById(R.id.lstTransactions)).getAdapter().getCount());
    }

    @Test
    public void clearAllMarksEveryTransactionCleared() {
        MainActivity main = start();
        choose(main, R.id.action_clear_all);
        assertEquals("Y", stored().get(0).getCleared());
        assertEquals("Y", stored().get(1).getCleared());
        // Row 1 is built again from the adapter, so this Y also shows the list was refreshed.
        assertEquals("Y", text(row(main, 1), R.id.textCleared));
    }
}
