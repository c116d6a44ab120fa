/*
 * Binds world boss reward rows for tab pages that list WorldBossEntity.BossRewardItem entries.
 * Place rewards show a single rank or a rank range; ranks 1 to 3 get a medal picked by model.type,
 * and the rewards themselves fill a horizontal holder with amount views or item icons, reversed
 * for right-to-left locales. Participation and special rewards set a title and info text, then
 * rebuild an icon strip, and some item types also set a large amount label. Every binder first
 * clears views added by an earlier bind, so a row can be bound again.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.pelrirel.android.v6.mvc.controller.worldboss.WorldBossTabController;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class WorldBossRewardBaseView
		extends TabPage<WorldBossEntity, WorldBossTabController, WorldBossEntity.BossRewardItem> {
	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		enabled = false;
	}

	protected final void showAllianceTimeReduce(View view) {
		// A null or empty allianceTimeReduce hides the label; the null check on textView allows
		// layouts that lack this view.
		String timeReduce = model.allianceTimeReduce;
		TextView textView = (TextView) view.findViewById(R.id.alliance_time_reduce);
		if (textView != null) {
			if (timeReduce == null || timeReduce.equals("")) {
				textView.setVisibility(View.GONE);
			} else {
				textView.setText(timeReduce);
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	protected final void bindPlaceReward(View view, WorldBossEntity.BossRewardItem item) {

		int fromRank = item.fromRank;
		int toRank = item.toRank;

		TextView rank = (TextView) view.findViewById(R.id.place_number);
        ImageView topPlaceImage = (ImageView) view.findViewById(R.id.top_place_image);
		View divider = view.findViewById(R.id.reward_divider);
		// Pads the rank text to 6 characters, left-justified in RTL and right-justified otherwise:
		// rank 1 becomes five spaces then "1" in LTR, and "11-20" gets one space; longer text is
		// not cut.
		String format = LocaleUtil.rtl ? "%-6s" : "%6s";

		// A single rank (fromRank equal to toRank) gets the place image and divider; a range such
		// as 4-10 hides both.
		if (fromRank == toRank) {
            topPlaceImage.setVisibility(View.VISIBLE);
			rank.setText(String.format(format, String.valueOf(fromRank)));
            // Stays 0 for single ranks above 3, so setImageResource(0) leaves the place image with
            // no drawable.
            int iconId = 0;
            switch (fromRank) {
                case 1: {
                    Integer reward;
                    // model.type 2 and 3 use the _2 medal set, and 1 or any other value uses the
                    // plain set; rank 2 with type 3 gets reward_silver_2.
                    switch (model.type) {
                        case 1: {
                            reward = R.drawable.reward_gold;
                            break;
                        }
                        case 2:
                        case 3: {
                            reward = R.drawable.reward_gold_2;
                            break;
                        }
                        default: {
                            reward = R.drawable.reward_gold;
                        }
                    }
                    iconId = reward;
                    break;
                }

                case 2: {
                    Integer reward;
                    switch (model.type) {
                        case 1: {
                            reward = R.drawable.reward_silver;
                            break;
                        }

                        case 2:
                        case 3: {
                            reward = R.drawable.reward_silver_2;
                            break;
                        }
                        default: {
                            reward = R.drawable.reward_silver;
                        }
                    }
                    iconId = reward;
                    break;
                }

                case 3: {
                    Integer reward;
                    switch (model.type) {
                        case 1: {
                            reward = R.drawable.reward_bronze;
                            break;
                        }

                        case 2:
                        case 3: {
                            reward = R.drawable.reward_bronze_2;
                            break;
                        }
                        default: {
                            reward = R.drawable.reward_bronze;
                        }
                    }
                    iconId = reward;
                    break;
                }
            }
			topPlaceImage.setImageResource(iconId);
			divider.setVisibility(View.VISIBLE);
		} else {
            topPlaceImage.setVisibility(View.GONE);
			rank.setText(String.format(format, fromRank + "-" + toRank));
			divider.setVisibility(View.GONE);
		}

		WorldBossEntity.Item[] items = item.items;
		LinearLayout holder = (LinearLayout) view.findViewById(R.id.reward_items_layout);
		// Removes views from an earlier bind so rebinding a row does not stack reward views.
		holder.removeAllViews();
		if (items != null) {
			// In RTL the items are walked from last to first, mirroring the LTR order; types 1 and
			// 5 become amount views, type 9 is skipped and any other type becomes an item icon.
			if (LocaleUtil.rtl) {
				for (int i = items.length - 1; i >= 0; i--) {
					WorldBossEntity.Item reward = items[i];
					switch (reward.type) {
						case 1 :
						case 5 :
							// items.length counts every entry, skipped type 9 ones included, so a
							// lone amount plus a type 9 item still counts as two.
							addRewardAmountView(reward, holder, items.length);
							break;
						case 9 :
							break;
						default :
							addItemIcon(reward, holder);
					}
				}
			} else {
				for (int i = 0; i < items.length; i++) {
					WorldBossEntity.Item reward = items[i];
					switch (reward.type) {
						case 1 :
						case 5 :
							addRewardAmountView(reward, holder, items.length);
							break;
						case 9 :
							break;
						default :
							addItemIcon(reward, holder);
					}
				}
			}
		}
	}

	private void addRewardAmountView(WorldBossEntity.Item item, LinearLayout holder, int itemsCount) {
		View rewardView;
		// Type 5, or a single-entry list, uses the gold layout; otherwise the amount view gets
		// weight 1.75 against weight 1 per item icon, so one amount and two icons split the width
		// 1.75:1:1.
		if (item.type == 5 || itemsCount == 1) {
			// Inflating with a null root drops the layout's root params, so the gold view takes
			// the holder's default layout params when added.
			rewardView = getActivity().getLayoutInflater().inflate(R.layout.view_world_boss_place_reward_gold, null);
		} else {
			rewardView = getActivity().getLayoutInflater().inflate(R.layout.view_world_boss_place_reward, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.75f);
			rewardView.setLayoutParams(params);
		}
		int amountType = item.type;
		String reward = item.amount;

		TextView rewardAmount = (TextView) rewardView.findViewById(R.id.reward_amount);
		rewardAmount.setText(reward);
		if (amountType != 1 && amountType != 5) {
			rewardAmount.setBackgroundResource(0);
		}

		// The icon depends on both the amount type and the chest category.
		int imageResId = IconResolver.getRewardIcon(amountType, item.chestCategoryId);
		ImageView rewardImg = (ImageView) rewardView.findViewById(R.id.reward_image);
		rewardImg.setImageResource(imageResId);
		holder.addView(rewardView);
	}

	private void addItemIcon(WorldBossEntity.Item item, LinearLayout holder) {
		View itemView = getActivity().getLayoutInflater().inflate(R.layout.view_world_boss_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		itemView.setLayoutParams(params);
		ImageView itemImage = (ImageView) itemView.findViewById(R.id.item_img);
		// Picasso loads the image asynchronously into the view, decoding it as ALPHA_8, with no
		// callback.
		Picasso.with(getContext()).load(item.image).config(Bitmap.Config.ALPHA_8).into(itemImage, null);

		TextView itemName = (TextView) itemView.findViewById(R.id.item_count);
		itemName.setText(item.amount);

		TextView quantityV = (TextView) itemView.findViewById(R.id.quantity_visual);
		String quantityVisual = item.quantity;
		// Each call inflates a fresh view, so hiding the quantity label affects only this icon.
		if (quantityVisual != null && !quantityVisual.equals("")) {
			quantityV.setText(quantityVisual);
		} else {
			quantityV.setVisibility(View.GONE);
		}
		holder.addView(itemView);
	}

	protected final void bindParticipationReward(View view, WorldBossEntity.BossRewardItem item) {
		TextView txtTitle = (TextView) view.findViewById(R.id.special_reward_title);
		// Participation rows always use the fixed participation texts, then build the same icon
		// strip as special rows.
		txtTitle.setText(R.string.world_boss_participation_title);
		TextView txtInfo = (TextView) view.findViewById(R.id.special_reward_info);
		txtInfo.setText(R.string.world_boss_participation_info);
		WorldBossEntity.Item[] items = item.items;
		bindSpecialRewards(view, items);
	}

	protected final void bindSpecialReward(View view, WorldBossEntity.BossRewardItem item) {
		TextView txtTitle = (TextView) view.findViewById(R.id.special_reward_title);
		TextView txtInfo = (TextView) view.findViewById(R.id.special_reward_info);
		// model.type 2 selects the black pearl texts, 3 the ancient scroll texts, and any other
		// value the last hit texts.
		if (model.type == 2) {
			txtTitle.setText(getStringSafely(R.string.world_boss_the_black_pearl));
			txtInfo.setText(getStringSafely(R.string.world_boss_the_black_pearl_info));
		} else if (model.type == 3) {
			txtTitle.setText(getStringSafely(R.string.world_boss_ancient_scroll));
			txtInfo.setText(getStringSafely(R.string.world_boss_ancient_scroll_info));
		} else {
			txtTitle.setText(getStringSafely(R.string.world_boss_last_hit_title));
			txtInfo.setText(getStringSafely(R.string.world_boss_last_hit_info));
		}
		WorldBossEntity.Item[] items = item.items;
		bindSpecialRewards(view, items);
	}

	private void bindSpecialRewards(View view, WorldBossEntity.Item[] items) {
		LinearLayout holder = (LinearLayout) view.findViewById(R.id.special_rewards_layout);
		TextView blackPearlRewardAmount = (TextView) view.findViewById(R.id.special_reward_info_text);

		// The first two children of the holder come from the layout and are kept; icons from an
		// earlier bind are removed, so 5 children drop back to the 2 fixed ones.
		final int excessViews = 2;

		if (holder.getChildCount() > excessViews) {
			holder.removeViews(excessViews, holder.getChildCount() - excessViews);
		}
		int type;
		int chestCategoryId;
		// items must not be null; each entry of type 2, 8 or 10 sets the large amount label, and
		// every entry except type 10 adds an icon.
		for (WorldBossEntity.Item item : items) {
			type = item.type;
			chestCategoryId = item.chestCategoryId;
			if (type == 2 || type == 8 || type == 10) {
				TextView blackPearTxt = (TextView) view.findViewById(R.id.the_black_pearl_image);
				// Types 8 and 10 show the_black_pearl_image label and type 2 hides it; type 10
				// also sets scroll drawables, whose sides are mirrored between RTL and LTR.
				if (type == 8) {
					blackPearTxt.setVisibility(View.VISIBLE);
				} else if (type == 10) {
					blackPearTxt.setVisibility(View.VISIBLE);
					if (LocaleUtil.rtl) {
						blackPearTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ancient_scroll, 0);
						blackPearlRewardAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.boss_scroll, 0, 0, 0);
					} else {
						blackPearTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ancient_scroll, 0, 0, 0);
						blackPearlRewardAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.boss_scroll, 0);
					}
				} else {
					blackPearTxt.setVisibility(View.GONE);
				}
				// amount must parse as an int or parseInt throws NumberFormatException; 0 shows
				// item.text at 11 sp, and any other value shows its formatted number at 22 sp.
				// When several entries qualify, the last one decides the label.
				int amount = Integer.parseInt(item.amount);
					if (amount == 0) {
						blackPearlRewardAmount.setTextSize(11);
						blackPearlRewardAmount.setText(item.text);
					} else {
						blackPearlRewardAmount.setTextSize(22);
						blackPearlRewardAmount.setText(NumberFormatter.formatObject(amount));
					}
			}
			if (type != 10) {
				ImageView imageView = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each icon gets a dp10 left margin and is centered vertically in the strip.
				params.setMargins(getResources().getDimensionPixelSize(R.dimen.dp10), 0, 0, 0);
				params.gravity = Gravity.CENTER_VERTICAL;
				imageView.setLayoutParams(params);
				imageView.setImageResource(IconResolver.getRewardIcon(type, chestCategoryId));
				holder.addView(imageView);
			}
		}
	}
}
