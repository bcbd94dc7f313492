/*
 * Gives typed access to the views of the activity_information layout. inflate builds the tree and
 * passes its root to bind. bind finds and casts the required children in order, and only if all
 * are present builds an instance that stores them. A missing child ends bind with a
 * NullPointerException naming that id.
 */
package anamnese;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.talrelin.stallapotheke.ch.R;

/**
 * Immutable holder: every view field is final and non-null once bind returns an instance.
 */
public final class InformationBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View statusBarFake;

    @NonNull
    public final Toolbar toolbarForeground;

    @NonNull
    public final WebView webView;

    /**
     * rootLayout comes right after rootView, ahead of the children; bind passes the same root
     * object for both.
     */
    private InformationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
                               @NonNull ConstraintLayout layoutTop, @NonNull View statusBarFake,
                               @NonNull Toolbar toolbarForeground, @NonNull WebView webView) {
        this.rootView = rootView;
        this.layoutTop = layoutTop;
        this.rootLayout = rootLayout;
        this.statusBarFake = statusBarFake;
        this.toolbarForeground = toolbarForeground;
        this.webView = webView;
    }

    /**
     * Same object as rootLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_information and binds the result; bind's exceptions pass through
     * unchanged.
     */
    @NonNull
    public static InformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is always false; a given parent only supplies fitting layout params, and
        // attaching happens in the next step.
        View root = inflater.inflate(R.layout.activity_information, parent, false);
        // parent is used unconditionally here, so it must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks layoutTop, statusBarFake, toolbarForeground and webView in that order and stops at
     * the first one missing.
     */
    @NonNull
    public static InformationBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        missingId: {
            // The root is cast rather than looked up, so a root that is not a ConstraintLayout
            // fails with ClassCastException before any child is searched.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.layoutTop;
            ConstraintLayout layoutTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.statusBarFake;
            View statusBarFake = ViewBindings.findChildViewById(rootView, id);
            if (statusBarFake == null) {
                break missingId;
            }

            id = R.id.toolbarForeground;
            Toolbar toolbarForeground = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbarForeground == null) {
                break missingId;
            }

            id = R.id.webView;
            // A view found under webView that is not a WebView fails this cast with
            // ClassCastException.
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new InformationBinding((ConstraintLayout) rootView, rootLayout, layoutTop, statusBarFake,
                    toolbarForeground, webView);
        }
        // Example: with webView absent, id holds R.id.webView and the message ends with
        // <package>:id/webView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
