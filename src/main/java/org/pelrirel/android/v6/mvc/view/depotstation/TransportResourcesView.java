/*
 * Lets the player choose how much wood, iron and stone to send from one holding, within that
 * holding's transport capacity. The three sliders share that capacity. After each change the
 * remaining capacity is recomputed, and each slider's reachable maximum becomes its current value
 * plus the remainder, never more than its stock. The send button rejects an all-zero selection;
 * otherwise it starts an async send mission with the holding id and the chosen amounts.
 * refreshContent dereferences the views and sliders set up in onViewReady, so it depends on that
 * call having run first.
 */
package org.pelrirel.android.v6.mvc.view.depotstation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.missions.MissionsPersonalController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationTransportEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.depotstation.TransportResourcesAsyncService;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

@SuppressWarnings("unused")
public class TransportResourcesView extends	BaseViewFragment<DepotStationTransportEntity
		.HoldingsItem,	MissionsPersonalController> 
	implements CustomSlider.OnSliderValueChangedListener, HoldingController.Callback {

	/**
	 * Sets the footer layout used by this page.
	 */
	public TransportResourcesView() {
		super();
		baseFooterLayout = R.layout.footer_transport_resources;
	}

	@Override
	public String getTitle() {
		return getString(R.string.depot_station);
	}

	private TextView holdingNameText;
	private TextView capacityLabelText;
	private TextView capacityValueText;
	CustomSlider woodSlider;
	CustomSlider ironSlider;
	CustomSlider stoneSlider;

	/**
	 * Tag of the total label placed in each slider's additionalInfo layout, so repeated
	 * setupSlider calls reuse that label instead of adding another.
	 */
	private static final String TOTAL_TAG = "transport_resources_total";

	@Override
	public void onViewReady(View view) {
		controller.updateCallback = this;

		holdingNameText = (TextView) view.findViewById(R.id.transport_resources_holding_name);
		capacityLabelText = (TextView) view.findViewById(R.id.transport_resources_capacity_ctv);
		capacityValueText = (TextView) view.findViewById(R.id.transport_resources_capacity_value);

		woodSlider = (CustomSlider) view.findViewById(R.id.transport_resources_wood_slider);
		woodSlider.setShouldForceMaxOnThumb(true);
		woodSlider.setOnSliderValueChangedListener(this);
		// Each slider starts at zero, so the remaining capacity equals the full capacity until the
		// user moves one.
		woodSlider.setValue(0);

		ironSlider = (CustomSlider) view.findViewById(R.id.transport_resources_iron_slider);
		ironSlider.setShouldForceMaxOnThumb(true);
		ironSlider.setOnSliderValueChangedListener(this);
		ironSlider.setValue(0);

		stoneSlider = (CustomSlider) view.findViewById(R.id.transport_resources_stone_slider);
		stoneSlider.setShouldForceMaxOnThumb(true);
		stoneSlider.setOnSliderValueChangedListener(this);
		stoneSlider.setValue(0);

		((Button) view.findViewById(R.id.transport_resources_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored until a holding has been bound as the model.
				if (model == null) {
					return;
				}
				playSound();
				// An all-zero selection shows an error dialog and sends nothing.
				if (woodSlider.getValue() == 0 &&
						ironSlider.getValue() == 0 &&
						stoneSlider.getValue() == 0) {
					showErrorDialog(getString(R.string.transport_error));
					return;
				}
				DepotStationTransportEntity.HoldingsItem.Resources resources =
						new DepotStationTransportEntity.HoldingsItem.Resources();
				resources.wood = woodSlider.getValue();
				resources.stone = stoneSlider.getValue();
				resources.iron = ironSlider.getValue();

				int holdingID = model.id;

				AsyncServiceFactory.createAsyncService(TransportResourcesAsyncService.class,
						new MissionsPersonalController.SendMissionCallback(controller, controller.listener, params)).sendMission(holdingID, resources);

			}
		});
	}

	/**
	 * The slider's max is the holding's stock, capped to the int range; its reachable max is
	 * lowered to the remaining capacity when that is smaller. For example, stock 500 with 300
	 * capacity left gives max 500 and reachable 300. Zero stock sets max, reachable max and value
	 * all to 0 and clears actualMaxSet. The value is reset on every call.
	 */
	private void setupSlider(CustomSlider slider, int resourceDrawable, long resourceSelection) {
		int resourceTotal = toIntCapped(resourceSelection);
		slider.setMaxValue(resourceTotal);
		if (resourceTotal == 0) {
			slider.setActualMaxValue(resourceTotal);
			slider.actualMaxSet = false;
			slider.setValue(resourceTotal);
		} else {
			int remainingCap = getRemainingCapacity();
			if (remainingCap < slider.getMaxValue()) {
				slider.setActualMaxValueWithCurrent(remainingCap);
			} else {
				slider.setActualMaxValueWithCurrent(resourceTotal);
			}
			slider.setValue(0);
		}

		LinearLayout additionsInfoLayout = (LinearLayout) slider.findViewById(R.id.additionalInfo);
		TextView totalTV = (TextView) additionsInfoLayout.findViewWithTag(TOTAL_TAG);
		// The label is created only on the first call for this slider and found by its tag
		// afterwards.
		if (totalTV == null) {
			totalTV = new TextView(getActivity());
			totalTV.setTag(TOTAL_TAG);
			totalTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			additionsInfoLayout.addView(totalTV);
		}
		additionsInfoLayout.setVisibility(View.VISIBLE);
		additionsInfoLayout.setGravity(Gravity.RIGHT);

		// The resource icon goes on the trailing side of the text
		if (!LocaleUtil.rtl) {
			totalTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, resourceDrawable, 0);
		} else {
			totalTV.setCompoundDrawablesWithIntrinsicBounds(resourceDrawable, 0, 0, 0);
		}
		totalTV.setCompoundDrawablePadding((int)getActivity().getResources().getDimension(R.dimen.dp8));
		// The label shows the full stock, not the part that fits in the capacity.
		totalTV.setText(NumberFormatter.formatObject(resourceTotal));
	}

	@Override
	public void refreshContent() {
		// Requires a non-null model, since its name and resources are read directly.
		String holdingNameResult = LocaleUtil.format(getString(R.string.transport_resources_from),
				model.name);
		holdingNameText.setText(holdingNameResult);

		updateRemainingText();

		DepotStationTransportEntity.HoldingsItem.Resources resources =
				model.resources;

		setupSlider(stoneSlider, R.drawable.img_res_stone, resources.stone);
		setupSlider(woodSlider, R.drawable.img_res_wood, resources.wood);
		setupSlider(ironSlider, R.drawable.img_res_iron, resources.iron);
	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_transport_resources;
	}

	/**
	 * Remaining capacity turns red at zero. For example, capacity 1000 with 400 wood, 350 iron and
	 * 250 stone selected leaves 0.
	 */
	private void updateRemainingText() {
		int remaining = getRemainingCapacity();
		String result = LocaleUtil.format("%s", remaining);
		capacityValueText.setText(result);
		if (remaining == 0) {
			setCapacityColor(getResources().getColor(R.color.TextColorRed));
		} else {
			setCapacityColor(getResources().getColor(R.color.TextColorInDefaultBackground));
		}
	}

	private int getRemainingCapacity() {
		// Computed fresh from all three slider values, not kept as separate state.
		return getCapacity() - (woodSlider.getValue() + ironSlider.getValue() +
				stoneSlider.getValue());
	}

	private void setCapacityColor(int color) {
		capacityValueText.setTextColor(color);
		capacityLabelText.setTextColor(color);
	}

	@Override
	public void onValueChanged(int newValue) {
		// newValue is not used: remaining capacity is always rebuilt from every slider, so a
		// change on one slider limits the other two.
		updateRemainingText();

		int remainingCap = getRemainingCapacity();

		updateSliderMax(woodSlider, remainingCap);
		updateSliderMax(ironSlider, remainingCap);
		updateSliderMax(stoneSlider, remainingCap);
	}

	private static void updateSliderMax(CustomSlider slider, int remainingCap) {
		// For example, value 200 with 100 remaining gives a reachable max of 300; if the stock max
		// is 250, it stays at 250.
		int tempMax = slider.getValue() + remainingCap;
		if (tempMax < slider.getMaxValue()) {
			slider.setActualMaxValueWithCurrent(tempMax);
		} else {
			slider.setActualMaxValueWithCurrent(slider.getMaxValue());
		}
	}

	@Override
	public <E extends Serializable, C extends Controller> void onResult(
			Object model, Bundle bundle) {
		// The loading indicator is hidden for any result, including a non-entity one.
		hideLoadingIndicator();
		if (model instanceof BaseEntity) {
			showEntityMessages((BaseEntity) model);
			AsyncServiceFactory.createAsyncService(
					MissionsPersonalService.class,
					new MissionsPersonalController.PersonalMissionsCallback(controller, controller.listener)).loadPersonalMissions();
		}
	}

	@Override
	public void onResult(Bundle bundle) {
		super.onResult(bundle);
		// A returned bundle reloads this page's data.
		reloadData();
	}

	private int getCapacity() {
		if (this.model == null) {
			// With no holding bound, capacity counts as 0.
			return 0;
		}
		return toIntCapped(this.model.capacity);
	}

	private static int toIntCapped(long resourceTotal) {
		// Caps long values to Integer.MAX_VALUE, so 3000000000 becomes 2147483647.
		return (int) (resourceTotal > Integer.MAX_VALUE ? Integer.MAX_VALUE : resourceTotal);
	}
}
