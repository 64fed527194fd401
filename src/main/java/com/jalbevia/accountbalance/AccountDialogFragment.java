/*
 * Shows a dialog that asks for an account name and creates that account with a zero balance.
 * onCreateDialog builds the dialog and counts existing accounts; OK goes to positiveListener,
 * which validates the name, inserts it, stores the new id under the host activity's
 * "SelectedAccount" preference, notifies the host through AlertPostiveListener and dismisses. The
 * host activity is taken as that listener in onAttach, so it needs to implement the interface.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class AccountDialogFragment extends DialogFragment {

    private EditText txtAccountName;
    private TextView lblErr;
    private String TAG = "AccountBalance";
    DatabaseHandler dbHandler = null;

    public AccountDialogFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement the interface, the ClassCastException is only logged
            // and the listener stays null.
            alertPostiveListener = ((AlertPostiveListener) activity);
        } catch (ClassCastException ex) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(ex));
        }
    }

    /**
     * Implemented by the host activity to hear that an account was created.
     */
    interface AlertPostiveListener {
        void onPositiveClick(AlertDialog dialog);
    }

    AlertPostiveListener alertPostiveListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.addAccount);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dlgContent=inflater.inflate(R.layout.dialog_account, null);

        Context context = inflater.getContext();

        txtAccountName = dlgContent.findViewById(R.id.txtAccountName);
        lblErr = dlgContent.findViewById(R.id.lblErr);

        int accountCount = 0;
        // Get Accounts from database
        dbHandler = new DatabaseHandler(context, null, null, 1);
        try {
            // If counting throws, the count stays 0 and the Cancel button below is left out.
            accountCount = dbHandler.getNumberOfAccounts();
            Log.i(TAG, "Number of Accounts: " + String.valueOf(accountCount));
        } catch (Exception ex) {
            Log.e(TAG, "Exception: " + Log.getStackTraceString(ex));
        }

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dlgContent)
                // Add action buttons
                .setPositiveButton(R.string.ok, positiveListener);

        // Cancel is added only when at least one account already exists; with zero accounts the
        // dialog has just OK.
        if (accountCount > 0) {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    AccountDialogFragment.this.getDialog().cancel();
                }
            });
        }
        // Create the AlertDialog object and return it
        final AlertDialog dialog = builder.create();
        // OK is rewired once shown, so a refused name keeps the dialog open with its error.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
                    }
                });
            }
        });
        return dialog;
    }

    /**
     * Shared by the builder's OK button and the handler installed on show; on any refusal it
     * returns without dismissing.
     */
    DialogInterface.OnClickListener positiveListener
            = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {

            AlertDialog alertDialog = (AlertDialog) dialog;
            Log.i(TAG, "onPositiveClick");

            // The views are looked up again from the dialog passed in.
            txtAccountName = alertDialog.findViewById(R.id.txtAccountName);
            lblErr = alertDialog.findViewById(R.id.lblErr);


            // Trimmed, so a name made only of spaces is refused as empty.
            String accountName = txtAccountName.getText().toString().trim();
            if (accountName.isEmpty()) {
                lblErr.setText(R.string.accountNameRequired);
                Toast.makeText(getContext(), R.string.accountNameRequired, Toast.LENGTH_LONG).show();
                return;
            }

            // Duplicate names get the same label-and-toast feedback as an empty name.
            if (dbHandler.accountExists(accountName)) {
                lblErr.setText(R.string.accountNameExists);
                Toast.makeText(getContext(), R.string.accountNameExists, Toast.LENGTH_LONG).show();
                return;
            }

            try {
                int createdId = dbHandler.addAccount(accountName, 0);

                //Save to preferences
                SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("SelectedAccount", createdId);
                editor.commit();
                Log.i(TAG, "Selected Account saved");

                // The host is notified before dismissing, and only after the insert and the
                // preference write succeeded.
                alertPostiveListener.onPositiveClick(alertDialog);
                AccountDialogFragment.this.dismiss();

            } catch (Exception ex) {
                // An insert or preference failure leaves the dialog open with an error.
                Log.e(TAG, "Exception: " + Log.getStackTraceString(ex));
                lblErr.setText(R.string.error);
                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_LONG).show();
            }
        }
    };
}
