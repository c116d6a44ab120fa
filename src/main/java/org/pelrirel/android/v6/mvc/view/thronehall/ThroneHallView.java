/*
 * Builds the throne hall menu and routes taps on it. loadItems creates fixed entries, each
 * carrying a string, a drawable and an index. onListItemClicked switches on that index to call the
 * matching ThroneHallController load method. Because the index is fixed per entry rather than
 * taken from the list position, the optional special-resources entry does not shift the others.
 */
package org.pelrirel.android.v6.mvc.view.thronehall;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.throne.ThroneHallController;
import org.pelrirel.android.v6.mvc.entity.thronehall.ThroneHallEntity;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.kingdomsonline.android.cafebazaar.R;

public class ThroneHallView extends BaseListView {
	public final void bindItemObject(View view, int position, Object item) {
		onListItemClicked(view, position, (ListItem) item);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.throne_hall);
	}

	@Override
	public final void onListItemClicked(View view, int position, ListItem item) {
		super.onListItemClicked(view, position, item); 
		// Switching on rewardIndex instead of position keeps routing correct. For example, without
		// special resources, evolution sits at position 3 but still carries index 4 and loads
		// evolution.
		switch(item.rewardIndex) {
			case 0: {
				((ThroneHallController)controller).loadEconomyCurrentHolding();
				break;
			}
			case 1: {
				((ThroneHallController)controller).loadArmyHoldings();
				break;
			}
			case 2: {
				((ThroneHallController)controller).loadBattles(1);
				break;
			}
			case 3: {
				((ThroneHallController)controller).loadSpecialResources();
				break;
			}
			case 4: {
				((ThroneHallController)controller).loadEvolution("economic");
			}
		}
	}

	@Override
	public final Object[] loadItems() {
        List<ListItem> objects = new ArrayList<ListItem>();
        objects.add(new ListItem(R.string.economy, R.drawable.img_home_economy_statistics, 0));
        objects.add(new ListItem(R.string.army, R.drawable.img_home_army, 1));
        objects.add(new ListItem(R.string.battles, R.drawable.img_home_battles, 2));
        // The special-resources entry appears only when the model's flag is set, so the list has
        // either four or five entries.
        if (((ThroneHallEntity) model).hasHoldingOnSpecialResource) {
            objects.add(
                    new ListItem(R.string.conquered_special_resources, R.drawable.img_home_conquered_special_resources, 3));
        }
        objects.add(new ListItem(R.string.evolution, R.drawable.img_home_evolution, 4));

        // Returns a typed ListItem array sized exactly to the list.
        return objects.toArray(new ListItem[objects.size()]);
	}
}
