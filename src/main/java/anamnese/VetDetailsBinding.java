/*
 * Binds the inflated activity_vet_details layout, with the root serving as both rootView and
 * rootLayout and the status bar view and toolbar looked up beneath it. inflate never lets the
 * inflater attach; it adds the root to the parent itself when asked, then calls bind. bind checks
 * statusBarFake before toolbarForeground, so when both are absent the error names statusBarFake.
 */
package anamnese;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.talrelin.stallapotheke.ch.R;

/**
 * Typed references to the views of activity_vet_details. Two are looked up by id, rootLayout is
 * the root itself, and all are required; the detail fields are found by the activity.
 */
public final class VetDetailsBinding {
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, typed for callers that need the ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View statusBarFake;

    @NonNull
    public final Toolbar toolbarForeground;

    private VetDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
                              @NonNull View statusBarFake, @NonNull Toolbar toolbarForeground) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.statusBarFake = statusBarFake;
        this.toolbarForeground = toolbarForeground;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VetDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent only supplies layout params here; with attachToParent true and no parent,
        // addView below throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_vet_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VetDetailsBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type fails with
            // ClassCastException rather than the missing-view error.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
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

            return new VetDetailsBinding((ConstraintLayout) rootView, rootLayout, statusBarFake,
                    toolbarForeground);
        }
        // Reached only through a break, with id still naming the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
