/*
 * Alliance version of the mass espionage view. It fills the shared name and points fields from the
 * alliance model, hides the simulator, and wires the infiltrate and name actions to async
 * services. Tapping the alliance name requests its ranking data. When that result reaches
 * onResult, an alliance ranking dialog is built and shown, then the root view is re-enabled and
 * redrawn. startSimulation runs no simulation here and only restores the view.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageAllianceSpyCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MassEspionageAllianceController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.OpenAllianceCallback;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class MassEspionageAllianceView extends
		AbstractMassEspionageView<MassEspionageAllianceEntity, MassEspionageAllianceController> {

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Relabels the shared name heading for alliances, after the base class has bound it.
		nameTitle.setText(R.string.command_center_counter_espionage_alliance);
	}

	@Override
	protected final void updateArmyViews() {
		// Alliances never get the battle simulator, so its group stays hidden on every update.
		simulatorGroup.setVisibility(View.GONE);
	}

	@Override
	protected final void clearViews() {
		String allianceName = model.allianceName;
		nameText.setText(allianceName);
		// The alliance ID is stored on the name view as a boxed Integer tag, and this view handles
		// the name's clicks.
		nameText.setTag(Integer.valueOf(model.allianceId));
		ViewUtils.makeClickableColored(getActivity(), nameText, this, false);
		netPointsText.setText(NumberFormatter.formatObject(Long.valueOf(model.alliancePoints)));
	}

	@Override
	protected final void onInfiltrateClick() {
		MassEspionageAllianceController controller = this.controller;
		// The request sends the alliance ID with the model's holdings. Its outcome goes to
		// EspionageAllianceSpyCallback, not to this view.
		AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
				new EspionageAllianceSpyCallback(controller, controller.listener))
				.spyAlliance(model.allianceId, model.holdings, false);
	}

	@Override
	protected final void startSimulation(boolean isAttacker) {
		// No simulator request is made for alliances; the view is simply re-enabled and redrawn.
		enableRootView();
		refreshContent();
	}

	@Override
	protected final void onNameClick() {
		MassEspionageAllianceController controller = this.controller;
		int allianceId = model.allianceId;
		// The ID is read once so the callback and the request get the same value.
		AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new OpenAllianceCallback(controller, controller.listener, allianceId)).openAlliance(allianceId);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
		// The loading indicator is hidden for any result. Only alliance ranking data opens a
		// dialog and redraws the view.
		hideLoadingIndicator();
		if (result instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
			AllianceMembersController controller = (AllianceMembersController) ControllerFactory
					.createDialogController(AllianceRankingDialog.class);
			// The hosting activity must implement ControllerListener, or this cast throws
			// ClassCastException.
			controller.listener = (Controller.ControllerListener) getActivity();
			final ButtonDialog allianceDialog = DialogFactory.createConfiguredEntityDialog(
					AllianceRankingDialog.class, entity, controller, params, null);
			allianceDialog.show(getFragmentManager(), "playerDialog");

			enableRootView();
			refreshContent();
		}
	}
}
