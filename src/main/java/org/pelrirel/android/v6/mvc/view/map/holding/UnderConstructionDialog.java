/*
 * Shows the map popup for a holding that is still under construction. Its coordinates come from
 * the fragment arguments, and its distance and info text come from the entity. onContentReady
 * stores holdingId, x, y and holdingType before anything can be clicked. onClick uses them to pick
 * the controller's destroy-info method by type. The close bundle also asks for a neutral button
 * labelled with the destroy string.
 */
package org.pelrirel.android.v6.mvc.view.map.holding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.map.personal.possessions.DestroyPointController;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class UnderConstructionDialog extends
		GlobalMapBaseDialog<UnderConstructionEntity, DestroyPointController> {
	private String holdingId;
	private int x;
	private int y;
	private int holdingType;

	@Override
	public final void onContentReady(View view) {
		// The fields are filled first, so they are set by the time the destroy button can be
		// clicked.
		Bundle args = this.getArguments();
		this.holdingId = args.getString("holdingId");
		this.x = args.getInt("x");
		this.y = args.getInt("y");
		this.holdingType = args.getInt("holdingType");

		// Here the base setup runs before this dialog fills its text views, the opposite order
		// from the terrain dialogs.
		super.onContentReady(view);

		((TextView) view.findViewById(R.id.map_terrain_txt_v_x)).setText(String.valueOf(x));
		((TextView) view.findViewById(R.id.map_terrain_txt_v_y)).setText(String.valueOf(y));
		((TextView) view.findViewById(R.id.map_terrain_txt_v_distance)).setText(NumberFormatter
				.formatObject(entity.distance));
		((TextView) view.findViewById(R.id.map_under_construction_info)).setText(entity.info);
	}

	@Override
	public final Bundle notifyCloseCallbacks() {
		Bundle extras = new Bundle();
		extras.putInt("title_txt_id", R.string.map_under_construction_title);
		extras.putInt("layout_r_id", R.layout.dialog_map_under_construction);
		// Besides the title and layout, the bundle turns on a neutral button and gives its label.
		extras.putBoolean("neutral_btn", true);
		extras.putInt("neutral_btn_txt_id", R.string.map_destroy);
		return extras;
	}

	@Override
	public final List<GlobalMapButton> getMapButtons() {
		// Destroy is added whatever holdingType is; onClick does nothing for types other than 3, 4
		// and 5 except call dismiss().
		List<GlobalMapButton> buttons = new ArrayList<GlobalMapButton>();
		// 26: destroy
		buttons.add(new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_destroy_button), this,
				26));
		return buttons;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the destroy id triggers an action. Types 3, 4 and 5 map to colony, commercial point
		// and military point.
		if (id == 26) {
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
		}
		// The base handler runs for every click, including after the destroy branch has dismissed
		// the dialog.
		super.onClick(v);
	}
}
