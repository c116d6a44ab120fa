/*
 * Chooses which annex screen comes next for each branch the dispatcher base class asks for. A
 * combined choice leads to the actions for an existing holding or to the annex resume. A terrain
 * choice first loads terrain information asynchronously, and a modifier choice opens the terrain
 * bonuses. On detach, x and y are removed from params when the activity is about to open the
 * village screen.
 */
package org.pelrirel.android.v6.mvc.view.map.annex2;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.mvc.controller.annex.AnnexController;
import org.pelrirel.android.v6.mvc.controller.annex.AnnexTerrainsCallback;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.map.annex.AnnexDispatcherScreen;
import org.pelrirel.android.v6.util.ActivityRouting;

public class AnnexScreenDispatcherView extends AnnexDispatcherScreen<AnnexScreenDispatcherEntity, AnnexController> {

	@Override
	public final void openCombinedChoice(int x, int y, int modifierId, int terrainId, Bundle params) {
		if (model.hasHolding) {
			controller.showAnnexActions(x, y, params);
		} else {
			controller.showAnnexResume(x, y, modifierId, terrainId, params);
		}
	}

	@Override
	public final void openTerrainChoice(int x, int y, Bundle params) {
		AnnexController controller = this.controller;
		// The loaded terrains go to AnnexTerrainsCallback together with params, rather than a
		// screen being opened here.
		AsyncServiceFactory.getAnnexLoadService(new AnnexTerrainsCallback(controller, controller.listener, params))
				.loadTerrainsInformation(x, y);
	}

	@Override
	public final void openModifierChoice(int x, int y, int id, Bundle params) {
		controller.showTerrainBonuses(x, y, id, params);
	}

	@Override
	public final void onDetach() {
		FragmentActivity activity = getActivity();
		// Only a DispatcherActivity can report a pending view class. Only x and y are removed, and
		// only when the pending class is the village class; other keys in params stay.
		if (activity != null && activity instanceof DispatcherActivity) {
			String pendingViewClass = ((DispatcherActivity) activity).getPendingViewClass();
			if (params != null && pendingViewClass != null
					&& pendingViewClass.equals(ActivityRouting.getVillageClass().getCanonicalName())) {
				params.remove("x");
				params.remove("y");
			}
		}

		super.onDetach();
	}

	@Override
	public final String getTitle() {
		return "";
	}
}
