/*
 * Lets the player pick a modifier bonus for the chosen terrain and then moves the annex flow on.
 * refreshView6 builds params for the selected bonus id. It opens the annex actions screen when
 * those params report an existing holding, and otherwise the annex resume screen with the bonus id
 * and terrain.
 */
package org.pelrirel.android.v6.mvc.view.map.annex2;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexModifiersEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ModifierBonus;
import org.pelrirel.android.v6.mvc.view.map.annex.AbstractChooseBonusView;
import org.kingdomsonline.android.cafebazaar.R;

public class AnnexModifiersView extends AbstractChooseBonusView<AnnexModifiersEntity, AnnexController> {

	@Override
	public final ModifierBonus[] getBonuses() {
		return model.modifiers;
	}

	@Override
	public final void refreshView6() {
		ModifierBonus bonus = getSelectedBonus();
		Bundle params = buildBonusParams(bonus.getId());
		boolean created = false;
		// A missing has_holding key is treated the same as false and leads to the resume screen.
		if (params.containsKey("has_holding")) {
			if (params.getBoolean("has_holding")) {
				created = true;
				controller.showAnnexActions(x, y, params);
			}
		}
		if (!created) {
			controller.showAnnexResume(x, y, getSelectedBonus().getId(), terrainId, params);
		}
	}

	@Override
	public final String getNextButtonText() {
		return getString(R.string.map_annex);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.map_terrain_popup_title);
	}
}
