/*
 * Step dispatcher for colony founding: it gives the shared annex dispatcher screen the colony
 * title and routes each stage to the colony controller. The terrain stage fetches the terrain list
 * asynchronously, with a callback that carries the extras. The modifier and combined stages call
 * the controller directly with the chosen ids.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.controller.found.FoundTerrainsCallback;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.map.annex.AnnexDispatcherScreen;
import org.kingdomsonline.android.cafebazaar.R;

public class FoundAnnexDispatcherView extends
		AnnexDispatcherScreen<AnnexScreenDispatcherEntity, FoundColonyController> {

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.map_found_colony_title);
	}

	@Override
	public final void openTerrainChoice(int x, int y, Bundle extras) {
		AsyncServiceFactory.getFoundLoadService(new FoundTerrainsCallback(controller, controller.listener, extras))
				.loadFoundColonyTerrains(x, y);
	}

	@Override
	public final void openModifierChoice(int x, int y, int terrainId, Bundle extras) {
		controller.showTerrainsBonuses(x, y, terrainId, extras);

	}

	@Override
	public final void openCombinedChoice(int x, int y, int terrainId,
			int modifierId, Bundle extras) {
		controller.showFoundColonyResume(x, y, terrainId, modifierId, extras);
	}
}
