/*
 * Supplies the rows of the barracks upgrade screen to BaseRecruitUpgradeView through
 * createUnitView. Each row reuses the recruit row layout, with the button relabelled as upgrade
 * and enabled by canUpgrade. Affordability comes from the unit's isSufficientResources flag rather
 * than from comparing the prices with the available resources. The button packs the reply, the
 * unit and its group into a BarracksUpgradeUnitEntity through createUpgradeEntity, then asks the
 * controller's listener to open BarracksUpgradeUnitView with the view's params.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Upgrade screen of a barracks: the unit groups with one row per upgradable unit, priced by its
 * first source unit. A row's button opens the unit's upgrade screen, its icon the unit info dialog.
 */
public class BarracksUpgradeView extends
		BaseRecruitUpgradeView<BarracksUpgradeEntity.GroupsItem.UnitsItem, BarracksUpgradeEntity, BarracksUpgradeController> {

	private static final long serialVersionUID = 6905370812217406203L;

	/**
	 * Builds the entity of the unit upgrade screen from a group list reply and one of its units.
	 */
	public static BarracksUpgradeUnitEntity createUpgradeEntity(BarracksUpgradeEntity entity,
			BarracksUpgradeEntity.GroupsItem.UnitsItem unit,
			BarracksUpgradeEntity.GroupsItem group) {
		// Only the global data, resources and barracks type are taken from the reply, while
		// maxUnits and unitsPerTraining are taken from the group, so the group passed must be the
		// one holding the unit.
		BarracksUpgradeUnitEntity unitEntity = new BarracksUpgradeUnitEntity();
		unitEntity.globalData = entity.globalData;
		unitEntity.availableResources = entity.availableResources;
		// The row's unit is stored in the upgrade field, which is how the upgrade screen gets its
		// source units and costs.
		unitEntity.upgrade = unit;
		unitEntity.barracksType = entity.barrackType;
		unitEntity.maxUnits = group.maxUnits;
		unitEntity.unitsPerTraining = group.unitsPerTraining;
		return unitEntity;
	}

	@Override
	protected View createUnitView(ViewGroup group,
			final BarracksUpgradeEntity.GroupsItem.UnitsItem unit,
			final BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup unitGroup) {
		View row = LayoutInflater.from(getContext()).inflate(
				R.layout.view_barracks_unit_item, group, false);
		row.setTag(unit.id);
		final Bitmap icon = ImageUtil.getUnitBitmap(getActivity(), unit.id, false);
		ImageButton iconButton = (ImageButton) row.findViewById(R.id.recruit_unit_icon);
		iconButton.setImageDrawable(new RecyclableBitmapDrawable(getResources(), icon));
		iconButton.setOnClickListener(new ViewClickListener() {
			@Override
			protected void onViewClick(View view) {
				showUnitInfoDialog(icon, unit);
			}
		});
		((TextView) row.findViewById(R.id.recruit_unit_name)).setText(unit.name);
		// When sourceUnits is null or empty, setAmountText is skipped and both price fields keep
		// whatever the inflated layout holds.
		if (unit.sourceUnits != null && unit.sourceUnits.length > 0) {
			BarracksUpgradeEntity.GroupsItem.UnitsItem.SourceUnitsItem source = unit.sourceUnits[0];
			// One flag covers both prices: when isSufficientResources is false, wood and iron are
			// both marked false, even if only one of them falls short.
			setAmountText((ViewGroup) row, source.wood, unit.isSufficientResources,
					R.id.recruit_unit_price_wood);
			setAmountText((ViewGroup) row, source.iron, unit.isSufficientResources,
					R.id.recruit_unit_price_iron);
		}
		Button upgradeButton = (Button) row.findViewById(R.id.unit_btn_recruit);
		// The shared layout's button belongs to the recruit row, so its text is replaced with the
		// upgrade label.
		upgradeButton.setText(R.string.barracks_upgrade);
		upgradeButton.setEnabled(unit.canUpgrade);
		upgradeButton.setOnClickListener(new ViewClickListener() {
			@Override
			protected void onViewClick(View view) {
				// unitGroup is cast to the upgrade GroupsItem, so a group of any other type throws
				// ClassCastException when the button is tapped.
				BarracksUpgradeUnitEntity unitEntity = createUpgradeEntity(model, unit,
						(BarracksUpgradeEntity.GroupsItem) unitGroup);
				controller.listener.onResult(new ViewRequest<>(BarracksUpgradeUnitView.class,
						unitEntity, params));
			}
		});
		return row;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.barracks_upgrade);
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}
}
