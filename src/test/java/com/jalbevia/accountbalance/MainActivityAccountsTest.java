package com.jalbevia.accountbalance;

import static com.jalbevia.accountbalance.Screens.answer;
import static com.jalbevia.accountbalance.Screens.choose;
import static com.jalbevia.accountbalance.Screens.database;
import static com.jalbevia.accountbalance.Screens.dialog;
import static com.jalbevia.accountbalance.Screens.opened;
import static com.jalbevia.accountbalance.Screens.press;
import static com.jalbevia.accountbalance.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

/** Accounts and the other screens, as MainActivity joins them (jobs 2, 4, 13-19). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAccountsTest {

    DatabaseHandler db = database();

    MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstRunDialogRefusesBadNamesThenOpensTheStartingBalance() {
        MainActivity main = start();
        AlertDialog first = dialog();
        assertTrue(first.isShowing());
        assertEquals(View.GONE, first.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        ((EditText) first.findViewById(R.id.txtAccountName)).setText("   ");
        press(first, AlertDialog.BUTTON_POSITIVE);
        assertTrue(first.isShowing());
        assertEquals(main.getString(R.string.accountNameRequired), text(first.getWindow().getDecorView(), R.id.lblErr));
        assertEquals(0, db.getNumberOfAccounts());

        int savings = db.addAccount("Savings", 0);
        ((EditText) first.findViewById(R.id.txtAccountName)).setText(" SAVINGS ");
        press(first, AlertDialog.BUTTON_POSITIVE);
        assertTrue(first.isShowing());
        assertEquals(main.getString(R.string.accountNameExists), text(first.getWindow().getDecorView(), R.id.lblErr));

        ((EditText) first.findViewById(R.id.txtAccountName)).setText("Checking");
        press(first, AlertDialog.BUTTON_POSITIVE);
        assertFalse(first.isShowing());
        int checking = db.getAccountID("Checking");
        assertEquals(checking, main.getPreferences(Context.MODE_PRIVATE).getInt("SelectedAccount", -1));
        assertEquals("Checking", main.getTitle().toString());

        TransactionActivity starting = opened(main, TransactionActivity.class);
        assertEquals(main.getString(R.string.startingBalance),
                ((EditText) starting.findViewById(R.id.editTransDesc)).getText().toString());
        assertTrue(((RadioButton) starting.findViewById(R.id.menu_deposit)).isChecked());
        ((EditText) starting.findViewById(R.id.editTransAmount)).setText("500");
        choose(starting, R.id.action_save);
        answer(main, starting);

        ArrayList<Transaction> stored = db.getTransactionsByAccountId(checking, "", "", false);
        assertEquals(1, stored.size());
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), stored.get(0).getTransDate());
        assertEquals("+", stored.get(0).getTransType());
        assertEquals("$500.00", ((TextView) main.findViewById(R.id.txtBalance)).getText().toString());
        assertEquals(0, db.getTransactionsByAccountId(savings, "", "", false).size());
    }

    // The drawer slides on the display's frames, which draw it; here they are stepped by hand.
    void slide(DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerSwitchesTheSelectedAccount() {
        db.addAccount("Checking", 0);
        int savings = db.addAccount("Savings", 0);
        db.addTransaction(new Transaction(savings, "20261103", 40f, "Interest", "+", "Deposit"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertEquals("Checking", main.getTitle().toString());

        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ListView accounts = main.findViewById(R.id.left_drawer);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(accounts));
        TextView entry = (TextView) accounts.getAdapter().getView(1, null, accounts);
        assertEquals("Savings", entry.getText().toString());
        assertNotNull(entry.getCompoundDrawables()[0]);

        accounts.performItemClick(entry, 1, 1);
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(accounts));
        assertEquals("Savings", main.getTitle().toString());
        assertEquals("$40.00", ((TextView) main.findViewById(R.id.txtBalance)).getText().toString());
        assertEquals("Savings", start().getTitle().toString());
    }

    @Test
    public void addAccountFromTheMenuSelectsItAndAsksForItsStartingBalance() {
        db.addAccount("Checking", 0);
        MainActivity main = start();

        choose(main, R.id.action_add_account);
        AccountActivity screen = opened(main, AccountActivity.class);
        ((EditText) screen.findViewById(R.id.editAccountName)).setText("Savings");
        choose(screen, R.id.action_save_account);
        answer(main, screen);

        assertEquals("Savings", main.getTitle().toString());
        assertEquals(2, db.getNumberOfAccounts());
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(next.hasExtra("firstTransaction"));
    }

    @Test
    public void renameTheSelectedAccount() {
        int checking = db.addAccount("Checking", 0);
        MainActivity main = start();

        choose(main, R.id.action_edit_account);
        AccountActivity screen = opened(main, AccountActivity.class);
        EditText name = screen.findViewById(R.id.editAccountName);
        assertEquals("Checking", name.getText().toString());
        name.setText("Everyday");
        choose(screen, R.id.action_save_account);
        answer(main, screen);

        assertEquals("Everyday", main.getTitle().toString());
        assertEquals("Everyday", db.getAccount(checking).getAccountName());
    }

    @Test
    public void deletingTheLastAccountOpensTheFirstRunDialog() {
        int checking = db.addAccount("Checking", 0);
        db.addTransaction(new Transaction(checking, "20261201", 1250f, "Pay", "+", "Deposit"));
        MainActivity main = start();

        choose(main, R.id.action_edit_account);
        AccountActivity screen = opened(main, AccountActivity.class);
        screen.findViewById(R.id.btnDeleteAccount).performClick();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        answer(main, screen);

        assertEquals(0, db.getNumberOfAccounts());
        assertFalse(db.hasTransactions(checking));
        AlertDialog first = dialog();
        assertTrue(first.isShowing());
        assertNotNull(first.findViewById(R.id.txtAccountName));
    }

    @Test
    public void summaryShowsEveryAccountWithItsBalanceAndTheTotal() {
        int checking = db.addAccount("Checking", 0);
        int savings = db.addAccount("Savings", 0);
        db.addTransaction(new Transaction(checking, "20261201", 100f, "Pay", "+", "Deposit"));
        db.addTransaction(new Transaction(savings, "20261201", 30f, "Fee", "-", "Withdrawal"));
        MainActivity main = start();

        choose(main, R.id.action_account_summary);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(-30f, intent.getFloatArrayExtra("balancesExtra")[1], 0.001);
        AccountSummaryActivity summary = Robolectric.buildActivity(AccountSummaryActivity.class, intent).setup().get();

        ListView rows = summary.findViewById(R.id.lstAccounts);
        assertEquals(2, rows.getAdapter().getCount());
        View savingsRow = rows.getAdapter().getView(1, null, rows);
        assertEquals("Savings", text(savingsRow, R.id.textAccountName));
        assertEquals("-$30.00", text(savingsRow, R.id.textBalance));
        TextView total = summary.findViewById(R.id.txtTotalBalance);
        assertEquals("$70.00", total.getText().toString());
        assertEquals(summary.getColor(R.color.colorGreen), total.getCurrentTextColor());
    }

    @Test
    public void feedbackAndOtherAppsPagesLoadInAWebView() {
        db.addAccount("Checking", 0);
        MainActivity main = start();

        choose(main, R.id.action_feedback);
        WebView page = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().findViewById(R.id.activity_main_webview);
        assertEquals("https://app-vendor.example/Feedback.aspx", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        choose(main, R.id.action_other_apps);
        page = Robolectric.buildActivity(OtherAppsActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().findViewById(R.id.activity_main_webview);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weightlog",
                shadowOf(page).getLastLoadedUrl());
    }
}
