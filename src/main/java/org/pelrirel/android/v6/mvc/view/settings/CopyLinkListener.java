/*
 * Copies the invite link shown in InviteFriendsView to the system clipboard when the copy button
 * is clicked, reading the fragment's text field at click time.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.pelrirel.android.v6.mvc.controller.settings2.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;

final class CopyLinkListener extends BaseViewFragment<SettingsEntity, SettingsController>.ViewClickListener {
    final InviteFriendsView fragment;

    CopyLinkListener(InviteFriendsView fragment) {
        // ViewClickListener is an inner class of BaseViewFragment, so the fragment is passed as
        // its enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", fragment.inviteFriendsText.getText());
        clipboard.setPrimaryClip(clip);
    }
}
