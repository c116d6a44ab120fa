package org.pelrirel.android.v6.mvc.view.settings;

import org.pelrirel.android.v6.dialog.ButtonDialog;

/**
 * Closing the end-of-era dialog re-enables the settings page through enableRootView.
 */
final class EndOfEraCallback implements ButtonDialog.DismissCallback {
    final SettingsView settingsView;

    EndOfEraCallback(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public final void onClosed() {
        settingsView.enableRootView();
    }
}
