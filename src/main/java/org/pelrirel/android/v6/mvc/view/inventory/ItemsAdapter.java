/*
 * Binds inventory items to card views in a RecyclerView, coloring each card by the item's group
 * and showing its count, bonus text, image and, for expirable items, the time left. With
 * showTimers set, one CountdownManager, created on first need, drives live timers keyed by adapter
 * position. The timer view's tag stores that position so the recycle callbacks can remove the
 * timer. When any timer finishes, all timers are cleared and the listener's onRecycle is called.
 * Detaching from the RecyclerView also clears the timers and drops the listener.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemViewHolder>
		implements CountdownManager.TickListener {

	/**
	 * Callbacks to the adapter's owner: a tap on a card, and the end of any countdown.
	 */
	public interface Listener {

		void onItemClick(ImperialItem item);

		void onRecycle();
	}

	Listener listener;
	private CountdownManager countdown;

	public boolean showTimers;

	private List<ImperialItem> items;

	@Override
	public int getItemCount() {
		// A null list shows no cards.
		return items == null ? 0 : items.size();
	}

	public ItemsAdapter(Listener listener) {
		this.listener = listener;
		showTimers = true;
	}

	// Without live countdowns: expirable items show a static remaining time.
	public ItemsAdapter(Listener listener, byte extra) {
		this.listener = listener;
		showTimers = false;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		LayoutInflater li = (LayoutInflater) viewGroup.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fork = li.inflate(R.layout.invetory_item_fork, viewGroup, false);
		return new ItemViewHolder(fork);
	}

	/**
	 * Removes the timer registered under the position stored in the timer view's tag, if there is
	 * one.
	 */
	private void releaseCountdown(ItemViewHolder holder) {
		if (countdown != null) {
			Object timerTag = holder.timerView.getTag();
			if (timerTag != null) {
				Integer index = (Integer) timerTag;
				countdown.removeTimer(index);
			}
		}
	}

	@Override
	public void onBindViewHolder(ItemViewHolder viewHolder, int i) {
		final ImperialItem item = items.get(i);
		// Placeholder items keep their grid slot but are drawn invisible, and binding stops here.
		if (item instanceof ImperialItemDummy) {
			viewHolder.itemView.setVisibility(View.INVISIBLE);
			return;
		} else {
			viewHolder.itemView.setVisibility(View.VISIBLE);
		}

		int resId = getCardResource(item.group);
		viewHolder.backgroundView.setBackgroundResource(resId);

		// timerEndTime is compared with SystemClock.elapsedRealtime, so it must be on that clock;
		// for example, an end 90000 ms ahead gives timeLeft 90000.
		long timeLeft = item.timerEndTime - SystemClock.elapsedRealtime();
		if (item.isExpirable && timeLeft > 0) {
			viewHolder.timerView.setVisibility(View.VISIBLE);
			if (showTimers) {
				if (countdown == null) {
					countdown = new CountdownManager(this);
					countdown.useLongFormat = false;
				}
				// The position serves both as the countdown id and as the view tag that
				// releaseCountdown reads later.
				viewHolder.timerView.setTag(i);
				countdown.addTimer(new CountdownManager.CountdownEntry(timeLeft, i,
						viewHolder.timerView));
			} else {
				// The static text takes item.timeLeft in seconds and converts it to milliseconds,
				// so 90 becomes 90000.
				String timeLeftStr = TimeUtil.formatDuration(item.timeLeft
						* 1000L, true);
				viewHolder.timerView.setText(timeLeftStr);
			}
		} else {
			// A position rebound to a non-expirable or expired item drops any timer left from the
			// item bound there before.
			if (countdown != null) {
				countdown.removeTimer(i);
			}
			viewHolder.timerView.setVisibility(View.INVISIBLE);
		}

		if (item.itemCount == 0) {
			viewHolder.itemCountView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.itemCountView.setVisibility(View.VISIBLE);
			viewHolder.itemCountView.setText(String.valueOf(item.itemCount));
		}

		// A null or empty quantityVisual hides the bonus text.
		if (item.quantityVisual != null && !item.quantityVisual.equals("")) {
			viewHolder.bonusDataView.setVisibility(View.VISIBLE);
			viewHolder.bonusDataView.setText(item.quantityVisual);
		} else {
			viewHolder.bonusDataView.setVisibility(View.INVISIBLE);
		}
		viewHolder.imageView.setScaleTypeForReal(ImageView.ScaleType.FIT_XY);
		if (item instanceof ImperialItemLocalImage) {
			viewHolder.imageView
					.setImageResourceId(((ImperialItemLocalImage) item).imageId);
		} else {
			String url = item.image;
			viewHolder.imageView.loadImageResized(url, 0, 0, viewHolder.itemView
					.getContext());
		}
		// The listener is read at click time, so clicks after detach, which nulls it, do nothing.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(item);
				}
			}
		});
	}

	@Override
	public boolean onFailedToRecycleView(ItemViewHolder holder) {
		// Both recycle paths release the holder's timer so the countdown stops updating a view
		// that is being reused.
		releaseCountdown(holder);
		return super.onFailedToRecycleView(holder);
	}

	@Override
	public void onViewRecycled(ItemViewHolder holder) {
		releaseCountdown(holder);
		super.onViewRecycled(holder);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		if (countdown != null) {
			countdown.clear();
		}
		listener = null;
		super.onDetachedFromRecyclerView(recyclerView);
	}

	public void setItems(List<ImperialItem> items) {
		this.items = items;
		// Replaces the list reference and rebinds all rows.
		notifyDataSetChanged();
	}

	/**
	 * Maps an item group to a card background: battle and army red, timed blue, resource green,
	 * great_people purple, and null or any other value yellow. Null is checked first because a
	 * switch on a null string throws.
	 */
	public static int getCardResource(String group) {
		if (group == null) {
			return R.drawable.yellow_card;
		}
		switch (group) {
		case "battle":
		case "army":
			return R.drawable.red_card;
		case "timed":
			return R.drawable.blue_card;
		case "resource":
			return R.drawable.green_card;
		case "great_people":
			return R.drawable.purpple_card;
		}
		return R.drawable.yellow_card;
	}

	@Override
	public void onTimerFinished(int timerId) {
		// One finished timer clears all of them, and the listener is then told through onRecycle.
		countdown.clear();
		if (listener != null) {
			listener.onRecycle();
		}
	}

	/**
	 * Placeholder type that onBindViewHolder draws invisible.
	 */
	public static class ImperialItemDummy extends ImperialItem {
	}

	/**
	 * Item whose image is a local resource id instead of a URL.
	 */
	public static class ImperialItemLocalImage extends ImperialItem {
		public int imageId;
	}

	public static final class ItemViewHolder extends RecyclerView.ViewHolder {

		private View backgroundView;
		private TextView timerView;
		private TextView itemCountView;
		private URLImageView imageView;
		private TextView bonusDataView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			backgroundView = itemView.findViewById(R.id.background_image);
			timerView = (TextView) itemView.findViewById(R.id.timer);
			itemCountView = (TextView) itemView.findViewById(R.id.item_count);
			imageView = (URLImageView) itemView.findViewById(R.id.image);
			bonusDataView = (TextView) itemView.findViewById(R.id.bonus_data);
		}
	}
}
