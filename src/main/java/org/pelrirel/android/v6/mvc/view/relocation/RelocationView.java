/*
 * Lists the player's colonies with id, happiness and efficiency between a header and a footer, and
 * shows the distance from the same RelocationEntity. onViewsCreated finds the distance view and
 * wires the map and change-location buttons to one shared ClickListener that tells them apart by
 * view id. Changing location passes two checks on the model and, only when both pass, asks the
 * controller's listener to open RelocationCreateView with this model.
 */
package org.pelrirel.android.v6.mvc.view.relocation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.settings2.RelocationController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class RelocationView extends BaseListFragment {

	private TextView distanceView;

	public RelocationView() {
	}

	@Override
	public final void bindItem(View view, int position, Object obj) {
		RelocationEntity.ColonyItem coloniesitem = (RelocationEntity.ColonyItem) obj;
		TextView textview = (TextView) view
				.findViewById(R.id.relocation_colony_id);
		// The id is formatted through NumberFormatter before its length is checked for padding.
		String idStr = NumberFormatter
				.formatObject(Integer.valueOf(coloniesitem.colonyId));
		// Pad single-character ids so the column stays aligned
		if (idStr.length() <= 1) {
			// Example: id 7 becomes "  7" while id 12 stays "12"; an empty string also gets the
			// two spaces.
			StringBuilder stringbuilder = new StringBuilder();
			stringbuilder.append("  ");
			stringbuilder.append(idStr);
			idStr = stringbuilder.toString();
		}
		textview.setText(idStr);
		TextView hapiness = (TextView) view
				.findViewById(R.id.relocation_colony_happiness);
		String hapinessStr = NumberFormatter.formatObject(Integer
				.valueOf(coloniesitem.happiness));
		hapiness.setText(hapinessStr);
		TextView efficiency = (TextView) view
				.findViewById(R.id.relocation_colony_efficiency);
		// Efficiency is set as the model holds it, without going through NumberFormatter.
		efficiency.setText(coloniesitem.efficiency);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.relocation);
	}

	@Override
	public final void onViewsCreated(View view) {
		super.onViewsCreated(view);
		distanceView = (TextView) view.findViewById(R.id.relocation_distance_value);
		Button changeLocationButton = (Button) view.findViewById(R.id.relocation_change_location_bt);
	    Button viewOnMapButton = (Button) view.findViewById(R.id.relocation_view_on_map_bt);
		// One listener serves both buttons; onViewClick switches on the clicked view's id.
		ClickListener onClickListener = new ClickListener();
        viewOnMapButton.setOnClickListener(onClickListener);
        changeLocationButton.setOnClickListener(onClickListener);
        setDivider(null, Integer.valueOf(0));
        enabled = false;
	}

	@Override
	public final void refreshContent() {
		// distanceView is assigned in onViewsCreated, so this must not run before that.
		super.refreshContent();
		// Distance uses the same NumberFormatter formatting as the colony values.
		String distance = NumberFormatter.formatObject(Integer
				.valueOf(((RelocationEntity) model).distance));
		distanceView.setText(distance);
	}

	@Override
	public final Object[] loadItems() {
		// The colony array from the model supplies the list rows.
		return ((RelocationEntity) model).colony;
	}
	
	@Override
	public final int getFooterLayoutId()
    {
        return R.layout.view_settings_generate_location_footer;
    }

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.view_settings_generate_location_header;
	}

	@Override
	public final int getItemLayoutId(int i) {
		return R.layout.view_settings_generate_location_list_item;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}
	
	final class ClickListener extends BaseViewFragment.ViewClickListener {

		@Override
		public final void onViewClick(final View v) {
			// Clicks from any other view id match no case and do nothing.
			switch (v.getId()) {
			case R.id.relocation_view_on_map_bt:
				// The map opens at the x and y held in the model.
				int x = ((RelocationEntity) model).x;
				int y = ((RelocationEntity) model).y;
				((RelocationController) controller).openMap(x, y);
				break;

			case R.id.relocation_change_location_bt:
				// canChangeLocation is checked first, so its message wins when both flags are
				// false; the conditions message shows only when changing is allowed but the
				// conditions are unmet.
				if (!((RelocationEntity) model).canChangeLocation) {
					showMessage(getStringSafely(R.string.relocation_cannot_change_location));
				} else if (!((RelocationEntity) model).canChangeLocationConditions) {
					showMessage(getStringSafely(R.string.relocation_conditions_not_fulfilled));
				} else {
					((RelocationController) controller).listener.onResult(new ViewRequest<>(RelocationCreateView.class, (RelocationEntity) model));
				}
				break;
			}
		}
	}
}
