/*
 * Adapter for an offer's short rewards. It shows one cell per reward with its image and text, plus
 * a final "more" cell with a go icon. Every cell's background follows colorScheme: blue for 1 and
 * brown-orange for any other value. getItem and getItemId return null and 0 for every position.
 */
package org.pelrirel.android.v6.mvc.view.village.specialoffers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.village.specialOffers.SpecialOffersEntity;
import org.kingdomsonline.android.cafebazaar.R;

public final class OfferRewardsAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private SpecialOffersEntity.OffersItemShortRewards[] rewards;
    int colorScheme;

    public OfferRewardsAdapter(Context context, SpecialOffersEntity.OffersItemShortRewards[] offerRewards, int i) {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.rewards = offerRewards;
        this.colorScheme = i;
    }

    // One extra cell after the rewards for the "more" entry.
    @Override
    public final int getCount() {
        return this.rewards.length + 1;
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Recycled views are reused. Image, text and background are all set below for both kinds
        // of cell, so no content from an earlier position remains.
        if (convertView != null) {
            view = convertView;
        } else {
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // layout's root.
            view = this.inflater.inflate(R.layout.view_special_offer_reward_item, null);
        }
        URLImageView rewardImage = (URLImageView) view.findViewById(R.id.reward_image);
        TextView textView = (TextView) view.findViewById(R.id.text_value);
        ImageView bgImage = (ImageView) view.findViewById(R.id.image_bgr);
        int bgResId = R.drawable.special_offer_bgrbrown_orange;
        if (this.colorScheme == 1) {
            bgResId = R.drawable.special_offer_bgr_blue;
        }
        bgImage.setImageResource(bgResId);
        // Example: with 3 rewards, getCount is 4 and position 3 is the "more" cell, while
        // positions 0 to 2 read rewards[position].
        if (position == this.rewards.length) {
            rewardImage.setImageResourceId(R.drawable.img_go);
            textView.setText(R.string.emperor_archive_more);
        } else {
            rewardImage.loadImage(this.rewards[position].imageUrl, parent.getContext());
            textView.setText(this.rewards[position].text);
        }
        return view;
    }
}
