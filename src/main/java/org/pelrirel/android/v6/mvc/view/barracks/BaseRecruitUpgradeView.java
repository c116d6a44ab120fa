/*
 * Base fragment for the barracks recruit and upgrade screens. It fills a scrolling list with one
 * inflated card per unit group, shows vacancies and trainings in red when either is zero, and asks
 * the subclass, through createUnitView, for each unit's row. It opens the unit info dialog behind
 * a flag that the dialog clears through the serialized dismiss listener it finds in its own
 * arguments. A requirement tapped in that dialog is routed to the matching build screen. Results
 * from other screens either reload the data or ask the recruit or upgrade controller to reload the
 * barrack named in params.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ItemChoiceDialog;
import org.pelrirel.android.v6.glow.BuildGlowManager;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUnitInfo;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsPage;
import org.pelrirel.android.v6.mvc.view.build.MilitaryConstructionsFragment;
import org.pelrirel.android.v6.mvc.view.build.MilitaryUniversityPage;
import org.pelrirel.android.v6.mvc.view.build.MissingRequirementsDialog;
import org.pelrirel.android.v6.mvc.view.build.UniversityPage;
import org.pelrirel.android.v6.mvcfork.resourcebar.ResourceBarView;
import org.pelrirel.android.v6.util.ClassNames;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * UGI is the unit item type that createUnitView receives; refreshContent casts each group item to
 * it without a check, so the model's items must really be of that type.
 */
