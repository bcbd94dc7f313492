/*
 * Shows the dialog_settings layout and reports each close through a DismissCallback given at
 * construction. On every close the fragment's own onDismiss runs first and the callback after it.
 * saveSettings is a separate step: it only bumps a counter in the preferences file and does not
 * touch the dialog.
 */
package settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talrelin.stallapotheke.ch.R;

/**
 * The font size dialog. Its minus and plus buttons name the hosting activity's changeFont(View) in
 * android:onClick, so the size itself is changed and stored by the activity.
 */
public class SettingsDialog extends DialogFragment {
    private final DismissCallback dismissCallback;

    /**
     * The callback arrives only through this constructor and is never checked, so passing null
     * makes every close throw NullPointerException.
     */
    public SettingsDialog(DismissCallback dismissCallback) {
        super();
        this.dismissCallback = dismissCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_settings, container, false);
    }

    /**
     * Runs for every way the dialog closes (dismiss, back, touch outside).
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissCallback.onDismiss();
    }

    /**
     * Stores a "dismissNumber" that differs from the stored one, so listeners of the preferences
     * file are told about every close.
     */
    public void saveSettings() {
        // requireContext throws IllegalStateException when the fragment isn't attached, so this
        // works only while the dialog belongs to an activity.
        SharedPreferences prefs = requireContext().getSharedPreferences("StallapothekeSharedPreferences", Context.MODE_PRIVATE);
        // Starts from 0 when the key is absent, so the first call stores 1, the next 2, and so on.
        int dismissNumber = prefs.getInt("dismissNumber", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dismissNumber", dismissNumber + 1);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight after already sees the new number.
        editor.apply();
    }
}
