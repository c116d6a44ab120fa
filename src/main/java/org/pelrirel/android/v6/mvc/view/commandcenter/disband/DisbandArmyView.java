/*
 * Lists the player's units in a grid and lets one unit type be disbanded, either in part or in
 * full. Tapping a cell marks that item selected, caps the footer slider at that type's count and
 * shows the footer, where the slider drives the wood and iron figures. Disband sends the type and
 * the slider value to the controller, after a confirmation dialog when confirmations are on.
 * onResult then applies the change to a local copy of the list, which is kept apart from the
 * model's array.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.disband;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.disband.DisbandArmyController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class DisbandArmyView extends BaseViewFragment<DisbandArmyEntity, DisbandArmyController> implements
		View.OnClickListener, AdapterView.OnItemClickListener, CustomSlider.OnSliderValueChangedListener,
		HoldingController.Callback {
	/**
	 * Rebuilt on every refreshContent call, so the positions reported by the grid always index
	 * into armyItems.
	 */
	private RendererAdapter<DisbandArmyEntity.ArmyItem> adapter;
	/**
	 * The unit type the footer acts on. It is null until the first tap and is kept even after its
	 * entry leaves the list.
	 */
	private DisbandArmyEntity.ArmyItem selectedItem;
	private CustomSlider slider;
	private ExpandableHeightGridView armyGrid;
	/**
	 * Working copy of model.army. Disband results remove or shrink entries here, and
	 * refreshContent copies the model again only while refreshNeeded is set.
	 */
	private List<DisbandArmyEntity.ArmyItem> armyList;
	private DisbandArmyEntity.ArmyItem[] armyItems;
	/**
	 * Starts true so the first refreshContent copies the model. Each reload sets it again.
	 */
	private boolean refreshNeeded = true;
	private TextView emptyView;
	private TextView woodText;
	private TextView ironText;

	@Override
	public final void onViewReady(View view) {
		// Lets the controller report back to this view. It is set before the footer can send any
		// disband request.
		controller.updateCallback = this;
		armyGrid = (ExpandableHeightGridView) view.findViewById(R.id.grid_view);
		armyGrid.setOnItemClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.empty_view);

		View footer = LayoutInflater.from(getActivity()).inflate(R.layout.disband_footer, null);
		woodText = (TextView) footer.findViewById(R.id.wood);
		ironText = (TextView) footer.findViewById(R.id.iron);
		slider = (CustomSlider) footer.findViewById(R.id.slider);
		slider.setOnSliderValueChangedListener(this);
		Button disband = (Button) footer.findViewById(R.id.disband);
		disband.setOnClickListener(this);
		Button cancel = (Button) footer.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		baseViewFooter.addView(footer);
		// The footer shows once a unit is tapped.
		hideFooter();
	}

	/**
	 * Draws each ArmyItem into a reused UnitView and mirrors its isSelected flag, so setting the
	 * flag and notifying the adapter is enough to move the highlight.
	 */
	final class DisbandArmyAdapter implements ItemRenderer {
		@Override
		public final View render(LayoutInflater inflater, int position, Object obj, View convertView, ViewGroup parent) {
			DisbandArmyEntity.ArmyItem item = (DisbandArmyEntity.ArmyItem) obj;
			// A recycled cell is reused as it is. The select/deselect branch below clears any
			// highlight left from the item it showed before.
			if (convertView == null) {
				convertView = new UnitView(getActivity());
			}
			UnitView rendererView = (UnitView) convertView;
			rendererView.setView(item);
			if (item.isSelected) {
				rendererView.select();
			} else {
				rendererView.deselect();
			}
			return convertView;
		}
	}

	@Override
	public final void refreshContent() {
		// Copies the model only after a reload. Otherwise the list already holds the local disband
		// changes and is shown as it is.
		if (refreshNeeded) {
			DisbandArmyEntity.ArmyItem[] armyItemsTemp = model.army;
			// A null army leaves refreshNeeded true, so the next call reads the model again.
			// armyList is not touched in this case.
			if (armyItemsTemp == null) {
				armyGrid.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				return;
			}
			// Copied into an ArrayList because the list from Arrays.asList cannot shrink. Removing
			// entries here leaves model.army as it was.
			armyList = new ArrayList<DisbandArmyEntity.ArmyItem>(Arrays.asList(armyItemsTemp));
			refreshNeeded = false;
		}
		// The new array holds the same ArmyItem objects as armyList, so a count or flag changed
		// through armyItems also changes the list entry.
		armyItems = armyList.toArray(new DisbandArmyEntity.ArmyItem[armyList.size()]);
		// An emptied list, for example after the last type was fully disbanded, shows the empty
		// view instead of the grid.
		if (armyItems != null && armyItems.length > 0) {
			ItemRenderer rendere = new DisbandArmyAdapter();
			adapter = new RendererAdapter<DisbandArmyEntity.ArmyItem>(getActivity(), rendere, armyItems);
			armyGrid.setAdapter(adapter);
			armyGrid.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			armyGrid.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.grid_view;
	}

	@Override
	public final void onNextReloaded() {
		// Makes the next refreshContent drop the local changes and copy the reloaded model.
		refreshNeeded = true;
		super.onNextReloaded();
	}

	@Override
	public final void onPreviousReloaded() {
		refreshNeeded = true;
		super.onPreviousReloaded();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object object, Bundle savedInstanceState) {
		hideLoadingIndicator();
		if (object instanceof MessageEntity) {
			showEntityMessages((MessageEntity) object);
		}
		// A reply carrying a message of one of these types leaves the list unchanged. The item is
		// still deselected and the footer hidden below.
		int[] discardedErrors = new int[]{3, 5, 6, 7, 9};
		if (!hasMessageOfType((BaseEntity) object, discardedErrors)) {
			// The amount applied is read from the slider now, not taken from what submitDisband
			// sent. The footer holding the slider stays shown until the end of this method.
			int newValue = slider.getValue();
			// The slider's maximum is the selected type's count, set on tap. Example: with a count
			// of 10, a slider at 10 removes the type, while a slider at 4 leaves 6.
			if (newValue >= slider.getMaxValue()) {
				// the whole unit type was disbanded, so it leaves the list
				for (int i = 0; i < armyList.size(); i++) {
					// Matches by type rather than by position. refreshContent then rebuilds
					// armyItems and the adapter from the shortened list, and the break stops the
					// loop before any shifted index is read.
					if (armyList.get(i).type.equals(selectedItem.type)) {
						armyList.remove(i);
						refreshContent();
						break;
					}
				}
			} else {
				// only part of the units was disbanded
				int newarmyCount = selectedItem.count - newValue;
				selectedItem.count = newarmyCount;
			}
		}
		// Runs whether or not the reply carried a listed message, so the grid is left with no item
		// selected.
		selectedItem.isSelected = false;
		adapter.notifyDataSetChanged();
		hideFooter();
	}

	@Override
	public void onClick(View view) {
		playSound();
		switch (view.getId()) {
		case R.id.disband:
			// With confirmations on, the request waits for onDialogConfirmed. The dialog text
			// names the slider amount and the unit's name.
			if (OtherSettingsView.isConfirmationsEnabled()) {
				String dialogMessage = LocaleUtil.format(getStringSafely(R.string.disband_army_confirmation_msg),
						slider.getValue(), selectedItem.name);
				showConfirmationDialog(dialogMessage, (Bundle) null);
			} else {
				submitDisband();
			}
			break;
		case R.id.cancel:
			// Cancel only clears the highlight. selectedItem still points at the item, and
			// onItemClick clears its flag again on the next tap.
			selectedItem.isSelected = false;
			adapter.notifyDataSetChanged();
			hideFooter();
			break;
		}
	}

	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		submitDisband();
	}

	private void submitDisband() {
		// Sends the selected type and the current slider amount. onResult later applies the slider
		// value to the local list.
		String type = selectedItem.type;
		int count = slider.getValue();
		controller.disbandArmy(type, count);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clears the old highlight first, so at most one item is marked selected.
		if (selectedItem != null) {
			selectedItem.isSelected = false;
		}
		selectedItem = armyItems[position];
		selectedItem.isSelected = true;
		adapter.notifyDataSetChanged();
		// Caps the slider at the type's current count and starts it at 0, so each tap begins with
		// nothing chosen.
		slider.setMaxValue(selectedItem.count);
		slider.setValue(0);
		showFooter();
	}

	@Override
	public final void onValueChanged(int newValue) {
		// Costs scale linearly with the amount and are truncated to whole numbers. Example:
		// woodPrice 2.5 and newValue 3 give 7.5, which is shown as 7.
		double ironPrice = selectedItem.ironPrice;
		double woodPrice = selectedItem.woodPrice;
		woodText.setText(NumberFormatter.formatObject((long) (woodPrice * newValue)));
		ironText.setText(NumberFormatter.formatObject((long) (ironPrice * newValue)));
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.disband_army_title);
	}

	@Override
	public final boolean hasTitleBar() {
		return true;
	}

}
