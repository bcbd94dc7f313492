/*
 * Checks BuyActivity's purchase flow under Robolectric with no store app present: openBuy reaches
 * BuyActivity through MainActivity's Buy entry, and the tests then call the billing callbacks
 * onProductsPurchased, onProductsRestored and onPricesUpdated directly. The paid state counts as
 * reached when the md5 preference equals MainActivity.computeDeviceHash(1), the cached tiles under
 * external bitmaps/1 to 4 are deleted, and MainActivity is started with CLEAR_TOP.
 */
package com.talrelin.stallapotheke1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talrelin.stallapotheke.ch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    /**
     * This is the only product id whose purchase or restore unlocks; any other id leaves the
     * preference, the files and the activity stack unchanged.
     */
    private static final String PRODUCT = "com.talrelin.stallapotheke1.full";

    /** Opens BuyActivity from MainActivity's Buy entry and lets the billing connect answer. */
    private static BuyActivity openBuy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.toBuy).performClick();
        Intent toBuy = shadowOf(main).getNextStartedActivity();
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, toBuy).setup().get();
        // Idling lets the billing connection attempt report back before the test inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return buy;
    }

    /** Puts one cached bitmap file into each of bitmaps/1..4 and returns them. */
    private static File[] cacheBitmaps(Context context) throws Exception {
        File[] files = new File[4];
        for (int i = 1; i <= 4; i++) {
            File dir = new File(context.getExternalFilesDir(null), "bitmaps/" + i);
            dir.mkdirs();
            files[i - 1] = new File(dir, "tile.png");
            // createNewFile is asserted true, so a tile already present from earlier would fail
            // the setup.
            assertTrue(files[i - 1].createNewFile());
        }
        return files;
    }

    private static String storedMd5(Context context) {
        return context.getSharedPreferences("StallapothekeSharedPreferences", 0).getString("md5", "");
    }

    private static String paidHash() {
        // The hash comes from an activity that has been built but never created; the stored md5
        // must equal it after an unlock and differ from it before.
        return Robolectric.buildActivity(MainActivity.class).get().computeDeviceHash(1);
    }

    /** The paid state is stored, the bitmaps are gone and MainActivity is started on top. */
    private static void assertUnlocked(BuyActivity buy, File[] bitmaps) {
        assertEquals(paidHash(), storedMd5(buy));
        for (File f : bitmaps) assertFalse(f.exists());
        Intent started = shadowOf(buy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void buyStaysUnpaidWithoutStoreThenPurchaseUnlocksMainMenu() throws Exception {
        BuyActivity buy = openBuy();
        // No store here: the library answers "not ready", the screen waits unpaid.
        assertFalse(buy.isFinishing());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.progressBarConnect).getVisibility());
        assertFalse(paidHash().equals(storedMd5(buy)));

        assertTrue(shadowOf(buy).clickMenuItem(R.id.homeItem));
        Intent home = shadowOf(buy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        File[] bitmaps = cacheBitmaps(buy);
        buy.onProductsPurchased(Collections.singletonList(PRODUCT));
        // Peeking leaves the intent in the queue so that assertUnlocked can still take it, and the
        // same intent then starts MainActivity to show the paid menu.
        Intent back = shadowOf(buy).peekNextStartedActivity();
        assertUnlocked(buy, bitmaps);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        // After the unlock the menu changes: anamnese and vet finder appear, while imprint and buy
        // are hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.toAnamnese).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toVetFinder).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.toInformation).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.toBuy).getVisibility());
    }

    @Test
    public void purchaseListWithoutProductChangesNothing() throws Exception {
        BuyActivity buy = openBuy();
        String before = storedMd5(buy);
        File[] bitmaps = cacheBitmaps(buy);

        buy.onProductsPurchased(Arrays.asList("com.talrelin.other.product"));

        assertEquals(before, storedMd5(buy));
        for (File f : bitmaps) assertTrue(f.exists());
        assertNull(shadowOf(buy).getNextStartedActivity());
    }

    @Test
    public void unlockWorksOnlyAfterRestore() throws Exception {
        BuyActivity buy = openBuy();
        String before = storedMd5(buy);
        File[] bitmaps = cacheBitmaps(buy);
        View unlock = buy.findViewById(R.id.layoutRestoreButton);

        // Before any restore, the restore button changes nothing and starts nothing.
        unlock.performClick();
        assertEquals(before, storedMd5(buy));
        assertNull(shadowOf(buy).getNextStartedActivity());

        buy.onProductsRestored(Collections.singletonList(PRODUCT));
        unlock.performClick();
        assertUnlocked(buy, bitmaps);
    }

    @Test
    public void pricesUpdatedHidesProgressAndAsksStoreForOwnedPurchases() {
        BuyActivity buy = openBuy();
        // Clearing the log first means only messages from this price update are counted.
        ShadowLog.clear();

        // An empty price list is enough to hide the connecting progress bar.
        buy.onPricesUpdated(Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, buy.findViewById(R.id.progressBarConnect).getVisibility());
        // The owned-purchases query connects once more; the library logs that attempt's end.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> "Billing service disconnected.".equals(log.msg)));
    }
}
