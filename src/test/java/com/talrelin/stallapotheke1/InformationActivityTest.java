/*
 * Follows MainActivity's imprint entry into InformationActivity and checks its WebView: the page
 * shown is the asset v1/part5.html, loaded with the v1 asset folder as its base URL. The test also
 * checks that the WebViewClient takes over link taps, opening outside links with ACTION_VIEW, and
 * that the home menu item returns to MainActivity with CLEAR_TOP.
 */
package com.talrelin.stallapotheke1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.talrelin.stallapotheke.ch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Test
    public void imprintLoadsPart5HandsLinksOnAndGoesHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.toInformation).performClick();
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        WebView webView = info.findViewById(R.id.webView);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/v1/", loaded.baseUrl);
        assertEquals("text/html", loaded.mimeType);
        try (InputStream in = info.getAssets().open("v1/part5.html")) {
            String asset = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(asset.trim(), loaded.data.trim());
        }

        // Takes the page's first href: 9 is the length of the opening quote sequence <a href=", so
        // the URL runs from there up to the next double quote.
        int at = loaded.data.indexOf("<a href=\"") + 9;
        Uri link = Uri.parse(loaded.data.substring(at, loaded.data.indexOf('"', at)));
        // True means the client handles the tap itself instead of letting the WebView navigate,
        // and the link is handed to another app as an ACTION_VIEW intent.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(link)));
        Intent view = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getData());

        assertTrue(shadowOf(info).clickMenuItem(R.id.homeItem));
        Intent home = shadowOf(info).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // a relative link to another page, which no installed app opens
        shadowOf(info.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                request(Uri.parse("file:///android_asset/v1/part1.html"))));
    }

    /** A tap on a link as the WebView reports it. */
    static WebResourceRequest request(Uri url) {
        // Only getUrl is relevant to the check; the other answers describe a user-tapped GET in
        // the main frame that is not a redirect.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return url; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
