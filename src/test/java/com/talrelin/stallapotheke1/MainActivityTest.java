/*
 * Checks MainActivity's unpaid menu: which entries are visible, and that each of the four chapter
 * buttons starts PageNewActivity with its tocN.html, its partN.html, its title and mPaid set to
 * false. It also checks where the imprint and buy entries lead. A second test denies the
 * write-settings app op and checks that the settings screen opened on first start is not opened
 * again when the same activity instance goes through stop and restart.
 */
package com.talrelin.stallapotheke1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.talrelin.stallapotheke.ch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void unpaidMenuShowsChaptersImprintAndBuy() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.toInformation).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toBuy).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toAnamnese).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.toVetFinder).getVisibility());

        int[] chapters = {R.id.toToc1, R.id.toToc2, R.id.toToc3, R.id.toToc4};
        String[] titles = {"Was ist Homöopathie", "Indikationen", "Einzelne Arzneien", "Glossar"};
        // Chapter numbers are 1-based, so index i maps to toc(i+1).html and part(i+1).html.
        for (int i = 0; i < chapters.length; i++) {
            assertEquals(View.VISIBLE, activity.findViewById(chapters[i]).getVisibility());
            activity.findViewById(chapters[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(PageNewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("toc" + (i + 1) + ".html", started.getStringExtra("tocUrl"));
            assertEquals("part" + (i + 1) + ".html", started.getStringExtra("pageUrl"));
            assertEquals(titles[i], started.getStringExtra("title"));
            // The default of true makes a missing extra fail the check, so the extra must be
            // present and set to false.
            assertFalse(started.getBooleanExtra("mPaid", true));
        }

        activity.findViewById(R.id.toInformation).performClick();
        assertEquals(InformationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.toBuy).performClick();
        assertEquals(BuyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declinedWriteSettingsScreenIsNotReopenedOnReturn() {
        declineWriteSettings();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // On first start with the permission denied, the activity opens the system's
        // write-settings screen.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                shadowOf(controller.get()).getNextStartedActivity().getAction());

        // The same instance is restarted rather than a new one built; its resume must not start
        // the screen a second time.
        controller.pause().stop().restart().start().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** The user has not granted the app to modify system settings. */
    static void declineWriteSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // Called before the activity is built, so its first check already sees the operation as
        // errored for this app's uid and package.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }
}
