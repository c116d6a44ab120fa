/*
 * Shows the two ways to annex a vassal or NPC city, by force or by paying resources, and passes
 * the chosen one to the AnnexController. onViewReady copies the map coordinates and holding fields
 * out of params and wires both buttons to onClick. refreshContent fills the texts from
 * model.holdingInfo and disables the paying button when any resource falls short. onClick goes
 * through performAnnex, which picks a vassal or NPC branch by holdingType. The peaceful path hands
 * the controller params tagged with is_peacefully, and the forced path passes the holding fields
 * directly.
 */
package org.pelrirel.android.v6.mvc.view.map.annex2;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class AnnexCityView extends BaseViewFragment<AnnexCityEntity, AnnexController> implements OnClickListener {
	private TextView annexByForceMessage;
	private TextView annexPeacefullyMessage;
	private View resourcesLayout;
	/**
	 * Taken from the first count view the first time setResourceCount runs. It is reused for all
	 * four counts to restore their colour after a shortfall turned them red.
	 */
	private ColorStateList defaultCountColors;
	private Button annexPeacefullyButton;
	private int coordX;
	private int coordY;
	private int terrainId;
	private int modifierId;
	private int specialResourceId;
	private int holdingType;
	private String holdingId;
	/**
	 * When true, refreshContent shows a message and closes the view instead of filling it.
	 */
	private boolean isDeleted;

	@Override
	public final void onViewReady(View root) {
		// Kept in fields because the annex calls made from onClick read them later. A missing key
		// gives 0, or null for holdingId.
		coordX = params.getInt("x");
		coordY = params.getInt("y");
		terrainId = params.getInt("terrainId");
		modifierId = params.getInt("modifierId");
		specialResourceId = params.getInt("specialResourceId");
		holdingType = params.getInt("holdingType");
		holdingId = params.getString("holdingId");

		TextView byForceTitle = (TextView) root.findViewById(R.id.annex_by_force_title);
		byForceTitle.setText(getString(R.string.map_annex_by_force));
		annexByForceMessage = (TextView) root.findViewById(R.id.annex_by_force_message);
		Button annexByForceButton = (Button) root.findViewById(R.id.annex_by_force_button);
		annexByForceButton.setText(getString(R.string.map_attack_to_annex_button));
		annexByForceButton.setOnClickListener(this);

		TextView peacefullyTitle = (TextView) root.findViewById(R.id.annex_peacefully_title);
		peacefullyTitle.setText(getString(R.string.map_annex_peacefully));
		annexPeacefullyMessage = (TextView) root.findViewById(R.id.annex_peacefully_message);

		annexPeacefullyButton = (Button) root.findViewById(R.id.annex_peacefully_button);
		annexPeacefullyButton.setText(getString(R.string.map_pay_to_annex_button));
		annexPeacefullyButton.setOnClickListener(this);

		resourcesLayout = root.findViewById(R.id.resources_layout);
	}

	@Override
	public final void refreshContent() {
		// Reads holdingType from params again rather than using the field. Only 6 and 7 are
		// accepted; any other value throws before anything else is drawn.
		int holdingType = params.getInt("holdingType");
		if (holdingType != 6 && holdingType != 7) {
			throw new RuntimeException("AnnexCityView invalid holding type");
		} else {
			// 6: vassal, 7: NPC city
			String holdingTypeDescription = holdingType == 6 ? getString(R.string.map_annex_vasal_view_title)
					: getString(R.string.map_annex_npc_view_title);
			super.setTitleText(holdingTypeDescription);
		}
		// Checked after the title is set, so a deleted holding still gets its title before the
		// view closes.
		if (isDeleted) {
			showMessage(getStringSafely(R.string.delete));
			closeView();
			return;
		}
		AnnexCityEntity.HoldingInfo holdingInfo = model.holdingInfo;
		// The view has nothing to fill until the model carries holding info. Until then the
		// earlier texts and button state stay as they were.
		if (holdingInfo == null) {
			return;
		}
		annexByForceMessage.setText(holdingInfo.annexByForceDescription);

		AnnexCityEntity.HoldingInfo.AvailableResources availableResources = holdingInfo.availableResources;
		AnnexCityEntity.HoldingInfo.RequiredResources requiredResources = holdingInfo.requiredResources;
		// Re-enabled on every refresh before the four checks, so a shortfall from an earlier
		// refresh doesn't keep it disabled. Any one resource that is still short disables it
		// again.
		annexPeacefullyButton.setEnabled(true);
		setResourceCount(R.id.wood_count, availableResources.wood, requiredResources.wood);
		setResourceCount(R.id.stone_count, availableResources.stone, requiredResources.stone);
		setResourceCount(R.id.iron_count, availableResources.iron, requiredResources.iron);
		setResourceCount(R.id.gold_count, availableResources.gold, requiredResources.gold);

		annexPeacefullyMessage.setText(holdingInfo.annexPeacefullyDescription);
	}

	/**
	 * Shows the required amount, not the available one, and colours it red when the player has
	 * less. For example, with 500 wood available and 800 required, the text shows 800 in red and
	 * the peaceful button is disabled. Equal amounts count as enough.
	 */
	private void setResourceCount(int textViewId, long available, long required) {
		TextView textView = (TextView) resourcesLayout.findViewById(textViewId);
		if (defaultCountColors == null) {
			defaultCountColors = textView.getTextColors();
		}
		if (available < required) {
			textView.setTextColor(getResources().getColor(R.color.TextColorRed));
			annexPeacefullyButton.setEnabled(false);
		} else {
			textView.setTextColor(defaultCountColors);
		}
		textView.setText(NumberFormatter.formatNumber(required));
	}

	@Override
	public void onClick(View v) {
		// The sound plays for every click, even when the id matches neither button.
		playSound();
		if (v.getId() == R.id.annex_by_force_button)
			performAnnex(false);
		else if (v.getId() == R.id.annex_peacefully_button)
			performAnnex(true);
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final String getTitle() {
		return "";
	}

	private void performAnnex(boolean peacefully) {
		// Uses the holdingType field set in onViewReady; any value other than 6 or 7 does nothing.
		switch (holdingType) {
		case 6:
			annexVassal(peacefully);
			break;
		case 7:
			annexNpc(peacefully);
			break;
		}
	}

	private void annexVassal(boolean isPeacefull) {
		// putPeacefulFlag writes into params itself, so the flag stays in this view's arguments
		// after the call.
		Bundle arguments = putPeacefulFlag(isPeacefull);
		if (isPeacefull) {
			controller.annexVassal2(coordX, coordY, modifierId, terrainId, specialResourceId, arguments);
		} else {
			// The forced path ignores the bundle and makes the same call as the NPC branch.
			controller.annexWithAttack2(holdingId, holdingType, coordX, coordY, modifierId, terrainId, specialResourceId);
		}
	}

	private void annexNpc(boolean isPeacefull) {
		if (isPeacefull) {
			Bundle arguments = putPeacefulFlag(isPeacefull);
			controller.annexNpc(coordX, coordY, modifierId, terrainId, specialResourceId, arguments);
		} else {
			controller.annexWithAttack2(holdingId, holdingType, coordX, coordY, modifierId, terrainId, specialResourceId);
		}
	}

	@Override
	public final void onDetach() {
		// When the view was opened from the village, params is swapped for an empty Bundle, which
		// discards every stored argument before the base detach runs.
		if (params != null && params.getBoolean("opened_from_village", false)) {
			params = new Bundle();
		}
		super.onDetach();
	}

	/**
	 * Changes and returns params itself, not a copy.
	 */
	private Bundle putPeacefulFlag(boolean peaceful) {
		Bundle args = params;
		args.putBoolean("is_peacefully", peaceful);
		return args;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_map_annex_npc;
	}
}
