/*
 * Turns an inflated fragment_page layout into one object holding its loading overlay, progress bar
 * and web view. Both inflate overloads inflate without attaching, add the root to the parent
 * themselves when asked, and hand the root to bind. bind looks the children up in a fixed order
 * and stops at the first one absent, reporting it by resource name. The root must be a
 * ConstraintLayout, since bind casts it.
 */
package anamnese;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.talrelin.stallapotheke.ch.R;

/**
 * Typed references to the views of fragment_page; every view is required, and binding fails on the
 * first one absent.
 */
public final class PageBinding {
    /**
     * The layout's root, exposed through getRoot; the three child fields are all descendants of
     * it.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layoutLoading;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webview;

    private PageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutLoading,
                        @NonNull ProgressBar progressBar, @NonNull WebView webview) {
        this.rootView = rootView;
        this.layoutLoading = layoutLoading;
        this.progressBar = progressBar;
        this.webview = webview;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageBinding inflate(@NonNull LayoutInflater inflater) {
        // Nothing is attached here; the caller adds getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so bind always gets the layout's own root. A true attachToParent
     * needs a non-null parent.
     */
    @NonNull
    public static PageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // The parent is still passed so the inflater can build layout params for the root from its
        // layout_ attributes.
        View root = inflater.inflate(R.layout.fragment_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        // Every failed lookup breaks out of this labeled block to the throw below; only a full set
        // of views reaches the return.
        missingId: {
            id = R.id.layoutLoading;
            ConstraintLayout layoutLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            return new PageBinding((ConstraintLayout) rootView, layoutLoading, progressBar, webview);
        }
        // getResourceName gives the full name of the id, ending in id/webview when the web view is
        // absent, so the message points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
