/*
 * Shows one alliance member's army as a grid of unit cells under the member's name, and opens a
 * unit info dialog when a cell is tapped. onViewReady must run before refreshContent, because it
 * binds the views that refreshContent fills. refreshContent builds a fresh renderer and adapter
 * from the model on every call. In right-to-left locales it first pads the units to full rows of
 * three and mirrors each row. The renderer tags each real cell with its item, and onItemClick
 * reads that tag to fill the dialog's bundle.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersOverviewController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class ArmyGridFragment
		extends
		TabFragment<AllianceMemberAmiesEntity, AllianceMembersOverviewController>
		implements AdapterView.OnItemClickListener {
	private TextView userNameView;
	private ExpandableHeightGridView armyGrid;
	private TextView emptyView;

	/**
	 * Renders one ArmyItem per grid cell, reusing the passed UnitView when there is one.
	 */
	final class ArmyUnitViewFactory implements ItemRenderer {
		private Bitmap dummyBitmap;

		public ArmyUnitViewFactory(Context context) {
			// Loaded once per renderer, and refreshContent creates a new renderer on each refresh.
			// This bitmap fills the hidden placeholder cells.
			dummyBitmap = ImageUtil.getUnitBitmap(context, "ks", false);
		}

		@Override
		public final View render(LayoutInflater inflater, int position,
				Object dataItem, View convertView, ViewGroup parent) {
			AllianceMemberAmiesEntity.ArmyItem item = (AllianceMemberAmiesEntity.ArmyItem) dataItem;
			UnitView unitView = (UnitView) convertView;
			if (unitView == null) {
				unitView = new UnitView(ArmyGridFragment.this.getActivity());
			}
			// Items with no type, such as the padding added for right-to-left rows, become
			// invisible cells. INVISIBLE rather than GONE keeps their slot, so the other cells
			// stay in their columns. A null type is also normalized to an empty string here.
			if (item.type == null || item.type.equals("")) {
				item.type = "";
				unitView.setDummy(dummyBitmap);
				unitView.setVisibility(View.INVISIBLE);
			} else {
				unitView.setView(item);
				// The tag is what onItemClick reads back to find the tapped unit.
				unitView.setTag(item);
				unitView.setVisibility(View.VISIBLE);
			}
			return unitView;
		}
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		userNameView = (TextView) view.findViewById(R.id.member_army_user_name);
		armyGrid = (ExpandableHeightGridView) view
				.findViewById(R.id.member_army_grid);
		armyGrid.setOnItemClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.members_army_empty_view);
		armyGrid.setEmptyView(emptyView);
	}

	@Override
	public final void refreshContent() {
		userNameView.setText(model.userName);
		ArmyUnitViewFactory factory = new ArmyUnitViewFactory(getContext());
		AllianceMemberAmiesEntity.ArmyItem[] source = model.army;
		// The guard skips mirroring for a null or empty army, so the adapter gets the array
		// unchanged.
		if (LocaleUtil.rtl && source != null && source.length > 0) {
			List<AllianceMemberAmiesEntity.ArmyItem> objects = Arrays
					.asList(source);
			List<AllianceMemberAmiesEntity.ArmyItem> template = new ArrayList<AllianceMemberAmiesEntity.ArmyItem>();
			List<AllianceMemberAmiesEntity.ArmyItem> tempArray = new ArrayList<AllianceMemberAmiesEntity.ArmyItem>(
					objects);
			// Pad with empty items so every row of three is complete
			int numberOfEmptyUnits = tempArray.size() % 3;
			while (numberOfEmptyUnits != 0) {
				tempArray.add(new AllianceMemberAmiesEntity.ArmyItem());
				numberOfEmptyUnits = tempArray.size() % 3;
			}
			// Reverse the order of the items within each row
			int index = 0;
			// Trace for units a, b, c, d, padded to a, b, c, d, p1, p2. When index reaches 2, the
			// last cell of the row, the inner loop copies items 2, 1 and 0 and leaves index at -1.
			// Index then jumps to next, which is 3. The second row gives p2, p1, d, so template
			// ends as c, b, a, p2, p1, d. Indices that are not a row end are only stepped over.
			while (index < tempArray.size()) {
				int next = index + 1;
				if (next % 3 == 0) {
					for (int step = 0; step < 3; step++) {
						template.add(tempArray.get(index));
						index--;
					}
				}
				index = next;
			}
			source = template
					.toArray(new AllianceMemberAmiesEntity.ArmyItem[template
							.size()]);
		}
		RendererAdapter<AllianceMemberAmiesEntity.ArmyItem> adapter = new RendererAdapter<AllianceMemberAmiesEntity.ArmyItem>(
				getActivity(), factory, source);
		armyGrid.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AllianceMemberAmiesEntity.ArmyItem armyItem = (AllianceMemberAmiesEntity.ArmyItem) view
				.getTag();
		Bundle dataBundle = new Bundle();
		dataBundle.putInt("layout_r_id", R.layout.base_info_dialog);
		dataBundle.putString("title_txt", armyItem.name);
		String type = armyItem.type;
		Bitmap unitBitmap = ImageUtil.getUnitBitmap(getActivity(), type, false);
		// The bundle gets a mutable copy of the unit bitmap rather than the bitmap ImageUtil
		// returned.
		dataBundle.putParcelable("item_icon_red_id", unitBitmap.copy(
				unitBitmap.getConfig(), true));
		dataBundle.putString("item_desc", armyItem.description);

		// Each stat is turned into a string through LocaleUtil.format with "%s" before it goes
		// into the bundle.
		dataBundle.putString("item_unit_dialog_attack",
				LocaleUtil.format("%s",
						new Object[] { Integer.valueOf(armyItem.attack) }));

		dataBundle.putString("item_unit_dialog_hit_points", LocaleUtil.format(
				"%s", new Object[] { Integer.valueOf(armyItem.hitPoints) }));

		dataBundle.putString(
				"item_unit_dialog_speed",
				LocaleUtil.format("%s",
						new Object[] { Double.valueOf(armyItem.speed) }));

		dataBundle.putString("item_unit_dialog_carrying_capacity",
				LocaleUtil.format(
						"%s",
						new Object[] { Integer.valueOf(armyItem
								.carryingCapacity) }));

		dataBundle.putString("item_unit_dialog_pillage_strength", LocaleUtil
				.format("%s",
						new Object[] { Double.valueOf(armyItem
								.pillageStrength) }));

		dataBundle.putString(
				"item_unit_dialog_upkeep",
				LocaleUtil.format("%s",
						new Object[] { Double.valueOf(armyItem.upkeep) }));
		ButtonDialog infoDialog = DialogFactory.createDialogOfClass(
				UnitInfoDialog.class, dataBundle, null);
		infoDialog.show(getFragmentManager(), "dialog");
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_alliance_members_armies;
	}
}
