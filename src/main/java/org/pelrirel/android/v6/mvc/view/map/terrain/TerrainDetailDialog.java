/*
 * Shows the map popup for a plain terrain tile. Coordinates and distance are filled in
 * onContentReady, and the terrain type, special resource and bonuses go through the TerrainDialog
 * getters. getMapButtons turns each found action in the entity into a button tagged with its
 * action item, and writes a localized disabledReason into that item. onClick reads the tag back:
 * an enabled action starts a found-options request with an AnnexController callback, while a
 * disabled one opens an error dialog showing the stored reason once the popup is dismissed. The
 * arguments bundle is shared: onClick adds specialResourceId to it before handing it to most
 * callbacks.
 */
package org.pelrirel.android.v6.mvc.view.map.terrain;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.annex2.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class TerrainDetailDialog extends TerrainDialog<TerrainEntity, AnnexController> {
	private int x;
	private int y;
	private String holdingId;

	@Override
	public final void onContentReady(View view) {
		// x, y and holdingId are stored for onClick, which sends them with every service request.
		Bundle args = getExtras();
		this.x = args.getInt("x");
		this.y = args.getInt("y");
		this.holdingId = args.getString("holdingId");
		((TextView) view.findViewById(R.id.map_terrain_txt_v_x)).setText(String.valueOf(x));
		((TextView) view.findViewById(R.id.map_terrain_txt_v_y)).setText(String.valueOf(y));
		((TextView) view.findViewById(R.id.map_terrain_txt_v_distance_lbl))
				.setText(getString(R.string.map_terrain_popup_distance_lbl));
		((TextView) view.findViewById(R.id.map_terrain_txt_v_distance)).setText(NumberFormatter
				.formatObject(entity.distance));
		super.onContentReady(view);
	}

	@Override
	public final boolean hasSpecialResource() {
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
		// The terrain type string serves as the description text.
		return entity.terrainType;
	}
	
	@Override
	public final ListItem[] getTerrainBonuses() {
		return entity.terrainBonuses;
	}

	@Override
	public final List<GlobalMapButton> getMapButtons() {
		// The capacity is only a starting size; the list grows when there are more found actions.
		List<GlobalMapButton> buttons = new ArrayList<GlobalMapButton>(2);
		if (entity.foundActions != null) {
			for (TerrainEntity.FoundActionsItem item : entity.foundActions) {
				String action = item.action;
				String buttonCaption;
				int id;
				// This is a switch on a String, so a null action would throw a
				// NullPointerException.
				switch (action) {
				case "showTerrainAnnexInfo":
					buttonCaption = getString(R.string.map_found_options_annex_province_button);
					id = 24;
					// The item's disabledReason is overwritten with a localized text here, and
					// onClick later shows that text for a disabled action.
					item.disabledReason = getString(R.string.map_disabled_action_annex);
					break;
				case "viewColonizeTerrain":
					buttonCaption = getString(R.string.map_found_colony_button);
					id = 43;
					item.disabledReason = getString(R.string.map_disabled_action_colonize);
					break;
				case "viewMilitaryPostFoundation":
					buttonCaption = getString(R.string.map_found_military_post);
					id = 44;
					item.disabledReason = getString(R.string.map_disabled_action_military_post_foundation);
					break;
				case "doRallyPointFoundation":
					buttonCaption = getString(R.string.map_found_rally_point);
					id = 45;
					item.disabledReason = getString(R.string.map_disabled_action_rally_point_foundation);
					break;
				case "viewTradingPostFoundation":
					buttonCaption = getString(R.string.map_found_trade_post);
					id = 46;
					item.disabledReason = getString(R.string.map_disabled_action_trade_post_foundation);
					break;
				// An unknown action still gets a button, with an empty caption and id -1. onClick
				// has no case for -1, so clicking it only closes the popup.
				default:
					buttonCaption = "";
					id = -1;
					item.disabledReason = "";
				}
				GlobalMapButton mapButton = new GlobalMapButton(getActivity(), buttonCaption, this, id);
				// The tag carries the action item to onClick, which reads isDisabled and
				// disabledReason from it.
				mapButton.setTag(item);
				buttons.add(mapButton);
			}
		}

		// The bookmark button gets no tag, so onClick sees a null item for it; the bookmark case
		// never reads the item.
		if (entity.canAddBookmark) {
			// 15: add to bookmarks
			buttons.add(new GlobalMapButton(getActivity(), getString(R.string.map_terrain_popup_bookmark_button),
					this, 15));
		}
		return buttons;
	}

	@Override
	public void onClick(View v) {
		// Here the base handler runs before the action, unlike in the holding dialogs.
		super.onClick(v);
		int id = v.getId();

		String error = null;
		Bundle args = getExtras();
		// Because getExtras returns the fragment arguments, putInt stores specialResourceId into
		// those arguments before they reach the callbacks.
		TerrainEntity.SpecialResource specialResource = entity.specialResource;
		if (specialResource != null) {
			args.putInt("specialResourceId", specialResource.id);
		}

		// The item is null for the bookmark button. Only the found-action cases read it, and those
		// buttons always carry a tag.
		TerrainEntity.FoundActionsItem item = (TerrainEntity.FoundActionsItem) v.getTag();
		switch (id) {
		case 24: // annex
			if (item.isDisabled) {
				error = item.disabledReason;
			} else {
				AsyncServiceFactory.getFoundOptionsService(
						new AnnexController.AnnexInformationCallback(controller, controller.listener, args)).loadAnnexInformation(x, y,
						false);
			}
			break;
		case 43: // found colony
			if (item.isDisabled) {
				error = item.disabledReason;
			} else {
				AsyncServiceFactory.getFoundOptionsService(
						new AnnexController.FoundColonyCallback(controller, controller.listener, args)).loadFoundColonyInformation(
						x, y, true);
			}
			break;
		case 46: // trade post
			if (item.isDisabled) {
				error = item.disabledReason;
			} else {
				AsyncServiceFactory.getFoundOptionsService(
						new AnnexController.CommercialPointCallback(controller, controller.listener, args))
						.loadFoundCommercialPointInfo(x, y);
			}
			break;
		case 44: // military post
			if (item.isDisabled) {
				error = item.disabledReason;
			} else {
				AsyncServiceFactory.getFoundOptionsService(
						new AnnexController.MilitaryPointCallback(controller, controller.listener, args))
						.loadFoundMilitaryPointInfo(x, y);
			}
			break;
		case 45: // rally point
			if (item.isDisabled) {
				error = item.disabledReason;
			} else {
				// Unlike the other found actions, the rally point callback is given no arguments
				// bundle.
				AsyncServiceFactory.getFoundOptionsService(new AnnexController.RallyPointCallback(controller, controller.listener))
						.loadFoundRallyPointInfo(x, y);
			}
			break;

		case 15: // add to bookmarks
			// The bookmark request uses holdingId from the arguments along with the tile
			// coordinates.
			AsyncServiceFactory.getTerrainService(new AnnexController.BookmarkCallback(controller, controller.listener))
					.addBookmark(holdingId, x, y);
			dismiss();
			break;
		}
		// Every click closes the popup, including the disabled-action cases and unknown ids.
		dismiss();
		// The error dialog opens only after dismiss(), through the dialog's fragment manager.
		if (error != null) {
			DialogFactory.createTextErrorDialog(error).show(getFragmentManager(), "error_dialog");
		}
	}

	@Override
	public final Bundle notifyCloseCallbacks() {
		Bundle extras = new Bundle();
		extras.putInt("title_txt_id", R.string.map_terrain_popup_title);
		extras.putInt("layout_r_id", R.layout.dialog_map_terrain);
		return extras;
	}

	@Override
	public final Bundle getExtras() {
		return getArguments();
	}
}
