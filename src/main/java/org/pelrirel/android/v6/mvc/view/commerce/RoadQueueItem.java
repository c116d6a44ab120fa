/*
 * One slot of the road construction queue. setEntity either fills the icon, level, countdown and
 * fast-finish controls from a queue item, or resets the slot when given null. The controller,
 * fragment manager and under-attack flag must be set before setEntity, because the click handler
 * and the attack check use them. The diamond balance is read only when the button is clicked, so
 * it may be set after binding.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import org.pelrirel.android.v6.custom.view.queue.BaseQueueItem;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.timer.CountdownManager.CountdownEntry;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.TimeUtil;

public class RoadQueueItem extends BaseQueueItem {

	private boolean underConstruction;
	private ImperialRoadController controller;
	private FragmentManager fragmentManager;
	private int diamonds;
	private boolean underAttack;
	private ImperialRoadEntity.QueueItem queueItem;

	public RoadQueueItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(VISIBLE);
		hideSettings();
	}

	public void setController(ImperialRoadController controller) {
		this.controller = controller;
	}

	public void setEntity(final ImperialRoadEntity.QueueItem queueItem) {
		this.queueItem = queueItem;
		// A null item clears the slot through resetLayout; RoadQueueView uses this for slots
		// beyond the queue length.
		if (this.queueItem != null) {
			underConstruction = queueItem.inConstruction;
			setVisibility(VISIBLE);

			iconButton.setImageBitmap(ImageUtil.getDevelopmentBitmap(41, true));
			iconButton.setVisibility(VISIBLE);
			setupLevelInfo(queueItem);
			setupTimer(queueItem);
			setupDiamondCostView(queueItem);
		} else {
			resetLayout();
		}
	}

	private void setupDiamondCostView(final ImperialRoadEntity.QueueItem item) {
		// Fast finish is offered only when the item allows it and is still under construction. The
		// cost is captured at bind time.
		if (item.availableOptions.canFastEnd && underConstruction) {
			final int diamondCost = item.diamondCost;
			diamondsText.setText(String.valueOf(diamondCost));
			diamondsLayout.setVisibility(VISIBLE);
			nowButton.setVisibility(VISIBLE);
			nowButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Compares the balance at click time with the bound cost. For example, 30
					// diamonds against a cost of 50 opens the purchase dialog with (30, 50)
					// instead of finishing.
					if (diamonds >= diamondCost) {
						int id = item.id;
						int typeId = item.typeId;
						Bundle aosData = new Bundle();
						// The item's typeId goes under "ID_CONTROLLER" for the road service, and
						// finishItem receives both the item id and the typeId.
						aosData.putInt("ID_CONTROLLER", typeId);
						controller.createRoadService(aosData).finishItem(id, typeId);
					} else {
						ButtonDialog dialog = DialogFactory
								.createDialogOfClass(DiamondsDialog.class,
										DiamondsDialog.createBuyArgs(diamonds,
												diamondCost),
										new ButtonDialog.ButtonClickListener() {
											@Override
											public void onButtonClick(ButtonDialog dialog,
																	  Bundle aosData, int eventType) {
												if (eventType == 111) {
													controller.openBuyDiamonds();
												}
											}
										});
						dialog.show(fragmentManager, "not_enough_diamonds");
					}
				}
			});
		} else {
			hideDiamondControls();
		}
		// Under attack, an item in construction loses its fast-finish controls, even if they were
		// just shown above.
		if (underAttack) {
			if (underConstruction) {
				hideDiamondControls();
			}
		}
	}

	private void setupTimer(final ImperialRoadEntity.QueueItem item) {
		// Multiplying by 1000L converts to milliseconds in long arithmetic. For example, 90 gives
		// 90000, and large values such as 3,000,000 do not overflow int.
		long time = item.timeLeft * 1000L;

		// With no timer attached, the time text is left as it was.
		if (timer == null) {
			return;
		}

		timeText.setVisibility(VISIBLE);

		if (underConstruction) {
			int id = item.id;
			// Removing any entry with this id first keeps a rebind from leaving two countdowns on
			// the same item.
			timer.removeTimer(id);
			timer.addTimer(new CountdownEntry(time, id, timeText));
		} else {
			String finishTime = TimeUtil.formatDurationWithHours(time, true);
			// A finished or idle item shows a fixed duration. The text view is detached so no
			// countdown keeps overwriting it.
			timer.detachView(timeText);
			timeText.setText(finishTime);
		}
	}

	private void setupLevelInfo(final ImperialRoadEntity.QueueItem item) {
		String message = String.valueOf(item.level);
		levelText.setText(message);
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
