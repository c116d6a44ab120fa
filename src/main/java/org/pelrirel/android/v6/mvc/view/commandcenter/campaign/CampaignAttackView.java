/*
 * Shows the army units on the field in a grid, lets the player choose how many of each to send
 * with a slider, picks a duration, and sends the campaign through the controller. onCreate asks
 * the campaign service to open a campaign, refreshContent loads model.armyOnField into a
 * RendererAdapter drawn by UnitViewFactory, and updateFooter shows the main footer with its reset,
 * all and start buttons. A grid tap swaps in the unit footer, and the select button writes the
 * slider value into that item. The items' selected and campaignCount fields are the shared state:
 * the click handlers change them in place, and the renderer and updateButtons read them back.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.campaign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.campaign.CampaignController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.campaign.SendCampaignEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class CampaignAttackView extends BaseViewFragment<AttackEntity, CampaignController> implements
		AdapterView.OnItemClickListener, HoldingController.Callback {

	private ExpandableHeightGridView gridView;
	private TextView emptyView;
	private LinearLayout campaignHeader;
	private View mainFooter;
	private View unitFooter;
	private Button resetButton, allButton, nextButton;
	private ImageButton infoButton;
	EditText timeInput;

	/**
	 * Holds the model's own array, so changes to selected and campaignCount go straight into the
	 * model's items.
	 */
	AttackEntity.ArmyOnFieldItem[] armyOnField;
	/**
	 * The last tapped unit; later taps replace it, and deselectItem clears only its flag, not the
	 * reference.
	 */
	AttackEntity.ArmyOnFieldItem selectedItem;
	/**
	 * The chosen duration; its position, the index into campaign_time_options, is what gets sent.
	 */
	PickerDialogValue pickerValue;
	CustomSlider slider;
	RendererAdapter<AttackEntity.ArmyOnFieldItem> adapter;

	@Override
	public final void onViewReady(View rootView) {
		// Registers this view as the controller's update callback.
		controller.updateCallback = this;
		campaignHeader = (LinearLayout) rootView.findViewById(R.id.campaign_header);
		infoButton = (ImageButton) rootView.findViewById(R.id.ibInfo);
		infoButton.setOnClickListener(clickListener);
		infoButton.requestFocus();

		timeInput = (EditText) rootView.findViewById(R.id.time);
		timeInput.setOnClickListener(clickListener);

		emptyView = (TextView) rootView.findViewById(R.id.empty_view);
		gridView = (ExpandableHeightGridView) rootView.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		// Gives the start and time handlers a value before the first refresh.
		pickerValue = new PickerDialogValue("1:00", 0);
	}

	@Override
	public final void refreshContent() {
		armyOnField = model.armyOnField;
		// Each refresh resets the duration to the first option, so the shown label and the sent
		// position (0) stay matched.
		timeInput.setText("1:00");
		pickerValue = new PickerDialogValue("1:00", 0);
		if (armyOnField == null || armyOnField.length == 0) {
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			// A new adapter is built on each refresh, over whatever array the model now holds.
			ItemRenderer renderer = new UnitViewFactory();
			adapter = new RendererAdapter<AttackEntity.ArmyOnFieldItem>(getActivity(),
					renderer, armyOnField);
			gridView.setAdapter(adapter);
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
		// Runs after the grid is set up so the button states are computed from the new array.
		updateFooter();
	}

	/**
	 * Makes sure the main footer exists, shows it in place of the unit footer, and hides the
	 * header and footer when there are no units.
	 */
	private void updateFooter() {
		showFooter();
		AttackEntity.ArmyOnFieldItem[] armyOnField = model.armyOnField;
		// Inflated only once; a second inflation would add another copy to baseViewFooter.
		if (mainFooter == null) {
			// Only the main_footer part of this inflation is kept; onItemClick inflates the same
			// layout again for unit_footer.
			View localFooter = LayoutInflater.from(getActivity()).inflate(R.layout.campaign_footer, null);
			mainFooter = localFooter.findViewById(R.id.main_footer);

			resetButton = (Button) mainFooter.findViewById(R.id.reset_seleced);
			resetButton.setText(R.string.campaign_reset);
			resetButton.setOnClickListener(clickListener);
			allButton = (Button) mainFooter.findViewById(R.id.all);
			allButton.setText(R.string.campaign_all);
			allButton.setOnClickListener(clickListener);
			nextButton = (Button) mainFooter.findViewById(R.id.next);
			nextButton.setText(R.string.campaign_start);
			nextButton.setOnClickListener(clickListener);

			baseViewFooter.addView(localFooter);
		}
		if (armyOnField == null || armyOnField.length == 0) {
			hideFooter();
			campaignHeader.setVisibility(View.GONE);
		} else {
			showFooter();
			campaignHeader.setVisibility(View.VISIBLE);
		}
		// Main and unit footers are exclusive: here main is shown and unit hidden, which is the
		// reverse of onItemClick.
		mainFooter.setVisibility(View.VISIBLE);
		if (unitFooter != null) {
			unitFooter.setVisibility(View.GONE);
		}

		enableRootView();
		updateButtons();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Reset clears every selection and count, then enables "all" and disables "reset",
			// because nothing is prepared any more.
			case R.id.reset_seleced:
				for (int i = 0; i < armyOnField.length; i++) {
					armyOnField[i].selected = false;
					armyOnField[i].campaignCount = 0;
				}
				adapter.notifyDataSetChanged();
				enableRootView();
				setButtonsEnabled(false, true);
				break;
			case R.id.all:
				// All prepares each unit's full count, for example count 5 gives campaignCount 5,
				// leaving nothing more to add.
				for (int i = 0; i < armyOnField.length; i++) {
					armyOnField[i].campaignCount = armyOnField[i].count;
				}
				adapter.notifyDataSetChanged();
				enableRootView();
				setButtonsEnabled(true, false);
				break;
			// Cancel throws away the slider value, so the item keeps its previous campaignCount.
			case R.id.cancel:
				deselectItem();
				break;
			case R.id.select:
				// The slider value becomes this unit's prepared count, and the buttons are then
				// recomputed from all counts.
				selectedItem.campaignCount = slider.getValue();
				deselectItem();
				updateButtons();
				break;
			case R.id.next:
				// Units with a count of 0 are left out, so counts A:3, B:0, C:2 send two Units.
				// Keys are unit types, so a repeated type keeps the later count, and HashMap
				// values come in no fixed order.
				Map<String, Units> sendUnits = new HashMap<String, Units>();
				for (int i = 0; i < armyOnField.length; i++) {
					int count = armyOnField[i].campaignCount;
					if (count > 0) {
						String type = armyOnField[i].type;
						sendUnits.put(type, new Units(type, count));
					}
				}
				int size = sendUnits.size();
				Units[] unitsArray = sendUnits.values().toArray(new Units[size]);
				controller.sendCampaign(pickerValue.position, unitsArray);
				break;
			case R.id.time:
				// Options are rebuilt from resources each time the dialog opens, and each value's
				// position is its array index.
				String[] timeValues = getResources().getStringArray(R.array.campaign_time_options);
				PickerDialogValue[] values = new PickerDialogValue[timeValues.length];
				for (int i = 0; i < values.length; i++) {
					values[i] = new PickerDialogValue(timeValues[i], i);
				}

				ButtonDialog dialog = DialogFactory.createPickerDialogByResource(
						R.string.campaign_time, R.string.campaign_set, values,
						pickerValue.position,
						new ButtonDialog.ButtonClickListener() {

							@Override
							public void onButtonClick(ButtonDialog dialog, Bundle args,
														int which) {
								// The dialog returns the chosen value under "result"; storing it
								// makes the next send use its position.
								PickerDialogValue value = args.getParcelable("result");
								pickerValue = value;
								timeInput.setText(value.label);
								dialog.dismiss();
							}
						});
				// Re-enables the root view when the dialog closes.
				dialog.addCloseCallback(new ButtonDialog.DismissCallback() {

					@Override
					public void onClosed() {
						enableRootView();
					}
				});
				dialog.show(getFragmentManager(), "picker_dialog");
				
				break;
				
			case R.id.ibInfo:
				// The info dialog reuses the campaign_time string as its title.
				ButtonDialog dialogInfo = DialogFactory.createSettingsDialog(getStringSafely(R.string.campaign_time),
						getStringSafely(R.string.campaign_info_text),
						new ButtonDialog.ButtonClickListener() {
							@Override
							public void onButtonClick(ButtonDialog dialog, Bundle arguments, int which) {
								// Do nothing
							}
						});
				dialogInfo.addCloseCallback(new ButtonDialog.DismissCallback() {

					@Override
					public void onClosed() {
						enableRootView();
					}
				});
				dialogInfo.show(getFragmentManager(), "END_OF_ERA");
				
				break;
			}
		}
	};

	/**
	 * "reset" is enabled if any unit has a prepared count, and "all" if any unit has fewer
	 * prepared than it owns. For example, counts 5 and 2 with 5 and 0 prepared enable both. An
	 * empty or null array disables both.
	 */
	void updateButtons() {
		boolean has = false;
		boolean canSendMore = false;
		if (armyOnField != null && armyOnField.length > 0) {
			for (AttackEntity.ArmyOnFieldItem item : armyOnField) {
				if (item.campaignCount > 0) {
					has = true;
				}
				if (item.campaignCount < item.count) {
					canSendMore = true;
				}
			}
		}
		setButtonsEnabled(has, canSendMore);
	}

	/**
	 * Clears the selected flag, redraws, and restores the main footer; updateFooter also
	 * recomputes the buttons.
	 */
	void deselectItem() {
		selectedItem.selected = false;
		adapter.notifyDataSetChanged();
		updateFooter();
		enableRootView();
	}

	/**
	 * The first argument controls the reset button and the second the all button, not the other
	 * way round.
	 */
	private void setButtonsEnabled(boolean reset, boolean addMore) {
		allButton.setEnabled(addMore);
		resetButton.setEnabled(reset);
	}

	/**
	 * Reuses a recycled cell as a UnitView or makes a new one, then applies the item's count,
	 * prepared count and selected state.
	 */
	final class UnitViewFactory implements ItemRenderer {

		@Override
		public View render(LayoutInflater inflater, int position, Object item, View convertView,
							ViewGroup parent) {
			// The adapter only ever holds ArmyOnFieldItem arrays, so this cast holds.
			AttackEntity.ArmyOnFieldItem locationItem = (AttackEntity.ArmyOnFieldItem) item;
			View view = convertView;
			if (view == null) {
				view = new UnitView(getActivity());
			}

			UnitView unitView = (UnitView) view;
			unitView.setView(locationItem);
			// Units with a zero count get no prepared count, and a reused cell drops its previous unit's.
			if (locationItem.count > 0) {
				unitView.setPrepared(locationItem.campaignCount);
			} else {
				unitView.setPrepared(0);
			}

			if (locationItem.selected) {
				unitView.select();
			} else {
				unitView.deselect();
			}
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (armyOnField == null) {
			return;
		}

		// Only one unit is marked at a time, so the previous one is cleared before the new one is
		// marked.
		if (selectedItem != null) {
			selectedItem.selected = false;
		}

		selectedItem = armyOnField[position];
		selectedItem.selected = true;
		adapter.notifyDataSetChanged();

		if (selectedItem != null) {
			// Inflated once and reused on every later tap.
			if (unitFooter == null) {
				View localFooter = LayoutInflater.from(getActivity()).inflate(R.layout.campaign_footer, null);
				unitFooter = localFooter.findViewById(R.id.unit_footer);

				slider = (CustomSlider) unitFooter.findViewById(R.id.custom_slider);
				Button selectButton = (Button) unitFooter.findViewById(R.id.select);
				selectButton.setOnClickListener(clickListener);
				Button cancelButton = (Button) unitFooter.findViewById(R.id.cancel);
				cancelButton.setOnClickListener(clickListener);

				baseViewFooter.addView(localFooter);
			}
			// Reconfigured on every tap for the tapped unit, so count 10 with 4 prepared gives a
			// maximum of 10 and a starting value of 4.
			slider.setMaxValue(selectedItem.count);
			slider.setValue(selectedItem.campaignCount);

			unitFooter.setVisibility(View.VISIBLE);
			if (mainFooter != null) {
				mainFooter.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.campaign_title);
	}

	@Override public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The campaign is requested once, when the fragment is created.
		controller.getCampaignService().openCampaign();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult (
			Object result, Bundle args) {
		// The indicator is hidden for any result, but only a SendCampaignEntity is acted on.
		hideLoadingIndicator();
		if (result instanceof SendCampaignEntity) {
			onEntityReceived((SendCampaignEntity) result);
		}
	}

	/**
	 * A sent campaign closes this view and returns to the previous one; otherwise the server's
	 * messages are shown and the selection stays for another try.
	 */
	void onEntityReceived(SendCampaignEntity entity) {
		if (entity.success) {
			closeView();
		} else {
			showEntityMessages(entity);
		}
	}

	@Override
	public final boolean hasTitleBar() {
		return true;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.campaign_view;
	}
}
