/*
 * Tests TransactionActivity opened on its own. Saving bad input must keep the screen open and show
 * the matching message in lblError. Good input must finish it with RESULT_OK and the entered
 * values as extras. The calendar button's dialog must write the picked date into the date field.
 */
package com.jalbevia.accountbalance;

import static com.jalbevia.accountbalance.Screens.choose;
import static com.jalbevia.accountbalance.Screens.dialog;
import static com.jalbevia.accountbalance.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.GregorianCalendar;

/** The transaction screen's checks and result (job 5) and its calendar (job 6). */
@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    /**
     * JUnit makes a new test object for each test method, so each test gets a freshly set-up
     * screen with empty fields.
     */
    TransactionActivity screen = Robolectric.buildActivity(TransactionActivity.class).setup().get();

    void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    String error() {
        return ((TextView) screen.findViewById(R.id.lblError)).getText().toString();
    }

    @Test
    public void amountMustBeANumberAndDescriptionIsRequired() {
        type(R.id.editTransAmount, "ten");
        type(R.id.editTransDesc, "Lunch");
        choose(screen, R.id.action_save);
        assertFalse(screen.isFinishing());
        // The bad amount is reported even though the description is valid.
        assertEquals(screen.getString(R.string.amountNotNumeric), error());

        // 12,5 passes as 12.5, so the only fault left is a description made only of spaces, which
        // counts as missing.
        type(R.id.editTransAmount, "12,5");
        type(R.id.editTransDesc, "  ");
        choose(screen, R.id.action_save);
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.descriptionRequired), error());

        type(R.id.editTransDesc, "Lunch");
        ((RadioButton) screen.findViewById(R.id.menu_deposit)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.chkCleared)).setChecked(true);
        type(R.id.editTransDate, "3/15/25");
        choose(screen, R.id.action_save);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The screen was started without an id, so the id comes back as 0.
        assertEquals(0, result.getIntExtra("id", -1));
        assertEquals(12.5f, result.getFloatExtra("amount", 0), 0.001);
        assertEquals("3/15/25", result.getStringExtra("date"));
        assertEquals("Lunch", result.getStringExtra("desc"));
        assertEquals("+", result.getStringExtra("type"));
        assertEquals(screen.getString(R.string.deposit), result.getCharSequenceExtra("text").toString());
        assertEquals("Y", result.getStringExtra("cleared"));
    }

    @Test
    public void calendarPutsThePickedDateInTheField() {
        screen.findViewById(R.id.btnShowCalendar).performClick();
        DatePickerDialog calendar = (DatePickerDialog) dialog();
        // Months count from zero, so 2 is March: the date is 15 March 2025.
        calendar.updateDate(2025, 2, 15);
        press(calendar, AlertDialog.BUTTON_POSITIVE);

        // The expected text uses the screen's locale in short form, such as 3/15/25 for US
        // English, so the check does not depend on one fixed format.
        String expected = DateFormat.getDateInstance(DateFormat.SHORT, screen.getResources().getConfiguration().locale)
                .format(new GregorianCalendar(2025, 2, 15).getTime());
        assertEquals(expected, ((EditText) screen.findViewById(R.id.editTransDate)).getText().toString());
    }
}
