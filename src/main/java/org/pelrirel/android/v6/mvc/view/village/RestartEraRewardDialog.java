/*
 * Shows a dialog for an era-restart reward that cannot be dismissed by cancel. newInstance packs
 * the title, a single positive button and the layout id into fragment arguments, and keeps the
 * reward and click listener on the instance. onContentReady then fills that layout from the
 * reward. A count of zero or less hides its group together with the plus sign. When both counts
 * are shown, each group's layout weight is set from the other group's text length.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class RestartEraRewardDialog extends ButtonDialog {

	public static RestartEraRewardDialog newInstance(VillageEntity.RestartEraReward reward, ButtonDialog.ButtonClickListener listener) {
		RestartEraRewardDialog frag = new RestartEraRewardDialog();
		frag.listener = listener;
		Bundle bundle = new Bundle();
		String heading = reward.title;
		bundle.putString("title_txt", heading);
		bundle.putBoolean("positive_bnt", true);
		// The single positive button is labelled with the inventory view title string.
		bundle.putInt("positive_bnt_txt_id", R.string.view_title_inventory);
		bundle.putInt("layout_r_id", R.layout.restart_reward_dialog);
		frag.setArguments(bundle);
		frag.setCancelable(false);
		frag.reward = reward;
		return frag;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);

		//set custom padding for the content view
		if (contentView != null) {
			int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp25);
			// Sides get 30% of the dp25 size, truncated by the cast; top and bottom get the full
			// size. For example, 100px gives 30px side padding and 100px vertical padding.
			int padding = (int) (dimensionPixelSize * 0.3F);
			contentView.setPadding(padding, dimensionPixelSize, padding, dimensionPixelSize);
		}

		final TextView plus = (TextView) view.findViewById(R.id.plus);
		final View diamonds_group = view.findViewById(R.id.diamonds_group);
		final View items_group = view.findViewById(R.id.items_group);

		String itemsCount = null;
		String diamondsCount = null;

		if(reward.items > 0) {
			TextView reward_item = (TextView) view.findViewById(R.id.items_count);
			itemsCount = NumberFormatter.formatObject(reward.items);
			reward_item.setText(itemsCount);
		} else {
			// The plus sign sits between the two groups, so it is hidden whenever either count is
			// missing. With both counts zero, both groups and the sign are gone.
			plus.setVisibility(View.GONE);
			items_group.setVisibility(View.GONE);
		}

		if(reward.diamonds > 0) {
			TextView reward_diamonds = (TextView) view.findViewById(R.id.diamonds_count);
			diamondsCount = NumberFormatter.formatObject(reward.diamonds);
			reward_diamonds.setText(NumberFormatter.formatObject(reward.diamonds));
		} else {
			plus.setVisibility(View.GONE);
			diamonds_group.setVisibility(View.GONE);
		}

		// Only when both counts were formatted do the weights change, and each group takes the
		// other's text length. For example, items text "3" and diamonds text "1500" give diamonds
		// weight 1 and items weight 4.
		if(diamondsCount != null && itemsCount != null) {
			LinearLayout.LayoutParams diamonds = (LinearLayout.LayoutParams) diamonds_group.getLayoutParams();
			diamonds.weight = itemsCount.length();
			diamonds_group.setLayoutParams(diamonds);

			LinearLayout.LayoutParams items = (LinearLayout.LayoutParams) items_group.getLayoutParams();
			items.weight = diamondsCount.length();
			items_group.setLayoutParams(items);
		}
		TextView inner_tittle = (TextView) view.findViewById(R.id.inner_tittle);
		inner_tittle.setText(reward.header);

		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(reward.description);
		// For right-to-left locales the description is right-aligned; otherwise the layout's
		// gravity stays.
		if(LocaleUtil.rtl) {
			message.setGravity(Gravity.RIGHT);
		}
	}

	/**
	 * Set only by newInstance, and onContentReady reads its fields without a null check, so
	 * instances must be created through newInstance.
	 */
	private VillageEntity.RestartEraReward reward;
}
