/*
 * Abstract base fragment for babysit invitation messages. onViewReady binds the account, alliance,
 * points, honor and invitation text views, the button holder and the accept and decline buttons.
 * It also registers the fragment as the controller's update callback and as its own refresh
 * listener, and reads the message id from params. showInfo swaps the button row for an info text.
 * showPlayerDialog opens an alliance ranking dialog and, when it closes, hides the loading
 * indicator through onPageChanged and re-enables the root view. InviteButtonListener sends a
 * profile invite through this view's controller.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.messages2.SocialController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.mvc.view.ranking.PageListener;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BabysitInvitationView<E extends Serializable> extends
		BaseViewFragment<E, SocialController> implements View.OnClickListener,
		HoldingController.Callback, PageListener {
	protected URLImageView accountImage;
	protected TextView accountName;
	protected TextView allianceName;
	protected TextView pointsView;
	protected TextView militaryPointsView;
	protected TextView honorView;
	protected TextView invitationMessageView;
	protected TextView infoView;
	protected TextView timeTillActiveView;
	protected TwoColumnsLayout buttonHolder;
	/**
	 * Set to this fragment in onViewReady. The dialog close callback in showPlayerDialog calls
	 * onPageChanged through it.
	 */
	protected PageListener refreshListener;
	/**
	 * Taken from the "message" int in params. Subclasses pass it to their service calls.
	 */
	protected int messageId;
	protected Button acceptButton;
	protected Button declineButton;

	public BabysitInvitationView() {
		super();
		baseFooterLayout = R.layout.footer_babysit_invitation;
	}

	@Override
	public void onViewReady(View view) {
		refreshListener = this;
		// Makes this fragment the controller's HoldingController callback, which is why the class
		// implements that interface.
		controller.updateCallback = this;
		invitationMessageView = (TextView) view
				.findViewById(R.id.invitation_message);
		accountImage = (URLImageView) view
				.findViewById(R.id.babysit_account_img);
		accountName = (TextView) view.findViewById(R.id.babysit_account_name);
		allianceName = (TextView) view
				.findViewById(R.id.babysit_account_alliance);
		pointsView = (TextView) view.findViewById(R.id.babysit_account_points);
		militaryPointsView = (TextView) view
				.findViewById(R.id.babysit_account_miliatery_points);
		honorView = (TextView) view.findViewById(R.id.babysit_account_honor);
		timeTillActiveView = (TextView) view.findViewById(R.id.time_till_active);
		buttonHolder = (TwoColumnsLayout) view
		.findViewById(R.id.babysit_invitation_btn_holder);
		infoView = (TextView) view
				.findViewById(R.id.babysit_invitation_info);
		acceptButton = (Button) view.findViewById(R.id.accept_invitation);
		declineButton = (Button) view.findViewById(R.id.decline_invitation);
		// Only the accept button is null-checked. The decline button is expected to exist whenever
		// accept does.
		if (acceptButton != null) {
			acceptButton.setOnClickListener(this);
			declineButton.setOnClickListener(this);
		}
		showFooter();
		// When params is null, messageId keeps its current value, which is 0 on a new instance.
		if (params != null) {
			messageId = params.getInt("message");
		}
	}

	protected void showInfo(String info) {
		// A null or empty info leaves the view unchanged. Otherwise the text is shown and the
		// button holder is removed from the layout with GONE.
		if (info != null && info.length() != 0) {
			infoView.setText(info);
			infoView.setVisibility(View.VISIBLE);
			buttonHolder.setVisibility(View.GONE);
		}

	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_babysit_invitation;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	final public void onPageChanged() {
		hideLoadingIndicator();
	}

	protected final void showPlayerDialog(RankingAlliancesDialogEntity entity,
			Bundle params) {
		// The controller is created for the AllianceRankingDialog class and is then handed to the
		// dialog it configures.
		AllianceMembersController dialogController = (AllianceMembersController) ControllerFactory
				.createDialogController(AllianceRankingDialog.class);
		// The result of getActivity() must implement Controller.Listener, or this cast throws
		// ClassCastException.
		dialogController.listener = (Controller.ControllerListener) getActivity();
		ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(
				AllianceRankingDialog.class, entity, dialogController, params, null);
		dialog.addCloseCallback(new ButtonDialog.DismissCallback() {

			@Override
			public final void onClosed() {
				// Refreshes the page before enableRootView runs.
				refreshListener.onPageChanged();
				enableRootView();
			}
		});
		dialog.show(getFragmentManager(), "playerDialog");
	}

	/**
	 * Click listener for a dialog. Only button index 2 acts: it sends an invite to the user in the
	 * bundle and then calls dismiss() on the dialog. Other indices are ignored.
	 */
	static final class InviteButtonListener implements ButtonDialog.ButtonClickListener {

	    /**
	     * Only its controller is used, to build the invite callback.
	     */
	    final BabysitInvitationView invitationView;

	    InviteButtonListener(BabysitInvitationView babysitinvitationview) {
	        invitationView = babysitinvitationview;
	    }

	    @Override
	    public final void onButtonClick(ButtonDialog buttondialog, Bundle bundle, int buttonId) {
	        if(buttonId == 2) {
	            int userId = bundle.getInt("userId");
	            // The cast matches the SocialController type parameter that BaseViewFragment is
	            // given here.
	            SocialController controller = (SocialController) invitationView.controller;
	            // The invite result goes to a BabysitInviteCallback that wraps the controller and
	            // its listener. The dialog is dismissed right after the request is started,
	            // without waiting for the reply.
	            AsyncServiceFactory.createAsyncService(
	            ProfileAsyncService.class, new SocialController.BabysitInviteCallback(controller, controller.listener)).invite(userId);
	            buttondialog.dismiss();
	        }
	    }
	}
}
