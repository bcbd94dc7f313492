/*
 * Shows one page of bundled HTML in a WebView and moves it sideways, one column at a time, to the
 * page the pager asks for. onCreateView inflates the layout. onViewCreated reads the stored font
 * size, sets up the WebView and loads the asset file with the size filled in. onPageFinished then
 * sets urlLoaded, replays any calls that arrived too early, and scrolls. Public calls check
 * created and urlLoaded, and set a waiting flag when either is false. The page script reports page
 * changes and finished scrolls through JsBridge, which feeds them back into the same index and
 * scroll methods.
 */
package app.reader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import anamnese.PageBinding;

import com.talrelin.stallapotheke1.BuyActivity;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * One WebView page inside a pager. JsBridge callbacks are moved onto the main thread before they
 * touch this state, so every field is read and written from the UI thread.
 */
public final class PageFragment extends Fragment {
    private final String pageUrl;
    private final boolean useV2;
    private final int startPage;
    /**
     * Width of one text column, in the units window.scrollTo takes. A column's scroll offset is
     * columnWidth times its index, so 400.0 and column 3 give 1200.0.
     */
    private final double columnWidth;
    private final PagerListener pagerListener;
    private final String logTag;
    /**
     * Starts at 14 and is replaced from preferences in onViewCreated. loadPageFromAssets writes it
     * into the HTML in place of "###f".
     */
    private int fontSize;
    private PageBinding binding;
    public WebView webView;
    public ConstraintLayout loadingLayout;
    public ProgressBar progressBar;
    /**
     * Column the WebView was last told to scroll to; it starts at 0. Both scroll methods compare
     * it with the target to decide how to handle the loading overlay.
     */
    private int column;
    /**
     * Zero-based target column. The page script counts from 1: setFirstParOnPage sends pageIndex +
     * 1, and getPageNumber subtracts 1.
     */
    private int pageIndex;
    /**
     * Set in onPageFinished. Together with created it decides whether a script call runs now or is
     * flagged for later.
     */
    private boolean urlLoaded;
    // Calls made before the view exists or the page has loaded are remembered here and replayed later.
    private boolean indexWaiting;
    private boolean firstParWaiting;
    private boolean resizeWaiting;
    private boolean searchWaiting;
    private boolean loadWaiting;
    /**
     * Set in onViewCreated once the WebView is bound and configured; it says nothing about whether
     * the page has loaded.
     */
    private boolean created;
    /**
     * Set only when searchKeyWordChanged receives a different keyword. applySearch clears it after
     * sending the script, so the same search is not run twice.
     */
    private boolean searchNeeded;
    private String keyWord;
    /**
     * Holds the size from the latest resizeText call that had to wait; earlier waiting sizes are
     * overwritten.
     */
    private int pendingFontSize;

    /**
     * pageIndex starts at startPage while column stays 0, so the first scroll after loading treats
     * startPage as a move unless startPage is 0.
     */
    public PageFragment(String pageUrl, boolean useV2, int startPage, double columnWidth,
                        PagerListener pagerListener) {
        super();
        this.pageUrl = pageUrl;
        this.useV2 = useV2;
        this.startPage = startPage;
        this.columnWidth = columnWidth;
        this.pagerListener = pagerListener;
        this.logTag = "TAG_S_Fragment";
        this.fontSize = 14;
        this.pageIndex = startPage;
        this.keyWord = "";
        this.pendingFontSize = 14;
    }

