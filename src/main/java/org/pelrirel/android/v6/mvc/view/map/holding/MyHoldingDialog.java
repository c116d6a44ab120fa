/*
 * Shows the map popup for a holding the player owns. onContentReady fills the coordinates,
 * distance and title from the entity, then lets TerrainDialog fill the special resource and bonus
 * sections. getMapButtons reads x, y, holdingId and holdingType from the fragment arguments.
 * onClick branches on those fields, so it relies on getMapButtons having run, which happens before
 * its buttons exist. "Go there" asks GlobalMapLoadService to switch to the holding's village.
 * "Destroy" asks the DestroyPointController for the destroy info that matches the holding type.
 */
package org.pelrirel.android.v6.mvc.view.map.holding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.mvc.controller.map.personal.possessions.DestroyPointController;
import org.pelrirel.android.v6.mvc.controller.map.personal.possessions.VillageCallback;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDialog;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class MyHoldingDialog extends TerrainDialog<MyHoldingDialogEntity, DestroyPointController> {

	// coordinates shown in the dialog, taken from the entity
	private int holdingX;
	private int holdingY;
	// coordinates used for the button actions, taken from the arguments
	private int x;
	private int y;
	private String holdingId;
	private int holdingType;

	@Override
	public final void onContentReady(View view) {
		holdingX = entity.x;
		holdingY = entity.y;

		((TextView) view.findViewById(R.id.map_terrain_txt_v_x)).setText(String.valueOf(holdingX));
		((TextView) view.findViewById(R.id.map_terrain_txt_v_y)).setText(String.valueOf(holdingY));

		// The label is kept in a variable so it can be hidden together with the value when the
		// distance is zero.
		TextView distanceLabel = (TextView) view.findViewById(R.id.map_terrain_txt_v_distance_lbl);
		distanceLabel.setText(getString(R.string.map_terrain_popup_distance_lbl));

		TextView distance = (TextView) view.findViewById(R.id.map_terrain_txt_v_distance);
		int distanceValue = entity.distance;
		// A distance of 0 hides both the value and its label. INVISIBLE keeps their space in the
		// layout, unlike the GONE used for the description block below.
		if (distanceValue == 0) {
			distance.setVisibility(View.INVISIBLE);
			distanceLabel.setVisibility(View.INVISIBLE);
		} else {
			distance.setText(NumberFormatter.formatObject(distanceValue));
		}
		// The description block is removed entirely; getTerrainDescription returns an empty string
		// for this dialog anyway.
		view.findViewById(R.id.terrain_description_layout).setVisibility(View.GONE);

		String type = entity.holdingType;
		int number = entity.holdingNumber;
		// Only the argument order changes with layout direction. For a holding type "Colony" with
		// number 2, a left-to-right layout gets "Colony 2", while right-to-left passes the number
		// first.
		String title =
				LocaleUtil.isRtlLayout() ? LocaleUtil.format("%s %s", number, type) : LocaleUtil.format("%s %s", type,
						number);
		setTitle(title);

		// The base class runs last, after this dialog's own views are set, and fills the special
		// resource views and the bonus list.
		super.onContentReady(view);
	}

	@Override
	public final boolean hasSpecialResource() {
		// This result gates the three special resource getters below. They dereference
		// specialResource without a check, so TerrainDialog calls them only when this returns
		// true.
		return entity.specialResource != null;
	}

	@Override
	public final String getSpecialResourceName() {
		return entity.specialResource.name;
	}

	@Override
	public final int getSpecialResourceNameId() {
		return entity.specialResource.specialResourceNameId;
	}

	@Override
	public final String getSpecialResourceDescription() {
		return entity.specialResource.description;
	}

	@Override
	public final String getTerrainDescription() {
		return "";
	}
	
	@Override
	public final ListItem[] getTerrainBonuses() {
		return entity.terrainBonuses;
	}

	@Override
	public final List<GlobalMapButton> getMapButtons() {
		Bundle arguments = getExtras();
		// These fields are what onClick uses; they come from the arguments, not from the entity.
		this.x = arguments.getInt("x");
		this.y = arguments.getInt("y");
		this.holdingId = arguments.getString("holdingId");
		this.holdingType = arguments.getInt("holdingType");

		// Two is the most this method adds: "go there" always, "destroy" only for some types.
		List<GlobalMapButton> buttons = new ArrayList<GlobalMapButton>(2);
		// 19: go there
		buttons.add(new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_go_there_button), this,
				19));
		boolean showDestroyButtons;
		// Only types 3, 4 and 5 get a destroy button, the same three types that onClick maps to a
		// destroy action.
		switch (holdingType) {
		case 3:
		case 4:
		case 5:
			showDestroyButtons = true;
			break;
		default:
			showDestroyButtons = false;
			break;
		}
		if (showDestroyButtons) {
			// 26: destroy
			buttons.add(new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_destroy_button), this,
					26));
		}
		return buttons;
	}

	@Override
	public void onClick(View v) {
		DestroyPointController controller;

		// The cases use the same numbers that were passed to GlobalMapButton in getMapButtons.
		int id = v.getId();
		switch (id) {
		case 19: // go there
			controller = this.controller;
			AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
					new VillageCallback(controller, controller.listener)).switchToVillage(holdingId, 1);
			dismiss();
			break;
		case 26: // destroy
			controller = this.controller;
			switch (holdingType) {
			case 3:
				controller.showDestroyColonyInfo(holdingId, x, y);
				break;
			case 4:
				controller.showDestroyCommercialPointInfo(holdingId, x, y);
				break;
			case 5:
				controller.showDestroyMilitaryPointInfo(holdingId, x, y);
				break;
			default:
				break;
			}

			dismiss();
			// Only the destroy branch reaches super.onClick; go there calls only dismiss().
			super.onClick(v);
			break;
		}
	}

	@Override
	public final Bundle notifyCloseCallbacks() {
		Bundle extras = new Bundle();
		// The close bundle names the title string and the layout; TerrainDetailDialog returns the
		// same pair.
		extras.putInt("title_txt_id", R.string.map_terrain_popup_title);
		extras.putInt("layout_r_id", R.layout.dialog_map_terrain);
		return extras;
	}

	@Override
	public final Bundle getExtras() {
		// The extras are the fragment arguments themselves, so values read from here are the ones
		// the dialog was created with.
		return getArguments();
	}

}
