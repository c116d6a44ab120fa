/*
 * Lays out the road construction queue as RoadQueueItem slots in the first row. setItems hides the
 * view for a null or empty array. Otherwise it rebuilds four slots, binding queue items in order
 * and leaving the rest empty. The controller, fragment manager, diamonds and attack flag are
 * copied into each slot while binding, so they must be set before setItems.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.queue.BaseQueueView;
import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.util.LocaleUtil;

public class RoadQueueView extends BaseQueueView {

	private ArrayList<RoadQueueItem> items;
	private ImperialRoadController controller;
	private FragmentManager fragmentManager;
	private int diamonds;
	private boolean underAttack;

	public RoadQueueView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Clears the slots of the previous binding.
	 */
	public void reset() {
		resetRows();
	}

	public void setItems(ImperialRoadEntity.QueueItem[] items) {
		if (items == null || items.length == 0) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			// A new list is created on each binding. resetRows clears the previous slot views
			// before the four new ones are added.
			this.items = new ArrayList<>();
			resetRows();
			addItems(items);
		}
	}

	private void addItems(ImperialRoadEntity.QueueItem[] items) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// right-to-left layouts fill the row from the last slot
		if (LocaleUtil.rtl) {
			// In RTL both loops make four slots, with i running from 4 down to 1. With two items,
			// RTL binds empty, empty, items[1], items[0], while LTR binds items[0], items[1],
			// empty, empty. Items beyond the fourth are never shown.
			for (int i = 4; i > 0; i--) {
				addItem(items, i);
			}
		} else {
			for (int i = 0; i < 4; i++) {
				addItem(items, i);
			}
		}
	}

	private void addItem(ImperialRoadEntity.QueueItem[] items, int i) {
		RoadQueueItem item = createItem();
		// In RTL the index is shifted down by one, so i=4..1 maps to items[3..0]. i ≤ length both
		// admits the slot and keeps i − 1 in range.
		if (i < items.length || LocaleUtil.rtl && i <= items.length) {
			boolean arabic = LocaleUtil.rtl && i <= items.length;
			int index = arabic ? i - 1 : i;
			ImperialRoadEntity.QueueItem queueItem = items[index];
			item.setFragmentManager(fragmentManager);
			item.setController(controller);
			item.setIsUnderAttack(underAttack);
			item.setEntity(queueItem);
			// Diamonds can be set after setEntity because the slot reads them only when its button
			// is clicked.
			item.setDiamonds(diamonds);
		} else {
			item.setEntity(null);
		}
	}

	private RoadQueueItem createItem() {
		LinearLayout row = getFirstRow();
		// Each slot gets the shared timer before it is bound, since setupTimer does nothing
		// without one.
		RoadQueueItem item = new RoadQueueItem(getContext(), null);
		item.setTimer(getTimer());
		row.addView(item);
		items.add(item);
		return item;
	}

	public void setController(ImperialRoadController controller) {
		this.controller = controller;
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	public void setIsUnderAttack(boolean isUnderAttack) {
		underAttack = isUnderAttack;
	}
}
