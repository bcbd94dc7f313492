/*
 * Gives typed access to the views of the activity_page_new layout. inflate builds the tree and
 * passes its root to bind. bind walks twenty-one required child ids in a fixed order, casting each
 * found view, and only then calls the private constructor, which stores the references. The first
 * missing id ends bind with a NullPointerException carrying its resource name. The root itself is
 * cast partway through the walk and kept as both rootView and rootLayout.
 */
package anamnese;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import com.talrelin.stallapotheke.ch.R;

/**
 * Immutable once built: every view field is final and non-null, since bind constructs an instance
 * only after all lookups succeed.
 */
public final class PageNewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageViewBlank;

    @NonNull
    public final ImageView imageViewWash;

    @NonNull
    public final ConstraintLayout layoutBottomBackground;

    @NonNull
    public final ConstraintLayout layoutBottomForeground;

    @NonNull
    public final ConstraintLayout layoutCenter;

    /**
     * A child found under the id layoutRoot, distinct from rootLayout, which is the root view
     * itself.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final ListView listViewSearchResults;

    /**
     * Not looked up by id; it aliases the root passed to bind and matches getRoot().
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar progressBar2;

    @NonNull
    public final SeekBar seekBarPageBackground;

    @NonNull
    public final SeekBar seekBarPageForeground;

    /**
     * Held as a plain View because bind applies no cast to it.
     */
    @NonNull
    public final View statusBarFake;

    @NonNull
    public final TextView textViewNothingFound;

    @NonNull
    public final TextView textViewPageNumberBackground;

    @NonNull
    public final TextView textViewPageNumberForeground;

    @NonNull
    public final TextView textViewProgress;

    @NonNull
    public final Toolbar toolbarForeground;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final WebView webViewBackground;

    @NonNull
    public final WebView webViewToc;

    /**
     * Positional and not in field declaration order: rootLayout arrives tenth, right after
     * listViewSearchResults, and the rest follow bind's lookup order.
     */
    private PageNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewBlank,
                           @NonNull ImageView imageViewWash, @NonNull ConstraintLayout layoutBottomBackground,
                           @NonNull ConstraintLayout layoutBottomForeground,
                           @NonNull ConstraintLayout layoutCenter, @NonNull ConstraintLayout layoutRoot,
                           @NonNull ConstraintLayout layoutTop, @NonNull ListView listViewSearchResults,
                           @NonNull ConstraintLayout rootLayout, @NonNull ProgressBar progressBar,
                           @NonNull ProgressBar progressBar2, @NonNull SeekBar seekBarPageBackground,
                           @NonNull SeekBar seekBarPageForeground, @NonNull View statusBarFake,
                           @NonNull TextView textViewNothingFound,
                           @NonNull TextView textViewPageNumberBackground,
                           @NonNull TextView textViewPageNumberForeground,
                           @NonNull TextView textViewProgress, @NonNull Toolbar toolbarForeground,
                           @NonNull ViewPager2 viewPager, @NonNull WebView webViewBackground,
                           @NonNull WebView webViewToc) {
        this.rootView = rootView;
        this.imageViewBlank = imageViewBlank;
        this.imageViewWash = imageViewWash;
        this.layoutBottomBackground = layoutBottomBackground;
        this.layoutBottomForeground = layoutBottomForeground;
        this.layoutCenter = layoutCenter;
        this.layoutRoot = layoutRoot;
        this.layoutTop = layoutTop;
        this.listViewSearchResults = listViewSearchResults;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.progressBar2 = progressBar2;
        this.seekBarPageBackground = seekBarPageBackground;
        this.seekBarPageForeground = seekBarPageForeground;
        this.statusBarFake = statusBarFake;
        this.textViewNothingFound = textViewNothingFound;
        this.textViewPageNumberBackground = textViewPageNumberBackground;
        this.textViewPageNumberForeground = textViewPageNumberForeground;
        this.textViewProgress = textViewProgress;
        this.toolbarForeground = toolbarForeground;
        this.viewPager = viewPager;
        this.webViewBackground = webViewBackground;
        this.webViewToc = webViewToc;
    }

    /**
     * Returns the inflated root, which is the same object as rootLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller must place getRoot() into a
     * hierarchy itself.
     */
    @NonNull
    public static PageNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_page_new and binds it; exceptions from bind reach the caller unchanged.
     */
    @NonNull
    public static PageNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // attachToRoot is always false; a non-null parent only gives the root matching layout
        // params, and any attaching is done below.
        View root = inflater.inflate(R.layout.activity_page_new, parent, false);
        // parent is dereferenced here, so attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first absent id, so one call reports at most one missing view even when several
     * are absent.
     */
    @NonNull
    public static PageNewBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        missingId: {
            // A view of the wrong class under any of these ids fails its cast with
            // ClassCastException instead of the missing-view exception.
            id = R.id.imageViewBlank;
            ImageView imageViewBlank = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewBlank == null) {
                break missingId;
            }

            id = R.id.imageViewWash;
            ImageView imageViewWash = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewWash == null) {
                break missingId;
            }

            id = R.id.layoutBottomBackground;
            ConstraintLayout layoutBottomBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomBackground == null) {
                break missingId;
            }

            id = R.id.layoutBottomForeground;
            ConstraintLayout layoutBottomForeground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomForeground == null) {
                break missingId;
            }

            id = R.id.layoutCenter;
            ConstraintLayout layoutCenter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutCenter == null) {
                break missingId;
            }

            id = R.id.layoutRoot;
            ConstraintLayout layoutRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutRoot == null) {
                break missingId;
            }

            id = R.id.layoutTop;
            ConstraintLayout layoutTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.listViewSearchResults;
            ListView listViewSearchResults = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (listViewSearchResults == null) {
                break missingId;
            }

            // The root cast sits mid-sequence, so a root that is not a ConstraintLayout is noticed
            // only after the first eight children were found; if one of them is missing, that id
            // is reported instead.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            id = R.id.seekBarPageBackground;
            SeekBar seekBarPageBackground = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBarPageBackground == null) {
                break missingId;
            }

            id = R.id.seekBarPageForeground;
            SeekBar seekBarPageForeground = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBarPageForeground == null) {
                break missingId;
            }

            id = R.id.statusBarFake;
            View statusBarFake = ViewBindings.findChildViewById(rootView, id);
            if (statusBarFake == null) {
                break missingId;
            }

            // Resource ids with underscores map to camelCase fields; a missing view here is
            // reported by the id name, ending in id/textView_nothing_found, not by the field name.
            id = R.id.textView_nothing_found;
            TextView textViewNothingFound = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewNothingFound == null) {
                break missingId;
            }

            id = R.id.textViewPageNumberBackground;
            TextView textViewPageNumberBackground = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPageNumberBackground == null) {
                break missingId;
            }

            id = R.id.textViewPageNumberForeground;
            TextView textViewPageNumberForeground = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPageNumberForeground == null) {
                break missingId;
            }

            // Same naming split: the field is textViewProgress but the reported name ends in
            // id/textView_progress.
            id = R.id.textView_progress;
            TextView textViewProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewProgress == null) {
                break missingId;
            }

            id = R.id.toolbarForeground;
            Toolbar toolbarForeground = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbarForeground == null) {
                break missingId;
            }

            // The id view_pager must hold a ViewPager2; any other class fails this cast.
            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.webViewBackground;
            WebView webViewBackground = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webViewBackground == null) {
                break missingId;
            }

            id = R.id.webViewToc;
            WebView webViewToc = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webViewToc == null) {
                break missingId;
            }

            // Reached only after all twenty-one lookups succeeded; the root is passed both as
            // rootView and, tenth, as rootLayout.
            return new PageNewBinding((ConstraintLayout) rootView, imageViewBlank, imageViewWash,
                    layoutBottomBackground, layoutBottomForeground, layoutCenter, layoutRoot, layoutTop,
                    listViewSearchResults, rootLayout, progressBar, progressBar2, seekBarPageBackground,
                    seekBarPageForeground, statusBarFake, textViewNothingFound, textViewPageNumberBackground,
                    textViewPageNumberForeground, textViewProgress, toolbarForeground, viewPager,
                    webViewBackground, webViewToc);
        }
        // Example: if only webViewToc is absent, all earlier lookups succeed, id holds
        // R.id.webViewToc, and the message ends with <package>:id/webViewToc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
