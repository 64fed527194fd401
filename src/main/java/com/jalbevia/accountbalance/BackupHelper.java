/*
 * Registers the app's SQLite database file with Android's key-value backup so it is saved and
 * restored with the app.
 */
package com.jalbevia.accountbalance;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;
import android.util.Log;

public class BackupHelper extends BackupAgentHelper {

    private static final String DATABASE_NAME = "AccountBalance.db";
    private static final String TAG = "AccountBalance";

    @Override
    public void onCreate() {
        Log.i(TAG, "Backup OnCreate called");

        // File names are relative to the files directory, so "../databases/" reaches the databases
        // folder beside it.
        FileBackupHelper helper = new FileBackupHelper(this,
                "../databases/" + DATABASE_NAME);
        addHelper(DATABASE_NAME, helper);
    }
}
