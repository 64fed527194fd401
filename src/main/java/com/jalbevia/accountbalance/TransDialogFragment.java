/*
 * Builds an alert dialog around the transaction layout, which holds date, description and amount
 * fields. OK logs the click and looks up the three edit fields through the dialog. Cancel cancels
 * the dialog and logs it. Nothing here passes values back to the host activity.
 */
package com.jalbevia.accountbalance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

public class TransDialogFragment extends DialogFragment {

    private String TAG = "AccountBalance";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.transaction);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The layout is inflated with no parent because the AlertDialog becomes its container
        // through setView.
        View view = inflater.inflate(R.layout.dialog_trans, null);
        builder.setView(view)

                // Add action buttons
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Log.i(TAG,"OK button clicked");

                        // The fragment has no view of its own; the fields live in the dialog
                        AlertDialog alertDialog = (AlertDialog) dialog;

                        EditText transDate = alertDialog.findViewById(R.id.editTransDate);
                        EditText transDesc = alertDialog.findViewById(R.id.editTransDesc);
                        EditText transAmount = alertDialog.findViewById(R.id.editTransAmount);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The dialog is cancelled before the log line, so the log runs only if
                        // cancel returns normally.
                        TransDialogFragment.this.getDialog().cancel();
                        Log.i(TAG,"Cancel button clicked");
                    }
                });

        return builder.create();
    }
}
