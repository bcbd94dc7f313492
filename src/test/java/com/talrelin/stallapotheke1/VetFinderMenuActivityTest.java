/*
 * Exercises the vet finder, whose menu, zip entry and result list are three layouts of one
 * activity switched by visibility. search() walks menu → zip entry → Enter, after which the list
 * holds the seeded vets for that zip code. Tapping a row starts MapsActivity with the vet's data
 * and coordinates. The two helpers are static and package-visible, so other tests in the package
 * can build the same situation.
 */
package com.talrelin.stallapotheke1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrelin.stallapotheke.ch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VetFinderMenuActivityTest {

    /** Opens the zip entry from the menu and enters zip with Enter. */
    static VetFinderMenuActivity search(String zip) {
        // Each call builds a new activity, so searches never share state.
        VetFinderMenuActivity activity = Robolectric.buildActivity(VetFinderMenuActivity.class).setup().get();
        activity.findViewById(R.id.vetToVet).performClick();
        EditText input = activity.findViewById(R.id.plz);
        input.setText(zip);
        // Only the ACTION_DOWN of Enter is sent, and that alone runs the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return activity;
    }

    /** The intent the tap on the second row of zip 8001 (vet 2, Beispiel Lukas) starts. */
    static Intent mapsIntentOfSecondVetIn8001() {
        VetFinderMenuActivity activity = search("8001");
        ListView list = activity.findViewById(R.id.listViewVets);
        // Row index 1 is the second of the two rows that zip 8001 lists.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int visibility(VetFinderMenuActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void zipSearchListsVetsAndRowTapStartsMap() {
        VetFinderMenuActivity activity = search("8001");

        assertEquals(View.VISIBLE, visibility(activity, R.id.layoutVets));
        assertEquals(View.GONE, visibility(activity, R.id.layoutPlz));
        assertEquals(View.GONE, visibility(activity, R.id.layoutMenu));
        ListView list = activity.findViewById(R.id.listViewVets);
        // Zip 8001 gives two rows in the order Muster, Beispiel, each formatted as "zip city,
        // name".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("8001 Zürich, Muster",
                ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("8001 Zürich, Beispiel",
                ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), started.getComponent().getClassName());
        // A delta of 0 requires exact coordinates; the vet's are the same ones the detail screen
        // shows.
        assertEquals(8.5445, started.getDoubleExtra("lon", 0), 0);
        assertEquals(47.3739, started.getDoubleExtra("lat", 0), 0);
        assertEquals(2, started.getIntExtra("id", 0));
        assertEquals("Beispiel", started.getStringExtra("name"));
        assertEquals("Lukas", started.getStringExtra("vorname"));
        assertEquals("8001", started.getStringExtra("zip_code"));
        assertEquals(8.5410, started.getDoubleExtra("myLon", 0), 0);
        assertEquals(47.3717, started.getDoubleExtra("myLat", 0), 0);
    }

    @Test
    public void zipWithoutVetsToastsAndStaysOnEntry() {
        // An unknown zip code shows the toast, keeps the entry layout and leaves the list adapter
        // empty.
        VetFinderMenuActivity activity = search("9999");

        assertEquals("Falsche Postleitzahl", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(activity, R.id.layoutPlz));
        assertEquals(View.GONE, visibility(activity, R.id.layoutVets));
        assertEquals(0, ((ListView) activity.findViewById(R.id.listViewVets)).getAdapter().getCount());

        // an empty entry is no zip code either
        ShadowToast.reset();
        search("");
        assertEquals("Falsche Postleitzahl", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backStepsFromResultsToEntryToMenu() {
        VetFinderMenuActivity activity = search("3011");

        // Back moves one level at a time: results → entry → menu. Only the third press finishes
        // the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(activity, R.id.layoutPlz));
        assertEquals(View.GONE, visibility(activity, R.id.layoutVets));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(activity, R.id.layoutMenu));
        assertEquals(View.GONE, visibility(activity, R.id.layoutPlz));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoAndImprintEntries() {
        VetFinderMenuActivity activity = Robolectric.buildActivity(VetFinderMenuActivity.class).setup().get();

        activity.findViewById(R.id.vetToVideo).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/embed/nvyLs6jNDUg", video.getDataString());

        activity.findViewById(R.id.vetToImpressum).performClick();
        assertEquals(InformationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The imprint entry starts exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
