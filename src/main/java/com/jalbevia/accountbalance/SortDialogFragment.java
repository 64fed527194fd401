/*
 * Lets the user choose a sort field and a sort direction. The radio buttons are preselected from
 * the "Sort" and "SortDir" values in the host activity's private preferences. On OK, the checked
 * buttons are read back, both keys are written, and the host is notified through
 * AlertPostiveListener, which onAttach obtains by casting the activity. The host must implement
 * that interface and should reread the preferences in its callback to apply the new order.
 */
package com.jalbevia.accountbalance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

public class SortDialogFragment extends DialogFragment {

    private String TAG = "AccountBalance";

    /**
     * The callback runs only after both preference keys have been committed, so the host sees the
     * new values.
     */
    interface AlertPostiveListener{
        void onPositiveClick(AlertDialog dialog);
    }

    AlertPostiveListener alertPostiveListener;

    private RadioGroup radioGroup;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // If the host does not implement the interface, the failure is only logged and the
            // listener stays null.
            alertPostiveListener = (AlertPostiveListener)activity;
        }
        catch(ClassCastException e){
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.sort);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View mView = inflater.inflate(R.layout.dialog_sort, null);

        RadioButton date = mView.findViewById(R.id.menu_date);
        RadioButton desc = mView.findViewById(R.id.menu_desc);
        RadioButton amount = mView.findViewById(R.id.menu_amount);
        RadioButton type = mView.findViewById(R.id.menu_type);

        RadioButton ascending = mView.findViewById(R.id.menu_ascending);
        RadioButton descending = mView.findViewById(R.id.menu_descending);

        // getPreferences uses a file tied to this activity, so the code that applies the sort must
        // read the same activity's preferences.
        SharedPreferences sp = getActivity().getPreferences(Context.MODE_PRIVATE);

        if (null != sp) {
            // The direction is restored only when a "Sort" value exists; an unrecognised value
            // leaves the buttons as the layout sets them.
            if (sp.contains("Sort")) {
                String sort = sp.getString("Sort", "Default");

                if (sort.equals("Date")) {
                    date.setChecked(true);
                }
                else if (sort.equals("Description")) {
                    desc.setChecked(true);
                }
                else if (sort.equals("Amount")) {
                    amount.setChecked(true);
                }
                else if (sort.equals("Type")) {
                    type.setChecked(true);
                }

                if (sp.contains("SortDir")) {
                    String sortDir = sp.getString("SortDir", "Default");

                    if (sortDir.equals("Ascending")) {
                        ascending.setChecked(true);
                    }
                    else if (sortDir.equals("Descending")) {
                        descending.setChecked(true);
                    }
                }
            }
        }

        builder.setView(mView)
                // Add action buttons
                .setPositiveButton(R.string.ok, positiveListener)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel closes the dialog without touching the stored preferences.
                        SortDialogFragment.this.getDialog().cancel();
                    }
                });

        builder.setTitle(R.string.sort);
        builder.setIcon(R.drawable.ic_sort_black_24dp);

        return builder.create();
    }

    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            AlertDialog alertDialog = (AlertDialog) dialog;

            Log.i(TAG, "onPositiveClick");

            // "Default" is stored when no field is checked; the checks run in order, so the last
            // checked button tested wins.
            String sort = "Default";
            RadioButton button = alertDialog.findViewById(R.id.menu_desc);

            if(null != button && button.isChecked()){
                Log.i(TAG, "Desription selected");
                sort = "Description";
            }

            button = alertDialog.findViewById(R.id.menu_date);

            if(null != button && button.isChecked()){
                Log.i(TAG, "Date selected");
                sort = "Date";
            }

            button = alertDialog.findViewById(R.id.menu_amount);

            if(null != button && button.isChecked()){
                Log.i(TAG, "Amount selected");
                sort = "Amount";
            }

            button = alertDialog.findViewById(R.id.menu_type);

            if(null != button && button.isChecked()){
                Log.i(TAG, "Type selected");
                sort = "Type";
            }
            // The direction likewise stays "Default" when neither direction button is checked.
            String sortDir = "Default";

            button = alertDialog.findViewById(R.id.menu_ascending);

            if(null != button && button.isChecked()){
                Log.i(TAG, "Ascending selected");
                sortDir = "Ascending";
            }
            button = alertDialog.findViewById(R.id.menu_descending);

            if(null != button && button.isChecked()){
                Log.i(TAG, "Descending selected");
                sortDir = "Descending";
            }

            SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
            editor.putString("Sort", sort);
            editor.putString("SortDir", sortDir);
            // commit writes synchronously, so the values are on disk before the host callback
            // below runs.
            editor.commit();

            Log.i(TAG, "Sort order and sort direction saved");

            alertPostiveListener.onPositiveClick(alertDialog);
        }
    };
}
