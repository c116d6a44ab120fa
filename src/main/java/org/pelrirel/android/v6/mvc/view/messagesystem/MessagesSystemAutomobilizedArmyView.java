/*
 * Lists the locations where an army was mobilized, with each row holding the location name and a
 * grid of its units. loadItems supplies the model's locations array to the base list, and bindItem
 * fills each row. ArmyUnitFactory renders every unit in a row's grid as a UnitView. Header, footer
 * and divider are all hidden.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.kingdomsonline.android.cafebazaar.R;

public class MessagesSystemAutomobilizedArmyView extends BaseListFragment {

	@Override
	public final String getTitle() {
		return getString(R.string.msg_army_mobilization);
	}

	@Override
	public final Object[] loadItems() {
		// The model must be a MessagesSystemAutomobilizedArmyEntity, or the cast fails.
		return ((MessagesSystemAutomobilizedArmyEntity) model).locations;
	}

	@Override
	public final void bindItem(View cellView, int position, Object item) {
		MessagesSystemAutomobilizedArmyEntity.LocationsItem location = (MessagesSystemAutomobilizedArmyEntity.LocationsItem) item;
		TextView title = (TextView) cellView.findViewById(R.id.title);
		title.setText(location.name);

		ExpandableHeightGridView gridView = (ExpandableHeightGridView) cellView
				.findViewById(R.id.grid_view);
		// A new adapter is built on every bind, so a recycled row always shows the units of its
		// current location.
		ArmyUnitFactory armyUnitFactory = new ArmyUnitFactory();
		gridView.setAdapter(new RendererAdapter<>(getActivity(), armyUnitFactory,
				location.army));
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		enabled = false;
		hideDivider();
	}

	public final boolean isHeaderVisible() {
		return false;
	}

	public final boolean isFooterVisible() {
		return false;
	}

	@Override
	public final int getItemLayoutId(int position) {
		// Every row uses the same layout, whatever its position.
		return R.layout.move_army_armies_item;
	}

	final class ArmyUnitFactory implements ItemRenderer {

		private ArmyUnitFactory() {
		}

		@Override
		public final View render(LayoutInflater layoutInflater, int position,
				Object item, View cellView, ViewGroup parent) {
			MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem unit = (MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem) item;
			UnitView unitView = (UnitView) cellView;
			// A recycled cell is reused and is assumed to be a UnitView; a new one is created only
			// when none is passed in.
			if (unitView == null) {
				unitView = new UnitView(getActivity());
			}
			unitView.setView(unit);
			return unitView;
		}

	}

}