    /**
     * Called from onPageFinished. The parameter shadows the field. If the column already matches,
     * nothing will move, so the overlay is hidden here after 200 ms. Otherwise it stays visible
     * until another path, such as onScrollFinished, hides it. Example: columnWidth 400.0 and index
     * 2 send scrollTo(800.0, 0).
     */
    private void scrollToPage(int pageIndex) {
        Log.d(logTag, "LIFE_C ScrollToColumn(" + pageIndex + ") on page " + (pageIndex % 5));
        if (column == pageIndex) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> showLoading(false), 200);
        }
        column = pageIndex;
        double scrollX = columnWidth * pageIndex;
        String javascriptJump = "javascript:window.scrollTo(" + scrollX + ", 0);";
        webView.evaluateJavascript(javascriptJump, s -> {
            Handler handler2 = new Handler(Looper.getMainLooper());
            handler2.postDelayed(() -> Log.d(logTag, "scrollToColumn: " + scrollX), 200);
        });
    }

    /**
     * Turns on JavaScript, DOM storage and file access for the asset page. It blocks long-press
     * and focus and hooks page-load and link handling. The WebView is sized to the page's own
     * viewport.
     */
    private void configureWebView(WebView webView) {
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setOnLongClickListener(v -> true);
        webView.setLongClickable(false);
        webView.setDrawingCacheEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page script reaches JsBridge's annotated methods under the name "JsInterface".
        webView.addJavascriptInterface(new JsBridge(this), "JsInterface");
        webView.setFocusableInTouchMode(false);
        webView.setFocusable(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setClickable(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d(logTag, "LIFE_C Page Loaded " + (pageIndex % 5));
                try {
                    // This must be set before the replays below, because setFirstParOnPage,
                    // resizeText and applySearch re-check urlLoaded and would only flag
                    // themselves again.
                    urlLoaded = true;
                    if (firstParWaiting) {
                        Log.d(logTag, "LIFE_C waiting1 done on page " + (pageIndex % 5));
                        firstParWaiting = false;
                        setFirstParOnPage();
                    }
                    if (resizeWaiting) {
                        Log.d(logTag, "LIFE_C waiting2 done on page " + (pageIndex % 5));
                        resizeWaiting = false;
                        resizeText(pendingFontSize);
                    }
                    if (searchWaiting) {
                        Log.d(logTag, "LIFE_C waiting3 done on page " + (pageIndex % 5));
                        searchWaiting = false;
                        applySearch();
                    }
                    scrollToPage(pageIndex);
                } catch (Exception e) {
                    Log.e(logTag, "Exception:" + e.getMessage());
                }
            }

            // Returning true stops every link from loading inside this WebView on the path that
            // passes only a URL string.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                try {
                    startActivity(myIntent);
                } catch (Exception e) {
                    // No app for this link, or a file link that may not leave the app.
                    Log.e(logTag, "Exception:" + e.getMessage());
                }
                return true;
            }
        });
        // Consuming ACTION_MOVE stops the user from dragging the columns by hand, so position
        // changes only through scrollTo calls. Taps and other actions still reach the WebView.
        webView.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
    }

    /**
     * Posts the load 5 ms later on the main looper when the view exists. Otherwise it sets
     * loadWaiting for onViewCreated to replay.
     */
    private void loadUrlDeferred() {
        if (created) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> loadPageFromAssets(webView, pageUrl), 5);
        } else {
            Log.d(logTag, "LIFE_C WAIT5 loadURL on page " + (pageIndex % 5));
            loadWaiting = true;
        }
    }

    /**
     * Reads the whole asset file from v1/ or v2/ line by line, ending each line with "\n". If the
     * read fails, html stays empty and an empty page is loaded.
     */
    private void loadPageFromAssets(WebView webView, String url) {
        Log.d(logTag, "LOAD URL " + url);
        String htmlPath;
        if (useV2) {
            htmlPath = "v2/" + url;
        } else {
            htmlPath = "v1/" + url;
        }
        String html = "";
        InputStream is = null;
        try {
            is = requireContext().getAssets().open(htmlPath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = reader.readLine();
            StringBuilder strBuf = new StringBuilder();
            while (line != null) {
                strBuf.append(line).append("\n");
                line = reader.readLine();
            }
            html = strBuf.toString();
        } catch (Exception e) {
            Log.e(logTag, String.valueOf(e.getMessage()));
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception ignored) {}
        }
        // Replaces every "###f" in the file, so a placeholder with fontSize 16 becomes 16.
        String newHtml = html.replace("###f", Integer.toString(fontSize));
        if (useV2) {
            // The base URL points at the same asset folder, so relative scripts, styles and images
            // in the HTML resolve there.
            webView.loadDataWithBaseURL("file:///android_asset/v2/", newHtml, "text/html", null, null);
        } else {
            webView.loadDataWithBaseURL("file:///android_asset/v1/", newHtml, "text/html", null, null);
        }
    }

    /**
     * Showing affects only the overlay, while hiding also hides the progress bar. Only
     * onViewCreated makes the bar visible again, so later overlays appear without it.
     */
    private void showLoading(boolean visible) {
        Log.d(logTag, "LOADING visible " + visible + " on page " + pageIndex);

        if (visible) {
            getLoadingLayout().setVisibility(View.VISIBLE);
        } else {
            getLoadingLayout().setVisibility(View.INVISIBLE);
            getProgressBar().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs a loaded WebView. The setters check first, and the bridge callers come from the loaded
     * page itself. When the column already matches, the search is reapplied and the overlay is
     * hidden after 200 ms. Otherwise the overlay is shown. The scrollTo is sent in both cases.
     */
    private void scrollToPageIndex() {
        Log.d(logTag, "LIFE_C ScrollToColumn() " + pageIndex + " vs " + column + " on page " + (pageIndex % 5));
        if (column != pageIndex) showLoading(true);
        if (column == pageIndex) {
            applySearch();
            hideLoading();
        }
        column = pageIndex;
        double scrollX = columnWidth * column;
        String javascriptJump = "javascript:window.scrollTo(" + scrollX + ", 0);";
        webView.evaluateJavascript(javascriptJump, s -> {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> Log.d(logTag, "scrollToColumn: " + scrollX + " on page " + pageIndex), 200);
        });
    }

    /**
     * Stores the keyword without highlighting anything. Clearing searchNeeded drops any search
     * that was still pending.
     */
    public void setKeyWord(String keyWord) {
        Log.d(logTag, "LIFE_C ABC SearchInProgress() - '" + keyWord + "' vs '" + this.keyWord + "' on page " + (pageIndex % 5));
        this.keyWord = keyWord;
        searchNeeded = false;
    }

    /**
     * Only marks a search as needed; applySearch runs it. Passing the current keyword again
     * changes nothing.
     */
    public void searchKeyWordChanged(String keyWord) {
        Log.d(logTag, "LIFE_C ABC SearchInProgress() - '" + keyWord + "' vs '" + this.keyWord + "' on page " + (pageIndex % 5));
        if (!this.keyWord.equals(keyWord)) {
            this.keyWord = keyWord;
            searchNeeded = true;
        }
    }

    /** Apply the active search term to the WebView. */
    public void applySearch() {
        // Does nothing unless searchNeeded is set. If the view or page isn't ready, it sets
        // searchWaiting and leaves searchNeeded on for the replay. The scripts are posted with
        // zero delay, so they run after the current main-thread work.
        Log.d(logTag, "LIFE_C ABC searchKeyword -" + keyWord + "- on page " + (pageIndex % 5) + "\nneed - " + searchNeeded + "\nisCreted - " + created + "\nurlLoaded - " + urlLoaded);
        if (searchNeeded) {
            if (!created || !urlLoaded) {
                Log.d(logTag, "LIFE_C WAIT3 searchKeyword -" + keyWord + "- on page " + (pageIndex % 5));
                searchWaiting = true;
            } else {
                searchNeeded = false;
                Log.d(logTag, "LIFE_C ABC JS find text - need to search!! on page " + (pageIndex % 5) + " - " + keyWord);
                // An empty keyword clears existing highlights instead of searching for an empty
                // string.
                if (keyWord.equals("")) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> webView.evaluateJavascript("javascript:MyApp_RemoveAllHighlights();", s -> {}), 0);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The keyword is passed as a quoted JavaScript string literal.
                    handler.postDelayed(() -> webView.evaluateJavascript("javascript:MyApp_HighlightAllOccurrencesOfStringSimplified(" + JSONObject.quote(keyWord) + ");", s -> {}), 0);
                }
            }
        }
    }

    /**
     * Order matters here. The font size is read before loading because loadPageFromAssets writes
     * it into the HTML. The views must be bound before configureWebView, and the load is queued
     * before the waiting flags are checked. The load is only posted, so urlLoaded is true at the
     * replay checks only if it was set earlier. Otherwise the flags wait for onPageFinished.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            Log.d(logTag, "LIFE_C ABC Create View on page " + (pageIndex % 5) + ", " + keyWord);
            // Falls back to 14 when there is no activity or the key "currentFontSize" is missing.
            SharedPreferences myPrefs = getActivity() != null ? getActivity().getSharedPreferences("StallapothekeSharedPreferences", Context.MODE_PRIVATE) : null;
            if (myPrefs != null) {
                fontSize = myPrefs.getInt("currentFontSize", 14);
            }
            webView = binding.webview;
            loadingLayout = binding.layoutLoading;
            progressBar = binding.progressBar;

            Log.d(logTag, "LOADING visible on create page " + pageIndex);
            getProgressBar().setVisibility(View.VISIBLE);
            configureWebView(getWebView());
            showLoading(true);
            // created is still false here, so this call only sets loadWaiting. The replay just
            // below, after created becomes true, posts the real load.
            loadUrlDeferred();
            created = true;
            if (loadWaiting) {
                Log.d(logTag, "LIFE_C waiting5 done on page " + (pageIndex % 5));
                loadWaiting = false;
                loadUrlDeferred();
            }
            // indexWaiting is replayed only here. After a fresh load, onPageFinished scrolls to
            // pageIndex through scrollToPage instead.
            if (indexWaiting && urlLoaded) {
                Log.d(logTag, "LIFE_C waiting0 done on page " + (pageIndex % 5));
                indexWaiting = false;
                scrollToPageIndex();
            }
            if (firstParWaiting && urlLoaded) {
                Log.d(logTag, "LIFE_C waiting1 done on page " + (pageIndex % 5));
                firstParWaiting = false;
                setFirstParOnPage();
            }
            if (resizeWaiting && urlLoaded) {
                Log.d(logTag, "LIFE_C waiting2 done on page " + (pageIndex % 5));
                resizeWaiting = false;
                resizeText(pendingFontSize);
            }
            if (searchWaiting && urlLoaded) {
                Log.d(logTag, "LIFE_C waiting3 done on page " + (pageIndex % 5));
                searchWaiting = false;
                applySearch();
            }
        } catch (Exception e) {
            Log.e(logTag, "ERROR " + e.getMessage());
        }
    }

    /** Tell the page script which paragraph starts the current page. */
    public void setFirstParOnPage() {
        // Sends the one-based index, so pageIndex 0 calls setFirstParOnPage(1). If the view or
        // page isn't ready, it sets firstParWaiting.
        Log.d(logTag, "LIFE_C setFirstParOnPage() on page " + (pageIndex % 5));
        if (created && urlLoaded) {
            String javascriptJump = "javascript:setFirstParOnPage(" + (pageIndex + 1) + ")";
            webView.evaluateJavascript(javascriptJump, s -> {});
        } else {
            Log.d(logTag, "LIFE_C WAIT1 setFirstParOnPage() on page " + (pageIndex % 5));
            firstParWaiting = true;
        }
    }

    /**
     * The new index is stored even when the call has to wait, so the scroll in onPageFinished uses
     * the latest value.
     */
    public void setPageIndex(int i) {
        pageIndex = i;
        Log.d(logTag, "LIFE_C SetPageIndex(" + i + ") on page " + (i % 5));
        if (!created || !urlLoaded) {
            Log.d(logTag, "LIFE_C WAIT0 SetPageIndex(" + i + ") on page " + (pageIndex % 5));
            indexWaiting = true;
        } else {
            scrollToPageIndex();
        }
    }

    /**
     * Changes the index without scrolling or flagging anything. The bridge methods call it and
     * then scroll themselves.
     */
    public void setPageIndexSilently(int i) {
        pageIndex = i;
    }

    /**
     * Creates the binding that onViewCreated reads its WebView, overlay and progress bar from.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = PageBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Reports the current index to the pager listener before the fragment finishes destroying.
     */
    @Override
    public void onDestroy() {
        Log.d(logTag, "Destroyed " + pageIndex);
        pagerListener.onFragmentDestroyed(pageIndex);
        super.onDestroy();
    }

    /**
     * The 200 ms delay gives the scrollTo that follows in scrollToPageIndex time to be sent before
     * the overlay hides.
     */
    private void hideLoading() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> showLoading(false), 200);
    }

    /**
     * When ready, it chains three scripts. It resizes the text, then reads the left offset of the
     * .firstParOnPage element and divides it by columnWidth to find that paragraph's new column.
     * It then asks for the column count and scrolls there. Example: offset 1250.0 and width 400.0
     * give 3.125, which rounds to 3.
     */
    public void resizeText(int fontSize) {
        Log.d(logTag, "LIFE_C resizeText on page " + (pageIndex % 5));
        if (!created || !urlLoaded) {
            Log.d(logTag, "LIFE_C WAIT2 resizeText on page " + (pageIndex % 5));
            resizeWaiting = true;
            pendingFontSize = fontSize;
        } else {
            String javascriptMethod = "javascript:resizeText(" + fontSize + ");";
            webView.evaluateJavascript(javascriptMethod, s -> {
                String query = "javascript:(function() { return $('.firstParOnPage').offset().left })()";
                webView.evaluateJavascript(query, s2 -> {
                    final int newColumn;
                    // evaluateJavascript reports a null or undefined result as the string "null".
                    // In that case the current column is kept.
                    if (s2.equals("null")) {
                        newColumn = column;
                    } else {
                        double offsetX = Double.parseDouble(s2);
                        newColumn = (int) Math.round(offsetX / columnWidth);
                    }
                    pageIndex = newColumn;
                    webView.evaluateJavascript("javascript:getColumnsNumber();", s3 -> scrollToPageIndex());
                });
            });
        }
    }

    /**
     * WebView calls these methods on its own background thread, so every method that touches views
     * or fragment state moves onto the UI thread first. The activity is captured when the bridge
     * is built, inside onViewCreated.
     */
    private final class JsBridge {
        private final Fragment fragment;
        private FragmentActivity activity;
        private String tag;

        public JsBridge(Fragment fragment) {
            this.fragment = fragment;
            this.tag = "TAG_S_Fragment_JS";
            this.activity = fragment.requireActivity();
        }

        /**
         * Called by the page script. It reapplies a pending search on the UI thread and hides the
         * overlay after 200 ms.
         */
        @JavascriptInterface
        public void onScrollFinished() {
            Log.d(logTag, "LIFE_C Scroll DONE on page " + (pageIndex % 5));
            activity.runOnUiThread(() -> applySearch());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> showLoading(false), 200);
        }

        /**
         * Opens BuyActivity from a link in the page.
         */
        @JavascriptInterface
        public void gotoBuy() {
            Intent myIntent = new Intent(requireContext(), BuyActivity.class);
            startActivity(myIntent);
        }

        /**
         * Takes a zero-based index directly, then scrolls and reports the new page to the pager.
         */
        @JavascriptInterface
        public void gotoScrollTo(int index) {
            activity.runOnUiThread(() -> {
                 log("gotoScrollTo: " + index);
                 setPageIndexSilently(index);
                 scrollToPageIndex();
                 pagerListener.onPageChanged(getPageIndex());
            });
        }

        /**
         * The page reports a one-based number as a string, so "4" becomes index 3 before scrolling
         * and reporting.
         */
        @JavascriptInterface
        public void getPageNumber(String pageNumber) {
            activity.runOnUiThread(() -> {
                setPageIndexSilently(Integer.parseInt(pageNumber) - 1);
                log("getPageNumber: " + getPageIndex());
                scrollToPageIndex();
                pagerListener.onPageChanged(getPageIndex());
            });
        }

        /**
         * Serves both the page script and the bridge's own methods. It logs at error level under
         * the bridge's tag.
         */
        @JavascriptInterface
        public void log(String message) {
            Log.e(tag, "JS log: " + message + " on page " + (pageIndex % 5));
        }
    }

    /* ── Member access ─────────────────────────────────── */

    public final ConstraintLayout getLoadingLayout() {
        return loadingLayout;
    }

    public final PagerListener getPagerListener() {
        return pagerListener;
    }

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final WebView getWebView() {
        return webView;
    }

    /**
     * Turns true once onViewCreated has bound and configured the views. It doesn't say whether the
     * page has finished loading.
     */
    public final boolean isCreated() {
        return created;
    }

    public final void setLoadingLayout(ConstraintLayout layoutLoading) {
        this.loadingLayout = layoutLoading;
    }

    public final void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Replaces the WebView that scroll, search and resize calls use. onViewCreated overwrites it
     * with the view from the layout.
     */
    public final void setWebView(WebView webView) {
        this.webView = webView;
    }
}
