/*
 * Builds a tutorial dialog that lists rewards and reports when they are claimed. The title and
 * reward array travel in the fragment arguments, while the listener is held in a field.
 * createLayout sends each reward to one of four panels by checking its fields in a fixed order. It
 * then shows dividers and extra padding according to which panels ended up visible, and can
 * animate the resource items once layout is done. Closing the dialog, by any route, plays the
 * sound and notifies the listener once.
 */
package org.pelrirel.android.v6.dialog.base;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory.AnimationOptions;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.group.TouchInterceptingRelativeLayout;
import org.pelrirel.android.v6.mvc.entity.tutorial.RewardData;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public final class TutorialRewardDialog extends BaseTutorialDialog {
	public interface RewardListener {
		void onRewardsClaimed();
	}

	/**
	 * Packs the title and rewards into the arguments bundle under ARG_TITLE and rewardDataKey,
	 * which createLayout reads back. The listener is set directly on the field instead.
	 */
	public static TutorialRewardDialog newInstance(String title,
			RewardData[] rewardData, RewardListener rewardListener) {
		TutorialRewardDialog tutorialRewardDialog = new TutorialRewardDialog();
		Bundle arguments = new Bundle();
		arguments.putString(ARG_TITLE, title);
		arguments.putSerializable(rewardDataKey, rewardData);
		tutorialRewardDialog.setArguments(arguments);
		tutorialRewardDialog.setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		tutorialRewardDialog.rewardListener = rewardListener;
		return tutorialRewardDialog;
	}

	/**
	 * Shared key for writing the reward array in newInstance and reading it in createLayout.
	 */
	public static String rewardDataKey = "arg_reward_data";

	@Override
	protected TouchInterceptingRelativeLayout createLayout(
			final LayoutInflater inflater) {
		TouchInterceptingRelativeLayout rootView = (TouchInterceptingRelativeLayout) inflater
				.inflate(R.layout.dialog_tutorial_reward, null);
		resourcePanel = (ViewGroup) rootView
				.findViewById(R.id.tutorial_reward_panel_resources);
		developmentPanel = (ViewGroup) rootView
				.findViewById(R.id.tutorial_reward_panel_developments);
		unitPanel = (ViewGroup) rootView
				.findViewById(R.id.tutorial_reward_panel_units);
		bottomPanel = (ViewGroup) rootView
				.findViewById(R.id.tutorial_reward_panel_bottom);
		dividerTop = rootView.findViewById(R.id.tutorial_reward_divider_top);
		dividerVertical = rootView
				.findViewById(R.id.tutorial_reward_divider_vertical);
		dividerBottom = rootView
				.findViewById(R.id.tutorial_reward_divider_bottom);
		animationHolder = (AnimationLayerFrameLayout) rootView
				.findViewById(R.id.animation_holder);
		Bundle args = getArguments();
		String title = args.getString(ARG_TITLE);
		TextView titleHolder = (TextView) rootView
				.findViewById(R.id.dialog_tutorial_reward_title);
		titleHolder.setText(title);
		// The same scroll view goes into the inherited scrollView and into scrollView2, which the
		// padding step below adjusts.
		scrollView = scrollView2 = (CustomScrollView) rootView
				.findViewById(R.id.dialog_tutorial_reward_scroll);
		// Each reward lands in exactly one panel, and the check order decides which. A reward with
		// resourceType > 0 is treated as a resource even if armyType or developmentId are also
		// set.
		for (RewardData rewardData : (RewardData[]) args
				.getSerializable(rewardDataKey)) {
			View view;
			LayoutParams params;
			ViewGroup itemsPanel;
			String text;
			Bitmap icon;
			int preferredHeight;
			if (rewardData.resourceType > 0) {
				view = inflater.inflate(
						R.layout.item_tutorial_reward_resource, null);
				text = NumberFormatter.formatNumber(rewardData.resourceAmount);
				itemsPanel = resourcePanel;
				itemsPanel.setClipChildren(false);
				itemsPanel.setClipToPadding(false);
				int drawableRes = IconResolver
						.getResourceFlagIcon(rewardData.resourceType);
				icon = BitmapFactory.decodeResource(getResources(), drawableRes);
				preferredHeight = getResources().getDimensionPixelSize(
						R.dimen.tutorial_reward_resource_preferred_height);
				// Zero width with weight 1 makes every resource item take an equal share of the
				// panel's width, unlike the wrap-content army and development items.
				params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			} else if (rewardData.armyType != null) {
				view = inflater.inflate(R.layout.item_tutorial_reward_army,
						null);
				text = NumberFormatter.formatNumber(rewardData.armyCount);
				itemsPanel = unitPanel;
				icon = ImageUtil
						.getUnitBitmap(getActivity(),
								rewardData.armyType.code, false);
				preferredHeight = getResources().getDimensionPixelSize(
						R.dimen.tutorial_reward_army_preferred_height);
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			} else if (rewardData.developmentId > 0) {
				view = inflater.inflate(
						R.layout.item_tutorial_reward_development, null);
				text = rewardData.description;
				itemsPanel = developmentPanel;
				icon = ImageUtil.getDevelopmentBitmap(
						rewardData.developmentId, true);
				preferredHeight = getResources()
						.getDimensionPixelSize(
								R.dimen.tutorial_reward_developments_preferred_height);
				params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			} else {
				// A reward matching none of the types becomes a plain text line in the bottom
				// panel. continue skips the icon scaling below, which needs an inflated item view.
				String description = rewardData.description;
				TextView descriptionHolder = new TextView(getActivity());
				descriptionHolder.setText(description);
				bottomPanel.addView(descriptionHolder);
				if (bottomPanel.getVisibility() != View.VISIBLE) {
					bottomPanel.setVisibility(View.VISIBLE);
				}
				continue;
			}
			ImageView imageView = (ImageView) view
					.findViewById(R.id.item_tutorial_reward_icon);
			TextView txv = (TextView) view
					.findViewById(R.id.item_tutorial_reward_text);
			// Scales the icon so its width equals preferredHeight and keeps its aspect ratio. For
			// example, preferredHeight 60 with a 120x90 icon gives ratio 0.5 and a 60x45 bitmap.
			float ratio = preferredHeight * 1.0f / icon.getWidth();
			icon = Bitmap.createScaledBitmap(icon, preferredHeight,
					(int) (icon.getHeight() * ratio), true);
			imageView.setImageBitmap(icon);
			txv.setText(text);
			params.leftMargin = params.rightMargin = getResources()
					.getDimensionPixelOffset(
							R.dimen.tutorial_reward_margin_horizontal);
			itemsPanel.addView(view, params);
			// A panel becomes visible only once it has at least one item, so the visibility checks
			// below tell which reward kinds were present.
			if (itemsPanel.getVisibility() != View.VISIBLE) {
				itemsPanel.setVisibility(View.VISIBLE);
			}
		}
		boolean resVis = resourcePanel.getVisibility() == View.VISIBLE;
		boolean unitVis = unitPanel.getVisibility() == View.VISIBLE;
		boolean devVis = developmentPanel.getVisibility() == View.VISIBLE;
		boolean bottomVis = bottomPanel.getVisibility() == View.VISIBLE;
		// The top divider appears only when resources are shown and some other panel appears below
		// them.
		if (resVis && (unitVis || devVis || bottomVis)) {
			dividerTop.setVisibility(View.VISIBLE);
		}
		// The vertical divider needs both the development and unit panels.
		if (devVis && unitVis) {
			dividerVertical.setVisibility(View.VISIBLE);
		}
		// The bottom divider needs the text panel plus units or developments. Resources alone do
		// not count here, since the top divider already separates them.
		if (bottomVis && (unitVis || devVis)) {
			dividerBottom.setVisibility(View.VISIBLE);
		}
		// extra bottom padding when only one row of rewards is shown
		if ((resVis && !unitVis && !devVis && !bottomVis)
				|| ((unitVis || devVis) && !resVis && !bottomVis)
				|| (bottomVis && !unitVis && !devVis && !resVis)) {
			// For example, units plus developments still count as one row and get the padding,
			// while resources plus units do not.
			int extraPadding = getResources().getDimensionPixelOffset(
					R.dimen.dp40);
			scrollView2.setPadding(scrollView2.getPaddingLeft(),
					scrollView2.getPaddingTop(), scrollView2.getPaddingRight(),
					scrollView2.getPaddingBottom() + extraPadding);
		}

		IOButton takeButton = (IOButton) rootView
				.findViewById(R.id.dialog_tutorial_reward_take_button);
		// The button only dismisses. The claim itself happens in onDismiss, so any other way of
		// dismissing also claims the rewards.
		takeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// Animation runs only when it is enabled globally, the layout has a holder, and at least
		// one resource item exists.
		if (AnimationSettings.isEnabled() && animationHolder != null) {
			final int childCount = resourcePanel.getChildCount();
			if (childCount > 0) {
				// Runs after layout, so item sizes and screen positions are real. Every resource
				// item except the first is hidden, and one explosion per item is queued at that
				// item's global top-left.
				final OnGlobalLayoutListener listener = new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						for (int i = 0; i < childCount; ++i) {
							View view = resourcePanel.getChildAt(i);
							if (i > 0) {
								view.setVisibility(View.INVISIBLE);
							}
							Rect globalRect = new Rect();
							view.getGlobalVisibleRect(globalRect);
							AnimationOptions animOptions = new AnimationOptions(
									R.raw.reward_explosion);
							animOptions.setPivot(view.getWidth(),
									view.getHeight());
							animOptions.frameRate = 30;
							animOptions.setPosition(globalRect.left,
									globalRect.top);
							animationHolder.enqueue(animOptions);
						}
						// reveals the next hidden resource item on each run
						Runnable endRunnable = new Runnable() {
							@Override
							public void run() {
								for (int i = 0; i < childCount; ++i) {
									View view = resourcePanel.getChildAt(i);
									if (view.getVisibility() == View.INVISIBLE) {
										view.setVisibility(View.VISIBLE);
										break;
									}
								}
								// Hands itself back to playNext with the same 200 value. Each run
								// then reveals one more hidden item, and once none are left it
								// shows nothing new.
								animationHolder.playNext(this, 200);
							}
						};
						// Starts the chain with the first queued animation, while the first
						// resource item is already visible.
						animationHolder.playNext(endRunnable, 200);
					}
				};
				ViewUtils.runOnGlobalLayout(rootView, listener);
			}
		}
		return rootView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The rewardTaken flag makes the sound and the listener call happen at most once, even if
		// onDismiss runs again.
		if (!rewardTaken) {
			soundFx.playSound();
			if (rewardListener != null) {
				rewardListener.onRewardsClaimed();
			}
			rewardTaken = true;
		}
		super.onDismiss(dialog);
	}

	ViewGroup resourcePanel;
	private ViewGroup developmentPanel;
	private ViewGroup unitPanel;
	private ViewGroup bottomPanel;
	private View dividerTop;
	private View dividerVertical;
	private View dividerBottom;
	private CustomScrollView scrollView2;
	AnimationLayerFrameLayout animationHolder;
	/**
	 * Set on the first dismissal and never cleared.
	 */
	private boolean rewardTaken;
	private RewardListener rewardListener;
}
