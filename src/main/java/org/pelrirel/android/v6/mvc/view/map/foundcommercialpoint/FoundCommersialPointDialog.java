/*
 * Lets the player confirm founding a commercial point at the map coordinates in params.
 * onViewReady caches the child views and builds a footer with a found and a cancel button, so it
 * must run before refreshContent, which writes into those cached views. refreshContent either
 * closes the view with the server error or fills terrain, bonuses, distance, times and required
 * resources from the model. A tap on found sends the request through the found-options service,
 * picking the call and callback by whether params holds a non-zero modifierId.
 */
package org.pelrirel.android.v6.mvc.view.map.foundcommercialpoint;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ModifierItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.found.FoundMissionsController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.mvc.controller.found.FoundMissionsMessageCallback;
import org.pelrirel.android.v6.mvc.controller.found.FoundMissionsMessageCallback2;
import org.kingdomsonline.android.cafebazaar.R;

public class FoundCommersialPointDialog extends
		BaseViewFragment<FoundCommersialPointEntity, FoundMissionsController>
		implements View.OnClickListener {

	private TextView specialTerrainName;
	private TextView specialTerrainDescription;
	private TextView terrainDescription;
	private ListView terrainBonusesList;
	private View distanceLayout;
	private View travellingTimeLayout;
	private View foundationTimeLayout;
	private View resourcesLayout;
	private Button footerButton;

	/**
	 * Finds the count view by id inside resourcesLayout, so it works only after onViewReady has
	 * set that field.
	 */
	private void setResourceCount(int staticTxtValResId, int value) {
		TextView amountTxt = (TextView) resourcesLayout
				.findViewById(staticTxtValResId);
		amountTxt.setText(NumberFormatter.formatNumber(value));
	}

	/**
	 * Each row layout holds a child with R.id.label, filled from a string resource, and one with
	 * R.id.value, given the text as is.
	 */
	private void setLabelAndValue(View layoutWithLabelAndValue,
			int labelStringId, String value) {
		TextView label = (TextView) layoutWithLabelAndValue
				.findViewById(R.id.label);
		label.setText(getActivity().getString(labelStringId));
		TextView travellingTime = (TextView) layoutWithLabelAndValue
				.findViewById(R.id.value);
		travellingTime.setText(value);
	}

	/**
	 * Sets the clock drawable as background of the row's icon, then fills its label and value.
	 */
	private void setClockRow(View travellingTimeLayout, int labelStringId,
			String value) {
		ImageView clockImg = (ImageView) travellingTimeLayout
				.findViewById(R.id.icon);
		clockImg.setBackgroundResource(R.drawable.img_clock_queue_bgr);
		setLabelAndValue(travellingTimeLayout, labelStringId, value);
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.map_found_commersial_point_title);
	}

	@Override
	public final void refreshContent() {
		Message[] messages = model.messages;
		// hasMessages is checked first, so messages[0] is read only when a message exists. A first
		// message of type 3 skips filling the views: its text goes into params as "error_msg"
		// before closeView.
		if (model.hasMessages() && messages[0].type == 3) {
			String errorMsg = messages[0].text;
			params.putString("error_msg", errorMsg);
			closeView();
		} else {
			FoundCommersialPointEntity.SpecialResource specialResource = model.specialResource;
			// Without a special resource the name and description views are left as the layout has
			// them, not hidden.
			if (specialResource != null) {
				String name = specialResource.name;
				specialTerrainName.setText(name);
				String description = specialResource.description;
				specialTerrainDescription.setText(description);
			}
			terrainDescription.setText(model.terrainType);
			RendererAdapter adapter = new RendererAdapter(
					getActivity(), new ModifierItemRenderer(getActivity()), model.terrainBonuses);
			terrainBonusesList.setAdapter(adapter);
			String distance = NumberFormatter.formatObject(model.distance);
			setLabelAndValue(distanceLayout, R.string.distance, distance);
			String travellingTime = TimeUtil.formatDuration(model.travelTime,
					true);
			setClockRow(travellingTimeLayout, R.string.map_travell_time,
					travellingTime);
			String foundationTime = TimeUtil.formatDuration(
					model.foundationTime, false);
			setClockRow(foundationTimeLayout, R.string.map_foundation_time,
					foundationTime);
			FoundCommersialPointEntity.RequiredResources requiredResources = model.requiredResources;
			// A null requiredResources leaves all four counts untouched.
			if (requiredResources != null) {
				setResourceCount(R.id.wood_count, requiredResources.wood);
				setResourceCount(R.id.stone_count, requiredResources.stone);
				setResourceCount(R.id.iron_count, requiredResources.iron);
				setResourceCount(R.id.gold_count, requiredResources.gold);
			}
		}
	}

	/**
	 * Returns params itself, so an error_msg put there by refreshContent travels with it.
	 */
	@Override
	public final Bundle getViewArguments() {
		return params;
	}

	@Override
	public void onClick(View view) {
		// The root is disabled on every click before the id is checked, including ids that match
		// no case.
		disableRootView();
		int id = view.getId();
		// 11 is the found button, 13 the cancel button
		switch (id) {
		case 11:
			// With null params or model the found tap sends nothing.
			if (params != null && model != null) {
				int x = params.getInt("x");
				int y = params.getInt("y");

				int modifierId = params.getInt("modifierId");
				int terrainId = model.terrainId;
				// specialResourceId is 0 when the model has no special resource.
				int specialResourceId = model.specialResource != null
						? model.specialResource.id : 0;
				// Bundle.getInt yields 0 for a missing key, so a dialog opened without modifierId
				// takes the no-modifier call with FoundMissionsMessageCallback2; both callbacks
				// receive x and y.
				if (modifierId != 0) {
					AsyncServiceFactory
							.getFoundOptionsService(new FoundMissionsMessageCallback(
									controller, controller.listener, x, y))
							.foundCommercialPoint(x, y, modifierId, terrainId,
									specialResourceId);
				} else {
					AsyncServiceFactory
							.getFoundOptionsService(new FoundMissionsMessageCallback2(
									controller, controller.listener, x, y))
							.foundCommercialPointNoModifier(x, y, terrainId,
									specialResourceId);
				}
			}
			break;
		// Cancel calls the same closeView used in the error case.
		case 13:
			closeView();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onViewReady(View viewRoot) {
		specialTerrainName = (TextView) viewRoot
				.findViewById(R.id.map_found_commersial_point_special_terrain_name);
		specialTerrainDescription = (TextView) viewRoot
				.findViewById(R.id.map_found_commersial_point_special_terrain_description);
		terrainDescription = (TextView) viewRoot
				.findViewById(R.id.map_found_commersial_point_terrain_description);
		terrainBonusesList = (ListView) viewRoot
				.findViewById(R.id.map_found_commersial_point_terrain_bonuses_list);
		distanceLayout = viewRoot
				.findViewById(R.id.map_found_commersial_point_distance_layout);
		travellingTimeLayout = viewRoot
				.findViewById(R.id.map_found_commersial_point_travelling_time);
		foundationTimeLayout = viewRoot
				.findViewById(R.id.map_found_commersial_point_foundation_time);
		resourcesLayout = viewRoot.findViewById(R.id.resources_layout);
		createFooterWithTwoButtons();
	}

	/**
	 * Makes the footer visible and adds a two-column layout with found and cancel buttons; their
	 * ids 11 and 13 must match the onClick cases, and this fragment listens to both.
	 */
	private void createFooterWithTwoButtons() {
		TwoColumnsLayout layout = new TwoColumnsLayout(getActivity());
		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(layout);
		List<Button> buttons = new ArrayList<Button>(2);

		// footerButton is kept as a field, while cancel is only local.
		footerButton = new IOButton(getActivity());
		footerButton.setId(11);
		footerButton
				.setText(getStringSafely(R.string.map_found_commersial_point_footer_button));
		footerButton.setOnClickListener(this);
		buttons.add(footerButton);

		Button cancel = new IOButton(getActivity());
		cancel.setId(13);
		cancel.setText(getStringSafely(R.string.cancel));
		cancel.setOnClickListener(this);
		buttons.add(cancel);

		layout.setViews(buttons);
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.dialog_map_found_commersial_point;
	}
}
