package com.jalbevia.accountbalance;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Job 17: a total below zero is shown in red. */
@RunWith(RobolectricTestRunner.class)
public class AccountSummaryActivityTest {

    @Test
    public void totalBelowZeroIsRed() {
        ArrayList<Account> accounts = new ArrayList<>();
        accounts.add(new Account(1, "Checking", 0, 25f));
        accounts.add(new Account(2, "Card", 0, -100f));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountSummaryActivity.class);
        intent.putExtra("accountsExtra", accounts);
        intent.putExtra("balancesExtra", new float[]{25f, -100f});

        AccountSummaryActivity summary = Robolectric.buildActivity(AccountSummaryActivity.class, intent).setup().get();

        TextView total = summary.findViewById(R.id.txtTotalBalance);
        assertEquals("-$75.00", total.getText().toString());
        assertEquals(summary.getColor(R.color.colorRed), total.getCurrentTextColor());
    }
}
