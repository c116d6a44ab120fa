/*
 * Shows a holding's build queue as rows of four BuildQueueItem slots, padding with empty slots to
 * fill whole rows. setItems rebuilds every slot and gives each one the shared timer and
 * itemListener. itemListener forwards now clicks with the holding id and settings clicks to a
 * weakly held QueueActionListener. The view also tracks which item's settings icon is selected and
 * offers bulk hide and glow checks over all slots.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.entity.build.BuildEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildEntity.BuildStatus;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class BuildQueueView extends BaseQueueView {
	/**
	 * Null after an empty setItems. Items are kept in creation order, which is reversed under RTL,
	 * so list positions do not always match entity indexes.
	 */
	public List<BuildQueueItem> items;
	private WeakReference<QueueActionListener> queueListener;
	/**
	 * Kept strongly here because each item holds its listener only through a weak reference.
	 */
	private BuildQueueItem.OnItemActionListener itemListener;
	private BuildQueueItem selectedItem;
	/**
	 * Sent along with every now-button click.
	 */
	private int holdingId;

	public BuildQueueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
		itemListener = new BuildQueueItem.OnItemActionListener() {
			@Override
			public void onItemClicked(BuildQueueItem queueItem) {
				if (queueListener != null) {
					QueueActionListener ql = queueListener.get();
					BuildEntity entity = queueItem.getEntity();
					if (ql != null) {
						ql.onItemNowClicked(holdingId, entity, queueItem);

					}
				}
			}

			@Override
			public void onEntityClicked(BuildEntity entity) {
				if (queueListener != null) {
					QueueActionListener ql = queueListener.get();
					BuildStatus status = entity.getAvailableOptions();
					boolean enabled = status.canCancel() || status.canSwitch();
					if (ql != null && enabled) {
						ql.onItemSettingsClicked(entity);
					}
				}
			}
		};
	}

	public void setItems(BuildEntity[] entities) {
		// A null or empty array hides the view and sets items to null. setItemWithSelectedSettingsIndex
		// reads items without a null check, so it needs a prior non-empty setItems.
		if (entities == null || entities.length == 0) {
			setVisibility(GONE);
			items = null;
			return;
		}
		setVisibility(VISIBLE);
		items = new ArrayList<BuildQueueItem>();
		// Old slots are removed from the rows, and items is replaced with a fresh list.
		setupRows(entities.length);
		populateRows(entities);
	}

	public List<BuildQueueItem> getItems() {
		return items;
	}

	private void populateRows(BuildEntity[] entities) {

		// number of rows of four slots; a full queue of eight needs exactly two
		int size = (entities.length / 4 + 1);
		if (entities.length == 8) {
			--size;
		}

		if (LocaleUtil.rtl) {
			// Slots are created from the highest index down, so each row holds its slots in
			// descending order and items ends up reversed.
			for (int i = size * 4 - 1; i >= 0; i--) {
				fillSlot(entities, i);
			}
		} else {
			for (int i = 0; i < size * 4; i++) {
				fillSlot(entities, i);
			}
		}
	}

	private void fillSlot(BuildEntity[] entities, int i) {
		BuildQueueItem item = createItem(i);
		if (item != null) {
			// Slots beyond the last entity become empty items through setEntity(null).
			if (i < entities.length) {
				item.setEntity(entities[i]);
			} else {
				item.setEntity(null);
			}
		}
	}

	private BuildQueueItem createItem(int i) {
		// A null row means the slot is skipped, so no item is created or added to items for it.
		LinearLayout row = rowFor(i);

		if (row != null) {
			BuildQueueItem item = new BuildQueueItem(getContext(), null);
			item.setTimer(getTimer());
			item.setEventListener(itemListener);
			row.addView(item);
			items.add(item);
			return item;
		}
		return null;
	}

	private LinearLayout rowFor(int i) {
		// Indexes 0 to 8 map to a row, so slot 8 also goes to the second row; higher slots get no
		// row.
		if (i < 0 || i > 8) {
			return null;
		}
		return i < 4
				? getFirstRow()
				: getSecondRow();
	}

	public void setHoldingId(int holdingId) {
		this.holdingId = holdingId;
	}

	/**
	 * With items null, nothing changes, including selectedItem.
	 */
	public final void clearSelection() {
		if (items != null) {
			selectedItem = null;
			for (BuildQueueItem item : items) {
				item.updateSettingsIcon(false);
				item.setSettingsButtonClicked(false);
			}
		}
	}

	public BuildEntity getItemWithSelectedSettings() {
		return selectedItem != null ? selectedItem.getEntity() : null;
	}

	public void setItemWithSelectedSettingsIndex(int value) {
		// Only 0 to size-1 select an item. Any other value just drops selectedItem
		// and leaves the icons unchanged.
		if (value >= 0 && value < items.size()) {
			clearSelection();
			// The value is a position in items, which is reversed under RTL, and it may point at
			// an empty slot. Only the icon is turned on; the item's settingsActivated stays false
			// after clearSelection.
			BuildQueueItem queueItem = items.get(value);
			queueItem.updateSettingsIcon(true);
			selectedItem = queueItem;
		} else {
			selectedItem = null;
		}
	}

	public int getHoldingId() {
		return holdingId;
	}

	public void setItemImagesVoiced(boolean voiced) {
		// -1 is passed when the item images should not be voiced.
		int resourceId = voiced ? R.raw.btn_click_d: -1;
		// A holding that builds nothing has no items.
		if (items == null) {
			return;
		}
		for (BuildQueueItem item : items) {
			item.setItemImageSound(resourceId);
		}
	}

	public void setQueueActionListener(QueueActionListener queueActionListener) {
		this.queueListener = new WeakReference<QueueActionListener>(queueActionListener);
	}

	/**
	 * Hide controls for diamonds and settings button
	 */
	public final void hideItemControls() {
		// Applies to every slot, empty ones included.
		if (items != null) {
			for (BuildQueueItem item : items) {
				item.hideDiamondControls();
				item.hideSettings();
			}
		}
	}

	/**
	 * Hide settings button for items that can be neither cancelled nor started
	 */
	public final void hideSettingsIfIdle() {
		// Empty slots are skipped. The test is the same cancel-or-switch rule that onEntityClicked
		// uses.
		if (items == null) {
			return;
		}
		for (BuildQueueItem item : items) {
			final BuildEntity entity = item.getEntity();
			if (entity != null) {
				BuildStatus status = entity.getAvailableOptions();
				boolean enabled = status.canCancel() || status.canSwitch();
				if (!enabled) {
					item.hideSettings();
				}
			}
		}
	}

	/**
	 * True as soon as any slot's glowing flag is set; false when items is null.
	 */
	public final boolean isAnyGlowing() {
		if (items != null) {
			for (BuildQueueItem item : items) {
				if (item.glowing) {
					return true;
				}
			}
		}

		return false;
	}

	public interface QueueActionListener {
		void onItemNowClicked(int holdingId, BuildEntity entity, BuildQueueItem queueItem);
		void onItemSettingsClicked(BuildEntity entity);
	}
}
