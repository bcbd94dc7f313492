/*
 * Gives typed access to the activity_maps layout: a fragment container, the root, and a status-bar
 * view. inflate builds the tree and passes it to bind. bind checks both children and then builds
 * an immutable holder. An absent child makes bind throw a NullPointerException naming its id.
 */
package anamnese;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import com.talrelin.stallapotheke.ch.R;

public final class MapsBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView map;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View statusBarFake;

    /**
     * Here map precedes rootLayout in the parameters, unlike the field order; bind passes the root
     * object as both rootView and rootLayout.
     */
    private MapsBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView map,
                        @NonNull ConstraintLayout rootLayout, @NonNull View statusBarFake) {
        this.rootView = rootView;
        this.map = map;
        this.rootLayout = rootLayout;
        this.statusBarFake = statusBarFake;
    }

    /**
     * Returns the root, identical to rootLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // attachToRoot is kept false; a non-null parent only shapes the root's layout params, and
        // the add below does the attaching, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_maps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up map first, then casts the root, then looks up statusBarFake.
     */
    @NonNull
    public static MapsBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        missingId: {
            // Because map is checked before the root cast, a missing map is reported even when the
            // root is not a ConstraintLayout.
            id = R.id.map;
            FragmentContainerView map = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (map == null) {
                break missingId;
            }

            // Reached only after map was found; a root of another class throws ClassCastException
            // here.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.statusBarFake;
            View statusBarFake = ViewBindings.findChildViewById(rootView, id);
            if (statusBarFake == null) {
                break missingId;
            }

            return new MapsBinding((ConstraintLayout) rootView, map, rootLayout, statusBarFake);
        }
        // Example: with statusBarFake absent, id holds R.id.statusBarFake and the message ends
        // with <package>:id/statusBarFake.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
