/*
 * Handles the buttons of a choice dialog for the given fragment and dismisses the dialog after any
 * button index.
 */
package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.util.Prefs;

final class ObbDownloadChoiceListener implements ButtonDialog.ButtonClickListener {
    final BaseViewFragment outer;
    final String[] permissions;
    final String[] titles;
    final long userId;

    ObbDownloadChoiceListener(BaseViewFragment fragment, String[] permissions, String[] titles, long userId) {
        outer = fragment;
        this.permissions = permissions;
        this.titles = titles;
        this.userId = userId;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle bundle, int which) {
        switch (which) {
            case 0:
                // Button 0 starts the download with the permissions, titles and user id given at
                // construction.
                outer.startObbDownload(permissions, titles, userId);
                break;
            case 1:
                ((BaseController) outer.controller).refreshVillage(outer.params);
                break;
            // Button 2 turns off the show_download_images preference and then refreshes like
            // button 1; any other index only dismisses.
            case 2:
                Prefs.putBoolean("show_download_images", false);
                ((BaseController) outer.controller).refreshVillage(outer.params);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
