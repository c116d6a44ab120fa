/*
 * Invite tab where the player picks another player, chooses full or restricted rights and sends a
 * babysitter invitation. One click handler serves four views, told apart by the integer tags set
 * in onViewReady. The rights field opens a two-button dialog, and the name field asks the
 * controller's listener to open player search. The send button calls the invite service, and the
 * rules button shows a rules dialog. onResult fills the name and playerId that sending needs, and
 * each click first disables the root view.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersSettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersInviteEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersInviteAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.mapsearch.SearchPlayersView;
import org.kingdomsonline.android.cafebazaar.R;

public class BabysittersInviteView extends TabFragment<BabysittersInviteEntity, BabysittersSettingsController> implements View.OnClickListener {
    private EditText playerNameField;
    private EditText rightsField;
    private Button sendButton;
    private Button rulesButton;
    /**
     * Set only in onResult, so it stays 0 until a player has been picked, and a 0 blocks sending.
     */
    private int playerId;
    // 1 = full rights, 2 = restricted rights
    int rights = 1;

    public BabysittersInviteView() {
        // The footer layout set here is where onViewReady later looks up the rules button, through
        // baseViewFooter.
        this.baseFooterLayout = R.layout.component_babysitters_invite_footer;
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.babysitters);
    }

    @Override
    public final void onResult(Bundle bundle) {
        super.onResult(bundle);
        // Both keys must be present. A bundle with only one of them is ignored and leaves the
        // earlier selection in place.
        if (bundle != null && bundle.containsKey("PLAYER_ID") && bundle.containsKey("PLAYER_NAME")) {
            String playerName = bundle.getString("PLAYER_NAME");
            playerNameField.setText(playerName);
            playerId = bundle.getInt("PLAYER_ID");
        }
    }

    @Override
    public void onClick(View view) {
        // This runs for every tag, including ones with no case. The dialogs' close callbacks are
        // what call enableRootView again.
        disableRootView();
        // The tag is unboxed to int, so only views given an Integer tag in onViewReady should use
        // this listener.
        switch ((Integer) view.getTag()) {
            case 1: // rights select
                String title1 = getStringSafely(R.string.babysitters_choose_rights);
                Bundle bundle1 = new Bundle();
                bundle1.putString("title_txt", title1);
                // The negative button stands for restricted and the positive for full.
                // RightsSelectionListener maps the button codes back to rights 2 and 1.
                bundle1.putInt("negative_btn_txt_id", R.string.restricted);
                bundle1.putBoolean("negative_bnt", true);
                bundle1.putBoolean("remove_bottom_divider", true);
                bundle1.putInt("positive_bnt_txt_id", R.string.full);
                bundle1.putBoolean("positive_bnt", true);

                ButtonDialog dialog = DialogFactory.createDialogOfClass(ButtonDialog.class, bundle1, new RightsSelectionListener(this));
                dialog.addCloseCallback(new RightsDismissListener(this));
                dialog.show(getFragmentManager(), "PersonalBookmarksView");
                break;
            case 2:
                BabysittersSettingsController controller = this.controller;
                Bundle bundle = new Bundle();
                // The search view is requested with arg_from set to 1. The request goes through
                // the controller's listener instead of opening the view from here.
                bundle.putInt("arg_from", 1);
                ViewRequest request = new ViewRequest<>(SearchPlayersView.class, null, bundle);
                controller.listener.onResult(request);
                break;
            case 3: // send
                // Sending needs both a non-empty name field and a nonzero playerId. For example,
                // typing a name without picking a player leaves playerId at 0, so the error dialog
                // opens instead.
                if (!playerNameField.getText().toString().equals("") && playerId != 0) {
                    AsyncServiceFactory.createAsyncService(BabysittersInviteAsyncService.class,
                            new BabysittersSettingsController.SendInvitationCallback(this.controller, this.controller.listener))
                            .sendInvitation(playerId, rights);
                    // Redraws the rights field from the rights value that was just sent.
                    updateRightsButton();
                } else {
                    ButtonDialog errorDialog = DialogFactory.createTextErrorDialog(getStringSafely(R.string.babysitters_invite_error_dialog));
                    errorDialog.addCloseCallback(new InviteErrorDismissListener(this));
                    errorDialog.show(getFragmentManager(), "BabysittersInviteView");
                }
                break;
            case 4: // rules
                String title3 = getStringSafely(R.string.babysitters_invite_rules);
                String title2 = getStringSafely(R.string.rules);
                Bundle bundle2 = new Bundle();
                bundle2.putString("title_txt", title2);
                bundle2.putString("msg_txt", title3);
                ButtonDialog rulesDialog = DialogFactory.createDialogOfClass(ButtonDialog.class, bundle2, new RulesResultListener(this));
                rulesDialog.addCloseCallback(new RulesDismissListener(this));
                rulesDialog.show(getFragmentManager(), "BabysittersInviteView");
                break;
            default:
                break;
        }
    }

    final void updateRightsButton() {
        // Any value other than 1 shows the restricted label, so 2 and any unexpected value look
        // the same.
        String rightsTitle = rights == 1 ? getStringSafely(R.string.full) : getStringSafely(R.string.restricted);
        rightsField.setText(rightsTitle);
    }

    public final void onMessage(String message) {
        // The message text itself is not shown; only the loading indicator is hidden.
        hideLoadingIndicator();
    }

    @Override
    public final void onViewReady(View view) {
        playerNameField = (EditText) view.findViewById(R.id.babysitter_invite_name_et);
        playerNameField.setTag(2);
        playerNameField.setOnClickListener(this);
        rightsField = (EditText) view.findViewById(R.id.babysitter_invite_rights_et);
        rightsField.setTag(1);
        rightsField.setOnClickListener(this);
        rulesButton = (Button) baseViewFooter.findViewById(R.id.babysitter_invite_rules_button);
        rulesButton.setTag(4);
        rulesButton.setOnClickListener(this);
        sendButton = (Button) view.findViewById(R.id.babysitter_invite_send_invitation);
        sendButton.setTag(3);
        sendButton.setOnClickListener(this);
        // Resize the Send Invitation button according to the rules button
        int btnHeight = rulesButton.getHeight();
        int btnWidth = rulesButton.getWidth();
        sendButton.setHeight(btnHeight);
        sendButton.setWidth(btnWidth);
    }

    @Override
    public final void refreshContent() {
        // Only the rules button text is refreshed; the name and rights fields keep their values.
        String buttonTitle = getStringSafely(R.string.rules);
        rulesButton.setText(buttonTitle);
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_babysitters_invite;
    }
}
