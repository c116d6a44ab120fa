/*
 * Shows a profile tab page listing the player's level history below a sticky header, which holds a
 * level progress bar, a horizontal strip of level bonuses and an optional newborn-bonus countdown.
 * refreshContent builds levelItems by putting a placeholder row whose level is Integer.MIN_VALUE
 * in front of the model's history, then lets the base TabPage reload, which reads the rows back
 * through loadItems and binds each one through bindItem. Tapping a history row that has info items
 * opens a reward dialog, and tapping a bonus opens a dialog listing that bonus's level steps.
 * onHeaderCreated must run before refreshContent, because refreshContent uses the header views it
 * looks up.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Array;

import org.pelrirel.android.v6.custom.adapter.ArrayRecyclerAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.profile.ProfileController;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelBonusInfoItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelBonusInfoItem.LevelItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelHistoryItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.LevelInfoItem;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity.NewbornBonus;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.timer.CountdownManager.TickListener;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LevelsReward;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class ProfileLevelsView extends TabPage {

	private RecyclerView bonusList;
	private PlayerLevelProgressBar levelProgressBar;
	private TextView bonusText;
	private TextView timerText;
	private View divider;
	/**
	 * Created anew on each refresh that shows a newborn bonus; it stays null until then, which is
	 * why onStop checks it.
	 */
	private CountdownManager timer;
	private TickListener timerListener;
	/**
	 * Rows that loadItems hands to the list: the placeholder at index 0, then the model's history
	 * shifted by one. It is null until the first refreshContent.
	 */
	private LevelHistoryItem[] levelItems;
	/**
	 * One shared placeholder instance. onHeaderCreated sets its level to Integer.MIN_VALUE, and
	 * bindItem and getItemViewType2 use that value to recognise it.
	 */
	private LevelHistoryItem headerItem = new LevelHistoryItem();

	@Override
	public void bindItem(View convertView, int position, Object item) {
		final LevelHistoryItem levelItem = (LevelHistoryItem) item;

		// the header placeholder row has nothing to bind
		if (levelItem != null && levelItem.level == Integer.MIN_VALUE) {
			return;
		}

		final View rewardSection = ViewHolders.getChildView(convertView,
				R.id.list_item_profile_levels_lbl_see_reward);
		final View rightDivider = ViewHolders.getChildView(convertView,
				R.id.list_item_profile_levels_iv_right_divider);
		final View rewardArrow = ViewHolders.getChildView(convertView,
				R.id.list_item_profile_levels_iv_arrow);
		// Reward controls appear only for levels above 1, so level 1 hides them and level 2 shows
		// them. INVISIBLE keeps their space, so rows stay aligned.
		int visibilityState = levelItem.level > 1 ? View.VISIBLE
				: View.INVISIBLE;

		rewardSection.setVisibility(visibilityState);
		rightDivider.setVisibility(visibilityState);
		rewardArrow.setVisibility(visibilityState);

		TextView levelText = (TextView) ViewHolders.getChildView(
				convertView, R.id.profile_levels_tv_level);
		levelText.setText(String.valueOf(levelItem.level));

		String parsedNumber = NumberFormatter
				.formatParsedNumber(String.valueOf(levelItem.experience));

		TextView experienceText = (TextView) ViewHolders.getChildView(
				convertView, R.id.profile_levels_tv_experience);
		experienceText.setText(parsedNumber);

		// The progress bar shows the model's current level info, not this row's level, so every
		// row bind sets it again to the same values.
		levelProgressBar.setProgressWithText(
				((MyProfileTabEntity) model).levelInfo.experience,
				((MyProfileTabEntity) model).levelInfo.experienceToNextLevel);

		levelProgressBar.setLevel(((MyProfileTabEntity) model).levelInfo.level);
		
		// The dim overlay marks locked levels and is removed from layout otherwise.
		ViewHolders.getChildView(convertView,
				R.id.profile_levels_dim).setVisibility(levelItem.isLocked ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClicked(View itemView, int position, Object objItem) {
		super.onItemClicked(itemView, position, objItem);
		final LevelHistoryItem item = (LevelHistoryItem) objItem;
		// Only rows with a non-empty infoItems array open the reward dialog.
		if (item != null && item.infoItems != null
				&& item.infoItems.length != 0) {
			createLevelRewardsDialog(item);
		}

	}

	@SuppressWarnings("unchecked")
	private void createLevelRewardsDialog(final LevelHistoryItem item) {
		if (item != null) {
			Bundle initData = new Bundle();
			// Bundle keys that DialogFactory reads: the title string and the scrollable content
			// layout to inflate.
			initData.putInt("title_txt_id", R.string.dialog_title_profile_level_reward);
			initData.putInt("layout_r_id_scrollable", R.layout.dialog_profile_level_reward);
			String tag = "dialog_tag_level_rewards";
			ButtonDialog.ContentCallback callback = new ButtonDialog.ContentCallback() {
				
				@Override
				public void onViewReady(View contentView) {
					// Runs once the dialog content is inflated, filling its list with one row per
					// entry in item.infoItems.
					ListView list = (ListView) contentView
							.findViewById(R.id.dialog_profile_level_reward_lv);
					ViewStateAdapter adapter = new ViewStateAdapter(getActivity(),
							item.infoItems) {
						@Override
						protected void bindView(View convertView, Object item,
								int position, int viewType, ViewGroup parent) {
							LevelInfoItem info = (LevelInfoItem) item;
							// Null entries are hidden rather than removed, so positions still
							// match the array.
							if (info == null) {
								convertView.setVisibility(View.GONE);
							}
							else {
								convertView.setVisibility(View.VISIBLE);
								TextView heading = (TextView) ViewHolders.getChildView(convertView, R.id.item_profile_level_reward_tv_heading);
								heading.setText(info.title);
								
								ImageView rewardIv = (ImageView) ViewHolders.getChildView(convertView, R.id.item_profile_level_reward_iv);
								// The icon is chosen by mapping the info id to a LevelsReward and
								// resolving that reward's drawable.
								int iconId = IconResolver.getLevelsRewardIcon(LevelsReward
										.fromCode(info.id));
								rewardIv.setImageResource(iconId);
								
								TextView description = (TextView) ViewHolders.getChildView(convertView, R.id.item_profile_level_reward_tv_description);
								description.setText(info.description);
							}
						}
						
						// Returning false makes every reward row non-selectable, so the list only
						// displays.
						@Override
						public boolean isEnabled(int position) {
							return false;
						}
						
						@Override
						protected int getLayoutResId(int viewType) {
							return R.layout.item_profile_level_reward;
						}
					};
					list.setAdapter(adapter);
				}
				
				@Override
				public void onButtonClick(ButtonDialog dialog, Bundle data, int dialogId) {
					
				}
			};
			// The fragment manager shows the dialog under this fixed tag.
			DialogFactory.createDialog(initData, callback).show(getFragmentManager(), tag);
		}
	}

	@Override
	public int getViewTypeCount2() {
		// Two view types, the placeholder row and a normal level row, matching getItemViewType2.
		return 2;
	}

	@Override
	public int getItemViewType2(int dataPosition) {
		// Indexes the same array loadItems returns: the placeholder gives type 0 and every history
		// row gives type 1.
		if (levelItems[dataPosition].level == Integer.MIN_VALUE) {
			return 0;
		}
		return 1;
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.layout.sticky_header_profile_levels;
	}

	@Override
	public void onHeaderCreated(View header) {
		super.onHeaderCreated(header);
		bonusText = (TextView) header
				.findViewById(R.id.header_profile_levels_tv_bonus);
		timerText = (TextView) header
				.findViewById(R.id.header_profile_levels_tv_timer);
		divider = header.findViewById(R.id.header_profile_levels_divider);

		bonusList = (RecyclerView) header
				.findViewById(R.id.profile_levels_recycler_bonuses);
		// Horizontal and not reversed, so bonuses read left to right in array order.
		LinearLayoutManager llm = new LinearLayoutManager(getActivity(),
				LinearLayoutManager.HORIZONTAL, false);
		bonusList.setLayoutManager(llm);

		levelProgressBar = (PlayerLevelProgressBar) header
				.findViewById(R.id.header_profile_levels_progress);
		
		// Marks the placeholder so it is skipped when bound and typed as view type 0.
		headerItem.level = Integer.MIN_VALUE;
	}

	@Override
	protected int getItemLayoutId(int dataPosition) {
		// Position 0 always holds the placeholder, so it gets the header row layout.
		if (dataPosition == 0) {
			return R.layout.list_item_profile_levels_header;
		}
		return R.layout.list_item_profile_levels;
	}

	@Override
	protected void refreshContent() {
		LevelHistoryItem[] temp = ((MyProfileTabEntity) model).levelHistoryItems;
		LevelHistoryItem[] result;

		if (temp == null) {
			throw new NullPointerException("Array is null");
		}

		if (headerItem == null) {
			throw new NullPointerException("Item is null");
		}

		if (0 < 0 || 0 > temp.length) {
			throw new IllegalArgumentException("Position is out of bounds");
		}

		// prepend the header placeholder to the level history
		result = (LevelHistoryItem[]) Array.newInstance(headerItem.getClass(),
				temp.length + 1);

		// History is shifted by one: a history of 3 gives a result of length 4, with temp[0] at
		// result[1] and temp[2] at result[3].
		result[0] = headerItem;
		for (int i = 0; i < temp.length; i++) {
			int num = i + 1;
			result[num] = temp[i];
		}
		
		// Assigned before super.refreshContent so that the reload reads the new array through
		// loadItems.
		levelItems = result;
		
		super.refreshContent();
		// A new adapter is set on each refresh, so the strip always reflects the current
		// levelBonuses.
		bonusList.setAdapter(new BonusAdapter(((MyProfileTabEntity) model).levelBonuses));

		NewbornBonus newbornBonus = ((MyProfileTabEntity) model).newbornBonus;
		// Without a newborn bonus, the bonus text, divider and timer are hidden together.
		if (((MyProfileTabEntity) model).newbornBonus == null) {
			bonusText.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			timerText.setVisibility(View.GONE);
		} else {
			bonusText.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			timerText.setVisibility(View.VISIBLE);

			bonusText.setText(newbornBonus.description);
			// When the countdown ends, the profile is reloaded with the same params, which brings
			// in fresh data.
			timerListener = new TickListener() {
				
				@Override
				public void onTimerFinished(int index) {
					((ProfileController) controller).loadProfile(params);
				}
			};
			timer = new CountdownManager(timerListener);
			// The same id is used to remove and to add the entry, so this manager keeps a single
			// countdown under that id.
			timer.removeTimer(203 + 12);
			// timeLeft is multiplied as a long to give milliseconds, so 90 becomes 90000, and the
			// long multiply avoids int overflow for large values.
			timer.addTimer(new CountdownManager.CountdownEntry(
					newbornBonus.timeLeft * 1000L, 203 + 12, timerText));
		}
		int level = ((MyProfileTabEntity) model).levelInfo.level;
		// Because of the placeholder shift, position level holds temp[level - 1]. The list scrolls
		// there, leaving an offset of 150 from the top, and level 0 or below skips the scroll.
		if (level > 0) {
			listView.smoothScrollToPositionFromTop(level, 150);
		}
	}

	/**
	 * Binds the model's level bonuses into item_profile_bonus cells in the header strip, each one
	 * tappable for a detail dialog.
	 */
	public class BonusAdapter extends ArrayRecyclerAdapter {
		public BonusAdapter(LevelBonusInfoItem[] objects) {
			super(objects);
		}

		@Override
		protected RecyclerView.ViewHolder inflateViewHolder(
				View inflatedView) {
			return new BonusViewHolder(inflatedView);
		}

		/**
		 * Caches the level text and icon so bindItem does not look them up again.
		 */
		public class BonusViewHolder extends RecyclerView.ViewHolder {
			public TextView levelText;
			public ImageView iconView;

			public BonusViewHolder(View itemView) {
				super(itemView);
				TextView levelText = (TextView) itemView
						.findViewById(R.id.profile_bonus_tv_level);
				ImageView iconView = (ImageView) itemView
						.findViewById(R.id.profile_bonus_iv_image);

				this.levelText = levelText;
				this.iconView = iconView;
			}
		}

		@Override
		protected void bindItem(
				RecyclerView.ViewHolder holder, Object item) {
			BonusViewHolder bonusVh = ((BonusViewHolder) holder);
			final LevelBonusInfoItem bonusItem = (LevelBonusInfoItem) item;
			String level = String.valueOf(bonusItem.currentLevel);
			bonusVh.levelText.setText(level);

			int iconId = IconResolver.getLevelsRewardIcon(LevelsReward
					.fromCode(bonusItem.id));
			bonusVh.iconView.setImageResource(iconId);

			// The click listener is replaced on every bind, so a recycled cell opens the dialog
			// for the item it currently shows.
			bonusVh.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle initData = new Bundle();
					// Unlike the reward dialog, this one sets no title key, and the heading comes
					// from bonusItem.title instead.
					initData.putInt("layout_r_id_scrollable",
							R.layout.dialog_profile_level_bonus);
					String dialogTag = "dialog_tag_bonus_info";
					ButtonDialog.ContentCallback cb = new ButtonDialog.ContentCallback() {

						@Override
						public void onViewReady(View contentView) {
							TextView heading = (TextView)contentView.findViewById(R.id.dialog_level_bonus_tv_heading);
							ImageView bonusImage = (ImageView)contentView.findViewById(R.id.profile_level_bonus_ìv);
							TextView level = (TextView)contentView.findViewById(R.id.dialog_level_bonus_tv_level);
							TextView description = (TextView)contentView.findViewById(R.id.dialog_level_bonus_tv_description);
							
							ListView list = (ListView)contentView.findViewById(R.id.profile_level_bonus_lv);
							
							heading.setText(bonusItem.title);
							description.setText(bonusItem.description);
							bonusImage.setImageResource(IconResolver.getLevelsRewardIcon(LevelsReward.fromCode(bonusItem.id)));
							level.setText(String.valueOf(bonusItem.currentLevel));
							
							// Lists the steps of this bonus, one row per entry in
							// bonusItem.levelItems.
							ViewStateAdapter adapter = new ViewStateAdapter(getActivity(), bonusItem.levelItems) {
								
								@Override
								protected void bindView(View convertView, Object item,
										int position, int viewType,
										ViewGroup parent) {
									LevelItem levelItem = (LevelBonusInfoItem.LevelItem) item;
									TextView levelText, valueText;
									ImageView statusIcon;
									CharSequence levelDescription;
									
									if (item == null) {
										convertView.setVisibility(View.GONE);
									}
									else {
										convertView.setVisibility(View.VISIBLE);
										levelText = (TextView)ViewHolders.getChildView(convertView, R.id.item_profile_level_bonus_tv_level);
										valueText = (TextView)ViewHolders.getChildView(convertView, R.id.item_profile_level_bonus_tv_value);
										statusIcon = (ImageView)ViewHolders.getChildView(convertView, R.id.item_profile_level_bonus_iv);
										
										// A colon is appended to the step text, so "Speed" is
										// shown as "Speed:".
										levelDescription = levelItem.text + ":";
										levelText.setText(levelDescription);
										
										int imageResource;
										// A step above the bonus's current level gets the locked
										// icon, and any other step gets the checked icon. With
										// currentLevel 3, step 4 is locked while steps 3 and below
										// are checked.
										if (levelItem.level > bonusItem.currentLevel) {
											imageResource = R.drawable.daily_quests_icon_locked;
										}
										else {
											imageResource = R.drawable.daily_quests_icon_checked;
										}
										statusIcon.setImageResource(imageResource);
										
										valueText.setText(levelItem.value);
									}
								}
								
								@Override
								public boolean isEnabled(int position) {
									return false;
								}
								
								@Override
								protected int getLayoutResId(int viewType) {
									return R.layout.item_profile_level_bonus;
								}
							};
							list.setAdapter(adapter);
						}
						
						@Override
						public void onButtonClick(ButtonDialog dialog, Bundle data, int dialogId) {
							
						}
					};
					DialogFactory.createDialog(initData, cb).show(getFragmentManager(), dialogTag);
				}
			});

		}

		@Override
		public int getLayoutId() {
			return R.layout.item_profile_bonus;
		}
	}

	@Override
	protected Object[] loadItems() {
		// Returns the array built in refreshContent, with the placeholder first.
		return levelItems;
	}

	@Override
	public void onStop() {
		// clear stops the countdown entries before the page stops. If no newborn bonus was ever
		// shown, the timer is null and nothing runs.
		if (timer != null) {
			timer.clear();
		}super.onStop();
	}

	@Override
	public boolean isRefreshing2() {
		// Always reports that the page is not refreshing.
		return false;
	}
	
	@Override
	public void onResult(Bundle data) {
		super.onResult(data);
	}
}
