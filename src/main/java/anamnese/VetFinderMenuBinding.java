/*
 * Binds the inflated activity_vet_finder_menu layout into typed fields: three layout containers, a
 * list, a text field, a status bar view, a toolbar and three vetTo containers. inflate builds the
 * view tree without attaching it, attaches it to the parent only on request, and passes it to
 * bind. bind resolves the ids one by one in the alphabetical order of the fields and throws on the
 * first one missing. When several views are absent, only the first in that order is reported.
 */
package anamnese;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.talrelin.stallapotheke.ch.R;

/**
 * Typed references to the views of activity_vet_finder_menu. Ten are looked up by id, rootLayout
 * is the root itself, and all are required.
 */
public final class VetFinderMenuBinding {
    /**
     * Returned by getRoot; the same object as rootLayout.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layoutMenu;

    @NonNull
    public final ConstraintLayout layoutPlz;

    @NonNull
    public final ConstraintLayout layoutVets;

    @NonNull
    public final ListView listViewVets;

    @NonNull
    public final EditText plz;

    /**
     * The root itself, not a looked-up child, so it can never be reported as missing.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View statusBarFake;

    @NonNull
    public final Toolbar toolbarForeground;

    @NonNull
    public final ConstraintLayout vetToImpressum;

    @NonNull
    public final ConstraintLayout vetToVet;

    @NonNull
    public final ConstraintLayout vetToVideo;

    /**
     * The parameters follow the field order; bind passes the root twice, once as rootView and once
     * as rootLayout.
     */
    private VetFinderMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutMenu,
                                 @NonNull ConstraintLayout layoutPlz, @NonNull ConstraintLayout layoutVets,
                                 @NonNull ListView listViewVets, @NonNull EditText plz,
                                 @NonNull ConstraintLayout rootLayout, @NonNull View statusBarFake,
                                 @NonNull Toolbar toolbarForeground, @NonNull ConstraintLayout vetToImpressum,
                                 @NonNull ConstraintLayout vetToVet, @NonNull ConstraintLayout vetToVideo) {
        this.rootView = rootView;
        this.layoutMenu = layoutMenu;
        this.layoutPlz = layoutPlz;
        this.layoutVets = layoutVets;
        this.listViewVets = listViewVets;
        this.plz = plz;
        this.rootLayout = rootLayout;
        this.statusBarFake = statusBarFake;
        this.toolbarForeground = toolbarForeground;
        this.vetToImpressum = vetToImpressum;
        this.vetToVet = vetToVet;
        this.vetToVideo = vetToVideo;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VetFinderMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add getRoot to its window or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VetFinderMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params from that
        // parent; the attaching is left to addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_vet_finder_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VetFinderMenuBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        missingId: {
            // Each step sets id before its lookup, so a break leaves id at the view that was
            // missing.
            id = R.id.layoutMenu;
            // findChildViewById searches the root's descendants; the cast assumes the layout
            // declares this id as a ConstraintLayout, and any other type gives ClassCastException
            // rather than the missing-view error.
            ConstraintLayout layoutMenu = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutMenu == null) {
                break missingId;
            }

            id = R.id.layoutPlz;
            ConstraintLayout layoutPlz = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPlz == null) {
                break missingId;
            }

            id = R.id.layoutVets;
            ConstraintLayout layoutVets = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutVets == null) {
                break missingId;
            }

            id = R.id.listViewVets;
            ListView listViewVets = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (listViewVets == null) {
                break missingId;
            }

            id = R.id.plz;
            EditText plz = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (plz == null) {
                break missingId;
            }

            // The root is cast here, after the first five lookups, so a root of another type fails
            // only once those have succeeded.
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

            id = R.id.vetToImpressum;
            ConstraintLayout vetToImpressum = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (vetToImpressum == null) {
                break missingId;
            }

            id = R.id.vetToVet;
            ConstraintLayout vetToVet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (vetToVet == null) {
                break missingId;
            }

            id = R.id.vetToVideo;
            ConstraintLayout vetToVideo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (vetToVideo == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned a view.
            return new VetFinderMenuBinding((ConstraintLayout) rootView, layoutMenu, layoutPlz, layoutVets,
                    listViewVets, plz, rootLayout, statusBarFake, toolbarForeground, vetToImpressum, vetToVet,
                    vetToVideo);
        }
        // Turns the numeric id into its resource name for the message, so when vetToVideo is
        // absent the message ends with the name of R.id.vetToVideo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
