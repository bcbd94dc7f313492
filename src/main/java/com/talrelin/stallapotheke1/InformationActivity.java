/*
 * Shows one bundled HTML asset page in a WebView under a toolbar titled "Impressum". onCreate lays
 * the screen out edge to edge, configures the WebView, and then reads the asset file into a
 * string. It hands that string to the WebView with an asset base URL, so relative references in
 * the page resolve inside the same asset folder. Link taps are passed to other apps through
 * ACTION_VIEW, and the toolbar's home item returns to MainActivity. Scripts in the page can write
 * to the log through a small JavaScript bridge.
 */
package com.talrelin.stallapotheke1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.talrelin.stallapotheke.ch.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import anamnese.InformationBinding;

public class InformationActivity extends AppCompatActivity
{
    /**
     * Set once in onCreate from the binding and then used by configureWebView and loadAssetPage.
     */
    WebView webView;
    Context activity;
    String logTag = "StallInfo";
    /**
     * Generated view binding; onCreate takes the root layout, the fake status bar view, the
     * WebView and the toolbar from it.
     */
    private InformationBinding binding;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = InformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ConstraintLayout rootLayout = binding.rootLayout;
        View statusBarFake = binding.statusBarFake;

        // Drawing behind the system bars means the app must place its own content around them,
        // which the insets listener below does.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Apply the insets paddings to the view.
            v.setPadding(insets.left, 0, insets.right, insets.bottom);

            ViewGroup.LayoutParams layoutParams = statusBarFake.getLayoutParams();
            // The top inset becomes the fake status bar's height, so the toolbar below it starts
            // exactly under the system status bar.
            layoutParams.height = insets.top;

            // Return the insets unchanged so they keep being
            // passed down to descendant views.
            return windowInsets;
        });

        webView = binding.webView;
        activity = this;

        toolbar = binding.toolbarForeground;
        toolbar.setTitle("Impressum");
        // The title is set before the toolbar becomes the action bar, so it is shown from the
        // first frame.
        setSupportActionBar(toolbar);

        // Configuration runs before loading, so JavaScript, the bridge and the link handler are
        // already active while the page loads.
        configureWebView(webView);
        loadAssetPage(webView,"v1/part5.html");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_buy, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.homeItem) {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP finishes any activities stacked above an existing MainActivity, so home
            // returns to that instance rather than piling a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads the asset line by line and appends a newline after every line, so the string always
     * ends in a newline. If opening or reading fails, srcHtmlContent is never reassigned from the
     * empty string, the error is logged, and an empty page is loaded instead of crashing.
     */
    void loadAssetPage(WebView webView, String assetPageName)
    {
        String srcHtmlContent = "";

        // get html file as string
        InputStream inputStream = null;
        try {
            inputStream = getResources().getAssets().open(assetPageName);
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String line = br.readLine();
            StringBuilder content = new StringBuilder();
            while (line != null) {
                content.append(line).append("\n");
                line = br.readLine();
            }
            srcHtmlContent = content.toString();
        }
        catch(Exception e) {
            Log.e(logTag, "setupWebViewPage: Exception\n" + e.getMessage());
        }
        finally {
            // The stream is closed in finally, so it is released even when reading fails partway;
            // a failure while closing is only logged.
            try {
                if (inputStream != null)
                    inputStream.close();
            }
            catch(Exception e) {
                Log.e(logTag, "setupWebViewPage: Exception\n" + e.getMessage());
            }
        }

        String mimeType = "text/html";

        // load html
        webView.loadDataWithBaseURL("file:///android_asset/v1/", srcHtmlContent, mimeType, null, null);
    }

    void configureWebView(WebView webView)
    {
        // enable javascript
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to reach the bridge registered below.
        settings.setJavaScriptEnabled(true);

        // methods from activity to appear as javascript functions
        webView.addJavascriptInterface(new JsBridge(this), "JsInterface");

        // The String overload returns false, which lets the WebView load the URL itself. The
        // WebResourceRequest overload, which the framework calls on newer API levels, always hands
        // the URL to another app and returns true, so the WebView itself never navigates away from
        // the asset page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                // Try to generate the intent, might throw an error
                try {
                    startActivity(intent);
                }
                catch(Exception e) {
                    // When no app can handle the URL, the exception is only logged; true is still
                    // returned, so the tap simply does nothing.
                    Log.e(logTag, "shouldOverrideUrlLoading: Exception\n" + e.getMessage());
                }
                return true;
            }
        });
    }

    private class JsBridge
    {
        String jsTag = "StallJs";
        private Activity hostActivity;

        JsBridge(Activity activity)
        {
            hostActivity = activity;
        }

        @JavascriptInterface
        public void log(String text)
        {
            // Page messages are logged at error level under their own tag, which keeps them apart
            // from the activity's own log lines.
            Log.e(jsTag, "JsInterface log: " + text);
        }
    }
}
