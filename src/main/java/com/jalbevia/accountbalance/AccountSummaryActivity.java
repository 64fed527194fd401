/*
 * Lists the accounts passed in by the caller and shows their combined current balance in the
 * locale's currency. The caller supplies the "accountsExtra" list of Account objects; the
 * "balancesExtra" array is read as well. The total is drawn red when negative and green otherwise.
 */
package com.jalbevia.accountbalance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AccountSummaryActivity extends AppCompatActivity {


    ArrayList<Account> accounts = new ArrayList<>();
    ListView lstAccounts;
    AdapterAccount adapter;
    float[] balances;
    float totalBalance = 0;
    Locale currentLocale;
    NumberFormat currencyFormat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_summary);

        //Currency format
        currentLocale = getResources().getConfiguration().locale;
        // Formats with the configured locale, so 1234.5 shows as $1,234.50 in a US locale.
        currencyFormat = NumberFormat.getCurrencyInstance(currentLocale);


        Intent summaryIntent = getIntent();
        accounts = (ArrayList<Account>) summaryIntent.getSerializableExtra("accountsExtra");
        balances = getIntent().getFloatArrayExtra("balancesExtra");

        lstAccounts = findViewById(R.id.lstAccounts);
        adapter = new AdapterAccount(this, accounts);
        lstAccounts.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lstAccounts.invalidateViews();
        lstAccounts.refreshDrawableState();
        TextView emptyText = findViewById(R.id.emptyText);
        if (lstAccounts != null && emptyText != null) {
            // Shown in place of the list when the adapter has no rows.
            lstAccounts.setEmptyView(emptyText);
        }

        //Set the current total Balance
        float total = 0;
        // Summed from each account's current balance, the same sum AdapterAccount.getTotal gives.
        for (int i = 0; i < accounts.size(); i++) {
            total += accounts.get(i).getCurrentBalance();
        }

        TextView txtTotalBalance = findViewById(R.id.txtTotalBalance);
        txtTotalBalance.setText(currencyFormat.format(total));

        // A total of exactly zero is not negative and is shown green.
        if (total < 0.00) {
            txtTotalBalance.setTextColor(ContextCompat.getColor(AccountSummaryActivity.this, R.color.colorRed));
        } else {
            txtTotalBalance.setTextColor(ContextCompat.getColor(AccountSummaryActivity.this, R.color.colorGreen));
        }

    }

}
