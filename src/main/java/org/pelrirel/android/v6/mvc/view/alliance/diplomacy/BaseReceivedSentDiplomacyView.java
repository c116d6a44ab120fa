/*
 * Shared tab page for received and sent diplomacy proposals. refreshContent first asks the
 * controller for the proposal list, passing whether this page is the received one. Once an
 * AllianceDiplomacyReceivedSentEntity is the model, it lists that entity's alliances through
 * loadItems and bindItem. Each row shows the alliance name, the proposed pair of relations in
 * their colors, an expiry text and, when the subclass's canManageRelations allows, an accept
 * button. The root view is disabled before requests and dialogs and re-enabled after a refresh or
 * when a dialog closes, so those calls must stay paired.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyInvitationController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Base view for both received and sent proposals.
 *
 */
public abstract class BaseReceivedSentDiplomacyView extends TabPage implements HoldingController.Callback {

	@Override
	public final int getItemLayoutId(int itemId) {
		// Every row of both tabs uses this one layout, whatever itemId is passed.
		return R.layout.list_item_diplomacy_received_sent_tab;
	}

	@Override
	public final void bindItem(View view, int i, Object object) {
		AllianceDiplomacyReceivedSentEntity.AlliancesItem item = (AllianceDiplomacyReceivedSentEntity.AlliancesItem) object;
		DiplomacyInvitationController diplomacyReceivedController = (DiplomacyInvitationController) controller;
		// Each bind sets this page as the controller's HoldingController.Callback.
		diplomacyReceivedController.updateCallback = BaseReceivedSentDiplomacyView.this;

		TextView allianceName = (TextView) view.findViewById(R.id.received_sent_alliance_name);
		allianceName.setText(item.name);

		final int allianceId = item.id;
		// The first time a recycled row's name view is bound, its original text colors are stored
		// under its own id, so the else branch can restore them after the view was colored as a
		// link for another item.
		if (allianceName.getTag(R.id.received_sent_alliance_name) == null) {
			allianceName.setTag(R.id.received_sent_alliance_name, allianceName.getTextColors());
		}
		// Ids of 0 or less get no link: the underline is cleared, the saved colors are restored
		// and the listener is removed. A reused view might still carry the previous row's link.
		if (allianceId > 0) {
			allianceName.setPaintFlags(allianceName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			allianceName.setTextColor(getResources().getColor(R.color.ClickableAllianceColor));

			allianceName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					DiplomacyInvitationController diplomacyReceivedController = (DiplomacyInvitationController) controller;
					// allianceId is final and captured per bind, so the listener opens the
					// alliance of the item bound at that time.
					diplomacyReceivedController.openAlliance(allianceId);
				}
			});
		} else {
			allianceName.setPaintFlags(allianceName.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
			allianceName.setTextColor((ColorStateList) allianceName.getTag(R.id.received_sent_alliance_name));
			allianceName.setOnClickListener(null);
			allianceName.setClickable(false);
		}

		TextView proposedChange = (TextView) view.findViewById(R.id.received_sent_proposed_change);
		String alliancesProposed = getString(R.string.diplomacy_received_change_relations);
		String directRelationName = ViewUtils.getAllianceRelationName(item.relationId, getActivity());
		// Masking with 0xffffff drops the alpha byte so the hex string can serve as an HTML font
		// color; for example, opaque red 0xFFFF0000 becomes "ff0000".
		String directRelationColor = Integer.toHexString(ViewUtils.getAllianceRelationColor(item.relationId, getActivity()) & 0xffffff);
		String reverseRelationName = ViewUtils.getAllianceRelationName(item.toRelationId, getActivity());
		String reverseRelationColor = Integer.toHexString(ViewUtils.getAllianceRelationColor(item.toRelationId, getActivity()) & 0xffffff);
		// Both relation names are wrapped in font tags, substituted into the localized template
		// and parsed by Html.fromHtml, so each name shows in its relation's color.
		String changeProposal = "<font color='#" + directRelationColor + "'>" + directRelationName + "</font>";
		String withProposal = "<font color='#" + reverseRelationColor + "'>" + reverseRelationName + "</font>";
		proposedChange.setText(Html.fromHtml(LocaleUtil.format(alliancesProposed,
				changeProposal, withProposal)));

		Button accept = (Button) view.findViewById(R.id.received_sent_accept_invitation);
		// SentDiplomacyView always returns false, so the button appears only on the received tab,
		// and only when the entity's hasRights is true.
		if (canManageRelations()) {
			accept.setVisibility(View.VISIBLE);
			accept.setOnClickListener(new AcceptClickListener(BaseReceivedSentDiplomacyView.this, item));
		} else {
			accept.setVisibility(View.GONE);
		}

		TextView expires = (TextView) view.findViewById(R.id.received_sent_proposal_valid_until);
		expires.setText(LocaleUtil.format(getString(R.string.diplomacy_received_proposal_valid_until),
				item.endDate));
	}

	@Override
	public final void onViewReady(View view) {
		// Input stays disabled from the first load until refreshContent's else branch runs with
		// the loaded entity.
		disableRootView();
		super.onViewReady(view);
	}

	@Override
	public final void refreshContent() {
		// Any other model, including null, starts a load instead; the flag is true only for
		// ReceivedDiplomacyView and false for SentDiplomacyView.
		if (!(model instanceof AllianceDiplomacyReceivedSentEntity)) {
			disableRootView();
			DiplomacyInvitationController controller = (DiplomacyInvitationController) this.controller;
			controller.loadReceivedSent(this instanceof ReceivedDiplomacyView);

		} else {
			super.refreshContent();
			// Balances the disableRootView calls made before requests and dialogs.
			enableRootView();
		}
	}

	@Override
	public final Object[] loadItems() {
		return ((AllianceDiplomacyReceivedSentEntity) model).alliances;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object modelObject, Bundle modelBundle) {
		// Every result notifies the page and shows the entity's messages; only a
		// RankingAlliancesDialogEntity also opens a dialog.
		notifyPageChanged();
		showEntityMessages((BaseEntity) modelObject);

		if (modelObject instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity model = (RankingAlliancesDialogEntity) modelObject;
			// A fresh dialog controller reports to the hosting activity, whose cast to
			// Controller.ControllerListener throws if the activity does not implement it.
			BaseController controller = (AllianceMembersController) ControllerFactory.createDialogController(AllianceRankingDialog.class);
			controller.listener = (Controller.ControllerListener) getActivity();
			ButtonDialog buttonDialog = DialogFactory.createConfiguredEntityDialog(
					AllianceRankingDialog.class, model, controller, modelBundle, null);
			buttonDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					enableRootView();
				}
			});
			buttonDialog.show(getFragmentManager(), "playerDialog");
		}
	}

	/**
	 * The confirmation text names both proposed relations; which button was pressed decides
	 * whether the proposal is accepted, refused or left alone.
	 */
	void showAcceptConfirmation(final AllianceDiplomacyReceivedSentEntity.AlliancesItem item) {
		String message = getString(R.string.diplomacy_received_confirmation_text);
		String directRelationName = ViewUtils.getAllianceRelationName(item.relationId, getActivity());
		String reverseRelationName = ViewUtils.getAllianceRelationName(item.toRelationId, getActivity());
		String title = LocaleUtil.format(message, directRelationName, reverseRelationName);
		ButtonDialog dialog = DialogFactory.createTextConfirmationDialog(title, new ButtonDialog.ButtonClickListener() {
			@Override
			public void onButtonClick(ButtonDialog dialog, Bundle result, int which) {
				// Runs for any button, including ones that send nothing; the close callback's
				// enableRootView balances it.
				disableRootView();
				final int invitationId = item.id;
				final int relationId2 = item.toRelationId;
				DiplomacyInvitationController controller = (DiplomacyInvitationController) BaseReceivedSentDiplomacyView.this.controller;
				switch (which) {
					// Code 111 responds with true and code 112 with false. Both pass the row's id
					// as the invitation id along with its toRelationId. Any other code sends
					// nothing.
					case 111:
						controller.respondToInvitation(invitationId, relationId2, true);
						return;

					case 112:
						controller.respondToInvitation(invitationId, relationId2, false);
						return;
					default:
						break;

				}
			}
		});
		dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
			@Override
			public void onClosed() {
				enableRootView();
			}
		});
		dialog.show(getFragmentManager(), "ConfirmationDialog");
	}

	/**
	 * Determines if the view should enable "Accept" button
	 *
	 * @return If the current user has rights to manage relations
	 */
	protected abstract boolean canManageRelations();


	/**
	 * Being final and constant, neither tab subclass can report anything but false here.
	 */
	@Override
	public final boolean isRefreshing2() {
		return false;
	}

}
