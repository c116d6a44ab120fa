/*
 * Lets the player pick a terrain and moves the annex flow on from it. refreshView6 picks one of
 * three next steps for the selected terrain, checked in order: its modifier bonuses if it has any,
 * the annex actions when a holding already exists, and otherwise the annex resume. getTitle picks
 * a title from holdingType.
 */
package org.pelrirel.android.v6.mvc.view.map.annex2;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.TerrainInfo;
import org.pelrirel.android.v6.mvc.view.map.annex.AbstractChooseTerrainView;
import org.kingdomsonline.android.cafebazaar.R;

public class AnnexTerrainsView extends AbstractChooseTerrainView<AnnexTerrainsEntity, AnnexController> {
	@Override
	public final TerrainInfo[] getTerrains() {
		return model.terrains;
	}

	@Override
	public final void refreshView6() {
		TerrainInfo terrain = getSelectedTerrain();
		// Modifiers take priority: a terrain with modifiers goes to the bonus choice even when a
		// holding exists.
		if (terrain.hasModifiers()) {
			int modifiersId = terrain.getId();
			Bundle params = super.buildTerrainParams(modifiersId, terrain.getModifierId());
			controller.showTerrainBonuses(x, y, modifiersId, params);
		} else if (hasHolding) {
			Bundle params = super.buildTerrainParams(terrain.getId(), terrain.getModifierId());
			controller.showAnnexActions(x, y, params);
		} else {
			int terrainId = terrain.getId();
			int modifiersId = terrain.getModifierId();
			Bundle params = super.buildTerrainParams(terrainId, modifiersId);
			controller.showAnnexResume(x, y, modifiersId, terrainId, params);
		}

	}

	@Override
	public final String getNextButtonText() {
		return getString(R.string.map_annex);
	}

	@Override
	public final String getTitle() {
		String title = null;
		// 6 gives the vassal title and 0 the province title; every other value falls through to
		// the NPC title.
		if (holdingType == 6) {
			title = getString(R.string.map_annex_vasal_view_title);
		} else if (holdingType == 0) {
			title = getString(R.string.map_annex_province_title);
		} else {
			title = getString(R.string.map_annex_npc_view_title);
		}
		return title;
	}
}
