/*
 * Lets the user add a new account or rename or delete an existing one, then returns the outcome to
 * the calling activity as a result Intent. With no extras the screen is in add mode and accountId
 * stays -1; with accountName, accountId and selectedAccount extras it edits that account. The
 * overridden finish() is the save path, reached from the save menu item and from Enter or Done on
 * the name field: it validates, writes through DatabaseHandler and only then calls super.finish().
 * Cancel, Back and a confirmed delete call super.finish() directly and skip that validation.
 */
package com.jalbevia.accountbalance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

public class AccountActivity extends AppCompatActivity {
    private static final String TAG = "AccountBalance";
    EditText editAccountName;
    TextView lblAccountError;
    DatabaseHandler dbHandler = null;
    ImageButton btnDeleteAccount;
    /**
     * Id of the account being edited; -1 means add mode, which finish() uses to choose between
     * updating and inserting.
     */
    int accountId = -1;
    /**
     * Starts from the caller's extra and, after a delete, holds the account the caller should
     * select next, or -1 when none is left.
     */
    int selectedAccount = -1;
    /**
     * Trimmed name shown when the screen opened, so finish() can skip the duplicate check when the
     * name is unchanged.
     */
    String originalName = "";
    InterstitialAd iAd;

    // Android lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes first.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        //Controls on the page
        editAccountName = findViewById(R.id.editAccountName);
        lblAccountError = findViewById(R.id.lblAccountError);
        btnDeleteAccount = findViewById(R.id.btnDeleteAccount);

        btnDeleteAccount.setColorFilter(Color.RED);

        //database
        dbHandler = new DatabaseHandler(this, null, null, 1);

        //handle action complete event on name field
        editAccountName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId,
                                          final KeyEvent event) {
                boolean handled = false;

                // A hardware Enter key or the keyboard's Done action both go to the save path.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // This is the overridden finish(), which validates and saves, and leaves the
                    // screen open if the name is refused.
                    finish();
                    handled = false;
                }
                return handled;
            }
        });

        //Setting Title and Back Arrow
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            Log.w(TAG, "Warning: ActionBar is null");
        }

        AdView adView = findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        //Getting the accounts Id
        Bundle extras = getIntent().getExtras();
        // No extras means a new account: only the title is set and accountId stays -1.
        if (extras == null) {
            setTitle(R.string.addAccount);
        } else {
            setTitle(R.string.editAccount);
            if (extras.containsKey("accountName")) {
                editAccountName.setText(extras.getString("accountName"));
                editAccountName.selectAll();
                originalName = editAccountName.getText().toString().trim();
            }

            if (extras.containsKey("accountId")) {
                accountId = extras.getInt("accountId");
            }
            if (extras.containsKey("selectedAccount")) {
                selectedAccount = extras.getInt("selectedAccount");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_account, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int i = item.getItemId();
        if (i == R.id.action_save_account) {
            finish();
        } else if (i == R.id.action_cancel_account) {
            // Bypasses the overridden finish() by calling super.finish(), so nothing is validated
            // or saved.
            setResult(RESULT_CANCELED);
            super.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only asks for confirmation; the removal itself runs when Yes is pressed.
     */
    public void btnDeleteAccountClicked(final View view) {
        Log.i(TAG, "Delete Account button clicked");

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(R.string.deleteAccount);
            builder.setIcon(R.drawable.ic_delete_sweep_black_24dp);
            builder.setMessage(R.string.deleteAccountConfirmMessage);

            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // The screen closes with the new selection only when the account row was
                    // deleted; otherwise it stays open.
                    if (deleteAccount(view)) {
                        deleteFinished();
                    }

                }
            });

            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            // Create the AlertDialog
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } catch (Exception ex) {
            Log.e(TAG, "Exception: " +  Log.getStackTraceString(ex));
        }
    }

    /**
     * Removes the account's transactions first and the account after, then chooses the caller's
     * next selection. Returns whether the account row was deleted; an exception is logged, shown
     * as an error and gives false.
     */
    private boolean deleteAccount(View view) {
        boolean deleted = false;
        try {
            boolean allRecordsRemoved = false;

            //Delete all records
            if (dbHandler.hasTransactions(accountId)) {
                allRecordsRemoved = dbHandler.deleteAllTransactions(accountId);
            }
            else {
                allRecordsRemoved = true;
            }

            if (!allRecordsRemoved) {
                Log.i(TAG, "Transactions not deleted.  Cannot delete account");
                lblAccountError.setText(R.string.error);
                return false;
            }

            //Delete the record
            deleted = dbHandler.deleteAccount(accountId);

            // Next selection is the first account from getAllAccounts, or -1 when none remain;
            // with accounts 2 and 7 left and 2 listed first, selectedAccount becomes 2.
            int accountCount = dbHandler.getNumberOfAccounts();

            if (accountCount < 1) {
                selectedAccount = -1;
            } else {
                ArrayList<Account> accounts;
                accounts = dbHandler.getAllAccounts();
                if (accounts != null && !accounts.isEmpty()) {
                    selectedAccount = accounts.get(0).getID();
                } else {
                    selectedAccount = -1;
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, "Exception: " +  Log.getStackTraceString(ex));
            lblAccountError.setText(R.string.error);
        }
        return deleted;
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "Back button clicked");
        // Back acts like Cancel: RESULT_CANCELED and no save.
        setResult(RESULT_CANCELED);
        super.finish();
    }

    /**
     * Returns RESULT_OK with the recomputed selectedAccount, bypassing the overridden save path.
     */
    public void deleteFinished() {
        Intent intent = new Intent();
        intent.putExtra("selectedAccount", selectedAccount);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    //Save and return to caller
    @Override
    public void finish() {
        Log.i(TAG, "OK button clicked");
        lblAccountError = findViewById(R.id.lblAccountError);
        lblAccountError.setText("");

        String accountName = editAccountName.getText().toString().trim();

        // An empty or all-space name is refused; returning here keeps the screen open because
        // super.finish() is not reached.
        if (accountName.isEmpty()) {
            lblAccountError.setText(R.string.accountNameRequired);
            return;
        }

        try {
            //Check to see if account name exists but Ignore if it's the same account
            if (!accountName.toUpperCase().equals(originalName.toUpperCase())) {
                if (dbHandler.accountExists(accountName)) {
                    lblAccountError.setText(R.string.accountNameExists);
                    return;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception: " +  Log.getStackTraceString(ex));
        }

        Intent intent = new Intent();

        try {

            if (accountId > -1) {
                boolean updated = false;

                updated = dbHandler.updateAccountName(accountId, accountName);


                // When the update reports false no result is set, so the caller gets the
                // activity's default RESULT_CANCELED.
                if (updated) {
                    intent.putExtra("accountName", accountName);
                    intent.putExtra("selectedAccount", accountId);
                    setResult(RESULT_OK, intent);
                    Log.i(TAG, "Selected Account updated");
                }
            } else {

                int createdId = -1;
                // New accounts start with a zero balance; a negative createdId leaves the result
                // unset.
                createdId = dbHandler.addAccount(accountName, 0);

                if (createdId > -1) {

                    intent.putExtra("accountName", accountName);
                    intent.putExtra("selectedAccount", createdId);
                    setResult(RESULT_OK, intent);

                    Log.i(TAG, "Selected Account saved");

                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " +  Log.getStackTraceString(e));
            // A database exception still closes the screen, reporting RESULT_CANCELED.
            setResult(RESULT_CANCELED, intent);
        }
        super.finish();
    }
}
