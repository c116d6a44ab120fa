/*
 * Supplies the rows of the barracks recruit screen to BaseRecruitUpgradeView through
 * createUnitView. Each row shows the unit's icon, name, and wood and iron prices, and each price
 * comes with a flag telling whether the reply's available resources cover it. The recruit button
 * packs the reply, the unit and its group into a BarracksRecruitUnitEntity through
 * createUnitEntity, then asks the controller's listener to open BarracksRecruitUnitView with the
 * view's own params. The static hasShownTutorialHint flag is shared by every instance and is only
 * ever set in this class, so the quest scroll happens at most once.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Recruit screen of a barracks: the unit groups with one row per unit. A row's button opens the
 * unit's recruit screen, its icon the unit info dialog.
 */
public class BarracksRecruitView extends
		BaseRecruitUpgradeView<BarracksRecruitEntity.GroupsItem.UnitsItem, BarracksRecruitEntity, BarracksRecruitController> {

	private static final long serialVersionUID = -2315796406172838841L;
	/** Set once the row of the unit the quest navigation asks for has been scrolled to. */
	public static boolean hasShownTutorialHint;

	/**
	 * Builds the entity of the unit recruit screen from a group list reply and one of its units.
	 */
	public static BarracksRecruitUnitEntity createUnitEntity(BarracksRecruitEntity entity,
			BarracksRecruitEntity.GroupsItem.UnitsItem unit,
			BarracksRecruitEntity.GroupsItem group, boolean isInTutorial) {
		// Screen-wide values such as global data, the happiness penalty, resources and barracks
		// type are taken from the reply, and the limits are taken from the group, so the unit
		// screen gets both levels in one object.
		BarracksRecruitUnitEntity unitEntity = new BarracksRecruitUnitEntity();
		unitEntity.globalData = entity.globalData;
		unitEntity.additionalHappynessPenalty = entity.additionalHappynessPenalty;
		unitEntity.unit = unit;
		unitEntity.availableResources = entity.availableResources;
		// availableUnits, availableTrainings and unitsPerTraining are read from the group, so
		// passing a group that does not hold the unit gives that unit another group's limits.
		unitEntity.availableUnits = group.availableUnits;
		unitEntity.availableTrainings = group.availableTrainings;
		unitEntity.unitsPerTraining = group.unitsPerTraining;
		unitEntity.barracksType = entity.barrackType;
		unitEntity.isInTutorial = isInTutorial;
		return unitEntity;
	}

	@Override
	protected View createUnitView(ViewGroup group,
			final BarracksRecruitEntity.GroupsItem.UnitsItem unit,
			final BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup unitGroup) {
		final View row = LayoutInflater.from(getContext()).inflate(
				R.layout.view_barracks_unit_item, group, false);
		row.setTag(unit.id);
		// The bitmap is loaded once per row and captured by the icon listener, so the info dialog
		// shows the same image as the button.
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
		// Each resource is checked on its own against the reply's totals. For example, with 100
		// wood and a unit costing 120, the wood price gets false while the iron price can still
		// get true.
		BarracksRecruitEntity.AvailableResources resources = model.availableResources;
		setAmountText((ViewGroup) row, unit.wood, resources.wood >= unit.wood,
				R.id.recruit_unit_price_wood);
		setAmountText((ViewGroup) row, unit.iron, resources.iron >= unit.iron,
				R.id.recruit_unit_price_iron);
		View recruitButton = row.findViewById(R.id.unit_btn_recruit);
		// canTrain only disables the button; the listener below is still attached.
		recruitButton.setEnabled(unit.canTrain);
		recruitButton.setOnClickListener(new ViewClickListener() {
			@Override
			protected void onViewClick(View view) {
				// The entity is built at click time from the current model. unitGroup is cast to
				// the recruit GroupsItem, so a group of any other type throws ClassCastException
				// here.
				BarracksRecruitUnitEntity unitEntity = createUnitEntity(model, unit,
						(BarracksRecruitEntity.GroupsItem) unitGroup, isInTutorial);
				controller.listener.onResult(new ViewRequest<>(BarracksRecruitUnitView.class,
						unitEntity, params));
			}
		});
		// The quest navigation brings the asked unit's row into view once.
		if (!hasShownTutorialHint && unit.id.equals(NavigationState.getInstance().type)) {
			// The flag is set before the scroll is posted, so later rows and later views skip this
			// branch even if the posted scroll never runs.
			hasShownTutorialHint = true;
			// The row was inflated without being attached, so getParent() is still null at this
			// point; posting delays the scroll until after the row has been added and laid out.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					// getTop of the row is relative to its group container, so the container's top
					// is added. For example, a container at 400 with the row at 120 scrolls to
					// 520.
					scrollView.smoothScrollTo(0, ((View) row.getParent()).getTop() + row.getTop());
				}
			});
		}
		return row;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.recruit);
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}
}
