/*
 * Drives the reader activity under Robolectric by starting it with the intent the main menu builds
 * and then playing back what its WebViews would do. That means page-load callbacks, script answers
 * fed to the last evaluateJavascript callback, and calls into the exposed "JsInterface" bridge.
 * start must run first, because page(), toc(), pager(), label() and pageFragment() all read the
 * activity field it sets. render then finishes the layout exchange, which leaves the pager and
 * label at six pages. Results that follow a callback are only checked after idle moves the main
 * looper's clock forward, so the idle amounts are part of each test's order of steps.
 */
package com.talrelin.stallapotheke1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.talrelin.stallapotheke.ch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import app.reader.PageFragment;
import settings.SettingsDialog;

@RunWith(RobolectricTestRunner.class)
public class PageNewActivityTest {

    /**
     * Kept beyond setup so that a test can drive the same activity through further lifecycle
     * steps, as the write-settings test does.
     */
    private ActivityController<PageNewActivity> controller;
    private PageNewActivity activity;

    @Test
    public void freeAndFullBookLoadIntoBackgroundAndTocWithFontSize() throws Exception {
        // Free edition: no font size is stored yet, so the v1 assets are expected at 14.
        start(false);
        assertLoaded(page(), "v1/part1.html", 14);
        render();
        assertLoaded(toc(), "v1/toc1.html", 14);
        // "von 6" comes from the six columns that render() answers for the part.
        assertEquals("1 von 6", label().getText().toString());
        assertEquals(View.VISIBLE, toc().getVisibility());

        // Committed before start so the activity finds 18 when it is created; start(true) then
        // adds "mPaid" and the v2 assets are expected.
        prefs().edit().putInt("currentFontSize", 18).commit();
        start(true);
        assertLoaded(page(), "v2/part1.html", 18);
        render();
        assertLoaded(toc(), "v2/toc1.html", 18);
        // The pager needs a moment to create fragment 0, whose own WebView then holds the same
        // part at the same size.
        idle(50);
        assertLoaded(pageFragment(0).getWebView(), "v2/part1.html", 18);
    }

    @Test
    public void bridgePageCallsMovePagerAndUpdateLabel() throws Exception {
        start(false);
        render();
        // getPageNumber takes a 1-based page as a string: "3" lands on pager item 2 and label "3
        // von 6", and it also swaps the toc for the centre layout.
        bridge(toc(), "getPageNumber", "3");
        idle(300);
        assertEquals(2, pager().getCurrentItem());
        assertEquals("3 von 6", label().getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutCenter).getVisibility());
        assertEquals(View.INVISIBLE, toc().getVisibility());

        // gotoScrollTo takes a 0-based int, so 4 means item 4 and the label "5 von 6".
        bridge(toc(), "gotoScrollTo", 4);
        idle(300);
        assertEquals(4, pager().getCurrentItem());
        assertEquals("5 von 6", label().getText().toString());

