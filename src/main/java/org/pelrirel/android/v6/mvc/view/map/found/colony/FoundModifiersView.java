/*
 * Modifier-choice step of colony founding: it lists the model's special terrain bonuses under the
 * colony title and next-button text. refreshView6 takes the selected bonus, builds its params and
 * asks the controller for the colony summary, using the x, y and terrainId held by the base view.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.entity.map.annex.ModifierBonus;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundModifiersEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.AbstractChooseBonusView;
import org.kingdomsonline.android.cafebazaar.R;

public class FoundModifiersView extends
        AbstractChooseBonusView<FoundModifiersEntity, FoundColonyController> {

    @Override
    public final String getNextButtonText() {
        return getStringSafely(R.string.map_found_colony_footer_button);
    }

    @Override
    public final ModifierBonus[] getBonuses() {
        return model.specialTerrainBonuses;
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.map_found_colony_title);
    }

    @Override
    public final void refreshView6() {
        ModifierBonus bonus = getSelectedBonus();

        int modifierId = bonus.getId();
        Bundle extras = buildBonusParams(modifierId);
        controller.showFoundColonyResume(x, y, modifierId, terrainId, extras);
    }
}
