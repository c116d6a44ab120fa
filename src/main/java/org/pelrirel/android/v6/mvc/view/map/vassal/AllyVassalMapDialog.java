/*
 * Shows the map dialog for an allied vassal by passing the fields of an AllyVassalEntity to the
 * shared VassalMapDialog layout and click handling. The only choice it makes is which action
 * buttons appear, and every getter returns its entity field unchanged.
 */
package org.pelrirel.android.v6.mvc.view.map.vassal;

import java.util.List;

import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.vassal.AllyVassalEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class AllyVassalMapDialog extends VassalMapDialog<AllyVassalEntity> {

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
        // The message button (id 23) is always added first. The bookmark button (id 15) follows
        // only when the entity allows it, so this adds one or two buttons.
        addButton(23, getString(R.string.vassal_send_message));
        if (entity.canAddBookmark) {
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
