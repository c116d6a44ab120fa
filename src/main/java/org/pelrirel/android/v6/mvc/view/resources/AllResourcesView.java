/*
 * Shows one list row per holding with wood, iron and stone stats, hire and dismiss buttons, a
 * workers-over-capacity text and a coloured income modifier, plus footer buttons that act on one
 * resource or ask for an optimal hire. The base page feeds the items from loadItems into bindItem
 * one by one, and bindItem fills the resource containers through the private set-up helpers. All
 * clicks come back to onClick. Footer buttons are told apart by view id and send a resource name
 * and a "max" or "min" mode to the controller. Row buttons carry a ProvinceActionTag, so the
 * service call also gets that holding's id.
 */
package org.pelrirel.android.v6.mvc.view.resources;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.resources.ResourcesAllProvincesController;
import org.pelrirel.android.v6.mvc.entity.resources.ResourceStats;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.StringResolver;
import org.kingdomsonline.android.cafebazaar.R;

public class AllResourcesView extends TabPage implements
		View.OnClickListener {


	/**
	 * Connects the six footer hire and dismiss buttons to onClick; row buttons get their listener
	 * in bindItem, and the optimal button gets it in onViewReady.
	 */
	@Override
	public void onViewsCreated(View rootView) {
		((ImageButton) rootView.findViewById(R.id.all_res_footer_wood_hire)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.all_res_footer_wood_dismiss)).setOnClickListener(this);

		((ImageButton) rootView.findViewById(R.id.all_res_footer_iron_hire)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.all_res_footer_iron_dismiss)).setOnClickListener(this);

		((ImageButton) rootView.findViewById(R.id.all_res_footer_stone_hire)).setOnClickListener(this);
		((ImageButton) rootView.findViewById(R.id.all_res_footer_stone_dismiss)).setOnClickListener(this);
	}

	@Override
	public int getFooterLayoutId() {
		return R.layout.component_all_resources_footer;
	}

	@Override
	public int getItemLayoutId(int position) {
		return R.layout.component_all_resources_listitem;
	}

	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public Object[] loadItems() {
		// Each holding becomes one list item for bindItem; the model must be a
		// ResourcesAllProvincesEntity or this cast throws.
		return ((ResourcesAllProvincesEntity) model).holdings;
	}

	@Override
	public void bindItem(View itemLayout, int position, Object item) {
		// The row title is the territory type name followed by the holding number, for example the
		// type name and 3 give "<name> 3".
		ResourcesAllProvincesEntity.HoldingsItem holdingsItem = (ResourcesAllProvincesEntity.HoldingsItem) item;
		((TextView) itemLayout.findViewById(R.id.province_name)).setText(
				LocaleUtil.format(
						"%s %d", getString(StringResolver.getTerritoryTypeName(holdingsItem.type)),
						holdingsItem.number
				));
		((TextView) itemLayout.findViewById(R.id.population_lbl)).setText(getText(R.string.population));
		((TextView) itemLayout.findViewById(R.id.population_count)).setText(
				NumberFormatter.formatObject(holdingsItem.freePopulation)
		);
		ResourcesAllProvincesEntity.HoldingsItem.Resources res = holdingsItem.resources;


		// Init wood view
		ResourcesAllProvincesEntity.HoldingsItem.Resources.Wood wood = res.wood;
		// A resource the holding lacks is null, and its container is then not touched, so only the
		// resources present get an icon, buttons, capacity and modifier.
		if (wood != null) {
			View woodView = itemLayout.findViewById(R.id.all_res_container_wood);
			setResourceIcon(woodView, R.drawable.img_res_wood);
			setupHireButton(woodView, holdingsItem, wood);
			setCapacityView(woodView, wood.workerCount, wood.capacity);
			setupDismissButton(woodView, holdingsItem, wood);
			setModifierView(woodView, wood.incomeModifier);
		}


		// Init iron view
		ResourcesAllProvincesEntity.HoldingsItem.Resources.Iron iron = res.iron;
		if (iron != null) {
			View ironView = itemLayout.findViewById(R.id.all_res_container_iron);
			setResourceIcon(ironView, R.drawable.img_res_iron);
			setupHireButton(ironView, holdingsItem, iron);
			setCapacityView(ironView, iron.workerCount, iron.capacity);
			setupDismissButton(ironView, holdingsItem, iron);
			setModifierView(ironView, iron.incomeModifier);
		}

		// Init stone view
		ResourcesAllProvincesEntity.HoldingsItem.Resources.Stone stone = res.stone;
		if (stone != null) {
			View stoneView = itemLayout.findViewById(R.id.all_res_container_stone);
			setResourceIcon(stoneView, R.drawable.img_res_stone );
			setupHireButton(stoneView, holdingsItem, stone);
			setCapacityView(stoneView, stone.workerCount, stone.capacity);
			setupDismissButton(stoneView, holdingsItem, stone);
			setModifierView(stoneView, stone.incomeModifier);
		}		
	}

	private void setupDismissButton(
			View resourceView, 
			ResourcesAllProvincesEntity.HoldingsItem holdingsItem,
			ResourceStats res) {

		ImageButton button = (ImageButton) resourceView.findViewById(R.id.all_res_dismiss_button);

		// Dismissing needs at least one worker on this resource and no riot; for example, 0
		// workers, or a holding in riot, leaves the button disabled.
		if (res.getWorkerCount() != 0 && !holdingsItem.isInRiot) {
			button.setEnabled(true);
		} else {
			button.setEnabled(false);
		}
		// The tag carries the holding id, the resource name and "min", so onClick can build a
		// request for this one holding without looking up the row.
		button.setTag(new ProvinceActionTag(holdingsItem.id, res.getResourceName(), "min"));
		button.setOnClickListener(this);		

	}

	private void setupHireButton(
			View resourceView, 
			ResourcesAllProvincesEntity.HoldingsItem holdingsItem,
			ResourceStats res) {

		ImageButton button = (ImageButton) resourceView.findViewById(R.id.all_res_hire_button);
		
		// Hiring needs free room (capacity differs from workers), a non-zero capacity, idle
		// population and no riot. For example, capacity 50 with 50 workers is disabled, and
		// capacity 50 with 20 workers but 0 free population is disabled too.
		if (res.getCapacity() != res.getWorkerCount() && res.getCapacity() != 0 
				&& holdingsItem.freePopulation != 0 && !holdingsItem.isInRiot) {
			button.setEnabled(true);
		} else {
			button.setEnabled(false);
		}
		button.setTag(new ProvinceActionTag(holdingsItem.id, res.getResourceName(), "max"));
		button.setOnClickListener(this);
	}

	private void setModifierView(View itemLayout, int value) {
		TextView modifier = (TextView) itemLayout.findViewById(R.id.all_res_modifier);
		// The colour follows the sign: red below zero, green above, black at zero. Only positive
		// values get a "+", because negatives already print their minus: 15 gives "+15%", -10
		// gives "-10%", 0 gives "0%".
		modifier.setTextColor(getResources().getColor(
				value < 0 ? R.color.TextColorRed
						: value > 0 ? R.color.TextColorGreen : R.color.TextColorBlack
		));
		modifier.setText(LocaleUtil.format(value > 0 ? "+%d%%" : "%d%%", value));		
	}

	private static void setCapacityView(View itemLayout, int workerCount, int capacity) {
		TextView capacityView = (TextView) itemLayout.findViewById(R.id.all_res_capacity);
		// Renders workers over capacity, so 20 and 50 become "20 / 50", with each number passed
		// through NumberFormatter.
		String capacityText =
		 String.format(
				 "%s / %s", 
				 NumberFormatter.formatObject(workerCount),
				 NumberFormatter.formatObject(capacity));
		
		capacityView.setText(capacityText);
	}

	private static void setResourceIcon(View itemLayout, int resId) {
		 ImageView icon = (ImageView) itemLayout.findViewById(R.id.all_res_resource_icon);
		 icon.setImageResource(resId);
	}

	/**
	 * Per-row button payload: which holding, which resource (from ResourceStats.getResourceName),
	 * and "max" for hire or "min" for dismiss.
	 */
	final class ProvinceActionTag {
		int provinceId;
		String resourceType;
		String actionMode;

		public ProvinceActionTag(int provinceId, String resourceType, String actionMode) {
			this.provinceId = provinceId;
			this.resourceType = resourceType;
			this.actionMode = actionMode;
		}
	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		// Footer buttons are matched by id and pass a fixed resource name with "max" (hire) or
		// "min" (dismiss) to the controller's hireAll.
		switch (v.getId()) {
		case R.id.all_res_footer_wood_hire:
			((ResourcesAllProvincesController) controller).hireAll("wood", "max");
			break;
		case R.id.all_res_footer_wood_dismiss:
			((ResourcesAllProvincesController) controller).hireAll("wood", "min");
			break;
		case R.id.all_res_footer_iron_hire:
			((ResourcesAllProvincesController) controller).hireAll("iron", "max");
			break;
		case R.id.all_res_footer_iron_dismiss:
			((ResourcesAllProvincesController) controller).hireAll("iron", "min");
			break;
		case R.id.all_res_footer_stone_hire:
			((ResourcesAllProvincesController) controller).hireAll("stone", "max");
			break;
		case R.id.all_res_footer_stone_dismiss:
			((ResourcesAllProvincesController) controller).hireAll("stone", "min");
			break;
		// This case has no break and falls into the dismiss case. Both read the ProvinceActionTag
		// set in bindItem, whose mode already tells hire from dismiss.
		case R.id.all_res_hire_button:

		case R.id.all_res_dismiss_button:
			ProvinceActionTag actionTag = (ProvinceActionTag) v.getTag();
			((ResourcesAllProvincesController) controller).getService().hireAll(actionTag.provinceId, actionTag.resourceType, actionTag.actionMode);
			break;
		// The optimal footer button takes no resource or holding and goes straight to the service.
		case R.id.all_res_footer_optimal_button:
			((ResourcesAllProvincesController) controller).getService().hireOptimal();
			break;
		default:
			break;
		}
	}

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		// The optimal button's label and listener are set after the base class has finished its
		// own onViewReady work.
		Button optimalBtn = (Button) view.findViewById(R.id.all_res_footer_optimal_button);
		optimalBtn.setText(getText(R.string.optimal));
		optimalBtn.setOnClickListener(this);
	}
}
