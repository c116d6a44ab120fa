/*
 * Routes clicks on the settings page: the info button opens the end-of-era dialog, and the
 * incognito button starts an asynchronous incognito load. The load goes through
 * SettingsAsyncService, which wraps an IncognitoLoader built from the view's controller and the
 * controller's listener.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.settings2.IncognitoLoader;
import org.pelrirel.android.v6.mvc.controller.settings2.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.SettingsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

final class SettingsClickListener extends BaseViewFragment<SettingsEntity, SettingsController>.ViewClickListener {
    final SettingsView settingsView;

    SettingsClickListener(SettingsView settingsView) {
        // ViewClickListener is an inner class of BaseViewFragment, so its constructor needs an
        // enclosing instance; settingsView is passed as that instance.
        settingsView.super();
        this.settingsView = settingsView;
    }

    @Override
    public final void onViewClick(View v) {
        // Clicks on any other view id fall through and are ignored.
        switch (v.getId()) {
            case R.id.ibInfo:
                settingsView.showEndOfEraDialog();
                break;
            case R.id.settings_incognito_btn:
                SettingsAsyncService service = AsyncServiceFactory.createAsyncService(
                        SettingsAsyncService.class,
                        new IncognitoLoader(settingsView.controller,
                                settingsView.controller.listener));
                service.loadIncognito();
                break;
        }
    }
}
