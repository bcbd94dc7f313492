/*
 * Gives typed access to the views of the activity_anamnese layout. inflate builds the view tree
 * and passes its root to bind. bind looks up each required child by id, casts it, and hands the
 * set to the private constructor, which only stores them. A missing child makes bind throw a
 * NullPointerException naming that id, so an instance exists only once every view was found.
 */
package anamnese;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBindings;

import com.talrelin.stallapotheke.ch.R;

/**
 * Instances never change: each view field is final, is set once from bind, and is non-null because
 * bind constructs only after every lookup succeeded.
 */
public final class AnamneseBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final ListView listViewAnamnese;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FloatingActionButton newAnamnese;

    @NonNull
    public final View statusBarFake;

    @NonNull
    public final Toolbar toolbarForeground;

    /**
     * Parameter order differs from field order: rootLayout comes second, right after rootView, and
     * bind passes the same root object for both.
     */
    private AnamneseBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
                            @NonNull ConstraintLayout layoutTop, @NonNull ListView listViewAnamnese,
                            @NonNull FloatingActionButton newAnamnese, @NonNull View statusBarFake,
                            @NonNull Toolbar toolbarForeground) {
        this.rootView = rootView;
        this.layoutTop = layoutTop;
        this.listViewAnamnese = listViewAnamnese;
        this.rootLayout = rootLayout;
        this.newAnamnese = newAnamnese;
        this.statusBarFake = statusBarFake;
        this.toolbarForeground = toolbarForeground;
    }

    /**
     * Returns the inflated root, the same object held in rootLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() into a
     * hierarchy itself.
     */
    @NonNull
    public static AnamneseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnamneseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // attachToRoot is always false here; a given parent still lets the inflater build matching
        // layout params for the root, and the actual add happens below if requested.
        View root = inflater.inflate(R.layout.activity_anamnese, parent, false);
        // parent is dereferenced in this branch, so it must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnamneseBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        missingId: {
            // The root itself serves as rootLayout, so it is cast instead of looked up; a root
            // that is not a ConstraintLayout throws ClassCastException before any child is
            // checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.layoutTop;
            // Lookups run in a fixed order and stop at the first absent view; a view that exists
            // under the id but has another type fails its cast with ClassCastException instead.
            ConstraintLayout layoutTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.listViewAnamnese;
            ListView listViewAnamnese = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (listViewAnamnese == null) {
                break missingId;
            }

            id = R.id.newAnamnese;
            FloatingActionButton newAnamnese = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (newAnamnese == null) {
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

            return new AnamneseBinding((ConstraintLayout) rootView, rootLayout, layoutTop, listViewAnamnese,
                    newAnamnese, statusBarFake, toolbarForeground);
        }
        // Example: if layoutTop is found but listViewAnamnese is not, id still holds
        // R.id.listViewAnamnese and the message ends with its name in package:type/entry form,
        // like <package>:id/listViewAnamnese.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
