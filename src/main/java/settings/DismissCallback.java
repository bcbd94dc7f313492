/*
 * A one-method hook that SettingsDialog calls from its onDismiss override.
 */
package settings;

/**
 * Called once when the settings dialog closes, however it was closed.
 */
public interface DismissCallback {
    void onDismiss();
}
