package com.jalbevia.accountbalance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a user does on the app's screens: choose a menu item, tap a row's button or a dialog's
 * button, and the screen that another opened for a result, answered back to it.
 */
class Screens {

    static DatabaseHandler database() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication(), null, null, 1);
    }

    static void idle() {
        // Runs tasks posted to the main looper, so views are updated before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void choose(Activity activity, int itemId) {
        // The menu comes from the activity's own onCreateOptionsMenu, so findItem returns null for
        // an item it does not add.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
        idle();
    }

    /** Starts the screen that the activity opened for a result, as Android would. */
    static <T extends Activity> T opened(Activity parent, Class<T> screen) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        // Fails when the parent started some other activity for a result.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the activity that opened it. */
    static void answer(Activity parent, Activity child) {
        // child.getIntent() is the intent the parent started, so the shadow can match it to the
        // request code it recorded.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        idle();
    }

    static AlertDialog dialog() {
        idle();
        // Idling first lets a dialog posted by the last action be shown. The cast fails if the
        // latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static View row(Activity main, int position) {
        ListView list = main.findViewById(R.id.lstTransactions);
        // A null convertView builds a new row on every call. A row must be fetched again after
        // each action to see changes.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
