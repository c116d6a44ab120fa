/*
 * Shows the map dialog for one of the player's own vassals, which offers only a go-there action.
 * Returning null names and false hides the user, alliance and alliance-points rows. The vassal
 * name is used unchanged as the title.
 */
package org.pelrirel.android.v6.mvc.view.map.vassal;

import android.view.View;

import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.entity.map.vassal.MyVassalEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class MyVassalMapDialog extends VassalMapDialog<MyVassalEntity> {
	@Override
	public final void onContentReady(View view) {
		int vassalId = entity.id;
		// Registers the vassal id as selected before the base class fills in the views.
		PelriRelV6App.addSelectedId(vassalId);
		super.onContentReady(view);
	}

	@Override
	public final List<GlobalMapButton> getMapButtons() {
	    addButton(19, getString(R.string.vassal_go_there));
	    return super.getMapButtons();
	}

	@Override
	public final int getDistance() {
		return entity.distance;
	}

	@Override
	public final int getPoints() {
		return entity.points;
	}

	@Override
	public final String getLowerCaseName() {
		return getVassalName();
	}

	@Override
	public final boolean isAlliancePointsShown() {
		return false;
	}

	@Override
	public final int getVassalId() {
		return entity.id;
	}

	@Override
	public final String getVassalName() {
		return entity.name;
	}

	@Override
	public final String getAllianceName() {
		return null;
	}

	@Override
	public final int getAllianceId() {
		// Only button 19 is added here, and the rows that would get click ids 21 and 22 stay
		// hidden. So the onClick cases that read these ids are not triggered by views this dialog
		// sets up.
		return 0;
	}

	@Override
	public final int getUserId() {
		return 0;
	}

	@Override
	public final String getUserName() {
		return null;
	}
}
