/*
 * Shows the found-actions dialog for one map terrain. When the content is ready it reads the tile
 * coordinates and holding id from the arguments. For each action the entity lists, it reveals the
 * matching button and tags it with the action item and a disabled-reason text. A click either
 * shows that reason in an error dialog or starts the matching asynchronous found-options load with
 * a controller callback and then dismisses. onContentReady must run before onClick, since the
 * loads use the coordinates it stores.
 */
package org.pelrirel.android.v6.mvc.view.map.found;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.found.MapController;
import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.kingdomsonline.android.cafebazaar.R;

public class TerrainActionsDialog extends EntityDialog<TerrainEntity, MapController> implements View.OnClickListener {
	private int terrainX;
	private int terrainY;
	private String holdingId;

	@Override
	public final void onContentReady(View root) {
		Bundle extras = getArguments();
		terrainX = extras.getInt("x");
		terrainY = extras.getInt("y");
		holdingId = extras.getString("holdingId");

		TerrainEntity.FoundActionsItem[] foundActions = entity.foundActions;
		// With no action list, no button gets a tag or listener, so none of them is wired to
		// onClick.
		if (foundActions == null) {
			return;
		}

		for (TerrainEntity.FoundActionsItem actionsItem : foundActions) {

			// Each known action name maps to one button id in the inflated layout; an unlisted
			// name keeps -1.
			int buttonId = -1;

			switch (actionsItem.action) {
			case "viewColonizeTerrain":
				buttonId = R.id.found_object_found_colony_button;
				break;
			case "doRallyPointFoundation":
				buttonId = R.id.found_object_found_rally_point_button;
				break;
			case "showTerrainAnnexInfo":
				buttonId = R.id.found_object_annex_province_button;
				break;
			case "viewTradingPostFoundation":
				buttonId = R.id.found_object_found_trade_post_button;
				break;
			case "viewMilitaryPostFoundation":
				buttonId = R.id.found_object_found_mililtary_post_button;
				break;
			default:
			}

			Button button = (Button) root.findViewById(buttonId);

			// The reason is chosen for every listed action, disabled or not, and stored on the
			// item so onClick can show it without mapping the action again.
			String disabledReason = "";

			switch (actionsItem.action) {
			case "viewColonizeTerrain":
				disabledReason = getString(R.string.map_disabled_action_colonize);
				break;
			case "doRallyPointFoundation":
				disabledReason = getString(R.string.map_disabled_action_rally_point_foundation);
				break;
			case "showTerrainAnnexInfo":
				disabledReason = getString(R.string.map_disabled_action_annex);
				break;
			case "viewTradingPostFoundation":
				disabledReason = getString(R.string.map_disabled_action_trade_post_foundation);
				break;
			case "viewMilitaryPostFoundation":
				disabledReason = getString(R.string.map_disabled_action_military_post_foundation);
				break;
			default:
			}

			actionsItem.disabledReason = disabledReason;
			button.setTag(actionsItem);
			button.setOnClickListener(this);

			button.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public final Bundle notifyCloseCallbacks() {
		// Returns the found-object title string id and the options layout id under the keys
		// "title_txt_id" and "layout_r_id".
		Bundle bundle = new Bundle();
		bundle.putInt("title_txt_id", R.string.map_found_object);
		bundle.putInt("layout_r_id", R.layout.dialog_map_found_object_options);
		return bundle;
	}

	@Override
	public void onClick(View v) {
		TerrainEntity.FoundActionsItem item = (TerrainEntity.FoundActionsItem) v.getTag();
		if (!item.isDisabled) {
			int buttonId = v.getId();
			// The dialog's own argument bundle is reused, gaining "specialResourceId" when the
			// terrain has a special resource, so the callbacks given extras also see x, y and
			// holdingId.
			Bundle extras = getArguments();

			if (entity.specialResource != null) {
				extras.putInt("specialResourceId", entity.specialResource.id);
			}

			// Dispatch is by the clicked view's id, the same ids wired in onContentReady; colony
			// info is loaded with true, annex info with false, and the rally point callback gets
			// no extras.
			switch (buttonId) {
			case R.id.found_object_found_colony_button:
				AsyncServiceFactory.getFoundOptionsService(new MapController.FoundColonyCallback(controller, controller.listener, extras))
						.loadFoundColonyInformation(terrainX, terrainY, true);
				break;
			case R.id.found_object_found_rally_point_button:
				AsyncServiceFactory.getFoundOptionsService(new MapController.RallyPointCallback(controller, controller.listener))
						.loadFoundRallyPointInfo(terrainX, terrainY);
				break;
			case R.id.found_object_annex_province_button:
				AsyncServiceFactory.getFoundOptionsService(new MapController.AnnexProvinceCallback(controller, controller.listener, extras))
						.loadAnnexInformation(terrainX, terrainY, false);
				break;
			case R.id.found_object_found_trade_post_button:
				AsyncServiceFactory.getFoundOptionsService(new MapController.CommercialPointCallback(controller, controller.listener, extras))
						.loadFoundCommercialPointInfo(terrainX, terrainY);
				break;
			case R.id.found_object_found_mililtary_post_button:
				AsyncServiceFactory.getFoundOptionsService(new MapController.MilitaryPointCallback(controller, controller.listener, extras))
						.loadFoundMilitaryPointInfo(terrainX, terrainY);
				break;
			default:
			}

			// Dismissed only after a load has started; a disabled action leaves the dialog open
			// behind the error dialog.
			dismiss();
		} else {
			DialogFactory.createTextErrorDialog(item.disabledReason).show(getFragmentManager(), "error_dialog");
		}
	}
}