        // Each page fragment's WebView exposes the same bridge, so a jump can also start from
        // inside a page.
        bridge(pageFragment(4).getWebView(), "gotoScrollTo", 1);
        idle(300);
        assertEquals(1, pager().getCurrentItem());
        assertEquals("2 von 6", label().getText().toString());
    }

    @Test
    public void searchResultRowMovesToItsPage() throws Exception {
        start(false);
        render();
        Toolbar toolbar = activity.findViewById(R.id.toolbarForeground);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.searchItem).getActionView();
        // Passing true submits the query, which starts the search at once.
        searchView.setQuery("Stall", true);
        idle(10);

        // The search runs as three scripts in this order on the shown page's WebView: clear
        // highlights, highlight the query, fetch results. Each answer checks that its script was
        // the last one sent, so a change in that order fails here.
        WebView shown = pageFragment(0).getWebView();
        answer(shown, "javascript:MyApp_RemoveAllHighlights();", "0");
        answer(shown, "javascript:MyApp_HighlightAllOccurrencesOfString(\"Stall\");", "2");
        // A JSON array of strings, each holding an offset and an HTML snippet. With 360 px
        // columns, 16 falls in the first column and 730 in the third, matching "Seite 1" and
        // "Seite 3".
        answer(shown, "javascript:getResult();",
                "[\"[16,\\\"im <b>Stall<\\/b>\\\"]\",\"[730,\\\"der <b>Stall<\\/b>\\\"]\"]");

        ListView list = activity.findViewById(R.id.listViewSearchResults);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Seite 1", ((HashMap) list.getAdapter().getItem(0)).get("row1").toString());
        assertEquals("Seite 3", ((HashMap) list.getAdapter().getItem(1)).get("row1").toString());
        assertEquals("der Stall", ((HashMap) list.getAdapter().getItem(1)).get("row2").toString());

        // Tapping the second row moves the pager to item 2 and hides the result list.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle(500);
        assertEquals(2, pager().getCurrentItem());
        assertEquals("3 von 6", label().getText().toString());
        assertEquals(View.INVISIBLE, list.getVisibility());

        // an edited query is searched anew
        searchView.setQuery("Kuh", true);
        // The edited query empties the old results, and the new search starts on page 3's
        // fragment, which is now the shown one.
        idle(10);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("javascript:MyApp_RemoveAllHighlights();",
                shadowOf(pageFragment(2).getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void fontButtonsChangeAndStoreSizeAndClosingStoresDismissNumber() throws Exception {
        start(false);
        render();
        SettingsDialog dialog = openFontDialog();
        View minus = dialog.requireView().findViewById(R.id.buttonFontMinus);
        View plus = dialog.requireView().findViewById(R.id.buttonFontPlus);

        // From 14, minus stores 13 at once and sends resizeText. Both buttons stay disabled until
        // the reflow exchange below ends with the setPages answer.
        minus.performClick();
        assertEquals(13, prefs().getInt("currentFontSize", 0));
        assertEquals("javascript:resizeText(13);", shadowOf(page()).getLastEvaluatedJavascript());
        assertTrue(!minus.isEnabled() && !plus.isEnabled());
        // what the part answers after reflowing: the marked paragraph's left, the columns, the ids
        answer(page(), "javascript:resizeText(13);", "7");
        answer(page(), "javascript:(function() { return $('.firstParOnPage').offset().left })()", "730");
        // Seven columns give the seek bar a maximum of 6, one less than the column count.
        answer(page(), "javascript:getColumnsNumber();", "7");
        assertEquals(6, ((SeekBar) activity.findViewById(R.id.seekBarPageForeground)).getMax());
        answer(page(), "javascript:getIDsPos();", "\"ch1 0,ch2 1460\"");
        // setPages receives the id positions just answered, together with the column width 360.0
        // that render() supplied.
        answer(toc(), "javascript:setPages(\"ch1 0,ch2 1460\",360.0);", "2");
        assertTrue(minus.isEnabled() && plus.isEnabled());

        // Plus from 13 goes back to 14 and sends the matching resize.
        plus.performClick();
        assertEquals(14, prefs().getInt("currentFontSize", 0));
        assertEquals("javascript:resizeText(14);", shadowOf(page()).getLastEvaluatedJavascript());

        // Dismissing counts into "dismissNumber", and the pager is rebuilt for the seven columns.
        // It stays on item 2, the third 360 px column, where the left offset 730 answered above
        // falls.
        dialog.dismiss();
        idle(300);
        assertEquals(1, prefs().getInt("dismissNumber", 0));
        assertEquals(7, pager().getAdapter().getItemCount());
        assertEquals(2, pager().getCurrentItem());
        assertEquals("3 von 7", label().getText().toString());

        // Every dismiss adds one to the stored count.
        openFontDialog().dismiss();
        idle(300);
        assertEquals(2, prefs().getInt("dismissNumber", 0));
    }

    @Test
    public void fontSizeStaysWithin8To25() throws Exception {
        // At the upper bound, plus stores nothing new and sends no resize. The last script is
        // still the paragraph mark that opening the dialog sent.
        prefs().edit().putInt("currentFontSize", 25).commit();
        start(false);
        render();
        openFontDialog().requireView().findViewById(R.id.buttonFontPlus).performClick();
        assertEquals(25, prefs().getInt("currentFontSize", 0));
        assertEquals("javascript:setFirstParOnPage(1)", shadowOf(page()).getLastEvaluatedJavascript());

        // The same holds for minus at the lower bound of 8.
        prefs().edit().putInt("currentFontSize", 8).commit();
        start(false);
        render();
        openFontDialog().requireView().findViewById(R.id.buttonFontMinus).performClick();
        assertEquals(8, prefs().getInt("currentFontSize", 0));
        assertEquals("javascript:setFirstParOnPage(1)", shadowOf(page()).getLastEvaluatedJavascript());
    }

    @Test
    public void firstParagraphMarkWaitsForThePageLoad() {
        start(false);
        render();
        PageFragment fragment = pageFragment(0);
        WebView loading = fragment.getWebView();
        List<String> scripts = new ArrayList<>();
        // The fragment's WebView is swapped for one that only records scripts and never answers
        // them. `loading` keeps the original view so that its page load can be finished by hand
        // afterwards.
        fragment.setWebView(new WebView(activity) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                scripts.add(script);
            }
        });

        // While the page has not finished loading, opening the dialog sends nothing.
        openFontDialog();
        assertEquals(new ArrayList<>(), scripts);
        // The mark goes out only once the load finishes, and it goes to the fragment's current
        // view.
        shadowOf(loading).getWebViewClient().onPageFinished(loading, "about:blank");
        assertEquals("javascript:setFirstParOnPage(1)", scripts.get(0));
    }

    @Test
    public void pageLinkThatNoAppOpensIsIgnored() {
        start(false);
        render();
        // With checkActivities on, startActivity throws when nothing resolves the intent. Both
        // clients must still return true, so the link is neither loaded in place nor allowed to
        // crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (WebView view : new WebView[]{pageFragment(0).getWebView(), page()}) {
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                    InformationActivityTest.request(Uri.parse("file:///android_asset/v1/part2.html"))));
        }
    }

    @Test
    public void writeSettingsIsAskedOnceAndNotAgainAfterDeclining() {
        // start() also builds MainActivity, which is why two requests are counted here.
        MainActivityTest.declineWriteSettings();
        start(false);
        // the main menu's request and the reader's
        assertEquals(2, drainStarted());

        // A full pause-to-resume cycle must not ask again after the user has declined.
        controller.pause().stop().restart().start().resume();
        assertEquals(0, drainStarted());
    }

    @Test
    public void gotoBuyOpensBuyActivity() throws Exception {
        start(false);
        render();
        // gotoBuy takes no argument; null makes bridge() call it with none.
        bridge(toc(), "gotoBuy", null);
        assertEquals(BuyActivity.class.getName(), nextStarted());
        bridge(pageFragment(0).getWebView(), "gotoBuy", null);
        assertEquals(BuyActivity.class.getName(), nextStarted());
    }

    /** Starts the reader with the intent the main menu builds for the first chapter. */
    private void start(boolean paid) {
        // MainActivity is built only to capture the intent its first-chapter button starts, so the
        // reader gets exactly those extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.toToc1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (paid) {
            intent.putExtra("mPaid", true);
        }
        // setup() runs create, start and resume, and idle(10) then lets the work they post run.
        controller = Robolectric.buildActivity(PageNewActivity.class, intent).setup();
        activity = controller.get();
        idle(10);
    }

    /** Plays the page load and the script answers of a 6-column part, 360 px wide, then the toc. */
    private void render() {
        // Background page loaded → column count → column width → toc loaded → idle(150) → id
        // positions → setPages on the toc → idle(300). Starts made meanwhile are drained so that
        // later nextStarted() calls see only their own.
        shadowOf(page()).getWebViewClient().onPageFinished(page(), "about:blank");
        answer(page(), "javascript:getColumnsNumber();", "6");
        answer(page(), "javascript:getColumnWidth();", "360");
        shadowOf(toc()).getWebViewClient().onPageFinished(toc(), "about:blank");
        idle(150);
        answer(page(), "javascript:getIDsPos();", "\"ch1 0,ch2 1100\"");
        answer(toc(), "javascript:setPages(\"ch1 0,ch2 1100\",360.0);", "2");
        idle(300);
        drainStarted();
    }

    /**
     * Asserting the expected script first catches a script sent out of order, before its answer
     * reaches the wrong callback; idle(0) then runs whatever the answer posts.
     */
    private void answer(WebView view, String expectedJs, String value) {
        ShadowWebView shadow = shadowOf(view);
        assertEquals(expectedJs, shadow.getLastEvaluatedJavascript());
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(value);
        idle(0);
    }

    private void assertLoaded(WebView view, String asset, int fontSize) throws Exception {
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(view).getLastLoadDataWithBaseURL();
        assertNotNull(load);
        assertEquals("file:///android_asset/" + asset.substring(0, 3), load.baseUrl);
        try (InputStream is = activity.getAssets().open(asset); Scanner s = new Scanner(is, "UTF-8")) {
            String html = s.useDelimiter("\\A").next();
            assertEquals(html.replace("###f", Integer.toString(fontSize)).trim(), load.data.trim());
        }
    }

    /** Calls a bridge method as the page script would; it must be exposed to the script. */
    private static void bridge(WebView view, String name, Object arg) throws Exception {
        // The first declared method with that name is the one called, and it must carry
        // @JavascriptInterface. A null arg means a call with no arguments, so a method that takes
        // a parameter cannot be called with null. A missing name fails the test.
        Object bridge = shadowOf(view).getJavascriptInterface("JsInterface");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                assertNotNull(m.getAnnotation(JavascriptInterface.class));
                m.setAccessible(true);
                if (arg == null) {
                    m.invoke(bridge);
                } else {
                    m.invoke(bridge, arg);
                }
                return;
            }
        }
        fail("no bridge method " + name);
    }

    /**
     * The idle lets the dialog's fragment transaction run before the dialog is looked up by its
     * tag.
     */
    private SettingsDialog openFontDialog() {
        shadowOf(activity).clickMenuItem(R.id.fontItem);
        idle(10);
        return (SettingsDialog) activity.getSupportFragmentManager().findFragmentByTag("SettingsDialog");
    }

    /**
     * Fragments whose WebView is null are skipped, so only a page fragment with a created view can
     * match; the search throws when none does.
     */
    private PageFragment pageFragment(int pageIndex) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PageFragment && ((PageFragment) f).getPageIndex() == pageIndex
                    && ((PageFragment) f).getWebView() != null) {
                return (PageFragment) f;
            }
        }
        throw new AssertionError("no page fragment for page " + pageIndex);
    }

    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Empties the started-activity queue and returns how many intents it held.
     */
    private int drainStarted() {
        int count = 0;
        while (shadowOf(activity).getNextStartedActivity() != null) {
            count++;
        }
        return count;
    }

    private WebView page() {
        return activity.findViewById(R.id.webViewBackground);
    }

    private WebView toc() {
        return activity.findViewById(R.id.webViewToc);
    }

    private ViewPager2 pager() {
        return activity.findViewById(R.id.view_pager);
    }

    private TextView label() {
        return activity.findViewById(R.id.textViewPageNumberForeground);
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("StallapothekeSharedPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Advances the paused main looper's clock by millis and runs every task due by then; 0 runs
     * only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
