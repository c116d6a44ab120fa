/*
 * Queue slot bound to one BuildEntity. setEntity fills the icon, settings button, level, countdown
 * and diamond-cost controls, and a null entity resets the slot to empty. Clicks go to an
 * OnItemActionListener held through a weak reference: the icon and the settings button report the
 * entity, and the now button reports the item itself. updateSettingsIcon and
 * setSettingsButtonClicked carry the selection state that BuildQueueView manages.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.listeners.ClickListeners;
import org.pelrirel.android.v6.mvc.entity.build.BuildEntity;
import org.pelrirel.android.v6.timer.CountdownManager.CountdownEntry;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class BuildQueueItem extends BaseQueueItem {
	private BuildEntity entity;
	/**
	 * Held weakly, so the listener must be kept strongly elsewhere; BuildQueueView keeps its
	 * listener in a field.
	 */
	private WeakReference<OnItemActionListener> eventListener;
	/**
	 * Reset to false on every setEntity and changed only through setSettingsButtonClicked.
	 */
	public boolean settingsActivated;


	public BuildQueueItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BuildEntity getEntity() {
		return entity;
	}

	/**
	 * The settings flag is reset before anything else. A non-null entity also sets the view tag to
	 * its type id, while a null entity leaves the previous tag in place.
	 */
	public void setEntity(BuildEntity entity) {
		this.entity = entity;
		setSettingsButtonClicked(false);

		if (entity != null) {
			setupMainImage(entity);
			setupSettingsView(entity);
			setupLevelInfo(entity);
			setupTimer(entity);
			setupDiamondCostView(entity);
			setTag(entity.getTypeId());
		} else {
			resetLayout();
		}
	}

	public int getTypeId() {
		// Returns -1 for an empty slot.
		return ((entity == null) ? -1 : entity.getTypeId());
	}

	public void setSettingsButtonClicked(boolean clicked) {
		settingsActivated = clicked;
	}

	private void setupMainImage(final BuildEntity entity) {
		Bitmap bitmap = ImageUtil.getDevelopmentBitmap(entity.getTypeId(), true);

		iconButton.setImageBitmap(bitmap);
		iconButton.setVisibility(View.VISIBLE);
		// Both the icon and the settings button report onEntityClicked with the same entity.
		iconButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (eventListener != null) {
					OnItemActionListener el = eventListener.get();
					if (el != null) {
						el.onEntityClicked(entity);
					}
				}
			}
		});
	}

	private void setupSettingsView(final BuildEntity entity) {
		settingsView.setImageResource(R.drawable.img_settings);
		settingsView.setVisibility(View.VISIBLE);
		settingsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (eventListener != null) {
					OnItemActionListener el = eventListener.get();
					if (el != null) {
						el.onEntityClicked(entity);
					}
				}
			}
		});
	}

	private void setupLevelInfo(BuildEntity entity) {
		int level = entity.getLevel();
		levelText.setText(String.valueOf(level));
		levelContainer.setVisibility(View.VISIBLE);
	}

	private void setupTimer(BuildEntity entity) {
		// Time left is read in seconds and converted to milliseconds; e.g. 90 gives 90000.
		final long endTime = entity.getTimeLeft() * DateUtils.SECOND_IN_MILLIS;

		// Without a timer the time text keeps whatever it showed before.
		if (timer == null) {
			return;
		}

		timeText.setVisibility(View.VISIBLE);

		// Under construction, any timer with this entity's id is removed first, so each id has a
		// single countdown. Otherwise the view is detached from the timer before static text is
		// written, so a countdown cannot overwrite that text.
		if (entity.isInConstruction()) {
			int timerId = entity.getId();
			timer.removeTimer(timerId);
			timer.addTimer(new CountdownEntry(endTime, timerId, timeText));
		} else {
			String text = TimeUtil.formatDurationWithHours(endTime, true);
			timer.detachView(timeText);
			timeText.setText(text);
		}
	}

	private void setupDiamondCostView(BuildEntity entity) {
		// canFastEnd alone decides whether the diamond cost and the now button appear.
		boolean isStartable = entity.getAvailableOptions().canFastEnd();
		if (isStartable) {
			int value = entity.getDiamondCost();
			diamondsText.setText(NumberFormatter.formatObject(value));
			diamondsLayout.setVisibility(View.VISIBLE);
			nowButton.setVisibility(View.VISIBLE);
			ClickListeners listeners = new ClickListeners(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (eventListener != null) {
						OnItemActionListener el = eventListener.get();
						if (el != null) {
							el.onItemClicked(BuildQueueItem.this);
						}
					}
				}
			});

			nowButton.setOnClickListener(listeners);
			// The same ClickListeners object is also stored as a view tag under LISTENER_KEY.
			nowButton.setTag(R.id.LISTENER_KEY, listeners);
		} else {
			hideDiamondControls();
		}
	}

	public ImageView getSettingsImageView() {
		return settingsView;
	}

	/**
	 * Only swaps the drawable; the settingsActivated flag is set separately through
	 * setSettingsButtonClicked.
	 */
	public final void updateSettingsIcon(boolean clicked) {
		int drawable = clicked ? R.drawable.img_settings_activated : R.drawable.img_settings;
		settingsView.setImageResource(drawable);

		if (eventListener != null) {
			eventListener.get();
		}

	}

	public interface OnItemActionListener {
		void onItemClicked(BuildQueueItem queueItem);
		void onEntityClicked(BuildEntity entity);
	}

	public void setEventListener(OnItemActionListener eventListener) {
		// Each call wraps the listener in a new weak reference. Passing null makes every click a
		// no-op.
		this.eventListener = new WeakReference<>(eventListener);
	}

	public void setItemImageSound(int resId) {
		if (iconButton != null) {
			iconButton.setSoundResId(resId);
		}
	}

	/**
	 * Setting an entity again does not turn the button back on.
	 */
	public final void disableNowButton() {
		nowButton.setEnabled(false);
	}
}
