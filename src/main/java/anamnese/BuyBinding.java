/*
 * Gives typed access to the views of the activity_buy layout. inflate builds the tree from that
 * layout and hands its root to bind. bind checks nineteen child ids one after another, casts each
 * found view to its expected class, and only then calls the private constructor, which just stores
 * the references. The first absent id aborts bind with a NullPointerException carrying that id's
 * resource name. The root doubles as rootLayout, so getRoot() and rootLayout always refer to one
 * object.
 */
package anamnese;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.talrelin.stallapotheke.ch.R;

/**
 * Instances are immutable: all view fields are final, set once in the constructor, and non-null
 * because bind reaches the constructor only after every lookup returned a view.
 */
public final class BuyBinding {
    /**
     * Private and exposed only through getRoot; bind fills it with the same object it passes as
     * rootLayout.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayout3;

    @NonNull
    public final ImageView imageView31;

    @NonNull
    public final ImageView imageView32;

    @NonNull
    public final ImageView imageView33;

    @NonNull
    public final ImageView imageView35;

    @NonNull
    public final ImageView imageView36;

    @NonNull
    public final ImageView imageView37;

    @NonNull
    public final ConstraintLayout layoutBuyButton;

    @NonNull
    public final ConstraintLayout layoutRestoreButton;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final ProgressBar progressBarConnect;

    /**
     * Not found by id: it aliases the root view handed to bind.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Typed as a plain View, so bind accepts any widget class under this id without a cast.
     */
    @NonNull
    public final View statusBarFake;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final Toolbar toolbarForeground;

    /**
     * Parameters are positional and do not follow field order: rootLayout sits second, right after
     * rootView, and the rest follow bind's lookup order.
     */
    private BuyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
                       @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView imageView31,
                       @NonNull ImageView imageView32, @NonNull ImageView imageView33,
                       @NonNull ImageView imageView35, @NonNull ImageView imageView36,
                       @NonNull ImageView imageView37, @NonNull ConstraintLayout layoutBuyButton,
                       @NonNull ConstraintLayout layoutRestoreButton, @NonNull LinearLayout linearLayout2,
                       @NonNull ProgressBar progressBarConnect, @NonNull View statusBarFake,
                       @NonNull TextView textView10, @NonNull TextView textView11,
                       @NonNull TextView textView12, @NonNull TextView textView15,
                       @NonNull TextView textView16, @NonNull TextView textView17,
                       @NonNull Toolbar toolbarForeground) {
        this.rootView = rootView;
        this.constraintLayout3 = constraintLayout3;
        this.imageView31 = imageView31;
        this.imageView32 = imageView32;
        this.imageView33 = imageView33;
        this.imageView35 = imageView35;
        this.imageView36 = imageView36;
        this.imageView37 = imageView37;
        this.layoutBuyButton = layoutBuyButton;
        this.layoutRestoreButton = layoutRestoreButton;
        this.linearLayout2 = linearLayout2;
        this.progressBarConnect = progressBarConnect;
        this.rootLayout = rootLayout;
        this.statusBarFake = statusBarFake;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.toolbarForeground = toolbarForeground;
    }

    /**
     * Returns the inflated root; the same object is also reachable as rootLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching; the caller has to add getRoot() to a hierarchy
     * itself.
     */
    @NonNull
    public static BuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_buy and binds it; a failure in bind surfaces here as the same
     * NullPointerException or ClassCastException.
     */
    @NonNull
    public static BuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                     boolean attachToParent) {
        // attachToRoot stays false even when attaching is wanted; a non-null parent still lets the
        // inflater create layout params that suit it, and the add is done separately below.
        View root = inflater.inflate(R.layout.activity_buy, parent, false);
        // parent is dereferenced in this branch, so a call with attachToParent true must supply a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the required ids in a fixed order; the first missing one ends the walk, so later ids
     * are never checked and only one missing id is reported per call.
     */
    @NonNull
    public static BuyBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing one can be reported by name.
        int id;
        missingId: {
            // The root is cast, not looked up; if it is not a ConstraintLayout, ClassCastException
            // is thrown before any child lookup.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.constraintLayout3;
            // A view that exists under the id but has a different class fails this cast with
            // ClassCastException rather than the missing-view exception.
            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout3 == null) {
                break missingId;
            }

            id = R.id.imageView31;
            ImageView imageView31 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView31 == null) {
                break missingId;
            }

            id = R.id.imageView32;
            ImageView imageView32 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView32 == null) {
                break missingId;
            }

            id = R.id.imageView33;
            ImageView imageView33 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView33 == null) {
                break missingId;
            }

            id = R.id.imageView35;
            ImageView imageView35 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView35 == null) {
                break missingId;
            }

            id = R.id.imageView36;
            ImageView imageView36 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView36 == null) {
                break missingId;
            }

            id = R.id.imageView37;
            ImageView imageView37 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView37 == null) {
                break missingId;
            }

            // Both button areas are cast to ConstraintLayout, so under these ids the layout must
            // hold ConstraintLayouts, not plain buttons.
            id = R.id.layoutBuyButton;
            ConstraintLayout layoutBuyButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBuyButton == null) {
                break missingId;
            }

            id = R.id.layoutRestoreButton;
            ConstraintLayout layoutRestoreButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutRestoreButton == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.progressBarConnect;
            ProgressBar progressBarConnect = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBarConnect == null) {
                break missingId;
            }

            id = R.id.statusBarFake;
            // No cast here, unlike the other lookups, so only absence can make this step fail.
            View statusBarFake = ViewBindings.findChildViewById(rootView, id);
            if (statusBarFake == null) {
                break missingId;
            }

            id = R.id.textView10;
            TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.toolbarForeground;
            Toolbar toolbarForeground = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbarForeground == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded; the root is passed twice, once as
            // rootView and once as rootLayout.
            return new BuyBinding((ConstraintLayout) rootView, rootLayout, constraintLayout3, imageView31,
                    imageView32, imageView33, imageView35, imageView36, imageView37, layoutBuyButton,
                    layoutRestoreButton, linearLayout2, progressBarConnect, statusBarFake, textView10,
                    textView11, textView12, textView15, textView16, textView17, toolbarForeground);
        }
        // Example: if imageView35 is absent, the six lookups before it succeeded, id holds
        // R.id.imageView35, and the message ends with <package>:id/imageView35.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
