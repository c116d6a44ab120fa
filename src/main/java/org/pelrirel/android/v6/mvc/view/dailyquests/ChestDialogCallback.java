/*
 * Fills and handles the chest dialog. onViewReady shows the chest's hours followed by a localized
 * message, sets the chest image and enables the claim button only for a claimable chest.
 * onButtonClick turns a claim press into a claimChest call on the wheel service for this chest's
 * index.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.dailyquests.WheelOfFortuneController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.kingdomsonline.android.cafebazaar.R;

final class ChestDialogCallback implements ButtonDialog.ContentCallback {
	private final DailyQuestListener.ChestSection section;

	private final int imageRes;
	/**
	 * In the shown code this flag only sets whether the claim button is enabled.
	 */
	private final boolean claimable;
	private final WheelOfFortuneEntity.Chest chest;
	/**
	 * Passed unchanged to claimChest when the claim button is pressed.
	 */
	private final int chestIndex;

	ChestDialogCallback(DailyQuestListener.ChestSection section, WheelOfFortuneEntity.Chest chest, int imageRes, boolean claimable, int chestIndex) {
		this.section = section;
		this.chest = chest;
		this.imageRes = imageRes;
		this.claimable = claimable;
		this.chestIndex = chestIndex;
	}

	@Override
	public final void onViewReady(View view) {
		((TextView) view.findViewById(R.id.dialog_wheel_chest_tv)).setText(String.valueOf(chest.hours) +
				" " + section.owner.getStringSafely(R.string.dialog_wheel_chest_msg));
		((ImageView) view.findViewById(R.id.dialog_wheel_chest_img)).setImageResource(imageRes);
		// 111 is the id of the claim button
		view.findViewById(111).setEnabled(claimable);
	}

	@Override
	public final void onButtonClick(ButtonDialog dialog, Bundle parameters, int buttonId) {
		// A claim press sends claimChest and leaves the dialog open.
		switch (buttonId) {
			case 111:
				section.owner.controller.getWheelOfFortuneService()
						.claimChest(chestIndex);
				break;
			// 112 calls dialog.dismiss(); any other button id does nothing.
			case 112:
				dialog.dismiss();
				break;
		}
	}
}