public abstract class BaseRecruitUpgradeView<UGI extends BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem, E extends BarracksRecruitUpgradeEntity, C extends BaseController>
		extends BaseViewFragment<E, C> implements
		ItemChoiceDialog.ItemSelectionListener,
		UnitInfoDialog.OnUnitInfoDialogDismissListener {

	private static final long serialVersionUID = 4598900587242641276L;
	/**
	 * Protected so subclasses can reach the scroll view; refreshContent also edits its
	 * RelativeLayout rules.
	 */
	protected ScrollView scrollView;
	private LinearLayout recruitMainLayout;
	private TextView woodAmount;
	private TextView ironAmount;
	/**
	 * True from the moment the unit info dialog is shown until its dismiss listener runs; while
	 * set, further requests to show the dialog are ignored.
	 */
	private boolean isUnitInfoDialogShown;

	@Override
	public final int getLayoutId() {
		return R.layout.view_barracks_recruit_main;
	}

	public final boolean hasResourceBar() {
		return true;
	}

	public final boolean hasFooter() {
		return false;
	}

	/**
	 * Caches the views that refreshContent fills; it must run before refreshContent, or those
	 * fields stay null.
	 */
	@Override
	public void onViewReady(View view) {
		recruitMainLayout = (LinearLayout) view.findViewById(R.id.recruit_main);
		woodAmount = (TextView) view.findViewById(R.id.woodAmount);
		ironAmount = (TextView) view.findViewById(R.id.ironAmount);
		scrollView = (ScrollView) view.findViewById(R.id.barracks_recruit_scrollview);
	}

	@SuppressLint("NewApi")
	@Override
	public final void refreshContent() {
		// On low density buckets the scroll view drops its layout_above rule
		if (DisplayUtils.getDensityBucket() < 3) {
			RelativeLayout.LayoutParams scrollViewLayoutParams = (RelativeLayout.LayoutParams) scrollView
					.getLayoutParams();
			// removeRule exists only from API 17; on older releases addRule with anchor 0 clears
			// the same rule.
			if (Build.VERSION.SDK_INT >= 17) {
				scrollViewLayoutParams.removeRule(RelativeLayout.ABOVE);
			} else {
				scrollViewLayoutParams.addRule(RelativeLayout.ABOVE, 0);
			}
		}
		// The wood and iron totals at the top come from the model's available resources.
		String wood = NumberFormatter
				.formatObject(model.getAvailableResources().getWood());
		woodAmount.setText(wood);
		String iron = NumberFormatter
				.formatObject(model.getAvailableResources().getIron());
		ironAmount.setText(iron);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Every refresh rebuilds the list from scratch, so old group cards go away and the red
		// text set below never needs to be undone.
		recruitMainLayout.removeAllViews();
		BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup[] unitGroups = model
				.getUnitGroups();
		// A null group array leaves the list empty after the clear above.
		if (unitGroups != null) {
			for (BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup unitGroup : unitGroups) {
				ViewGroup group = (ViewGroup) inflater.inflate(
						R.layout.view_barracks_unit_group, recruitMainLayout,
						false);
				int unitVacancies = unitGroup.getAvailableUnits();
				int unitVacanciesMax = unitGroup
						.getMaxUnits();
				// Vacancies read as available over maximum, e.g. 0 and 20 give "0/20", which then
				// turns red together with its label.
				String vacancies = LocaleUtil.format("%s/%s", NumberFormatter
						.formatObject(unitVacancies), NumberFormatter
						.formatObject(unitVacanciesMax)
				);
				TextView unitVacanciesText = (TextView) group
						.findViewById(R.id.unit_vacancies);
				unitVacanciesText.setText(vacancies);

				if (unitVacancies == 0) {
					ViewUtils.setTextColorFromResources(getResources(),
							unitVacanciesText, R.color.TextColorRed);
					TextView vacanciesLabel = (TextView) group
							.findViewById(R.id.unit_vacancies_label);
					ViewUtils.setTextColorFromResources(getResources(),
							vacanciesLabel, R.color.TextColorRed);
				}
				TextView unitsPerGroupText = (TextView) group
						.findViewById(R.id.units_per_group);
				String unitsPerGroup = NumberFormatter
						.formatObject(unitGroup.getUnitsPerTraining());
				unitsPerGroupText.setText(unitsPerGroup);

				// Trainings follow the same pattern: 3 of 5 shows "3/5" in the normal color, and
				// only 0 turns the value and its label red.
				int availableGroups = unitGroup
						.getAvailableTrainings();
				int availableGroupsMax = unitGroup
						.getMaxTrainings();
				String groupsText = String.format("%s/%s", NumberFormatter
						.formatObject(availableGroups), NumberFormatter
						.formatObject(availableGroupsMax)
				);
				TextView availableGroupsText = (TextView) group
						.findViewById(R.id.available_groups);
				availableGroupsText.setText(groupsText);
				if (availableGroups == 0) {
					ViewUtils.setTextColorFromResources(getResources(),
							availableGroupsText, R.color.TextColorRed);
					TextView availableGroupsLabel = (TextView) group
							.findViewById(R.id.available_groups_label);
					ViewUtils.setTextColorFromResources(getResources(),
							availableGroupsLabel, R.color.TextColorRed);
				}

				// For each unit
				BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem[] units = unitGroup
						.getUnits();
				for (BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem unit : units) {
					// Each unit row is built by the subclass and appended after the group's header
					// views, in the model's order.
					group.addView(createUnitView(group, (UGI) unit, unitGroup));
				}
				// The group was inflated with attachToRoot false, so it joins the list only here,
				// after its rows are added.
				recruitMainLayout.addView(group);
			}
		}
	}

	/**
	 * Writes a formatted amount into the view with the given id inside group and turns it red when
	 * hasEnough is false; it never sets the color back, so it relies on a freshly inflated group.
	 */
	protected final void setAmountText(ViewGroup group, long amount,
			boolean hasEnough, int textViewId) {
		TextView amountText = (TextView) group.findViewById(textViewId);
		if (!hasEnough) {
			ViewUtils.setTextColorFromResources(getResources(), amountText,
					R.color.TextColorRed);
		}
		amountText.setText(NumberFormatter.formatObject(amount));
	}

	protected abstract View createUnitView(ViewGroup group, UGI unit,
			BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup unitGroup);

	/**
	 * Packs the unit's name, description, requirements and stats into the bundle under the keys
	 * UnitInfoDialog reads, with each stat turned into text through a "%s" format; any other
	 * dialogs are dismissed first.
	 */
	protected final void showUnitInfoDialog(Bitmap icon, BarracksUnitInfo item) {
		if (!isUnitInfoDialogShown) {
			dismissAllDialogs();
			Bundle arguments = new Bundle();
			arguments.putInt("layout_r_id",
					R.layout.base_info_dialog);
			arguments.putParcelable("item_icon_red_id", icon);
			arguments.putString("title_txt", item.getName());
			arguments.putString("item_desc",
					item.getDescription());
			arguments.putSerializable("item_reqs",
					item.getRequirements());
			arguments.putString("item_unit_dialog_attack",
					LocaleUtil.format("%s",
							new Object[] { item.getAttack() }));
			arguments.putString("item_unit_dialog_hit_points",
					LocaleUtil.format("%s",
							new Object[] { item.getHitPoints() }));
			arguments.putString("item_unit_dialog_speed",
					LocaleUtil.format("%s",
							new Object[] { item.getSpeed() }));
			arguments
					.putString(
							"item_unit_dialog_carrying_capacity",
							LocaleUtil.format("%s",
									new Object[] { item.getCarryingCapacity() }));
			arguments
					.putString(
							"item_unit_dialog_pillage_strength",
							LocaleUtil.format("%s",
									new Object[] { item.getPillageStrength() }));
			arguments.putString("item_unit_dialog_upkeep",
					LocaleUtil.format("%s",
							new Object[] { item.getUpkeep() }));
			// The view itself goes into the arguments as the dismiss listener;
			// UnitInfoDialog.onDismiss calls it, and that clears isUnitInfoDialogShown.
			arguments.putSerializable("arg_on_dismiss_listener",
					this);
			UnitInfoDialog dialog = DialogFactory.createDialogOfClass(
					UnitInfoDialog.class, arguments, null);
			// Taps on a requirement in the dialog arrive in onItemSelected.
			dialog.setListener(this);
			// Closing the dialog runs enableRootView.
			dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					enableRootView();
				}
			});
			final String tag = "unit_info_dialog";
			dialog.show(getFragmentManager(), tag);
			// Set after show, so later requests are ignored until the dialog is dismissed.
			isUnitInfoDialogShown = true;
		}
	}

	/**
	 * A requirement tapped in the unit info dialog opens the build screen of its building, which
	 * then glows, as the build screens do.
	 */
	@Override
	public final void onItemSelected(int itemId) {
		// The selected layer and a reset glowShown flag are stored on the shared BuildGlowManager
		// before the build screen loads.
		BuildGlowManager bgm = BuildGlowManager.getInstance();
		bgm.setSelectedLayer(itemId);
		bgm.glowShown = false;
		BaseController baseController = (BaseController) controller;
		// The item's layer type picks one of four build screens; any other type loads nothing.
		switch (BuildGlowManager.layerTypes.get(itemId)) {
		case 1:
			baseController.loadBuildScreen(1, UniversityPage.class);
			break;
		case 2:
			baseController.loadBuildScreen(2, MilitaryUniversityPage.class);
			break;
		case 3:
			baseController.loadBuildScreen(3, EconomyConstructionsPage.class);
			break;
		case 4:
			baseController.loadBuildScreen(4, MilitaryConstructionsFragment.class);
			break;
		}
	}

	@Override
	public final void onUnitInfoDialogDismiss() {
		isUnitInfoDialogShown = false;
	}

	/**
	 * A result that carries from_barracks_training_view only reloads the data. Otherwise, when
	 * params name both a barrack id and a type, type 1 reloads through the recruit controller and
	 * type 4 through the upgrade controller. The controller must match that type for the cast to
	 * hold, and any other type does nothing.
	 */
	@Override
	public final void onResult(Bundle data) {
		super.onResult(data);
		if (data.containsKey("from_barracks_training_view")) {
			super.reloadData();
			return;
		}
		if (params != null && params.containsKey("barrack_id")
				&& params.containsKey("barrack_type")) {
			int barrackId = params.getInt("barrack_id");
			int barrackType = params.getInt("barrack_type");

			if (barrackType == 1) {
				((BarracksRecruitController) controller)
						.loadBarracksInfo(barrackId);
			} else if (barrackType == 4) {
				((BarracksUpgradeController) controller)
						.loadBarracksInfo(barrackId);
			}
		}
	}

	/**
	 * Shows the missing requirements dialog with the missing gold, flagged to show the amount as
	 * negative; button 1001 dismisses it and asks the controller for resource packs using the
	 * dialog's selectedResource.
	 */
	protected final void showMissingGoldDialog(long missingGold) {
		Bundle arguments = new Bundle();
		arguments.putInt("layout_r_id",
				R.layout.dialog_build_screen_missing_requirements);
		arguments.putLong("missing_gold", missingGold);
		arguments.putBoolean("missing_as_negative", true);
		arguments.putBoolean("is_in_tutorial", isInTutorial);
		DialogFactory.createDialogOfClass(
				MissingRequirementsDialog.class,
				arguments,
				new ButtonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(ButtonDialog dialog,
							Bundle arguments, int id) {
						if (id == 1001) {
							dialog.dismiss();
							int packetId = ((ResourceBarView) dialog).selectedResource;
							((BaseController) controller)
									.loadResourcePacks2(packetId);
						}
					}
				}).show(getFragmentManager(), ClassNames.simpleNameOf(getClass()));
	}

	/**
	 * The same dialog for wood and iron shortfalls, without the negative flag; button 1001 again
	 * leads to the resource packs.
	 */
	protected final void showMissingResourcesDialog(long missingWood,
			long missingIron) {
		Bundle arguments = new Bundle();
		arguments.putInt("layout_r_id",
				R.layout.dialog_build_screen_missing_requirements);
		arguments.putLong("missing_wood", missingWood);
		arguments.putLong("missing_iron", missingIron);
		arguments.putBoolean("is_in_tutorial", isInTutorial);
		DialogFactory.createDialogOfClass(
				MissingRequirementsDialog.class,
				arguments,
				new ButtonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(ButtonDialog dialog,
							Bundle arguments, int id) {
						if (id == 1001) {
							dialog.dismiss();

							int packetId = ((ResourceBarView) dialog).selectedResource;
							((BaseController) controller)
									.loadResourcePacks2(packetId);
						}
					}
				}).show(getFragmentManager(), ClassNames.simpleNameOf(getClass()));
	}
}
