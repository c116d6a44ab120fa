/*
 * Terrain-choice step of colony founding, listing the model's terrains under the colony title.
 * refreshView6 branches on the selected terrain: one with modifiers leads to the modifier-bonus
 * step, and one without goes straight to the colony summary with its own modifier id.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.entity.map.annex.TerrainInfo;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.AbstractChooseTerrainView;
import org.kingdomsonline.android.cafebazaar.R;

public class FoundTerrainsView extends
        AbstractChooseTerrainView<FoundTerrainsEntity, FoundColonyController> {

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.map_found_colony_title);
    }

    @Override
    public final TerrainInfo[] getTerrains() {
        return model.terrains;
    }

    @Override
    public final String getNextButtonText() {
        return getStringSafely(R.string.map_found_colony_footer_button);
    }

    @Override
    public final void refreshView6() {
        boolean dismiss = false;
        TerrainInfo terrain = getSelectedTerrain();

        // Example: a terrain with modifiers goes to showTerrainsBonuses with modifier 0 in its
        // params, and the method returns. Otherwise the terrain's getModifierId value goes into
        // both the params and the summary call.
        if (terrain.hasModifiers()) {
            dismiss = true;
            int terrainId = terrain.getId();
            Bundle extras = super.buildTerrainParams(terrainId, 0);
            controller.showTerrainsBonuses(x, y, terrainId, extras);
        }

        if (dismiss) {
            return;
        }
        int terrainId = terrain.getId();
        int modifierId = terrain.getModifierId();
        Bundle extras = super.buildTerrainParams(terrainId, modifierId);
        controller.showFoundColonyResume(x, y, modifierId, terrainId, extras);
    }
}
