package com.jalbevia.accountbalance;

import static org.junit.Assert.assertEquals;

import android.app.backup.FileBackupHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

/** Job 20: the manifest names BackupHelper, which offers the database file to Android's backup. */
@RunWith(RobolectricTestRunner.class)
public class BackupHelperTest {

    @Test
    public void databaseFileIsOfferedToBackup() throws Exception {
        assertEquals(BackupHelper.class.getName(),
                RuntimeEnvironment.getApplication().getApplicationInfo().backupAgentName);

        BackupHelper agent = Robolectric.setupBackupAgent(BackupHelper.class);
        Map<String, Object> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
        FileBackupHelper helper = (FileBackupHelper) helpers.get("AccountBalance.db");
        File dir = ReflectionHelpers.getField(helper, "mFilesDir");
        String[] files = ReflectionHelpers.getField(helper, "mFiles");

        assertEquals(agent.getDatabasePath("AccountBalance.db").getCanonicalFile(),
                new File(dir, files[0]).getCanonicalFile());
    }
}
