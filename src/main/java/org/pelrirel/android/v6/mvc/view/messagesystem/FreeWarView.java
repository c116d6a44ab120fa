/*
 * Screen for declaring a war between two alliances: a header message names the attacker and the
 * defender, the list shows those two participants, and the footer holds either a declare button or
 * a done note. Declaring takes two requests. Tapping the button fetches a confirmation text,
 * onResult shows it in a confirmation dialog, and onDialogConfirmed sends the declaration; a
 * MessageEntity result then switches the footer to the done note. Tapping a participant's image or
 * name requests that alliance's profile, which onResult opens as a ranking dialog. The model is
 * cast to StartFreeWarEntity and both its attacker and defender are read.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.messages2.AllianceMessagesController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.WarParticipant;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.StringResolver;
import org.kingdomsonline.android.cafebazaar.R;

public class FreeWarView extends BaseListFragment implements View.OnClickListener,
        HoldingController.Callback {

    /**
     * Header text view, found in onHeaderCreated and filled by refreshContent, so the header must
     * exist before the content is refreshed.
     */
    private TextView messageView;

    @Override
    public final void bindItem(View view, int position, Object item) {
        WarParticipant warParticipant = (WarParticipant) item;

        URLImageView vImage = (URLImageView) view.findViewById(R.id.image);
        vImage.loadImage(warParticipant.getAvatarURL(), getActivity());
        vImage.setTag(warParticipant.getId());
        vImage.setOnClickListener(this);

        TextView vName = (TextView) view.findViewById(R.id.name);
        vName.setTag(warParticipant.getId());
        String name = warParticipant.getName();
        SpannableString spanString = new SpannableString(name);
        // The whole name, from index 0 to its length, is underlined.
        spanString.setSpan(new UnderlineSpan(), 0, name.length(), 0);
        vName.setText(spanString);
        vName.setOnClickListener(this);

        TextView vMembersCount = (TextView) view
                .findViewById(R.id.members_count);
        int membersCount = warParticipant.getMembers();
        // Counts and points are inserted into localized format strings; the point values go
        // through NumberFormatter first.
        vMembersCount.setText(String.format(
                getString(R.string.free_war_members_count), membersCount));

        TextView vPoints = (TextView) view.findViewById(R.id.points);
        String points = NumberFormatter.formatObject(warParticipant.getPoints());
        vPoints.setText(String.format(
                getString(R.string.free_war_members_points), points));

        TextView vMilitaryPoints = (TextView) view
                .findViewById(R.id.military_points);
        String militaryPoints = NumberFormatter.formatObject(warParticipant
                .getMilitaryPoints());
        vMilitaryPoints.setText(String.format(getString(R.string.free_war_members_military_points), militaryPoints));

        TextView vStatus = (TextView) view.findViewById(R.id.status);
        // The standings value picks both the relationship label and its colouring.
        int intAlliance = warParticipant.getStandings();
        Resources res = getActivity().getResources();
        String relationship = StringResolver.getPoliticsLegendName(intAlliance, res);
        vStatus.setText(StringResolver.getColoredInfluenceText(relationship, intAlliance, res));
    }

    @Override
    public final void onViewReady(View view) {
        ((AllianceMessagesController) controller).updateCallback = this;
        super.onViewReady(view);
        enabled = false;
    }

    @Override
    public final void refreshContent() {
        // The footer is reset to the declare button on every refresh, so the done note shown after
        // a declaration lasts only until the next refresh.
        super.refreshContent();
        StartFreeWarEntity entity = (StartFreeWarEntity) model;
        StartFreeWarEntity.Attacker attacker = entity.attacker;
        StartFreeWarEntity.Defender defender = entity.defender;
        String message = getString(R.string.msg_alliance_war_declare_message);

        // The declaration text is formatted with the attacker's name first and the defender's
        // second.
        messageView.setText(String.format(message, attacker.name, defender.name));
        setDeclareState(false);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(
            Object result, Bundle data) {
        hideLoadingIndicator();
        // A null result only hides the loading indicator.
        if (result != null) {
            BaseEntity resultEntity = (BaseEntity) result;
            showEntityMessages(resultEntity);

            // Results carrying a message of any listed type stop once their messages are shown.
            if (BaseViewFragment.hasMessageOfType(resultEntity, new int[]{3, 5, 6, 7, 9})) {
                return;
            }
            // The first step only fetches a confirmation text. The war is declared only after the
            // user confirms, in onDialogConfirmed.
            if (result instanceof ConfirmationMessageEntity) {
                ConfirmationMessageEntity entity = (ConfirmationMessageEntity) result;
                String confirmMessage = entity.confirmMessage;
                showConfirmationDialog(confirmMessage, null);
                return;
            }
            // A MessageEntity switches the footer to the done note.
            if (result instanceof MessageEntity) {
                setDeclareState(true);
            } else if (result instanceof RankingAlliancesDialogEntity) {
                RankingAlliancesDialogEntity rankingAllianceEntity = (RankingAlliancesDialogEntity) result;
                // For an alliance profile result, a dialog controller is created for
                // AllianceRankingDialog with the activity as its listener, and a dialog configured
                // with the result entity and the request bundle is shown.
                BaseController dialogController = (AllianceMembersController) ControllerFactory
                        .createDialogController(AllianceRankingDialog.class);
                dialogController.listener = (Controller.ControllerListener) getActivity();
                ButtonDialog dialog = DialogFactory
                        .createConfiguredEntityDialog(
                                AllianceRankingDialog.class, rankingAllianceEntity,
                                dialogController, data, null);
                dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                    @Override
                    public void onClosed() {
                        hideLoadingIndicator();
                        enableRootView();
                    }
                });
                dialog.show(getFragmentManager(), "playerDialog");
            }
        }
    }

    @Override
    public final void onDialogConfirmed(ButtonDialog dialog) {
        final int allianceId = ((StartFreeWarEntity) this.model).attacker.id;
        AllianceMessagesController messagesController = (AllianceMessagesController) this.controller;
        AsyncServiceFactory.createAsyncService(
                MessagesSystemAsyncService.class,
                new AllianceMessagesController.DeclareWarCallback(messagesController,
                        messagesController.listener))
                .declareWar(allianceId);
    }

    private void setDeclareState(boolean methodState) {
        // Builds a fresh footer holding one view: false gives a declare button wired to this
        // fragment's onClick, and true gives a single-line done text. The layout is then set as
        // the footer and shown.
        TwoColumnsLayout vContent = new TwoColumnsLayout(getActivity());

        if (!methodState) {
            List<View> list = new ArrayList<View>();
            Button vDeclareWar = new IOButton(getActivity());
            vDeclareWar.setText(getString(R.string.free_war_declare_war));
            vDeclareWar.setOnClickListener(this);
            list.add(vDeclareWar);
            vContent.setViews(list);
        } else {
            List<View> list = new ArrayList<View>();

            TextView vDeclareWarDone = new TextView(getActivity());
            vDeclareWarDone.setSingleLine();
            vDeclareWarDone.setText(getString(R.string.free_war_declare_done));
            list.add(vDeclareWarDone);
            vContent.setViews(list);
        }

        setFooterView(vContent);
        showFooter();
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        if (v instanceof Button) {
            final int allianceId = ((StartFreeWarEntity) this.model).attacker.id;
            AllianceMessagesController messagesController = (AllianceMessagesController) this.controller;
            AsyncServiceFactory.createAsyncService(
                    MessagesSystemAsyncService.class,
                    new AllianceMessagesController.WarConfirmationCallback(messagesController,
                            messagesController.listener))
                    .getConfirmationMsg(allianceId);
            return;
        }
        // Other clicked views must carry an Integer tag, set in bindItem from the participant id.
        // Only ids above 0 request the alliance profile: for example, tag 17 opens alliance 17,
        // while tag 0 does nothing.
        int allianceId = (Integer) v.getTag();
        if (allianceId > 0) {
            AllianceMessagesController messagesController = (AllianceMessagesController) this.controller;
            AsyncServiceFactory.createAsyncService(
                    RankingAsyncService.class,
                    new AllianceMessagesController.AllianceProfileCallback(messagesController,
                            messagesController.listener, allianceId)).openAlliance(allianceId);
        }
    }

    @Override
    public final void onHeaderCreated(View parentView) {
        messageView = (TextView) parentView.findViewById(R.id.tv_message);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.msg_alliance);
    }

    @Override
    public final Object[] loadItems() {
        List<WarParticipant> participants = new ArrayList<WarParticipant>(2);
        StartFreeWarEntity entity = (StartFreeWarEntity) model;
        StartFreeWarEntity.Attacker attacker = entity.attacker;
        StartFreeWarEntity.Defender defender = entity.defender;
        participants.add(attacker);
        participants.add(defender);
        return participants.toArray(new WarParticipant[2]);
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        return false;
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.header_free_war;
    }

    @Override
    public final int getItemLayoutId(int position) {
        return R.layout.item_free_war;
    }
}
