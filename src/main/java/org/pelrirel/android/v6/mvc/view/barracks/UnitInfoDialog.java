/*
 * Dialog that lists a unit's requirements as choosable items and shows the unit's stats. The stats
 * and the title come from arguments under the keys that BaseRecruitUpgradeView.showUnitInfoDialog
 * writes, and each is filled only when present. On dismissal it looks up a serializable listener
 * in its own arguments and notifies it, which is how the opening view learns that the dialog is
 * gone. Each requirement supplies its id as the icon id, its level as the count and its name.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ItemChoiceDialog;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class UnitInfoDialog extends
		ItemChoiceDialog<BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem> {

	/**
	 * Serializable so it can travel inside the dialog's argument bundle.
	 */
	interface OnUnitInfoDialogDismissListener extends Serializable {
		void onUnitInfoDialogDismiss();
	}

	/**
	 * Returns the resource id of the unit dialog's message text view.
	 */
	@Override
	public final int notifyCloseCallbacks() {
		return R.id.dialog_textview_message_unit;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The horizontal padding is 70% of the vertical one, e.g. a 40 px dp25 gives 28 px on the
		// left and right; a null contentView keeps the base padding.
		final float widthFactor = 0.70f;
		if (contentView != null) {
			int dp25 = getResources().getDimensionPixelSize(R.dimen.dp25);
			int padding = (int) (dp25 * widthFactor);
			contentView.setPadding(padding, dp25, padding, dp25);
		}
		return view;
	}

	@Override
	public final void bindItemDetails(View contentView, Bundle args) {
		super.bindItemDetails(contentView, args);
		LinearLayout unitDialogInfoLayout = (LinearLayout) contentView
				.findViewById(R.id.unit_dialog_info);
		// The unit info block is made visible and the icon is moved to the bottom of its row.
		unitDialogInfoLayout.setVisibility(View.VISIBLE);

		ImageView iconImage = (ImageView) contentView
				.findViewById(R.id.build_imageview_item_icon);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
		layoutParams.gravity = Gravity.BOTTOM;
		iconImage.setLayoutParams(layoutParams);

		setTextIfPresent(contentView, R.id.unit_dialog_attack_value, args,
				"item_unit_dialog_attack");
		setTextIfPresent(contentView, R.id.unit_dialog_hit_points_value, args,
				"item_unit_dialog_hit_points");
		setTextIfPresent(contentView, R.id.unit_dialog_speed_value, args,
				"item_unit_dialog_speed");
		setTextIfPresent(contentView, R.id.unit_dialog_carrying_capacity_value,
				args, "item_unit_dialog_carrying_capacity");
		setTextIfPresent(contentView, R.id.unit_dialog_pillage_strength_value,
				args, "item_unit_dialog_pillage_strength");
		setTextIfPresent(contentView, R.id.unit_dialog_upkeep_value, args,
				"item_unit_dialog_upkeep");

		// The title argument also fills the unit type label.
		setTextIfPresent(contentView, R.id.label_unit_type, args,
				"title_txt");
	}

	/**
	 * A missing key leaves the view untouched, keeping its current text and visibility; a present
	 * key sets the text and makes the view visible.
	 */
	private static void setTextIfPresent(View parent, int id, Bundle args,
			String key) {
		if (args.containsKey(key)) {
			TextView textView = (TextView) parent.findViewById(id);
			textView.setText(args.getString(key));
			if (textView.getVisibility() != View.VISIBLE) {
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The listener lookup runs after the base dismissal; with no arguments or no listener,
		// nothing is notified.
		Bundle arguments = getArguments();
		if (arguments != null) {
			OnUnitInfoDialogDismissListener listener = (OnUnitInfoDialogDismissListener) arguments
					.getSerializable("arg_on_dismiss_listener");
			if (listener != null) {
				listener.onUnitInfoDialogDismiss();
			}
		}
	}

	@Override
	protected int getIconId(
			BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem item) {
		// The requirement's id doubles as its icon id.
		return item.id;
	}

	@Override
	protected int getCount(
			BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem item) {
		// The requirement's level is shown as the item's count.
		return item.level;
	}

	@Override
	protected String getName(
			BarracksRecruitEntity.GroupsItem.UnitsItem.RequirementsItem item) {
		return item.name;
	}
}
