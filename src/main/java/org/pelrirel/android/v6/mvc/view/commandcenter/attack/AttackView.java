/*
 * The chosen counts live in the army items themselves: each ArmyOnFieldItem's campaignCount and
 * selected flag are edited in place by the grid, slider and footer buttons, and the adapter is
 * only told to redraw. Footers are inflated lazily into baseViewFooter, the main one on the first
 * updateFooter call and the unit one on the first grid tap. The params Bundle is shared with the
 * controller: refreshContent, putSelection and the click listeners write keys into it and hand it
 * to the controller's start methods. Static nested listeners hold the view as outer and call its
 * package-private members.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.commandcenter.attack.AttackController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackStep2Entity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsFragment;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * First step of an attack: the army on the field as a grid, where each unit's count to send is
 * chosen on a slider footer, the general (the reload button sends none) and the formation. Next
 * goes on to the target step (where the player is chosen when params name no target), else sends
 * the attack. The selection is handed on in params under the keys AttackController reads.
 */
public class AttackView extends BaseViewFragment<AttackEntity, AttackController> implements
		AdapterView.OnItemClickListener, HoldingController.Callback {

	/**
	 * Told when the selection changes (the tutorial uses it to point at All or Next).
	 */
	public interface AttackListener {
		/**
		 * Receives !has from handleDialogDismissed, so true means no unit has a count to send.
		 */
		void setNextEnabled(boolean nothingSelected);

		/**
		 * index is the unit's position in armyOnField; the flag is true when Next ended up
		 * disabled.
		 */
		void onAttackStateChanged(int index, boolean nothingSelected);
	}

	/**
	 * May stay null; every call through it is guarded.
	 */
	public AttackListener attackListener;
	/**
	 * Formations from the model; selectedIndex is the picker position and selectedId the formation
	 * id putSelection sends as selected_formation_id.
	 */
	AttackEntity.FormationsItem[] pickerValues;
	int selectedIndex;
	int selectedId;
	TextView nameView;
	/**
	 * True when the model has no top general; putSelection then sends general id 0 and
	 * AttackClickListener adds attack_empty_general.
	 */
	boolean emptyGeneral;

	private ExpandableHeightGridView gridView;
	private TextView emptyView;
	private View mainFooter;
	private View unitFooter;
	private Button resetButton, allButton, nextButton;
	private CustomSlider slider;
	/**
	 * The model's own array, so count changes made here are seen by putSelection and the renderer
	 * without copying.
	 */
	private AttackEntity.ArmyOnFieldItem[] armyOnField;
	private AttackEntity.ArmyOnFieldItem selectedItem;
	private RendererAdapter<AttackEntity.ArmyOnFieldItem> adapter;

	@Override
	protected final void onViewReady(View rootView) {
		// Lets the controller deliver results of calls started here, such as an attack or a new
		// general, to onResult.
		controller.updateCallback = this;
		gridView = (ExpandableHeightGridView) rootView.findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		emptyView = (TextView) rootView.findViewById(R.id.empty_view);
		nameView = (TextView) rootView.findViewById(R.id.attack_formation_name);
		nameView.setOnClickListener(clickListener);
		ImageView reload = (ImageView) rootView.findViewById(R.id.person_reload);
		reload.setImageResource(R.drawable.simulator_change);
		reload.setOnClickListener(new NewGeneralClickListener(this));
		// The grid is redrawn once the root view has a size, through LayoutSizeListener.
		ViewHolders.onSizeReady(rootView, new LayoutSizeListener(this));
	}

	@Override
	protected final void refreshContent() {
		armyOnField = model.armyOnField;
		emptyGeneral = model.topGeneral == null;
		// Only fills the key when absent, so a general id already placed in params before this
		// refresh is kept.
		if (!emptyGeneral && !params.containsKey("attack_general_id")) {
			params.putInt("attack_general_id", model.topGeneral.id);
		}
		pickerValues = model.formations;
		// Each refresh goes back to the first formation; with no formations, selectedId and the
		// shown name keep their previous values.
		selectedIndex = 0;
		if (pickerValues != null && pickerValues.length > 0) {
			selectedId = pickerValues[0].id;
			nameView.setText(pickerValues[0].name);
		}
		if (armyOnField == null || armyOnField.length == 0) {
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			// A fresh adapter over the new array on each refresh, since armyOnField may be a
			// different array.
			adapter = new RendererAdapter<AttackEntity.ArmyOnFieldItem>(getActivity(), new UnitRenderer(),
					armyOnField);
			gridView.setAdapter(adapter);
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
		updateFooter();
	}

	/**
	 * Possible when the server reported no error and there are units on the field.
	 */
	public final boolean isAttackPossible() {
		return model != null && model.errorType == 0 && armyOnField != null && armyOnField.length > 0;
	}

	private void updateFooter() {
		// Each footer comes from its own inflation of footer_attack; this copy supplies only
		// main_footer and its three buttons, created once and reused.
		if (mainFooter == null) {
			View localFooter = LayoutInflater.from(getActivity()).inflate(R.layout.footer_attack, null);
			mainFooter = localFooter.findViewById(R.id.main_footer);
			resetButton = (Button) mainFooter.findViewById(R.id.attack_footer_reset_button);
			resetButton.setOnClickListener(clickListener);
			allButton = (Button) mainFooter.findViewById(R.id.attack_footer_all_button);
			allButton.setOnClickListener(clickListener);
			nextButton = (Button) mainFooter.findViewById(R.id.attack_footer_next_button);
			nextButton.setOnClickListener(clickListener);
			baseViewFooter.addView(localFooter);
		}
		if (isAttackPossible()) {
			showFooter();
		} else {
			hideFooter();
		}
		// Whichever footer state isAttackPossible chose, the main footer view is made visible and
		// the unit footer hidden, closing any unit being edited.
		mainFooter.setVisibility(View.VISIBLE);
		if (unitFooter != null) {
			unitFooter.setVisibility(View.GONE);
		}
		enableRootView();
		handleDialogDismissed();
	}

	/**
	 * Re-reads the selection into the buttons and tells the listener.
	 */
	final void handleDialogDismissed() {
		// Example: counts 5 and 3 with campaignCount 5 and 0 give has = true and canSendMore =
		// true (0 < 3), so Reset, All and Next are enabled; with both at full count All turns off,
		// with both at 0 Reset and Next turn off.
		boolean has = false;
		boolean canSendMore = false;
		if (armyOnField != null) {
			for (AttackEntity.ArmyOnFieldItem item : armyOnField) {
				has |= item.campaignCount > 0;
				canSendMore |= item.campaignCount < item.count;
			}
		}
		// The three buttons are assigned together in updateFooter, so checking one covers all.
		if (resetButton != null) {
			resetButton.setEnabled(has);
			allButton.setEnabled(canSendMore);
			nextButton.setEnabled(has);
		}
		if (attackListener != null) {
			attackListener.setNextEnabled(!has);
		}
	}

	/**
	 * Static helpers so the nested listener classes can reach the adapter and buttons through
	 * their outer reference.
	 */
	static void refreshLayout(AttackView view) {
		if (view.adapter != null) {
			view.adapter.notifyDataSetChanged();
		}
	}

	static void refreshAfterDialog(AttackView view) {
		view.enableRootView();
		refreshLayout(view);
		view.handleDialogDismissed();
	}

	final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.attack_footer_reset_button:
			case R.id.attack_footer_all_button:
				// Reset and All share one loop: All sets every unit to its full count, Reset sets
				// every unit to 0.
				boolean all = view.getId() == R.id.attack_footer_all_button;
				for (AttackEntity.ArmyOnFieldItem item : armyOnField) {
					item.campaignCount = all ? item.count : 0;
				}
				refreshAfterDialog(AttackView.this);
				break;
			case R.id.select:
				// The slider's value becomes the count to send for the unit being edited.
				selectedItem.campaignCount = slider.getValue();
				deselectItem();
				break;
			case R.id.cancel:
				deselectItem();
				break;
			case R.id.attack_formation_name:
				if (pickerValues == null || pickerValues.length == 0) {
					break;
				}
				PickerDialogValue[] values = new PickerDialogValue[pickerValues.length];
				for (int i = 0; i < values.length; i++) {
					// Each entry carries its position i, which PickerSelectionListener uses to
					// index pickerValues again.
					values[i] = new PickerDialogValue(pickerValues[i].name, i, pickerValues[i].id);
				}
				ButtonDialog dialog = DialogFactory.createPickerDialog(getStringSafely(R.string.attack_select),
						R.string.attack_select, values, selectedIndex, new PickerSelectionListener(AttackView.this));
				dialog.addCloseCallback(new PickerDismissCallback(AttackView.this));
				dialog.show(getFragmentManager(), "picker_dialog");
				break;
			case R.id.attack_footer_next_button:
				putSelection();
				// With no target in params the step 2 screen opens on a fresh entity and the same
				// params; with a target, if startAttackStep2 returns false the attack is sent at
				// once through AttackClickListener.
				if (!params.containsKey("attack_target_id")) {
					// From the command center the target is chosen on step 2.
					controller.listener.onResult(new ViewRequest<>(AttackStep2View.class, new AttackStep2Entity(), params));
				} else if (!controller.startAttackStep2(params)) {
					new AttackClickListener(AttackView.this).onClick(view);
				}
				break;
			}
		}
	};

	/**
	 * Puts the units with a count to send, the formation and the general in params.
	 */
	private void putSelection() {
		// Example: units A, B, C with campaignCount 4, 0, 2 give types [A, C] and counts [4, 2],
		// two parallel arrays indexed alike.
		ArrayList<AttackEntity.ArmyOnFieldItem> chosen = new ArrayList<>();
		for (AttackEntity.ArmyOnFieldItem item : armyOnField) {
			if (item.campaignCount > 0) {
				chosen.add(item);
			}
		}
		String[] types = new String[chosen.size()];
		int[] counts = new int[chosen.size()];
		for (int i = 0; i < types.length; i++) {
			types[i] = chosen.get(i).type;
			counts[i] = chosen.get(i).campaignCount;
		}
		params.putStringArray("selected_units_army_type", types);
		params.putIntArray("selected_units_army_count", counts);
		params.putInt("selected_formation_id", selectedId);
		// General id 0 is written only when the model had no top general and no id is in params
		// yet.
		if (emptyGeneral && !params.containsKey("attack_general_id")) {
			params.putInt("attack_general_id", 0);
		}
	}

	void deselectItem() {
		selectedItem.selected = false;
		// Finds the unit's position by identity; selectedItem was taken from armyOnField in
		// onItemClick.
		int index = 0;
		while (armyOnField[index] != selectedItem) {
			index++;
		}
		// Brings the main footer back and recomputes the buttons before the listener reads
		// nextButton.isEnabled().
		updateFooter();
		refreshLayout(this);
		if (attackListener != null) {
			attackListener.onAttackStateChanged(index, !nextButton.isEnabled());
		}
	}

	final class UnitRenderer implements ItemRenderer {

		@Override
		public View render(LayoutInflater inflater, int position, Object item, View convertView,
						   ViewGroup parent) {
			AttackEntity.ArmyOnFieldItem unit = (AttackEntity.ArmyOnFieldItem) item;
			// Reuses the recycled cell, which this renderer always creates as a UnitView.
			UnitView unitView = convertView == null ? new UnitView(getActivity()) : (UnitView) convertView;
			unitView.setView(unit);
			// A unit with no troops shows 0 prepared whatever its campaignCount holds.
			if (unit.count > 0) {
				unitView.setPrepared(unit.campaignCount);
			} else {
				unitView.setPrepared(0);
			}
			if (unit.selected) {
				unitView.select();
			} else {
				unitView.deselect();
			}
			return unitView;
		}
	}

	/**
	 * One unit at a time: the unit footer with its slider replaces the main footer until Select or
	 * Cancel.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only one unit is selected at a time; the previous one is cleared first.
		if (selectedItem != null) {
			selectedItem.selected = false;
		}
		selectedItem = armyOnField[position];
		selectedItem.selected = true;
		refreshLayout(this);
		if (unitFooter == null) {
			View localFooter = LayoutInflater.from(getActivity()).inflate(R.layout.footer_attack, null);
			unitFooter = localFooter.findViewById(R.id.unit_footer);
			slider = (CustomSlider) unitFooter.findViewById(R.id.custom_slider);
			unitFooter.findViewById(R.id.select).setOnClickListener(clickListener);
			unitFooter.findViewById(R.id.cancel).setOnClickListener(clickListener);
			baseViewFooter.addView(localFooter);
		}
		// Example: a unit with count 12 and campaignCount 5 opens the slider at 5 with a maximum
		// of 12.
		slider.setMaxValue(selectedItem.count);
		slider.setValue(selectedItem.campaignCount);
		unitFooter.setVisibility(View.VISIBLE);
		// Select and Cancel both end in deselectItem, whose updateFooter swaps the footers back.
		mainFooter.setVisibility(View.GONE);
	}

	/**
	 * The outcome of a sent attack: its messages are shown and the view refreshed.
	 */
	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle args) {
		// A result that is not a BaseEntity only hides the loading indicator.
		hideLoadingIndicator();
		if (result instanceof BaseEntity) {
			showEntityMessages((BaseEntity) result);
		}
	}

	@Override
	protected final String getTitle() {
		return getStringSafely(R.string.attack);
	}

	@Override
	protected final boolean hasTitleBar() {
		return true;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.view_attack;
	}

	static final class RefreshDismissCallback implements ButtonDialog.DismissCallback {
	    final AttackView outer;
	    RefreshDismissCallback(AttackView outer) {
	        this.outer = outer;
	    }

	    @Override
	    public final void onClosed() {
	        // Re-enables input, redraws the grid and recomputes the buttons in one call.
	        AttackView.refreshAfterDialog(this.outer);
	    }
	}

	static final class ResourceDepotsDismissCallback implements ButtonDialog.DismissCallback {
	    final AttackView outer;
	    final ButtonDialog dialog;

	    ResourceDepotsDismissCallback(AttackView outer, ButtonDialog dialog) {
	        this.outer = outer;
	        this.dialog = dialog;
	    }

	    @Override
	    public final void onClosed() {
	        // Removes itself first, so this dialog's close opens the depots screen once.
	        this.dialog.removeCloseCallback(this);
	        this.outer.openScreen(ResourceDepotsFragment.class);
	    }
	}

	static final class LayoutSizeListener implements ViewHolders.OnSizeListener {
	    final AttackView outer;

	    LayoutSizeListener(AttackView outer) {
	        this.outer = outer;
	    }

	    @Override
	    public final void onSize(int width, int height) {
	        AttackView.refreshLayout(this.outer);
	    }
	}

	static final class NewGeneralClickListener implements View.OnClickListener {
	    final AttackView outer;

	    NewGeneralClickListener(AttackView outer) {
	        this.outer = outer;
	    }

	    @Override
	    public final void onClick(View view) {
	        // Sends general id 0 and marks the request as coming from this screen before asking
	        // the controller for a new general.
	        this.outer.params.putInt("attack_general_id", 0);
	        this.outer.params.putBoolean("from_attack_general_view", true);
	        this.outer.showLoadingIndicator();
	        this.outer.controller.startNewGeneral(this.outer.params);
	    }
	}

	static final class AttackClickListener implements View.OnClickListener {
	    final AttackView outer;

	    AttackClickListener(AttackView outer) {
	        this.outer = outer;
	    }

	    @Override
	    public final void onClick(View view) {
	        this.outer.showLoadingIndicator();
	        // The flag is added only when the model had no top general; params otherwise go to
	        // startAttack unchanged.
	        if (this.outer.emptyGeneral) {
	            this.outer.params.putBoolean("attack_empty_general", true);
	        }
	        this.outer.controller.startAttack(this.outer.params);
	    }
	}

	static final class EnableRootViewDismissCallback implements ButtonDialog.DismissCallback {
	    final AttackView outer;

	    EnableRootViewDismissCallback(AttackView outer) {
	        this.outer = outer;
	    }

	    @Override
	    public final void onClosed() {
	        // Stops the page before handling the dismissal; PickerDismissCallback runs these two
	        // calls in reverse order.
	        this.outer.enableRootView();
	        this.outer.handleDialogDismissed();
	    }
	}

	static final class PickerSelectionListener implements ButtonDialog.ButtonClickListener {
	    final AttackView outer;

	    PickerSelectionListener(AttackView outer) {
	        this.outer = outer;
	    }

	    @Override
	    public final void onButtonClick(ButtonDialog dialog, Bundle bundle, int which) {
	        PickerDialogValue pickedvalue = (PickerDialogValue) bundle.getParcelable("result");
	        // pickedvalue.position maps back into pickerValues because the picker entries were
	        // built with their array index.
	        this.outer.selectedIndex = pickedvalue.position;
	        this.outer.selectedId = this.outer.pickerValues[this.outer.selectedIndex].id;
	        String name = this.outer.pickerValues[this.outer.selectedIndex].name;
	        this.outer.nameView.setText(name);
	    }
	}

	static final class PickerDismissCallback implements ButtonDialog.DismissCallback {
	    final AttackView outer;

	    PickerDismissCallback(AttackView outer) {
	        this.outer = outer;
	    }

	    @Override
	    public final void onClosed() {
	        // Handles the dismissal before stopping the page, the reverse of
	        // EnableRootViewDismissCallback's order.
	        this.outer.handleDialogDismissed();
	        this.outer.enableRootView();
	    }
	}

	static final class DismissButtonListener implements ButtonDialog.ButtonClickListener {
	    final AttackView outer;

	    DismissButtonListener(AttackView outer) {
	        this.outer = outer;
	    }

	    @Override
	    public final void onButtonClick(ButtonDialog dialog, Bundle bundle, int which) {
	        // The button only closes the dialog; any close callbacks added to it handle the rest.
	        dialog.dismiss();
	    }
	}
}
