/*
 * Shows the invite link passed in the fragment's params in a text field and copies it on demand
 * through CopyLinkListener. The text is set once when the view is ready.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.view.View;
import android.widget.EditText;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.settings2.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class InviteFriendsView extends BaseViewFragment<SettingsEntity, SettingsController> {
    EditText inviteFriendsText;
    private IOButton copyButton;
    /**
     * Key the link must be stored under in the params that onViewReady reads.
     */
    public static String INVITE_FRIENDS_LINK_ARG = "arg_invite_friends_link";

    @Override
    public final int getLayoutId() {
        return R.layout.view_invite_friends_link;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.title_invite_friend);
    }

    @Override
    public void onViewReady(View v) {
        inviteFriendsText = (EditText) v.findViewById(R.id.invite_friends_et);
        inviteFriendsText.setText(params.getString(INVITE_FRIENDS_LINK_ARG));
        copyButton = (IOButton) v.findViewById(R.id.copy_bt);
        copyButton.setOnClickListener(new CopyLinkListener(this));
    }

    @Override
    public void refreshContent() {

    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }
}
