/*
 * Player version of the mass espionage view. It fills the shared name and points fields from the
 * player model and shows the simulator only when a spy report allows it. Tapping the name requests
 * ranking data, which onResult turns into a player dialog. That dialog's close callback re-enables
 * the root view, and its button listener can send an invite. Infiltrate and simulation requests go
 * through async services, with callbacks built from this view's controller.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionagePlayerSpyCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.LoadSimulatorCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionagePlayerController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.OpenPlayerCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class MassEspionagePlayerView extends
		AbstractMassEspionageView<MassEspionagePlayerEntity, MassEspionagePlayerController> implements
		HoldingController.Callback {

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		nameTitle.setText(R.string.command_center_counter_espionage_name);
	}

	@Override
	protected final void clearViews() {
		String userName = model.userName;
		nameText.setText(userName);
		nameText.setTag(Integer.valueOf(model.userId));
		// The user ID is stored as the name's tag. The flag passed here is true, where the
		// alliance view passes false.
		ViewUtils.makeClickableColored(getActivity(), nameText, this, true);
		netPointsText.setText(NumberFormatter.formatObject(Long.valueOf(model.userPoints)));
	}

	@Override
	protected final void updateArmyViews() {
		// The simulator needs both permission and a real report: a report ID of 0 or less hides it
		// even when simulating is allowed.
		if (model.canSimulate && (model.spyReportId > 0)) {
			simulatorGroup.setVisibility(View.VISIBLE);
		} else {
			simulatorGroup.setVisibility(View.GONE);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
		hideLoadingIndicator();
		// Other result types only hide the loading indicator.
		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
			SocialController controller = (SocialController) ControllerFactory
					.createDialogController(RankingPlayerDialog.class);
			// The hosting activity must implement ControllerListener for this cast to succeed.
			controller.listener = (Controller.ControllerListener) getActivity();
			final ButtonDialog playerDialog = DialogFactory.createConfiguredEntityDialog(
					RankingPlayerDialog.class, entity, controller, params, null);
			// Closing the dialog re-enables this view through PlayerDialogDismissListener, and its
			// button presses go to PlayerDialogActionListener.
			playerDialog.addCloseCallback(new PlayerDialogDismissListener(this));
			playerDialog.listener = new PlayerDialogActionListener(this);
			playerDialog.show(getFragmentManager(), "playerDialog");

			// This runs right after show is called, not when the dialog closes.
			enableRootView();
			refreshContent();
		}
	}

	@Override
	protected final void onNameClick() {
		MassEspionagePlayerController controller = this.controller;
		int userId = model.userId;
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new OpenPlayerCallback(controller, controller.listener, userId)).openPlayer(userId);
	}

	@Override
	protected final void startSimulation(boolean isAttacker) {
		// Rechecks the rule from updateArmyViews, so a call without a usable report restores the
		// view instead of sending a request.
		if (model.canSimulate && (model.spyReportId > 0)) {
			MassEspionagePlayerController controller = this.controller;
			AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
					new LoadSimulatorCallback(controller, controller.listener))
					.loadSimulator(model.spyReportId, isAttacker ? 2 : 1);
		} else {
			enableRootView();
			refreshContent();
		}
	}

	@Override
	protected final void onInfiltrateClick() {
		MassEspionagePlayerController controller = this.controller;
		// Sends the player ID and the model's holdings, and EspionagePlayerSpyCallback handles the
		// reply.
		AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
				new EspionagePlayerSpyCallback(controller, controller.listener))
				.spyPlayer(model.userId, model.holdings, false);
	}
}
