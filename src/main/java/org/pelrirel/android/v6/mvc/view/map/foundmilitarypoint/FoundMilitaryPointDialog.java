/*
 * Lets the player confirm founding a military point at the coordinates in params. onViewReady
 * caches the child views and builds the found and cancel footer, and must precede refreshContent.
 * refreshContent either closes the view with the first server error or fills terrain, bonuses,
 * distance, travel and foundation times and required resources from the model. A found tap sends
 * x, y and the model's terrain id through the found-options service with a ColonyMessageCallback.
 */
package org.pelrirel.android.v6.mvc.view.map.foundmilitarypoint;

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
import org.pelrirel.android.v6.mvc.controller.found.ColonyMissionsController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.mvc.controller.found.ColonyMessageCallback;
import org.kingdomsonline.android.cafebazaar.R;

public class FoundMilitaryPointDialog extends
		BaseViewFragment<FoundMilitaryPointEntity, ColonyMissionsController>
		implements View.OnClickListener {

	private TextView terrainDescription;
	private ListView terrainBonusesList;
	private View distanceLayout;
	private View travellingTimeLayout;
	private View foundationTimeLayout;
	private View resourcesLayout;
	private Button footerButton;

	/**
	 * Writes the formatted value into the count view found inside resourcesLayout.
	 */
	private void setResourceCount(int staticTxtValResId, int value) {
		TextView amountTxt = (TextView) resourcesLayout
				.findViewById(staticTxtValResId);
		amountTxt.setText(NumberFormatter.formatNumber(value));
	}

	/**
	 * Fills a row's R.id.label child from a string resource and its R.id.value child with the text
	 * unchanged.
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
	 * Gives the row's icon the clock background before filling label and value.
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
		return getStringSafely(R.string.map_found_military_point_title);
	}

	@Override
	public final void refreshContent() {
		Message[] messages = model.messages;
		// hasMessages is tested first, so messages[0] is read only if a message exists; a first
		// message of type 3 puts its text in params as error_msg and closes without filling any
		// view.
		if (model.hasMessages() && messages[0].type == 3) {
			String errorMsg = messages[0].text;
			params.putString("error_msg", errorMsg);
			closeView();
		} else {
			terrainDescription.setText(model.terrainType);
			RendererAdapter adapter = new RendererAdapter(
					getActivity(), new ModifierItemRenderer(getActivity()), model.terrainBonuses);
			terrainBonusesList.setAdapter(adapter);
			// Distance goes through formatObject, while resource counts use formatNumber.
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
			FoundMilitaryPointEntity.RequiredResources requiredResources = model.requiredResources;
			// A null requiredResources leaves all four counts unchanged.
			if (requiredResources != null) {
				setResourceCount(R.id.wood_count, requiredResources.wood);
				setResourceCount(R.id.stone_count, requiredResources.stone);
				setResourceCount(R.id.iron_count, requiredResources.iron);
				setResourceCount(R.id.gold_count, requiredResources.gold);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The root is disabled on every click before the switch, whatever the id.
		disableRootView();
		int id = view.getId();
		// 11 is the found button, 13 the cancel button
		switch (id) {
		case 11:
			// Bundle.getInt returns 0 for a missing key, so absent coordinates are sent as 0.
			int x = params.getInt("x");
			int y = params.getInt("y");

			int terrainId = model.terrainId;
			AsyncServiceFactory
					.getFoundOptionsService(new ColonyMessageCallback(
							controller, controller.listener, x, y))
					.foundMilitaryPoint(x, y, terrainId);
			break;
		// Cancel calls the same closeView as the error case.
		case 13:
			closeView();
			break;
		default:
			break;
		}

	}

	@Override
	public final void onViewReady(View viewRoot) {
		terrainDescription = (TextView) viewRoot
				.findViewById(R.id.map_found_military_point_terrain_description);
		terrainBonusesList = (ListView) viewRoot
				.findViewById(R.id.map_found_military_point_terrain_bonuses_list);
		distanceLayout = viewRoot
				.findViewById(R.id.map_found_military_point_distance_layout);
		travellingTimeLayout = viewRoot
				.findViewById(R.id.map_found_military_point_travelling_time);
		foundationTimeLayout = viewRoot
				.findViewById(R.id.map_found_military_point_foundation_time);
		resourcesLayout = viewRoot.findViewById(R.id.resources_layout);
		createFooterWithTwoButtons();
	}

	/**
	 * Shows the footer with a two-column layout of found (id 11) and cancel (id 13) buttons, each
	 * listened to by this fragment; the ids must match the onClick cases.
	 */
	private void createFooterWithTwoButtons() {
		TwoColumnsLayout layout = new TwoColumnsLayout(getActivity());
		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(layout);
		List<Button> buttons = new ArrayList<Button>(2);

		footerButton = new IOButton(getActivity());
		footerButton.setId(11);
		footerButton
				.setText(getStringSafely(R.string.map_found_military_point_footer_button));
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
		return R.layout.dialog_map_found_military_point;
	}
}
