/*
 * A screen for adding or editing one transaction. onCreate fills the form in one of two ways: with
 * defaults when the intent has no extras, or from the caller's extras. The overridden finish()
 * reads the form back, checks it and returns it with RESULT_OK. The result uses the same keys (id,
 * amount, date, desc, type, cleared), plus the chosen radio button's label under "text". The save
 * menu item and the Enter or Done key on the description both go through finish(), which leaves
 * the screen open when a check fails. Cancel and back call super.finish() directly with
 * RESULT_CANCELED.
 */
package com.jalbevia.accountbalance;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TransactionActivity extends AppCompatActivity {
    private final static String TAG = "AccountBalance";
    Locale currentLocale;
    NumberFormat currencyFormat;
    NumberFormat numberFormat;
    SimpleDateFormat simpleFormat;
    DateFormat dateFormat;
    TextView lblError;
    EditText editTransDate;
    EditText editTransDesc;
    EditText editTransAmount;
    RadioButton radDeposit;
    RadioButton radWithdraw;
    ImageButton btnShowCalendar;
    CheckBox chkCleared;
    InterstitialAd iAd;
    /**
     * Holds the "id" extra when editing. It stays 0 when adding and is sent back unchanged in the
     * result.
     */
    private int id=0;

    static final String TEST_DEVICE_ID = "E2BDC6584FB6C8C74D9AD89BBDD1B25E";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_transaction, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Save goes through the overridden finish(), so a bad form keeps the screen open. Cancel
        // skips every check by calling super.finish() itself.
        if (itemId == R.id.action_save) {
            finish();
        } else if (itemId == R.id.action_cancel) {
            setResult(Activity.RESULT_CANCELED);
            super.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else
            Log.w(TAG, "Warning: ActionBar is null");

        editTransDate = findViewById(R.id.editTransDate);
        editTransDesc = findViewById(R.id.editTransDesc);
        editTransAmount = findViewById(R.id.editTransAmount);
        radWithdraw = findViewById(R.id.menu_withdraw);
        radDeposit = findViewById(R.id.menu_deposit);
        btnShowCalendar = findViewById(R.id.btnShowCalendar);
        btnShowCalendar.setBackgroundColor(Color.TRANSPARENT);
        chkCleared = findViewById(R.id.chkCleared);

        // onCreate and onDateSet both write dates in this locale's short style, so the date field
        // shows one format whichever way it was filled.
        currentLocale = getResources().getConfiguration().locale;
        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, currentLocale);
        simpleFormat = new SimpleDateFormat("yyyyMMdd");
        currencyFormat = NumberFormat.getCurrencyInstance(currentLocale);
        numberFormat = NumberFormat.getNumberInstance(currentLocale);

        editTransDesc.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter or "done" on the description saves the transaction
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    finish();
                }
                // Returning false lets the editor still run its default handling for the key,
                // whether or not finish() accepted the form.
                return false;
            }
        });

        AdView mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        Bundle extras = getIntent().getExtras();

        // No extras means a new transaction: today's date, withdrawal preselected and focus on the
        // amount.
        if (extras == null) {
            setTitle(R.string.addTransaction);

            Date today = Calendar.getInstance().getTime();
            String strDate = dateFormat.format(today);
            editTransDate.setText(strDate);
            radDeposit.setChecked(false);
            radWithdraw.setChecked(true);
            editTransAmount.requestFocus();
        }
        else {
            setTitle(R.string.editTransaction);
            if (extras.containsKey("type")) {
                String strTransType = extras.getString("type");
                // Only "-" and "+" change the radio buttons. Any other type leaves the layout's
                // default selection.
                if (strTransType != null && strTransType.equals("-")) {
                    radDeposit.setChecked(false);
                    radWithdraw.setChecked(true);
                }
                else if ("+".equals(strTransType)) {
                    radWithdraw.setChecked(false);
                    radDeposit.setChecked(true);
                }
            }

            if (extras.containsKey("id")) {
                id = extras.getInt("id");
            }

            if (extras.containsKey("desc")) {
                editTransDesc.setText(extras.getString("desc"));
            }

            if (extras.containsKey("amount")) {
                Float transAmount = extras.getFloat("amount");

                // Shows two decimals in the current locale. For example, 12.5 becomes "12.50", or
                // "12,50" where the comma is the decimal mark. finish() turns that comma back into
                // a point before parsing.
                editTransAmount.setText(String.format(currentLocale, "%.2f", transAmount));
            }

            if (extras.containsKey("date")) {
                editTransDate.setText(extras.getString("date"));
            }

            // This check runs after type, desc and date, so a first transaction overrides them
            // with today's date, a deposit and the starting-balance description.
            if (extras.containsKey("firstTransaction")) {
                setTitle(R.string.addTransaction);
                Date today = Calendar.getInstance().getTime();
                String strDate = dateFormat.format(today);
                editTransDate.setText(strDate);
                radWithdraw.setChecked(false);
                radDeposit.setChecked(true);
                editTransDesc.setText(R.string.startingBalance);
            }
            
            if (extras.containsKey("cleared")) {
               // Only "Y" checks the box. Any other string unchecks it.
               if (extras.getString("cleared").equals("Y")) {
                   Log.i(TAG, "Cleared is Y");
                   chkCleared.setChecked(true);
               }
               else {
                   Log.i(TAG, "Cleared is N");
                   chkCleared.setChecked(false);
               }
               chkCleared.invalidate();
            } else {
                Log.i(TAG, "Cleared key not found");
            }

            editTransAmount.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {

        Log.i(TAG, "Back button clicked");

        // Back discards the form without any checks, the same as the cancel menu item.
        setResult(Activity.RESULT_CANCELED);
        super.finish();
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        EditText transDate = findViewById(R.id.editTransDate);
        Calendar selDate = Calendar.getInstance();
        // month is zero-based, as Calendar.set expects, so 0 is January. The result is formatted
        // the same way as the date onCreate fills in.
        selDate.set(year, month, day);
        String strDate = DateFormat.getDateInstance(DateFormat.SHORT, currentLocale).format(selDate.getTime());

        transDate.setText(strDate);
    }

    private void validateAmount() {
        editTransAmount = findViewById(R.id.editTransAmount);
        if (editTransAmount.getText().toString().trim().equals("")) {
            lblError.setText(R.string.amountRequired);
        }
    }

    @Override
    public void finish() {
        Log.i(TAG, "OK button clicked");

        lblError = findViewById(R.id.lblError);
        // Clears any message left over from an earlier failed attempt.
        lblError.setText("");

        Intent resultIntent = new Intent();
        resultIntent.putExtra("id", id);
        editTransAmount = findViewById(R.id.editTransAmount);
        String str = editTransAmount.getText().toString();
        if (str.trim().equals("")) {
            lblError.setText(R.string.amountRequired);
            Toast.makeText(this, getString(R.string.amountRequired), Toast.LENGTH_SHORT).show();
            return;
        }
        Float transAmount;
        try {
            // Accept a comma as decimal separator
            String tmpStr = str.replace(',', '.');
            // For example, "3,75" becomes "3.75" and parses to 3.75. "1,234.50" becomes
            // "1.234.50", which fails to parse and is reported as not numeric.
            transAmount = Float.parseFloat(tmpStr);
            Log.e(TAG, "Transaction Amount is " + transAmount);
        }
        catch (NumberFormatException e) {
            lblError.setText(R.string.amountNotNumeric);
            Toast.makeText(this, getString(R.string.amountNotNumeric), Toast.LENGTH_SHORT).show();
            return;
        }
        resultIntent.putExtra("amount", transAmount);
        editTransDate = findViewById(R.id.editTransDate);
        resultIntent.putExtra("date", editTransDate.getText().toString());
        editTransDesc = findViewById(R.id.editTransDesc);
        str = editTransDesc.getText().toString();
        if (str.trim().equals("")) {
            lblError.setText(R.string.descriptionRequired);
            Toast.makeText(this, getString(R.string.descriptionRequired), Toast.LENGTH_SHORT).show();
            return;
        }
        resultIntent.putExtra("desc", str);

        // If withdraw is checked the type is "-", otherwise "+". The checked button's label goes
        // under "text".
        RadioButton selRadio = findViewById(R.id.menu_withdraw);
        if (selRadio.isChecked()) {
            resultIntent.putExtra("type", "-");
            resultIntent.putExtra("text", selRadio.getText());
        }
        else {
            selRadio = findViewById(R.id.menu_deposit);
            resultIntent.putExtra("type", "+");
            resultIntent.putExtra("text", selRadio.getText());
        }

        CheckBox cb = findViewById(R.id.chkCleared);
        if (cb.isChecked()) {
            // Stored as "Y" or "N", the same strings onCreate reads back when editing.
            resultIntent.putExtra("cleared", "Y");
        } else {
            resultIntent.putExtra("cleared", "N");
        }

        setResult(Activity.RESULT_OK, resultIntent);
        // The activity actually closes with RESULT_OK only here, once every check has passed.
        super.finish();
    }


    public void onShowCalendar(View view
    ) {
        Log.i(TAG, "Calendar button clicked");

        DialogFragment newFragment = new DatePickerFragment();
        // The dialog is added to the support fragment manager under the tag "datePicker".
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

}
