/*
 * Drives the case-history list and form end to end under Robolectric: an empty list, a new form
 * saved with six fields, the list showing names and then one name's dates, and a saved date
 * reopened in edit mode. The list activity is paused while the form runs and resumed afterwards,
 * so the list is expected to refresh on resume. shown reads each row's text through the adapter
 * and tap clicks a row, so the test sees what a user would see.
 */
package com.talrelin.stallapotheke1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talrelin.stallapotheke.ch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import database.AnamneseDatabase;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnamneseActivityTest {

    /**
     * FIELDS and VALUES are parallel arrays. The value at each index goes into the field at the
     * same index and is expected back there in edit mode.
     */
    private static final int[] FIELDS = {R.id.editTextName, R.id.editTextAllgemeines, R.id.editTextVerlauf,
            R.id.m_date1, R.id.m_time1, R.id.mittel1};
    private static final String[] VALUES = {"Bella", "ruhig, frisst gut", "besser seit Montag",
            "01.02.2024", "08:30", "Arnica C30"};

    @Test
    public void savedFormIsListedByNameThenDateAndReopensInEditMode() {
        ActivityController<AnamneseActivity> listController = Robolectric.buildActivity(AnamneseActivity.class).setup();
        AnamneseActivity list = listController.get();
        ListView listView = list.findViewById(R.id.listViewAnamnese);
        assertEquals(Collections.emptyList(), shown(listView));

        list.findViewById(R.id.newAnamnese).performClick();
        Intent newForm = shadowOf(list).getNextStartedActivity();
        assertEquals(AnamneseFormActivity.class.getName(), newForm.getComponent().getClassName());
        // The default is false, so a missing extra passes as well as an explicit false.
        assertFalse(newForm.getBooleanExtra("update", false));
        // Pausing here lets the later resume refresh the list, as a real return from the form
        // would.
        listController.pause();

        AnamneseFormActivity form = Robolectric.buildActivity(AnamneseFormActivity.class, newForm).setup().get();
        assertEquals(View.GONE, form.findViewById(R.id.layoutUpdate).getVisibility());
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(VALUES[i]);
        }
        form.findViewById(R.id.save).performClick();
        // Saving must also close the form.
        assertTrue(form.isFinishing());

        listController.resume();
        assertEquals(Collections.singletonList("Bella"), shown(listView));
        // Tapping a name switches the same list over to that name's saved dates.
        tap(listView, 0);
        List<String> dates = AnamneseDatabase.getInstance(list).getDatesForName("Bella");
        assertEquals(1, dates.size());
        // Expects two-digit day and month, a four-digit year, then hours, minutes, seconds and
        // three-digit milliseconds. If the check fails, the actual text is shown as the message.
        assertTrue(dates.get(0), dates.get(0).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        assertEquals(dates, shown(listView));

        // Back while dates are shown returns to the names instead of closing the activity.
        list.onBackPressed();
        assertFalse(list.isFinishing());
        assertEquals(Collections.singletonList("Bella"), shown(listView));
        // The first tap opens the dates again, and the second tap on the only date starts the edit
        // form.
        tap(listView, 0);
        tap(listView, 0);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AnamneseFormActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("update", false));
        assertEquals("Bella", edit.getStringExtra("name"));
        // The date sent must be exactly the string stored for the entry.
        assertEquals(dates.get(0), edit.getStringExtra("date"));

        AnamneseFormActivity editForm = Robolectric.buildActivity(AnamneseFormActivity.class, edit).setup().get();
        // layoutUpdate is shown only in edit mode; it stayed GONE for the new form.
        assertEquals(View.VISIBLE, editForm.findViewById(R.id.layoutUpdate).getVisibility());
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(VALUES[i], ((EditText) editForm.findViewById(FIELDS[i])).getText().toString());
        }
        // Slot 2 was never filled, so its date field must come back empty.
        assertEquals("", ((EditText) editForm.findViewById(R.id.m_date2)).getText().toString());
    }

    /**
     * Builds each row fresh with getView and reads R.id.text, so the result reflects the adapter's
     * data even without a layout pass.
     */
    private static List<String> shown(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            texts.add(((TextView) row.findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    private static void tap(ListView listView, int position) {
        // Passes the position as the id too. performItemClick reaches the list's item click
        // listener only if one is set.
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
    }
}
