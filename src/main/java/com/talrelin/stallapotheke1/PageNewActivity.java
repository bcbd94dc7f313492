/*
 * Shows one chapter, read from app assets, as horizontally paged columns, together with a contents
 * WebView, full-text search and font resizing. On the first layout the chapter HTML is loaded into
 * pageView. When that load finishes, its script reports the column count and width, which set
 * pageCount and build the ViewPager2 adapter, and only then is the contents page loaded into
 * searchWebView. When the contents page finishes, the chapter's anchor positions and the column
 * width are passed to its script, and the contents view is shown first. Every route to a page
 * (pager swipe, seek bar, search result, contents link, fragment listener) ends in setCurrentPage
 * and scrollToCurrentPage, which also unlocks the UI. currentPage and pageCount are static, so all
 * instances share them through the static accessors.
 */
package com.talrelin.stallapotheke1;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.talrelin.stallapotheke.ch.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import settings.DismissCallback;
import settings.SettingsDialog;

import anamnese.PageNewBinding;

import app.reader.FragmentPagerAdapter;
import reader.PageSelectListener;

public class PageNewActivity extends AppCompatActivity {

    /**
     * Set from the pageUrl extra in onCreate, with part1.html giving 1 up to part5.html giving 5;
     * any other URL leaves the static value from an earlier instance in place. It also suffixes
     * the per-chapter font size preference key.
     */
    public static int chapterNumber;
    // pageCount holds the index of the last page
    private static int currentPage, pageCount;
    /**
     * Created anew each time the font item opens the dialog; its dismiss callback saves the
     * settings.
     */
    SettingsDialog settingsDialog;
    private String logTag = "StallPage";
    /**
     * fontSize stays between 8 and 25 through changeFont and defaults to 14; chapterFontSize is
     * the value stored for this chapter, 0 when none is stored.
     */
    private int fontSize, chapterFontSize;
    /**
     * Width of one page column as reported by the chapter script. It is 0 until loadColumnCount
     * first reads it and is never replaced after that; dividing a horizontal offset by it gives a
     * page index.
     */
    private double columnWidth;
    /**
     * firstRender stays true until the contents view is first revealed; while uiLocked is true,
     * the back key does not reopen the contents view.
     */
    private boolean firstRender = true, paidVersion = false, uiLocked = false;
    /**
     * Asset paths from the launching intent; loadPageHtml prefixes them with the v1 or v2 folder.
     */
    private String tocUrl, pageUrl, title;
    /**
     * searchWebView shows the contents page; pageView holds the whole chapter and answers the
     * layout queries (column count, width, anchor positions, paragraph offset), while the pager's
     * pages come from FragmentPagerAdapter.
     */
    private WebView searchWebView, pageView;
    private PageNewBinding binding;
    private SharedPreferences prefs;
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
    private Toolbar toolbar;
    /**
     * Null until onCreateOptionsMenu runs; the findItem calls elsewhere assume it has already run.
     */
    private Menu optionsMenu;
    private TextView pageLabel, noResultsText;
    private TextView titleText, statusText;
    private ImageView leftIcon, rightIcon;
    private ProgressBar loadingBar, searchProgress;
    private ConstraintLayout topLayout, bottomLayout, pageLayout;
    private ViewPager2 pager;
    private ListView searchResultList;
    private SimpleAdapter resultAdapter;
    /**
     * List of HashMaps with keys row1 (page label) and row2 (snippet), shared with resultAdapter,
     * so every change must be followed by notifyDataSetChanged.
     */
    private List searchResults = new ArrayList();
    /**
     * Replaced by a new instance each time pageView finishes loading, in loadColumnCount.
     */
    private FragmentPagerAdapter pageAdapter;
    /**
     * Its range runs from 0 to max inclusive, and max is kept equal to pageCount, so progress is
     * the page index itself.
     */
    private SeekBar pageSeekBar;
    private SeekBar chapterSeekBar;
    private SearchView searchView;
    /**
     * writeSettingsRequested limits the system settings prompt to once per activity instance; the
     * two granted flags only record permission results.
     */
    private boolean writeSettingsGranted, storageGranted, writeSettingsRequested;
    private ConstraintLayout previewLayout;
    private Toast toast;
    /**
     * When either one is true, scrollToCurrentPage jumps to the page without the smooth pager
     * animation.
     */
    private boolean scrollAnimated = false, scrollByTap = false;
    /**
     * true while the search field is open; it keeps the font and contents items hidden and tells
     * scrollToCurrentPage not to restore them.
     */
    private boolean searching;
    private boolean fontChanging = false;
    /**
     * true from a submitted query until the text is edited, the field is closed, the list is
     * dismissed with back, or nothing is found; while true, a further submit is ignored.
     */
    private boolean searchActive = false;
    private String searchQuery = "";

