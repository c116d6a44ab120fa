/*
 * Feeds a grid with one cell per online reward. Each cell shows the reward's compact amount, a
 * flag image matching its resource type and, when animations are enabled, an explosion animation
 * over the flag. Cells are reused when the grid passes back an earlier view. The count is the
 * length of the array given to the constructor, so that array must be non-null.
 */
package org.pelrirel.android.v6.mvc.view.onlinerewards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public final class OnlineRewardsAdapter extends BaseAdapter {

	private OnlineRewardEntity.OnlineReward[] rewards;

	public OnlineRewardsAdapter(OnlineRewardEntity.OnlineReward[] rewards_array) {
		rewards = rewards_array;
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewGroup) {
		LayoutInflater layoutInflater;
		layoutInflater = (LayoutInflater) viewGroup
				.getContext()
				.getSystemService(
						android.content.Context.LAYOUT_INFLATER_SERVICE);
		View row;
		// A recycled row is rebound in full below, so text and images left from its earlier
		// position are overwritten.
		if (view == null) {
			row = layoutInflater.inflate(
					R.layout.online_rewards_dialog_item, null);
		} else {
			row = view;
		}
		final OnlineRewardEntity.OnlineReward reward = rewards[i];
		TextView textView = (TextView) row.findViewById(R.id.amount_text);
		textView.setText(NumberFormatter.formatCompact(reward.amount));
		ImageView imageView = (ImageView) row.findViewById(R.id.res_image);
		final AnimationLayerImageView flagImage = (AnimationLayerImageView) row.findViewById(R.id.flag_image);
        final String resource = reward.type;
        // The type string must be non-null. wood, stone, iron, gold and population map to their
        // flags, and any other value gives resource id 0.
        int imageRes = resource.equals("wood") ? R.drawable.resource_flag_wood
                : resource.equals("stone") ? R.drawable.resource_flag_stone
                : resource.equals("iron") ? R.drawable.resource_flag_iron
                : resource.equals("gold") ? R.drawable.resource_flag_gold
                : resource.equals("population") ? R.drawable.resource_flag_population : 0;
		imageView.setImageResource(imageRes);
		if (AnimationSettings.isEnabled()) {
            // The animation waits until the flag view is measured, since its pivot uses the view's
            // width and height. It is started on every bind, including rebinds of a recycled row.
            ViewHolders.onSizeReady(flagImage, new ViewHolders.OnSizeListener() {
                @Override
                public final void onSize(int width, int height) {
                    AnimationFactory.AnimationOptions animationOptions = new AnimationFactory.AnimationOptions(R.raw.reward_explosion);
                    animationOptions.setPivot(width, height);
                    animationOptions.reversed = false;
                    flagImage.playAnimation(animationOptions);
                }
            });
        }

		return row;
	}

	@Override
	public final int getCount() {
		return rewards.length;
	}
}
