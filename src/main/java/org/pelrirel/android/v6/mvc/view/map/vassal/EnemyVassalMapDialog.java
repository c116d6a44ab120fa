/*
 * Shows the map dialog for an enemy vassal, passing EnemyVassalEntity fields to VassalMapDialog
 * and choosing which actions are offered. The button set comes from the entity's optional
 * availableActions, and each button id matches a case in the base onClick.
 */
package org.pelrirel.android.v6.mvc.view.map.vassal;

import java.util.List;

import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.vassal.EnemyVassalEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class EnemyVassalMapDialog extends VassalMapDialog<EnemyVassalEntity> {
	@Override
	public final int getDistance() {
		return entity.distance;
	}

	@Override
	public final String getAllianceName() {
		return entity.allianceName;
	}

	@Override
	public final int getAllianceId() {
		return entity.allianceId;
	}

	@Override
	public final int getPoints() {
		return entity.points;
	}

    @Override
    public final List<GlobalMapButton> getMapButtons() {
        EnemyVassalEntity.AvailableActions availableActions = entity.availableActions;
        // These are the defaults when availableActions is null: take-away and spy stay enabled and
        // bookmarking is off. A null value therefore yields buttons 25, 20 and 23, in that order.
        boolean turnIntoVassal = true, canAddBookmark = false, canSpy = true;
        if (availableActions != null) {
            canAddBookmark = availableActions.canAddBookmark;
            turnIntoVassal = availableActions.canTurnIntoVassal;
            canSpy = availableActions.canSpy;
        }
        // The order of the addButton calls sets the order of the buttons in the list: take away,
        // spy, message, bookmark.
        if (turnIntoVassal) {
            addButton(25, getString(R.string.map_enemy_vassal_take_away));
        }
        if (canSpy) {
            addButton(20, getString(R.string.vassal_spy));
        }
        addButton(23, getString(R.string.vassal_send_message));
        if (canAddBookmark) {
            addButton(15, getString(R.string.vassal_bookmark));
        }
        return super.getMapButtons();
    }

	@Override
	public final int getVassalId() {
		return entity.vassalId;
	}

	@Override
	public final int getUserId() {
		return entity.userId;
	}

	@Override
	public final String getUserName() {
		return entity.userName;
	}

	@Override
	public final String getVassalName() {
		return entity.vassalName;
	}
}