    /**
     * Keeps the static currentPage, the label, the seek bar and the adapter in step with whatever
     * item the pager settles on, whether it was reached by a swipe or by setCurrentItem. It also
     * installs a fade-behind transition for swipes.
     */
    private void initPager(ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Set first, because updatePageLabel and updatePageSeekBar both read currentPage.
                setCurrentPage(position);
                updatePageLabel();
                updatePageSeekBar();
                pageAdapter.onPageSelected(position);
            }
        });
        pager.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Reset on every call, so a page outside the handled ranges never keeps an alpha
                // from an earlier frame.
                page.setAlpha(0);
                if (position < -1) {
                    // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0);
                } else if (position <= 0) {
                    // [-1,0]
                    // Use the default slide transition when moving to the left page
                    page.setAlpha(1);
                    // The same view may have been shifted, pushed back and shrunk while it was in
                    // (0,1], so everything is restored here.
                    page.setTranslationX(0);
                    page.setTranslationZ(0);
                    page.setScaleX(1);
                    page.setScaleY(1);
                } else if (position <= 1) {
                    // (0,1]
                    // Fade the page out.
                    page.setAlpha(1 - position);
                    // Counteract the default slide transition
                    page.setTranslationX(page.getWidth() * -position);
                    // Move it behind the left page
                    page.setTranslationZ(-1f);
                    // Scale the page down (between MIN_SCALE and 1)
                    float MIN_SCALE = 0.9f;
                    // Example: at position 0.5 the alpha is 0.5 and the scale is 0.9 + 0.1 × 0.5 =
                    // 0.95; at position 1 the scale reaches 0.9 and the page is fully transparent.
                    float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);
                } else {
                    // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }
            }
        });
    }

    /**
     * While the thumb is dragged, only the page number and the label follow it; the pager moves
     * once the finger lifts.
     */
    private void setupSeekBarListener() {
        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Set so that the pager jumps instead of animating across many pages;
                    // onStopTrackingTouch clears it after scrolling.
                    scrollByTap = true;
                    setCurrentPage(progress);
                    updatePageLabel();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Uses the bar's final progress, which also covers a release where
                // onProgressChanged never fired with fromUser set.
                setCurrentPage(seekBar.getProgress());
                scrollToCurrentPage();
                // scrollToCurrentPage reads the flag synchronously in its first step, so clearing
                // it right afterwards does not change that jump.
                scrollByTap = false;
            }
        });
    }

    /**
     * Defers the first chapter load until the page area has been laid out once.
     */
    private void setupLayoutListener() {
        pageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before loading, so the chapter loads only once; on every later layout
                // change it would otherwise reload pageView and rebuild the adapter.
                pageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                loadPageHtml(pageView, pageUrl);
            }
        });
    }

    /**
     * Wires the toolbar, the result list, pageView and the contents WebView; called once from
     * onCreate before any content is loaded.
     */
    private void setupViews() {
        setSupportActionBar(toolbar);

        searchResultList.setAdapter(resultAdapter);
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // row1 holds text such as "Seite 3" built in searchText; the second
                // space-separated token is the 1-based page number, so "Seite 3" selects index 2.
                Spanned row1 = (Spanned) ((HashMap) searchResults.get(position)).get("row1");
                int pageNumber = Integer.parseInt(row1.toString().split(" ")[1]);
                setCurrentPage(pageNumber - 1);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        scrollToCurrentPage();
                        searchResultList.setVisibility(View.INVISIBLE);
                        toolbar.clearFocus();
                    }
                }, 250);
            }
        });

        configureWebView(pageView);

        setupSearchWebView();

        setupSeekBarListener();
    }

    /**
     * Applied only to pageView. It enables script, DOM storage, file access between assets and the
     * JsInterface bridge, removes focus and scroll bars, and hands every followed link to other
     * apps.
     */
    private void configureWebView(WebView v) {
        v.setDrawingCacheEnabled(true);
        v.setVerticalScrollBarEnabled(false);
        v.setHorizontalScrollBarEnabled(false);
        v.getSettings().setJavaScriptEnabled(true);
        // Exposed to page script as the global object JsInterface; only the bridge methods marked
        // @JavascriptInterface can be reached from script.
        v.addJavascriptInterface(new StallJsBridge(this), "JsInterface");

        v.setFocusableInTouchMode(false);
        v.setFocusable(false);

        v.getSettings().setDomStorageEnabled(true);
        v.getSettings().setAllowUniversalAccessFromFileURLs(true);
        v.getSettings().setAllowFileAccessFromFileURLs(true);

        v.getSettings().setLoadWithOverviewMode(true);
        v.getSettings().setUseWideViewPort(true);

        v.setClickable(true);

        v.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // The check limits the column query to pageView's own loads.
                    if (view.equals(pageView)) {

                        // Starts the chain that sizes the pager and then loads the contents page;
                        // it runs again after every pageView load.
                        loadColumnCount();
                    }

                } catch (Exception e) {
                    Log.e(logTag, "Exception:" + e.getMessage());
                }
            }

            // The older String overload blocks every navigation without opening anything.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Any link the page follows goes to another app through ACTION_VIEW, and returning
                // true keeps this WebView on the chapter.
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // No app for this link, or a file link that may not leave the app.
                    Log.e(logTag, "Exception\n" + e.getMessage());
                }

                return true;
            }
        });

        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swallow drag gestures so the content cannot be scrolled by hand
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
    }

    /**
     * The contents WebView and its spinner are shown from the start; setBookViewVisible hides the
     * spinner once the contents are ready.
     */
    private void setupSearchWebView() {
        searchWebView.setVisibility(View.VISIBLE);
        searchProgress.setVisibility(View.VISIBLE);
        searchProgress.bringToFront();

        searchWebView.getSettings().setJavaScriptEnabled(true);
        // A separate bridge instance, through which the contents script can move the pager with
        // getPageNumber or gotoScrollTo.
        searchWebView.addJavascriptInterface(new StallJsBridge(this), "JsInterface");

        searchWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // pageView must be loaded by now, and it is, because loadColumnCount loads this
                // page only after pageView has finished.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageView.evaluateJavascript("javascript:getIDsPos();", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String ids) {

                                Log.e(logTag, "setup" + ids);
                                // The first chapter anchor is pinned to 0 before the list goes to
                                // the contents script.
                                String newIds = normalizeIdPositions(ids);
                                // The positions string keeps its surrounding quotes, so setPages
                                // gets a string literal followed by the column width, for example
                                // setPages("ch1 0,ch2 4000",1000).
                                String js1 = "javascript:setPages(" + newIds + "," + getColumnWidth() + ");";

                                searchWebView.evaluateJavascript(js1, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        // Only the first call reveals the contents view and clears
                                        // the flag, so a repeated callback does not reopen it.
                                        if (isFirstRender()) {
                                            setBookViewVisible(true);
                                            setFirstRender(false);
                                        }
                                    }
                                });

                            }
                        });
                    }
                }, 100);

            }
        });
    }

    /**
     * Opens the font dialog and marks, in pageView, the first paragraph of the current page, which
     * changeFont later uses to find the page that paragraph moved to. On dismiss after a font
     * change, the adapter is resized to the new page count and the pager jumps, without animation,
     * to the recomputed page.
     */
    private void showSettingsDialog() {
        DismissCallback callback = new DismissCallback() {
            @Override
            public void onDismiss() {

                if (isFontChanging()) {
                    // getPageCount is the last index, so the item count is one more: pageCount 11
                    // gives 12 items.
                    pageAdapter.setItemCount(getPageCount() + 1);
                    pageAdapter.notifyDataSetChanged();

                    setFontChanging(false);

                    updatePageLabel();
                    scrollToCurrentPage();
                }
                settingsDialog.saveSettings();
                // Cleared only after scrollToCurrentPage has read it, so the jump after a font
                // change stays unanimated.
                setScrollAnimated(false);
            }
        };
        settingsDialog = new SettingsDialog(callback);
        settingsDialog.show(getSupportFragmentManager(), "SettingsDialog");

        // The script gets the 1-based page number: index 4 becomes setFirstParOnPage(5).
        String js = "javascript:setFirstParOnPage(" + (currentPage + 1) + ")";
        pageView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
        pageAdapter.resetFragments();
    }

    /**
     * With true, shows the contents view over everything, hides the page area and the page menu
     * items, and puts the chapter title in the toolbar. With false, goes back to the current page
     * and hides the contents view.
     */
    private void setBookViewVisible(boolean visible) {
        if (visible) {
            searchWebView.bringToFront();
            searchWebView.setVisibility(View.VISIBLE);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    searchProgress.setVisibility(View.GONE);
                }
            }, 200);

            pageLayout.setVisibility(View.INVISIBLE);
            previewLayout.setVisibility(View.INVISIBLE);
            optionsMenu.findItem(R.id.searchItem).setVisible(false);
            optionsMenu.findItem(R.id.fontItem).setVisible(false);
            optionsMenu.findItem(R.id.tocItem).setVisible(false);
            if (toolbar != null) {
                toolbar.setTitle(title);
            }

        } else {
            // The contents view is hidden right after this call, so by the time the delayed step
            // of scrollToCurrentPage checks it, it is already invisible and that step does not
            // call back here.
            scrollToCurrentPage();
            searchWebView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Final step of every scrollToCurrentPage; it re-enables the seek bar, the search view and the
     * menu items and hides the loading indicators.
     */
    private void enableUi() {
        Log.e(logTag, "unlock ui");
        uiLocked = false;
        pageSeekBar.setEnabled(true);
        setEnabledRecursive(searchView, true);
        optionsMenu.findItem(R.id.searchItem).setEnabled(true);
        optionsMenu.findItem(R.id.fontItem).setEnabled(true);
        optionsMenu.findItem(R.id.tocItem).setEnabled(true);
        optionsMenu.findItem(R.id.homeItem).setEnabled(true);
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * setMax is skipped when the value is unchanged; for example, pageCount 11 with currentPage 4
     * puts the thumb at 4 of 0..11.
     */
    private void updatePageSeekBar() {
        if (pageSeekBar.getMax() != pageCount) {
            pageSeekBar.setMax(pageCount);
        }
        pageSeekBar.setProgress(currentPage);
    }

    /**
     * Stored under a chapter-specific key, for example chapterFontSize3 for chapter 3.
     */
    private void saveChapterFontSize(int chapterFontSize) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("chapterFontSize" + chapterNumber, chapterFontSize);
        editor.apply();
    }

    /**
     * apply writes to disk in the background, but the new value can be read from prefs at once.
     */
    private void saveFontSize() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("currentFontSize", fontSize);
        editor.apply();
    }

    /**
     * onCreateOptionsMenu can run more than once. Later calls only reattach the existing
     * SearchView, so the colors and listeners set on the first call are kept and not added twice.
     */
    private void setupSearchItem() {
        if (searchView == null) {
            optionsMenu.findItem(R.id.searchItem).setActionView(new SearchView(this));
        } else {
            optionsMenu.findItem(R.id.searchItem).setActionView(searchView);
            return;
        }
        searchView = (SearchView) optionsMenu.findItem(R.id.searchItem).getActionView();

        // change color search text
        LinearLayout searchBar = (LinearLayout) searchView.getChildAt(0);
        // These index-based casts depend on the child order inside the platform SearchView layout:
        // child 1 of the bar is taken as the search icon, and children 0 and 1 of the nested
        // layout inside child 2 as the text field and the close icon.
        ImageView iconSearch = (ImageView) searchBar.getChildAt(1);
        iconSearch.setColorFilter(Color.WHITE);
        EditText searchText = (EditText) ((LinearLayout) ((LinearLayout) searchBar.getChildAt(2)).getChildAt(1)).getChildAt(0);
        searchText.setTextColor(Color.WHITE);

        ImageView iconDelete = (ImageView) ((LinearLayout) ((LinearLayout) searchBar.getChildAt(2)).getChildAt(1)).getChildAt(1);
        iconDelete.setColorFilter(Color.WHITE);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the field to this activity's searchable configuration, which the SearchView uses
        // for its default submit handling.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the field hides the home, font and contents items and empties any old
                // results.
                optionsMenu.findItem(R.id.homeItem).setVisible(false);
                optionsMenu.findItem(R.id.fontItem).setVisible(false);
                optionsMenu.findItem(R.id.tocItem).setVisible(false);
                searching = true;

                searchResults.clear();
                resultAdapter.notifyDataSetChanged();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                query = searchView.getQuery().toString();

                // A query needs at least 3 characters: "abc" searches, "ab" does nothing, and an
                // empty query only resets the menu and the results. The list and spinner are shown
                // only if the list was hidden.
                if (query.length() > 2) {
                    if (!isSearchActive()) {
                        if (searchResultList.getVisibility() == View.INVISIBLE) {
                            searchResultList.setVisibility(View.VISIBLE);
                            searchProgress.setVisibility(View.VISIBLE);
                            searchProgress.bringToFront();
                            noResultsText.setVisibility(View.GONE);
                        }
                        searchText(query);
                    }
                } else if (query.isEmpty()) {
                    optionsMenu.findItem(R.id.homeItem).setVisible(false);
                    optionsMenu.findItem(R.id.fontItem).setVisible(false);
                    optionsMenu.findItem(R.id.tocItem).setVisible(false);
                    searching = true;

                    searchResults.clear();
                    resultAdapter.notifyDataSetChanged();
                }

                // Returning false lets the SearchView also carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // An edited query is a new search.
                searchActive = false;
                // Clearing the text hides and empties the result list, but only when the list was
                // showing.
                if (query.isEmpty()) {
                    if (searchResultList.getVisibility() == View.VISIBLE) {
                        searchResultList.setVisibility(View.INVISIBLE);
                        searchProgress.setVisibility(View.INVISIBLE);
                        noResultsText.setVisibility(View.GONE);

                        searchResults.clear();
                        resultAdapter.notifyDataSetChanged();
                    }

                }

                // Every text change, not only clearing, is passed to the adapter for the current
                // item.
                pageAdapter.clearSearchDelayed(pager.getCurrentItem());

                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchProgress.setVisibility(View.GONE);
                noResultsText.setVisibility(View.GONE);

                searchResults.clear();
                resultAdapter.notifyDataSetChanged();

                optionsMenu.findItem(R.id.homeItem).setVisible(true);
                optionsMenu.findItem(R.id.fontItem).setVisible(true);
                optionsMenu.findItem(R.id.tocItem).setVisible(true);
                searching = false;

                clearSearchHighlights();

                searchResultList.setVisibility(View.INVISIBLE);
                searchActive = false;
                return false;
            }
        });
    }

    private void clearSearchHighlights() {

        // Highlight removal is left to the adapter by resetting its keyword.
        pageAdapter.setKeyword("");
    }

    /**
     * Works depth first, so the view and all its nested children end up in one enabled state.
     */
    private void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setEnabledRecursive(vg.getChildAt(i), enabled);
            }
        }
    }

    private void loadColumnCount() {
        pageView.evaluateJavascript("javascript:getColumnsNumber();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Log.e(logTag, "BG val: " + s);
                // The script result is number text, parsed as a double and truncated: "12" gives
                // 12 columns, so pageCount 11 and 12 pages. A non-numeric result such as null
                // throws NumberFormatException inside this callback.
                int columns = (int) Double.parseDouble(s);
                int newCount = columns - 1;
                if (getPageCount() != newCount) {
                    setPageCount(newCount);
                    // Only chapterSeekBar is updated here; pageSeekBar follows through
                    // updatePageSeekBar when a page is selected.
                    chapterSeekBar.setMax(getPageCount());
                    updatePageLabel();
                }

                pageView.evaluateJavascript("javascript:getColumnWidth();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // Only the first reported width is kept, so every later page index is
                        // computed with that width.
                        if (getColumnWidth() == 0) {
                            setColumnWidth(Double.parseDouble(s));
                        }

                        // Fragments report page changes through this listener; scrollByTap is
                        // raised only around the scroll, so the jump is not animated.
                        PageSelectListener pageSelectListener = new PageSelectListener() {
                            @Override
                            public void onPageChanged(int position) {
                                setCurrentPage(position);
                                setScrollByTap(true);
                                scrollToCurrentPage();
                                setScrollByTap(false);
                            }
                        };

                        // A new adapter replaces any earlier one and gets one item per column,
                        // along with the column width, chapter URL and edition.
                        setPageAdapter(
                                new FragmentPagerAdapter(
                                        PageNewActivity.this,
                                        getPageCount() + 1,
                                        getColumnWidth(),
                                        getPageUrl(),
                                        isPaid(),
                                        pageSelectListener
                                )
                        );
                        pager.setAdapter(getPageAdapter());
                        // Keeps one page on each side of the current one alive.
                        pager.setOffscreenPageLimit(1);

                        // Loaded last, so the contents page finishes after pageView and its
                        // onPageFinished can query pageView's anchors.
                        loadPageHtml(searchWebView, getTocUrl());
                    }
                });
            }
        });
    }

    /**
     * Reads an asset from the v2 or v1 folder, chosen by paidVersion, puts the font size into the
     * template and loads the text with that same folder as its base, so relative references
     * resolve among that folder's assets. For part3.html with paidVersion true, v2/part3.html is
     * read.
     */
    private void loadPageHtml(WebView view, String pageURL) {
        InputStream is = null;
        BufferedReader bufferedReader = null;
        String html = "";
        try {
            if (paidVersion) {
                pageURL = "v2/" + pageURL;
            } else {
                pageURL = "v1/" + pageURL;
            }
            is = getResources().getAssets().open(pageURL);
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            // Each line gets a trailing newline, the last one included.
            String line = bufferedReader.readLine();
            StringBuilder stringBuilder = new StringBuilder();
            while (line != null) {
                stringBuilder.append(line).append("\n");
                line = bufferedReader.readLine();
            }

            html = stringBuilder.toString();

        } catch (Exception e) {
            Log.e(logTag, "Exception\n" + e.getMessage());
        } finally {
            try {
                // If the asset could not be opened, is is still null and the close is skipped.
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                Log.e(logTag, "Exception\n" + e.getMessage());
            }
        }

        // The page template carries a "###f" placeholder for the font size
        html = html.replace("###f", Integer.toString(fontSize));

        if (paidVersion) {
            // The base folder matches the one the asset came from.
            view.loadDataWithBaseURL("file:///android_asset/v2/", html, "text/html", null, null);
        } else {
            view.loadDataWithBaseURL("file:///android_asset/v1/", html, "text/html", null, null);
        }
    }

    /**
     * Input is the quoted "id position" list from getIDsPos. Example: "\"ch1 35,ch2 4000\"" splits
     * into "\"ch1 35" and "ch2 4000\"", and the result is "\"ch1 0,ch2 4000\"". An entry without a
     * space throws ArrayIndexOutOfBoundsException at array2[1].
     */
    private String normalizeIdPositions(String ids) {
        StringBuilder sb = new StringBuilder();

        String[] array = ids.split(",");
        for (int i = 0; i < array.length; i++) {
            String s = array[i];
            String[] array2 = s.split(" ");

            // The first chapter always starts at position 0; the script's answer comes quoted
            if (array2[0].replace("\"", "").equals("ch1")) {
                array2[1] = "0";
            }
            // Only the first two tokens of each entry are kept; the quotes stay on the first and
            // last entries, so the joined text is still a quoted literal.
            sb.append(array2[0]).append(" ").append(array2[1]);
            if (i != array.length - 1) {
                sb.append(",");
            }
        }

        return sb.toString();
    }

    /**
     * Moves the pager to currentPage, smoothly unless scrollAnimated or scrollByTap is set. After
     * 200 ms it shows the page area again, restores the menu, leaves the contents view and an open
     * search field if the contents were still showing, refreshes the label and unlocks the UI.
     */
    private void scrollToCurrentPage() {

        if (!scrollAnimated && !scrollByTap) {
            pager.setCurrentItem(currentPage);
        } else {
            pager.setCurrentItem(currentPage, false);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                pageLayout.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.VISIBLE);
                // While searching, the font and contents items stay hidden.
                if (!isSearching()) {
                    optionsMenu.findItem(R.id.searchItem).setVisible(true);
                    optionsMenu.findItem(R.id.fontItem).setVisible(true);
                    optionsMenu.findItem(R.id.tocItem).setVisible(true);
                }
                if (toolbar != null) {
                    toolbar.setTitle("");
                }

                // True only when arriving from the contents view; closing it this way also
                // collapses an open search field and restores the menu.
                if (searchWebView.getVisibility() == View.VISIBLE) {
                    setBookViewVisible(false);
                    if (!searchView.isIconified()) {
                        searchView.setIconified(true);
                        optionsMenu.findItem(R.id.homeItem).setVisible(true);
                        optionsMenu.findItem(R.id.fontItem).setVisible(true);
                        optionsMenu.findItem(R.id.tocItem).setVisible(true);
                        searching = false;

                        toolbar.clearFocus();
                    }
                }

                updatePageLabel();

                enableUi();
            }
        }, 200);
    }

    /**
     * Searches only the WebView of the current pager item, in steps that each start from the
     * previous callback: remove old highlights, highlight all matches, read their count, then read
     * the positions and snippets. A position becomes a page number by dividing it by the column
     * width.
     */
    private void searchText(String text) {
        searchQuery = text;
        searchActive = true;

        searchResults.clear();
        resultAdapter.notifyDataSetChanged();

        searchProgress.setVisibility(View.VISIBLE);
        searchProgress.bringToFront();
        noResultsText.setVisibility(View.GONE);

        // The adapter supplies the WebView for the shown item and the query, so matches are
        // collected only from what that WebView holds.
        WebView webView = pageAdapter.getWebViewForKey(pager.getCurrentItem(), text);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        Handler handler = new Handler(Looper.getMainLooper());
        // Posted with zero delay, so it runs after this method returns, when setKeyword below has
        // already been applied.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                webView.evaluateJavascript("javascript:MyApp_RemoveAllHighlights();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // JSONObject.quote turns the query into a valid script string literal, so
                        // quotes or backslashes typed by the user cannot break the call.
                        String js1 = "javascript:MyApp_HighlightAllOccurrencesOfString(" + JSONObject.quote(text) + ");";
                        webView.evaluateJavascript(js1, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String searchCount) {

                                // The count must come back as integer text; anything else throws
                                // NumberFormatException here.
                                int sc = Integer.parseInt(searchCount);
                                Log.d(logTag, "Find count: " + sc);

                                // With no matches the search is no longer active, so the next
                                // submit can retry, and the nothing-found text replaces the
                                // spinner; getResult is still called.
                                if (sc == 0) {
                                    searchActive = false;
                                    noResultsText.setVisibility(View.VISIBLE);
                                    noResultsText.bringToFront();
                                    searchProgress.setVisibility(View.GONE);

                                } else {
                                    noResultsText.setVisibility(View.GONE);
                                }

                                webView.evaluateJavascript("javascript:getResult();", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String json) {

                                        try {
                                            // getResult returns a JSON array of strings, each of
                                            // which is itself a JSON array of position and
                                            // snippet.
                                            JSONArray array = new JSONArray(json);
                                            int n = array.length();
                                            for (int i = 0; i < n; i++) {
                                                String s = array.getString(i);
                                                JSONArray jsonArray = new JSONArray(s);
                                                double position = Double.parseDouble(jsonArray.getString(0));
                                                String text = jsonArray.getString(1);

                                                HashMap datum = new HashMap();
                                                // Example: position 2500 with column width 1000
                                                // gives floor(2.5) + 1 = page 3, shown as "Seite 3",
                                                // which the list click parses back to index 2.
                                                int pageNumber = (int) (Math.floor(position / getColumnWidth()) + 1);
                                                datum.put("row1", new SpannableString("Seite " + Html.fromHtml(Integer.toString(pageNumber)).toString()));
                                                datum.put("row2", Html.fromHtml(text.replace("\\u003C", "<")));

                                                Log.e(logTag, "615");

                                                searchResults.add(datum);

                                                // The spinner is hidden and the list refreshed for
                                                // every item, so results appear while parsing goes
                                                // on.
                                                searchProgress.setVisibility(View.GONE);
                                                resultAdapter.notifyDataSetChanged();
                                            }
                                        } catch (JSONException e) {

                                            e.printStackTrace();

                                            // On malformed JSON, the items parsed so far stay in
                                            // the list.
                                            resultAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }, 0);

        // Runs before the posted search steps, so the adapter has the keyword at once.
        pageAdapter.setKeyword(text);
    }

    void updatePageLabel() {
        // pageCount is the last index, so index 0 with pageCount 11 reads "1 von 12".
        pageLabel.setText((currentPage + 1) + " von " + (pageCount + 1));
    }

    /**
     * Handles the minus and plus buttons of the font dialog with the same chain of script calls.
     * Both buttons stay disabled until the chain ends, so taps cannot overlap. The chain resizes
     * the text in pageView, divides the left offset of the paragraph marked in showSettingsDialog
     * by the column width to get the new current page, reads the new column count, and passes the
     * new anchor positions to the contents page.
     */
    public final void changeFont(View view) {
        switch (view.getId()) {
            case R.id.buttonFontMinus:
                // Keeps fontSize at or above 8; the plus case keeps it at or below 25.
                if (fontSize > 8) {
                    view.getRootView().findViewById(R.id.buttonFontMinus).setEnabled(false);
                    view.getRootView().findViewById(R.id.buttonFontPlus).setEnabled(false);

                    fontSize--;
                    saveFontSize();

                    // fontChanging makes the dialog's dismiss rebuild the pager for the new page
                    // count; scrollAnimated makes that jump unanimated.
                    fontChanging = true;
                    scrollAnimated = true;

                    String js = "javascript:resizeText(" + fontSize + ");";
                    pageView.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                            String js5 = "javascript:(function() { return $('.firstParOnPage').offset().left })()";
                            pageView.evaluateJavascript(js5, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                    // Example: offset 4600 with width 1000 rounds 4.6 to page
                                    // index 5. The paragraph must carry the marker class, or the
                                    // script finds no offset.
                                    setCurrentPage((int) Math.round(Double.parseDouble(s) / getColumnWidth()));

                                    pageView.evaluateJavascript("javascript:getColumnsNumber();", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String s) {
                                            // Rounded here, then reduced by one to the last index:
                                            // 9.0 columns gives pageCount 8.
                                            setPageCount((int) Math.round(Double.parseDouble(s)) - 1);
                                            pageSeekBar.setMax(getPageCount());
                                            chapterSeekBar.setMax(getPageCount());

                                            pageView.evaluateJavascript("javascript:getIDsPos();", new ValueCallback<String>() {
                                                @Override
                                                public void onReceiveValue(String s) {

                                                    String newIds = normalizeIdPositions(s);
                                                    Log.e(logTag, "font-" + newIds);
                                                    String js1 = "javascript:setPages(" + newIds + "," + getColumnWidth() + ");";

                                                    searchWebView.evaluateJavascript(js1, new ValueCallback<String>() {
                                                        @Override
                                                        public void onReceiveValue(String s) {
                                                            Log.e(logTag, s);

                                                            view.getRootView().findViewById(R.id.buttonFontMinus).setEnabled(true);
                                                            view.getRootView().findViewById(R.id.buttonFontPlus).setEnabled(true);
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });

                    // Runs as soon as the first script call is queued, without waiting for the
                    // chain above.
                    pageAdapter.updateFragmentsFontSize(pager.getCurrentItem(), fontSize);
                }
                break;
            case R.id.buttonFontPlus:
                // Same chain as the minus case in the other direction; fontSize never goes above
                // 25.
                if (fontSize < 25) {
                    view.getRootView().findViewById(R.id.buttonFontMinus).setEnabled(false);
                    view.getRootView().findViewById(R.id.buttonFontPlus).setEnabled(false);

                    fontSize++;
                    saveFontSize();

                    fontChanging = true;
                    scrollAnimated = true;

                    String js = "javascript:resizeText(" + fontSize + ");";
                    pageView.evaluateJavascript(js, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                            String js5 = "javascript:(function() { return $('.firstParOnPage').offset().left })()";
                            pageView.evaluateJavascript(js5, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                    setCurrentPage((int) Math.round(Double.parseDouble(s) / getColumnWidth()));

                                    pageView.evaluateJavascript("javascript:getColumnsNumber();", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String s) {
                                            setPageCount((int) Math.round(Double.parseDouble(s)) - 1);
                                            pageSeekBar.setMax(getPageCount());
                                            chapterSeekBar.setMax(getPageCount());

                                            pageView.evaluateJavascript("javascript:getIDsPos();", new ValueCallback<String>() {
                                                @Override
                                                public void onReceiveValue(String s) {

                                                    String newIds = normalizeIdPositions(s);
                                                    Log.e(logTag, "font+" + newIds);
                                                    String js1 = "javascript:setPages(" + newIds + "," + getColumnWidth() + ");";

                                                    searchWebView.evaluateJavascript(js1, new ValueCallback<String>() {
                                                        @Override
                                                        public void onReceiveValue(String s) {
                                                            Log.e(logTag, s);

                                                            view.getRootView().findViewById(R.id.buttonFontMinus).setEnabled(true);
                                                            view.getRootView().findViewById(R.id.buttonFontPlus).setEnabled(true);
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });

                    pageAdapter.updateFragmentsFontSize(pager.getCurrentItem(), fontSize);
                }
                break;
        }
    }

    /**
     * Called from onStart, onResume and every menu selection; Settings.System.canWrite is checked
     * each time.
     */
    private void requestWriteSettings() {

        // Asked once: onStart and onResume run again when the user comes back without granting.
        if (!writeSettingsRequested && !Settings.System.canWrite(this)) {
            writeSettingsRequested = true;
            Intent i = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            i.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(i, 101);
        }
    }

    /**
     * Back works through the states in order. An open result list is hidden and the search made
     * inactive. An active search whose list is hidden gets its list back. From the page view, with
     * the contents hidden and the UI unlocked, it returns to the contents and collapses an open
     * search field. Only from the contents view does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (searchResultList.getVisibility() == View.VISIBLE) {
            searchResultList.setVisibility(View.INVISIBLE);
            searchProgress.setVisibility(View.GONE);
            noResultsText.setVisibility(View.GONE);
            searchActive = false;
        } else if (searchActive) {
            searchResultList.setVisibility(View.VISIBLE);
        } else if (searchWebView.getVisibility() == View.INVISIBLE && !uiLocked) {
            setBookViewVisible(true);
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
                optionsMenu.findItem(R.id.homeItem).setVisible(true);
                optionsMenu.findItem(R.id.fontItem).setVisible(true);
                optionsMenu.findItem(R.id.tocItem).setVisible(true);
                searching = false;

                toolbar.clearFocus();
            }
        } else {

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PageNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ConstraintLayout container = binding.rootLayout;
        View statusBar = binding.statusBarFake;

        // The window draws behind the system bars, so the listener below applies the insets by
        // hand.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ViewCompat.setOnApplyWindowInsetsListener(container, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Pad the container on the left, right and bottom; the top inset goes to the status bar view
            v.setPadding(insets.left, 0, insets.right, insets.bottom);

            //Set the statusBar height
            ViewGroup.LayoutParams params = statusBar.getLayoutParams();
            params.height = insets.top;

            return windowInsets;
        });

        // Read by onCreateOptionsMenu, which can run before any search has started.
        searching = false;

        toolbar = binding.toolbarForeground;
        bottomLayout = binding.layoutBottomBackground;
        topLayout = binding.layoutTop;
        pageLayout = binding.layoutCenter;
        previewLayout = binding.layoutBottomForeground;
        searchResultList = binding.listViewSearchResults;
        loadingBar = binding.progressBar;
        searchProgress = binding.progressBar2;
        noResultsText = binding.textViewNothingFound;

        searchWebView = binding.webViewToc;
        pageView = binding.webViewBackground;
        leftIcon = binding.imageViewBlank;
        rightIcon = binding.imageViewWash;
        statusText = binding.textViewProgress;

        chapterSeekBar = binding.seekBarPageBackground;
        pageSeekBar = binding.seekBarPageForeground;
        pageLabel = binding.textViewPageNumberForeground;
        titleText = binding.textViewPageNumberBackground;
        pager = binding.viewPager;

        // currentPage is static and reset here so every chapter opens on its first page; pageCount
        // keeps its old value until loadColumnCount sets it.
        currentPage = 0;
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        // Binds the row1 and row2 entries of each result map to the two text views of a list row.
        resultAdapter = new SimpleAdapter(this, searchResults,
                R.layout.list_item_page,
                new String[]{"row1", "row2"},
                new int[]{R.id.row1, R.id.row2});

        tocUrl = getIntent().getStringExtra("tocUrl");
        pageUrl = getIntent().getStringExtra("pageUrl");
        title = getIntent().getStringExtra("title");
        paidVersion = getIntent().getBooleanExtra("mPaid", false);
        // pageUrl must be present: a switch on a null String throws NullPointerException.
        switch (pageUrl) {
            case "part1.html":
                chapterNumber = 1;
                break;
            case "part2.html":
                chapterNumber = 2;
                break;
            case "part3.html":
                chapterNumber = 3;
                break;
            case "part4.html":
                chapterNumber = 4;
                break;
            case "part5.html":
                chapterNumber = 5;
                break;
            default:
        }

        prefs = getSharedPreferences("StallapothekeSharedPreferences", Context.MODE_PRIVATE);
        fontSize = prefs.getInt("currentFontSize", 14);
        // Read after chapterNumber is set, because the key includes it; 0 when nothing is stored.
        chapterFontSize = prefs.getInt("chapterFontSize" + chapterNumber, 0);

        // A field, since the preferences hold their listeners only weakly.
        prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // Whenever the dismissNumber entry is written and the current font size differs
                // from this chapter's stored size, the chapter size is reset to 0 in memory and in
                // prefs.
                if (key.equals("dismissNumber")) {
                    if (getFontSize() != getChapterFontSize()) {
                        setChapterFontSize(0);
                        saveChapterFontSize(0);
                    }
                }
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(prefsListener);

        toolbar.setTitle(title);
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        searchProgress.setVisibility(View.GONE);
        noResultsText.setVisibility(View.GONE);

        // The web clients must be installed before setupLayoutListener can start loading pageView;
        // initPager registers its callbacks before loadColumnCount attaches an adapter.
        setupViews();

        setupLayoutListener();

        initPager(pager);
    }

    /**
     * Items appear only once the page area is visible; font and contents stay hidden while
     * searching, and so does home.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu, menu);
        optionsMenu = menu;
        menu.findItem(R.id.searchItem).setVisible(false);
        menu.findItem(R.id.fontItem).setVisible(false);
        menu.findItem(R.id.tocItem).setVisible(false);
        if (pageLayout.getVisibility() == View.VISIBLE) {

            menu.findItem(R.id.searchItem).setVisible(true);

            if (!searching) {
                menu.findItem(R.id.fontItem).setVisible(true);
                menu.findItem(R.id.tocItem).setVisible(true);
            }
        }

        if (searching) {
            menu.findItem(R.id.homeItem).setVisible(false);
        }

        // Must come after optionsMenu is stored, because setupSearchItem reads it.
        setupSearchItem();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every selection first asks for write-settings access, at most once per instance.
        requestWriteSettings();

        switch (item.getItemId()) {
            case R.id.homeItem:
                finish();
                return true;
            case R.id.fontItem:
                showSettingsDialog();
                return true;
            case R.id.searchItem:
                // The search item's action view does the work; returning true marks the selection
                // as handled.
                break;
            case R.id.tocItem:
                setBookViewVisible(true);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults);

        // Records the result for request code 101 or 103; the flags are only stored here.
        switch (reqCode) {
            case 101:
                writeSettingsGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;
            case 103: {
                storageGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestWriteSettings();

    }

    @Override
    protected void onStart() {
        super.onStart();
        requestWriteSettings();
    }

    private class StallJsBridge {

        private Activity activity;
        String logTag = "StallJs";

        StallJsBridge(Activity activity) {

            this.activity = activity;
        }

        @JavascriptInterface
        public void log(String s) {
            Log.e(logTag, "JS log: " + s);
        }

        @JavascriptInterface
        public void gotoScrollTo(final int pos) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    log(logTag + " gotoScrollTo: " + pos);
                    setCurrentPage(pos);

                    scrollToCurrentPage();
                }
            });
        }

        @JavascriptInterface
        public void getPageNumber(final String pos) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    setCurrentPage(Integer.parseInt(pos) - 1);
                    log(logTag + " getPageNumber: " + getCurrentPage());
                    scrollToCurrentPage();
                }
            });
        }

        @JavascriptInterface
        public void onScrollFinished() {

        }

        @JavascriptInterface
        public void gotoBuy() {
            // Starts BuyActivity directly from the script's thread, with the application context.
            Intent intent = new Intent(getApplicationContext(), BuyActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Static, so the listeners, the callbacks and the bridge share the single page state with
     * every instance.
     */
    private static int getCurrentPage() {
        return currentPage;
    }

    private static void setCurrentPage(int currentPage) {
        PageNewActivity.currentPage = currentPage;
    }

    private static int getPageCount() {
        return pageCount;
    }

    private static void setPageCount(int pageCount) {
        PageNewActivity.pageCount = pageCount;
    }

    private int getFontSize() {
        return fontSize;
    }

    private double getColumnWidth() {
        return columnWidth;
    }

    private void setColumnWidth(double columnWidth) {
        this.columnWidth = columnWidth;
    }

    private boolean isFirstRender() {
        return firstRender;
    }

    private void setFirstRender(boolean firstRender) {
        this.firstRender = firstRender;
    }

    private int getChapterFontSize() {
        return chapterFontSize;
    }

    private void setChapterFontSize(int chapterFontSize) {
        this.chapterFontSize = chapterFontSize;
    }

    private FragmentPagerAdapter getPageAdapter() {
        return pageAdapter;
    }

    private void setPageAdapter(FragmentPagerAdapter pageAdapter) {
        this.pageAdapter = pageAdapter;
    }

    private String getPageUrl() {
        return pageUrl;
    }

    private boolean isPaid() {
        return paidVersion;
    }

    private String getTocUrl() {
        return tocUrl;
    }

    private void setScrollAnimated(boolean scrollAnimated) {
        this.scrollAnimated = scrollAnimated;
    }

    private void setScrollByTap(boolean scrollByTap) {
        this.scrollByTap = scrollByTap;
    }

    private boolean isFontChanging() {
        return fontChanging;
    }

    private void setFontChanging(boolean fontChanging) {
        this.fontChanging = fontChanging;
    }

    private boolean isSearchActive() {
        return searchActive;
    }

    private boolean isSearching() {
        return searching;
    }

}
