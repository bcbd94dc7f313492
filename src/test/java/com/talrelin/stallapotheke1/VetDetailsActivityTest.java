/*
 * Checks the vet detail screen for vet 2 of the seeded data. It shows one TextView per stored
 * field, and the email and website entries start something only when the package manager resolves
 * their intents. The screen is opened directly with just the "id" extra.
 */
package com.talrelin.stallapotheke1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.talrelin.stallapotheke.ch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class VetDetailsActivityTest {

    /** Started as MapsActivity's tap on the vet marker starts it, for vet 2 of the seed. */
    private static VetDetailsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VetDetailsActivity.class);
        // The "id" extra alone is enough for the screen to fill every field, as the first test
        // shows.
        intent.putExtra("id", 2);
        return Robolectric.buildActivity(VetDetailsActivity.class, intent).setup().get();
    }

    private static String text(VetDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAllFieldsOfTheVet() {
        VetDetailsActivity activity = start();

        // ids and expected are parallel arrays, so a field added to one must go into the other at
        // the same index.
        int[] ids = {R.id.vetKategorie, R.id.vetPraxis, R.id.vetName, R.id.vetVorname, R.id.vetDiplom,
                R.id.vetStreet, R.id.vetNumber, R.id.vetZip_code, R.id.vetOrt, R.id.vetTelefon, R.id.vetFax,
                R.id.vetEmail, R.id.vetWeb, R.id.vetLatitude, R.id.vetLongitude};
        String[] expected = {"Gross- und Kleintiere", "Tierarztpraxis Beispielgasse", "Beispiel", "Lukas",
                "med. vet.", "Beispielgasse", "3", "8001", "Zürich", "044 000 00 11", "044 000 00 12",
                "beispielgasse@example.com", "https://www.example.com/beispielgasse", "47.3739", "8.5445"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(activity, ids[i]));
        }
    }

    @Test
    public void emailAndWebsiteStartOnlyWhenSomethingHandlesThem() throws Exception {
        VetDetailsActivity activity = start();

        // With nothing registered to handle them, neither click starts an activity.
        activity.findViewById(R.id.vetEmail).performClick();
        activity.findViewById(R.id.vetWeb).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // A mail activity matching ACTION_SEND with type "plain/text" and a browser matching
        // ACTION_VIEW on https are registered, so both clicks now resolve.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        packages.addActivityIfNotPresent(mail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("plain/text");
        packages.addIntentFilterForActivity(mail, send);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Open");
        packages.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, view);

        activity.findViewById(R.id.vetEmail).performClick();
        // The email goes through a chooser that wraps the send intent in EXTRA_INTENT, carrying
        // the address as an array and a fixed subject.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("plain/text", email.getType());
        assertArrayEquals(new String[] {"beispielgasse@example.com"},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Vetshop Andorid app - Contact", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // The website starts directly as ACTION_VIEW on the stored URL, with no chooser.
        activity.findViewById(R.id.vetWeb).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/beispielgasse", web.getDataString());
    }
}
