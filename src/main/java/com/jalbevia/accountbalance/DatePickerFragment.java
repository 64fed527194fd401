/*
 * Shows a date picker dialog preset to today's date. It hands the chosen date to the host
 * TransactionActivity's own onDateSet.
 */
package com.jalbevia.accountbalance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String TAG = "AccountBalance";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    /**
     * DatePicker months run from 0 to 11, so the log adds 1; the zero-based month is passed on
     * unchanged.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Log.i(TAG, "Year " + String.valueOf(year) + " Month " + String.valueOf(month+1) + " Day " + String.valueOf(day));
        try {
            // If the host is not a TransactionActivity, the cast exception is logged and the
            // chosen date is dropped.
            TransactionActivity ta = (TransactionActivity) getActivity();
            ta.onDateSet(view, year, month, day);
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
    }
}
