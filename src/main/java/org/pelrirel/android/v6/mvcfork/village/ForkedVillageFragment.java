/*
 * Village screen variant that builds its own bottom menu, side widgets and chat strip on top of
 * VillageFragment and refreshes them from the VillageEntity model. onCreateView inflates the
 * layout, wires the quest hint and runs the base setup steps, and the init overrides here find
 * views, register them with hidingHelper under integer ids and tag clickable views with menu ids.
 * The update overrides read the model and switch visibility, badges, icons and the timed quest
 * hint. Phones get a two-row menu inside a BottomSheetBehavior that helper listeners in this
 * package expand and collapse, while tablets get one weighted row and a chat panel that slides by
 * its left margin. Clickable views carry integer tags; handleAction acts on tags 31 and 32,
 * onClick on view ids, and quest navigation points arrows at the stored menu item views.
 */
package org.pelrirel.android.v6.mvcfork.village;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOAnimatedImageView;
import org.pelrirel.android.v6.dialog.VillageHoldingsDialog;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.tracking.WizzoEventCache;
import org.pelrirel.android.v6.tracking.WizzoTrackInfoCallback;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.DailyQuestsAsyncService;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PreniumIncomeAsyncService;
import org.pelrirel.android.v6.mvc.service.wizzo.WizzoService;
import org.pelrirel.android.v6.mvc.view.chat.ChatRegistry;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsTabsView;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestListener;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageMenuView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.mvcfork.alliance.create2.CreateAllianceController;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

import sdk.wappier.com.Wappier;

public class ForkedVillageFragment extends VillageFragment {

	private TextView globalMapLabel;
	private TextView messagesLabel;
	private TextView allianceLabel;
	private TextView inventoryLabel;
	private TextView shopLabel;
	private TextView premiumLabel;
	private TextView governmentLabel;
	private TextView rankingsLabel;
	private TextView taxesLabel;
	private TextView otherLabel;
	private ImageView governmentIcon;
	private ImageView governmentMenuIcon;
	private TextView questHintView;
	/**
	 * Show-then-hide sequence for the quest hint; updateBottomMenu cancels it and builds a new one
	 * each time a hint is scheduled.
	 */
	private AnimatorSet questHintAnimator;
	private View bottomBarRoot;
	private LinearLayout secondRowContainer;
	private View otherMenuItem;
	private View taxesMenuItem;
	private View taxesMenuItemImage;
	/**
	 * Lock overlay on the taxes menu item, switched by updateBottomMenu from the village type.
	 */
	private View padlockCircle;
	/**
	 * Created on first use by checkLimitStartOffers and shared by all delayed quest arrows.
	 */
	private Handler delayHandler;
	private TextView dailyMissionsBadge;
	private FrameLayout dailyMissionsLayout;
	private FrameLayout wheelLayout;
	private FrameLayout tenHoursLayout;
	/**
	 * Set only on phones in initBottomBar and null on tablets, so every caller checks the device
	 * kind first.
	 */
	BottomSheetBehavior bottomSheet;
	ImageView menuEarIcon;
	/**
	 * Read and moved by the chat listeners in this package; on tablets with chat support its
	 * leftMargin is what slides.
	 */
	ViewGroup chatGroup;
	ImageView chatArrowToggle;
	TextSwitcher chatMsgSwitcher;

	/**
	 * Wires the chat strip for stores with Google services and hides it otherwise.
	 */
	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// The chat is set up only when the store supports Google services; in the other case the
		// views are looked up only so they can be hidden.
		if (ReleaseConfigurations.currentStore
				.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
			chatMsgSwitcher = (TextSwitcher) view
					.findViewById(R.id.chat_msg);
			// A layout without chat_msg ends this branch without changing chat visibility.
			if (chatMsgSwitcher != null) {
				chatMsgSwitcher.setFactory(new ChatTextViewFactory(this));
				Animation msgIn = AnimationUtils.loadAnimation(
						getContext(), R.anim.chat_msg_in);
				Animation msgOut = AnimationUtils.loadAnimation(
						getContext(), R.anim.chat_msg_out);
				chatMsgSwitcher.setInAnimation(msgIn);
				chatMsgSwitcher.setOutAnimation(msgOut);
				// The fragment's own onClick receives taps on the chat line.
				chatMsgSwitcher.setOnClickListener(this);
				hidingHelper.registerView(R.id.chat_msg, chatMsgSwitcher,
						R.anim.chat_enter_animation,
						R.anim.chat_exit_animation,
						getActivity());
				// The slide toggle is wired only on tablets; ChatLayoutCallback positions the
				// panel from the saved preference once the switcher has been measured.
				if (DisplayUtils.isTablet((Context) getActivity())) {
					chatArrowToggle = (ImageView) view.findViewById(R.id.chat_arrow_toggle_btn);
					chatGroup = (ViewGroup) view.findViewById(R.id.chat_group);
					ImageButton toggleBtn = (ImageButton) view.findViewById(R.id.chat_toggle_btn);
					toggleBtn.setOnClickListener(new ChatToggleClickListener(this));
					ViewHolders.onSizeReady(chatMsgSwitcher, new ChatLayoutCallback(this));
				}
				setChatVisibility(View.VISIBLE);
				return;
			}
		} else {
			chatMsgSwitcher = (TextSwitcher) view
					.findViewById(R.id.chat_msg);
			chatGroup = (ViewGroup) view.findViewById(R.id.chat_group);
			setChatVisibility(View.GONE);
		}
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		// The chat is hidden when any one of these conditions holds; a null switcher or model also
		// lands here.
		if (!PelriRelV6App.isPendingUpdate()
				|| chatMsgSwitcher == null || model == null
				|| isInTutorial
				|| PelriRelV6App.isInitialized()
				|| !ReleaseConfigurations.currentStore
				.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
			setChatVisibility(View.GONE);
			// In the tutorial the chat ids are also cleared by passing null.
			if (isInTutorial) {
				ChatRegistry.setChatIds(null);
			}
		}
		// Local cast of the field, used below; the method goes on after the chat check, so the
		// tracking block checks model for null again.
		VillageEntity model = (VillageEntity) this.model;
		// Event tracking runs only for the KINGDOMS store, with a Wappier UUID and a loaded model.
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)
				&& Wappier.mUUID != null && model != null) {
			// When the cached server date is missing or differs from the model's, track info is
			// requested again with the UUID and nothing is sent on this pass.
			if (WizzoEventCache.serverDate == null
					|| !WizzoEventCache.serverDate.equals(model.serverDate)) {
				WizzoService wizzoService = AsyncServiceFactory.createAsyncService(WizzoService.class, new WizzoTrackInfoCallback());
				wizzoService.getTrackInfo(Wappier.mUUID);
				return;
			} else if (WizzoEventCache.eventsByName != null
					&& WizzoEventCache.trackingEnabled) {
				// Stays null unless at least one event applies, so nothing is sent when neither
				// does.
				ArrayList<EventEntity.Event> events = null;
				// The first-alliance event is added only when the player has an alliance and the
				// cache holds that event by name.
				if (model.hasAlliance
						&& WizzoEventCache.eventsByName.containsKey("FIRST_ALLIANCE_JOINED")) {
					EventEntity.Event firstAllianceJoinedEvent = WizzoEventCache.eventsByName.get("FIRST_ALLIANCE_JOINED");
					if (firstAllianceJoinedEvent != null) {
						events = new ArrayList<>();
						events.add(firstAllianceJoinedEvent);
						WizzoEventCache.trackAction("FIRST_ALLIANCE_JOINED");
					}
				}
				// The province event needs personal holdings. Both events can go out in one list:
				// a player with an alliance and a province sends FIRST_ALLIANCE_JOINED then
				// PROVINCE.
				if (model.holdings != null && model.holdings.personal != null && model.holdings.personal.hasPersonalHoldings()
						&& WizzoEventCache.eventsByName.containsKey("PROVINCE")) {
					EventEntity.Event provinceEvent = WizzoEventCache.eventsByName.get("PROVINCE");
					if (provinceEvent != null) {
						if (events == null) {
							events = new ArrayList<>();
						}
						events.add(provinceEvent);
						WizzoEventCache.trackAction("PROVINCE");
					}
				}
				// trackAction has already been called for each added event; the list is sent once
				// at the end.
				if (events != null) {
					WizzoEventCache.sendTrackedData(events);
				}
			}
		}
	}

	@Override
	public final void updateHoldings() {
		// An open holdings dialog is refreshed with the current model.
		VillageHoldingsDialog detailsDialog = (VillageHoldingsDialog) getDialog("HoldingsDialog");
		if (detailsDialog != null) {
			detailsDialog.updateVillage((VillageEntity) model);
		}
		// topContainer is registered with hidingHelper under id 17 on every update.
		hidingHelper.registerView(17, topContainer,
				R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation,
				getActivity());
		// The holdings pictogram and header icon are hidden when holdings is null, or when there
		// are no hidden alliance holdings, no personal holdings and no alliance holdings; a null
		// personal or alliance part counts as having none.
		if (((VillageEntity) model).holdings == null
				|| (!((VillageEntity) model).holdings.hasHiddenAllianceHoldings
				&& (((VillageEntity) model).holdings.personal == null || !((VillageEntity) model).holdings.personal
				.hasPersonalHoldings())
				&& (((VillageEntity) model).holdings.alliance == null || !((VillageEntity) model).holdings.alliance
				.hasAllianceHoldings()))) {
			pictogramLayout.setVisibility(View.GONE);
			headerIcon.setVisibility(View.GONE);
		} else {
			pictogramLayout.setVisibility(View.VISIBLE);
			headerIcon.setVisibility(View.VISIBLE);
		}
		// The top container stays hidden for the whole tutorial.
		if (isInTutorial) {
			topContainer.setVisibility(View.GONE);
		} else {
			topContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On tablets the whole chat group is shown or hidden, on phones only the switcher; a field
	 * still null is skipped.
	 */
	private void setChatVisibility(int visibility) {
		if (DisplayUtils.isTablet(PelriRelV6App.getInstance())) {
			if (chatGroup != null) {
				chatGroup.setVisibility(visibility);
			}
		} else {
			if (chatMsgSwitcher != null) {
				chatMsgSwitcher.setVisibility(visibility);
			}
		}
	}

	@Override
	public final void initTopBar(View view) {
		super.initTopBar(view);
		// Id 15 leaves the hiding set for this variant.
		hidingHelper.removeView(15);
		// Set click listener for "Government" icon.
		LinearLayout layoutGoverment = (LinearLayout) view
				.findViewById(R.id.top_bar_government_layout);
		// Tag 30 is the same id the government menu item carries, so both go through clickListener
		// with the same action id.
		layoutGoverment.setTag(30);
		layoutGoverment.setOnClickListener(clickListener);
		// Top bar icon, set from the model in updateResourcesView.
		governmentIcon = (ImageView) view
				.findViewById(R.id.top_bar_government_icon);
	}

	@Override
	public final void initSideWidgets(View view) {
		super.initSideWidgets(view);
		// The quest header goes through clickListener with tag 1, while the daily missions frame
		// uses this fragment's onClick, matched by view id.
		headerView = view
				.findViewById(R.id.village_quests_layout);
		headerView.setTag(1);
		headerView.setOnClickListener(clickListener);
		hidingHelper.registerView(1, headerView,
				R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation,
				getActivity());
		dailyMissionsLayout = (FrameLayout) view
				.findViewById(R.id.daily_missions_layout);
		dailyMissionsLayout.setTag(34);
		dailyMissionsLayout.setOnClickListener(this);
		dailyMissionsBadge = (TextView) dailyMissionsLayout.findViewById(R.id.daily_missions_badge);
		// Registered under id 34, the same id it carries as a tag.
		hidingHelper.registerView(34, dailyMissionsLayout,
				R.anim.item_left_enter_animation,
				R.anim.item_left_exit_animation,
				getActivity());
		contentLayout = (FrameLayout) view
				.findViewById(R.id.village_fyber_widget);
		contentLayout.setOnClickListener(this);
		backgroundImage3 = (ImageView) contentLayout
				.findViewById(R.id.village_fyber_widget_icon);
		// The fyber icon's drawable must be an AnimationDrawable, or this cast throws.
		fyberAnimation = (AnimationDrawable) backgroundImage3.getDrawable();
	}

	@Override
	public final void initNotificationIcons(View view) {
		LinearLayout rightWidgets = (LinearLayout) view.findViewById(R.id.right_widgets_layout);

		// The right widget column hides and shows as one unit under id 20.
		hidingHelper.registerView(20, rightWidgets,
				R.anim.item_right_enter_animation,
				R.anim.item_right_exit_animation,
				getActivity());
		// The wheel and ten-hours frames go to onClick, which starts their loads; updateMenuState
		// sets their visibility.
		wheelLayout = (FrameLayout) rightWidgets.findViewById(R.id.wheel_layout);
		wheelLayout.setOnClickListener(this);
		tenHoursLayout = (FrameLayout) rightWidgets.findViewById(R.id.ten_hours_layout);
		tenHoursLayout.setOnClickListener(this);

		// Blue casket widget.
		animationLayer = (AnimationLayerImageView) view
				.findViewById(R.id.village_blue_casket_widget_icon);
		// Set click listener for opening blue casket.
		animationLayer.setOnClickListener(this);

		redCasketIcon = (AnimationLayerImageView) view
				.findViewById(R.id.village_red_casket_widget_icon);
		redCasketIcon.setOnClickListener(this);

		offsetX = getResources().getDimensionPixelSize(
				R.dimen.dp15);
		offsetY = getResources().getDimensionPixelSize(
				R.dimen.dp5);

		blueCasketTimer = (TextView) view
				.findViewById(R.id.village_blue_casket_timer);
		redCasketTimer = (TextView) view
				.findViewById(R.id.village_red_casket_timer);

		redCasketWidget = view
				.findViewById(R.id.village_red_casket_widget);
		blueCasketWidget = view
				.findViewById(R.id.village_blue_casket_widget);

		actsOfRuleHolder = view.findViewById(R.id.acts_of_rule_holder);
		actsOfRuleHolder.setOnClickListener(this);

		actsOfRuleBadge = (TextView) view
				.findViewById(R.id.acts_of_rule_badge);

		actsOfRuleTimer = (TextView) view
				.findViewById(R.id.acts_of_rule_timer);
	}

	@Override
	public final void onCovered() {
		// A showing quest hint is removed at once so it does not stay over the screen that covers this one.
		if (questHintView != null && questHintView.getAlpha() > 0) {
			questHintView.clearAnimation();
			questHintView.setAlpha(0.0f);
			questHintView.setVisibility(View.GONE);
		}
		super.onCovered();
	}

	@Override
	public final void initBottomBar(View view) {
		// The bottom bar hides and shows under id 33 with the forked footer animations.
		bottomBarRoot = view.findViewById(R.id.village_bottom_bar_root);
		hidingHelper.registerView(33, bottomBarRoot, R.anim.footer_enter_animation_forked,
				R.anim.footer_exit_animation_forked, getActivity());
		// Read from emptyView, which onCreateView sets to the footer map layout before this runs.
		globalMapLabel = (TextView) emptyView.findViewById(R.id.footer_global_map_label);
		// Phone path: a bottom sheet with a fixed first row and a second row revealed on expand.
		if (!DisplayUtils.isTablet((Context) getActivity())) {
			CoordinatorLayout coordinator = (CoordinatorLayout) view.findViewById(R.id.village_bottom_bar_coordinator);
			RelativeLayout villageBottomBarOuterLayout = (RelativeLayout) coordinator.findViewById(R.id.village_bottom_bar_outer_layout);
			FrameLayout bottomBarViewBackground = (FrameLayout) villageBottomBarOuterLayout.findViewById(R.id.bottom_bar_menu_ear_background);

			menuEarIcon = (ImageView) villageBottomBarOuterLayout.findViewById(R.id.bottom_bar_menu_ear);
			// The sheet behavior is attached to the outer layout; the peek height of dp98 is how
			// much of it shows when collapsed.
			bottomSheet = BottomSheetBehavior.from(villageBottomBarOuterLayout);

			// The ear background flips the sheet through MenuToggleClickListener;
			// BottomSheetStateListener turns the ear icon to match.
			bottomBarViewBackground.setOnClickListener(new MenuToggleClickListener(this));

			int peekHeight = getResources().getDimensionPixelSize(R.dimen.dp98);
			bottomSheet.setPeekHeight(peekHeight);
			bottomSheet.setBottomSheetCallback(new BottomSheetStateListener(this));

			// First row, left to right: premium, government, rankings, taxes, other, with menu ids
			// 2, 30, 4, 31 and 32.
			LinearLayout bottomBarFirstRowContainer = (LinearLayout) villageBottomBarOuterLayout.findViewById(R.id.bottom_bar_first_row_container);
			bottomBarFirstRowContainer.addView(
					createMenuItemWithOptions(R.drawable.img_menu_premium, R.string.menu_item_premium, 2, 0, false));
			bottomBarFirstRowContainer.addView(
					createMenuItemWithOptions(R.drawable.img_menu_government_0, R.string.menu_item_government, 30, 0, false));
			rankingButton = createMenuItemWithOptions(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 4, 0, false);
			bottomBarFirstRowContainer.addView(rankingButton);
			taxesMenuItem = createMenuItemWithOptions(R.drawable.img_menu_taxes, R.string.menu_item_taxes, 31, 0, false);
			// The padlock and image are kept so updateBottomMenu can lock the taxes item.
			padlockCircle = taxesMenuItem.findViewById(R.id.padlock_circle);
			taxesMenuItemImage = taxesMenuItem.findViewById(R.id.bottom_bar_menu_item_image);
			bottomBarFirstRowContainer.addView(taxesMenuItem);
			otherMenuItem = createMenuItemWithOptions(R.drawable.img_menu_other, R.string.menu_item_other, 32, 0, false);
			bottomBarFirstRowContainer.addView(otherMenuItem);

			secondRowContainer = (LinearLayout) view.findViewById(R.id.bottom_bar_second_row_container);
			// The map slot is added INVISIBLE so it keeps its place in the row, while the footer
			// map image tagged 13 takes the taps.
			RelativeLayout mapMenuItem = createMenuItemWithOptions(R.drawable.img_menu_global, R.string.menu_item_global, 13, 0, true);
			secondRowContainer.addView(mapMenuItem);
			mapMenuItem.setVisibility(View.INVISIBLE);
			secondRowContainer.addView(
					createMenuItemWithOptions(R.drawable.img_menu_messages, R.string.menu_item_messages, 14, 101, true));

			// Set click listener for "Global map" icon.
			IOAnimatedImageView mapImageView = (IOAnimatedImageView) emptyView.findViewById(R.id.footer_global_map_image);
			mapImageView.setTag(13);
			mapImageView.setOnClickListener(clickListener);

			allianceMenuItem = createMenuItemWithOptions(R.drawable.img_menu_alliance, R.string.menu_item_alliance, 3, 0, true);
			secondRowContainer.addView(allianceMenuItem);
			// Badge tag 102 is where setBadgeCount writes the chest count.
			rightPanel = createMenuItemWithOptions(R.drawable.img_menu_inventory, R.string.menu_item_inventory, 6, 102, true);
			secondRowContainer.addView(rightPanel);
			contentView = createMenuItemWithOptions(R.drawable.icon_market, R.string.shop, 29, 0, true);
			secondRowContainer.addView(contentView);
		} else {
			// Set click listener for "Global map" icon.
			IOAnimatedImageView mapImageView = (IOAnimatedImageView) emptyView.findViewById(R.id.footer_global_map_image);
			mapImageView.setTag(13);
			mapImageView.setOnClickListener(clickListener);

			// Tablet path: one row, where createMenuItem gives each item width 0 and weight 1 so
			// all items share the row equally.
			LinearLayout bottomBarContainer = (LinearLayout) bottomBarRoot.findViewById(R.id.bottom_bar_container);
			RelativeLayout mapMenuItem = createMenuItemWithOptions(R.drawable.img_menu_global, R.string.menu_item_global, 13, 0, false);
			bottomBarContainer.addView(mapMenuItem);
			mapMenuItem.setVisibility(View.INVISIBLE);
			contentView = createMenuItem(R.drawable.icon_market, R.string.shop, 29, 0);
			bottomBarContainer.addView(contentView);
			rankingButton = createMenuItem(R.drawable.img_menu_ranking, R.string.menu_item_rankings, 4, 0);
			bottomBarContainer.addView(rankingButton);
			bottomBarContainer.addView(createMenuItem(R.drawable.img_menu_alliance, R.string.menu_item_alliance, 3, 0));
			bottomBarContainer.addView(createMenuItem(R.drawable.img_menu_inventory, R.string.menu_item_inventory, 6, 102));
			bottomBarContainer.addView(createMenuItem(R.drawable.img_menu_government_0, R.string.menu_item_government, 30, 0));
			taxesMenuItem = createMenuItem(R.drawable.img_menu_taxes, R.string.menu_item_taxes, 31, 0);
			padlockCircle = taxesMenuItem.findViewById(R.id.padlock_circle);
			taxesMenuItemImage = taxesMenuItem.findViewById(R.id.bottom_bar_menu_item_image);
			bottomBarContainer.addView(taxesMenuItem);
			bottomBarContainer.addView(createMenuItem(R.drawable.img_menu_premium, R.string.menu_item_premium, 2, 0));
			bottomBarContainer.addView(createMenuItem(R.drawable.img_menu_messages, R.string.menu_item_messages, 14, 101));
			otherMenuItem = createMenuItem(R.drawable.img_menu_other, R.string.menu_item_other, 32, 0);
			bottomBarContainer.addView(otherMenuItem);
		}
	}

	/**
	 * Equal-width weighted item, used for the single tablet row.
	 */
	private RelativeLayout createMenuItem(int drawableId, int textId, int menuId, int badgeId) {
		RelativeLayout menuItem = createMenuItemWithOptions(drawableId, textId, menuId, badgeId, false);
		menuItem.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		return menuItem;
	}

	/**
	 * Inflated with no parent, so layout params are set afterwards. The image carries menuId as
	 * its tag and goes through clickListener, and a positive badgeId becomes the badge view's tag
	 * so setBadgeCount can find it; a badgeId of 0 leaves the badge untagged.
	 */
	private RelativeLayout createMenuItemWithOptions(int drawableId, int textId, int menuId, int badgeId, boolean hasBadge) {
		final RelativeLayout menuItem = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.bottom_bar_menu_item_forked,
				null);
		IOAnimatedImageView menuItemImage =
				(IOAnimatedImageView) menuItem.findViewById(R.id.bottom_bar_menu_item_image);
		// The government image is kept so updateBottomMenu can swap its icon for the model's
		// government.
		if (menuId == 30) {
			governmentMenuIcon = menuItemImage;
		}
		menuItemImage.setImageResource(drawableId);
		// Menu icons are drawn at 80 percent of their size.
		menuItemImage.setScaleX(0.80f);
		menuItemImage.setScaleY(0.80f);
		menuItemImage.setTag(menuId);
		menuItemImage.setOnClickListener(clickListener);
		TextView menuItemText = (TextView) menuItem.findViewById(R.id.bottom_bar_menu_item_text);
		menuItemText.setText(getString(textId));
		if (badgeId > 0) {
			TextView menuItemBadge = (TextView) menuItem.findViewById(R.id.bottom_bar_menu_item_badge);
			menuItemBadge.setTag(badgeId);
		}

		applyMenuItemPadding(hasBadge, menuItem, menuItemImage, menuItemText);

		assignMenuItemView(menuId, menuItemText, menuItem);
		return menuItem;
	}

	private void applyMenuItemPadding(boolean hasBadge, RelativeLayout menuItem, IOAnimatedImageView menuItemImage, TextView menuItemText) {
		// belowXhdpi is true only on phones whose density bucket is 1 or 2.
		int bucket = DisplayUtils.getDensityBucket();
		boolean isTablet = DisplayUtils.isTablet((Context) getActivity());
		boolean belowXhdpi = !isTablet && (bucket == 1 || bucket == 2);
		// Items with a badge get top padding dp2 and left padding dp20, or dp2 on small densities;
		// items without a badge get dp2 side padding only on small densities.
		if (hasBadge) {
			if (belowXhdpi) {
				menuItem.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp2),
						getResources().getDimensionPixelOffset(R.dimen.dp2),
						0, 0);
			} else {
				menuItem.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp20),
						getResources().getDimensionPixelOffset(R.dimen.dp2),
						0, 0);
			}
		} else if (belowXhdpi) {
			menuItem.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp2), menuItem.getPaddingTop(),
					getResources().getDimensionPixelOffset(R.dimen.dp2), menuItem.getPaddingBottom());
		}

		// The tablet item padding is set last, so it replaces any item padding set above; the
		// image gets a negative dp4 bottom padding.
		if (isTablet) {
			menuItemImage.setPadding(
					getResources().getDimensionPixelOffset(R.dimen.dp12),
					0,
					0,
					-getResources().getDimensionPixelOffset(R.dimen.dp4));
			menuItemText.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp3),
					0, 0, 0);
			menuItem.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp5),
					0, getResources().getDimensionPixelOffset(R.dimen.dp3), 0);
		} else {
			// Phone items use 9sp text on small densities and wrap their content with weight 1,
			// sharing spare row space.
			if (belowXhdpi) {
				menuItemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
			}
			menuItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		}
	}

	private void assignMenuItemView(int menuId, TextView menuItemText, RelativeLayout menuItem) {
		// Stores the views later code needs by menu id: cityMenuItem holds the premium item and
		// armyMenuItem the government item, and showMenuItemAndScroll points arrows at them. Ids
		// not listed, such as 13 for the map, keep no reference.
		switch (menuId) {
			case 3:
				allianceLabel = menuItemText;
				allianceMenuItem = menuItem;
				break;
			case 30:
				governmentLabel = menuItemText;
				armyMenuItem = menuItem;
				break;
			case 14:
				messagesLabel = menuItemText;
				break;
			case 6:
				inventoryLabel = menuItemText;
				break;
			case 29:
				shopLabel = menuItemText;
				break;
			case 2:
				premiumLabel = menuItemText;
				cityMenuItem = menuItem;
				break;
			case 4:
				rankingsLabel = menuItemText;
				break;
			case 31:
				taxesLabel = menuItemText;
				break;
			case 32:
				otherLabel = menuItemText;
				break;
		}
	}

	@Override
	public final void handleAction(int tag) {
		// super runs first for every tag; this adds 31 (taxes) and 32 (other).
		super.handleAction(tag);
		switch (tag) {
			case 31:
				((OverviewController) controller).openEconomy();
				break;
			case 32: {
				// The other-menu screen gets show_change_realm from the model's hasChangeRealm.
				boolean canChangeRealm = ((VillageEntity) model).hasChangeRealm;
				CreateAllianceController villageController = (CreateAllianceController) controller;
				Bundle args = new Bundle();
				args.putBoolean("show_change_realm", canChangeRealm);
				ViewRequest request = new ViewRequest<>(VillageMenuView.class, null, args);
				// The custom call for VillageMenuView is reported before the new request is shown.
				villageController.listener.onCustomCall(VillageMenuView.class.getCanonicalName(), null);
				villageController.listener.onResult(request);
				break;
			}
		}
		// Runs for every tag, handled here or not.
		notifyListenerDone();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Taps are ignored while isLoading is set; each branch sets it after starting a load, so a
		// second tap does not start a second request.
		if (!isLoading) {
			switch (view.getId()) {
				case R.id.daily_missions_layout: {
					CreateAllianceController villageController = (CreateAllianceController) controller;
					AsyncServiceFactory.createAsyncService(DailyQuestsAsyncService.class,
							new AsyncServiceCallbackForView(villageController.listener, DailyQuestsTabsView.class)
									.setMode(2)).load();
					isLoading = true;
					break;
				}
				case R.id.ten_hours_layout: {
					CreateAllianceController villageController = (CreateAllianceController) controller;
					AsyncServiceFactory.createAsyncService(PreniumIncomeAsyncService.class,
							new AsyncServiceCallbackForView(villageController.listener, TenHoursIncomeView.class)
									.setMode(2)).loadTenHoursIncome();
					isLoading = true;
					break;
				}
				case R.id.wheel_layout: {
					OverviewController overviewController = (OverviewController) controller;
					AsyncServiceFactory.createAsyncService(WheelOfFortuneAsyncService.class,
							new AsyncServiceCallbackForView(overviewController.listener, DailyQuestListener.class))
							.load();
					isLoading = true;
					break;
				}
			}
			// Runs for every click that passes the loading check, including ids not handled here.
			notifyListenerDone();
		}
	}

	@Override
	public final void updateTexts() {
		// Resets every menu label text from resources; labels not yet assigned are skipped.
		if (globalMapLabel != null) {
			globalMapLabel.setText(getString(R.string.menu_item_global));
		}
		if (messagesLabel != null) {
			messagesLabel.setText(getString(R.string.menu_item_messages));
		}
		if (allianceLabel != null) {
			allianceLabel.setText(getString(R.string.menu_item_alliance));
		}
		if (inventoryLabel != null) {
			inventoryLabel.setText(getString(R.string.menu_item_inventory));
		}
		if (shopLabel != null) {
			shopLabel.setText(getString(R.string.shop));
		}
		if (premiumLabel != null) {
			premiumLabel.setText(getString(R.string.menu_item_premium));
		}
		if (governmentLabel != null) {
			governmentLabel.setText(getString(R.string.menu_item_government));
		}
		if (rankingsLabel != null) {
			rankingsLabel.setText(getString(R.string.menu_item_rankings));
		}
		if (taxesLabel != null) {
			taxesLabel.setText(getString(R.string.menu_item_taxes));
		}
		if (otherLabel != null) {
			otherLabel.setText(getString(R.string.menu_item_other));
		}
	}

	@Override
	public final void updateMenuState() {
		// Both chests go through the shared updateChest, each with its own jump and idle
		// animations and open and closed drawables.
		super.updateChest(blueCasketWidget, ((VillageEntity) model).blueChest, animationLayer, blueCasketTimer,
				R.raw.blue_chest_jump, R.raw.blue_chest_idle_noglow,
				R.drawable.chest_blue_open, R.drawable.chest_blue_closed);
		super.updateChest(redCasketWidget, ((VillageEntity) model).redChest, redCasketIcon, redCasketTimer,
				R.raw.red_chest_jump, R.raw.red_chest_idle_noglow,
				R.drawable.chest_red_open, R.drawable.chest_red_closed);
		super.updateActsOfRulling();

		// A side widget shows only when it exists and its show flag is set; a null widget hides
		// its frame.
		VillageEntity.SideWidget wheelOfFortuneWidget = ((VillageEntity) model).wheelOfFortune;
		if (wheelOfFortuneWidget != null && wheelOfFortuneWidget.show) {
			wheelLayout.setVisibility(View.VISIBLE);
		} else {
			wheelLayout.setVisibility(View.GONE);
		}

		VillageEntity.SideWidget tenHoursWidget = ((VillageEntity) model).tenHoursIncome;
		if (tenHoursWidget != null && tenHoursWidget.show) {
			tenHoursLayout.setVisibility(View.VISIBLE);
		} else {
			tenHoursLayout.setVisibility(View.GONE);
		}

		VillageEntity.SideWidget dailyMissions = ((VillageEntity) model).dailyMissions;
		if (dailyMissions != null && dailyMissions.show) {
			dailyMissionsLayout.setVisibility(View.VISIBLE);
			// The daily missions badge depends on hasNotification and is only shown inside a
			// visible frame.
			if (dailyMissions.hasNotification) {
				dailyMissionsBadge.setVisibility(View.VISIBLE);
			} else {
				dailyMissionsBadge.setVisibility(View.GONE);
			}
		} else {
			dailyMissionsLayout.setVisibility(View.GONE);
		}
		// The fyber banner is decided last, after the side widgets.
		updateFyberBanner();
	}

	@Override
	public final void updateFyberBanner() {
		super.updateFyberBanner();
		VillageEntity.WidgetPanel widgets = ((VillageEntity) model).leftWidgets;
		VillageEntity.FyberInfo fyberInfo = ((VillageEntity) model).fyberInfo;
		// The banner shows only when left widgets exist with no world boss, no tournament and no
		// other widgets, and fyberInfo exists and allows viewing; a running tournament alone hides
		// it.
		if (widgets == null || widgets.hasWorldBoss || widgets.hasTournament || fyberInfo == null
				|| !fyberInfo.canView || widgets.hasWidgets()) {
			hideFyberBanner();
		} else {
			showFyberBanner();
		}
	}

	@Override
	public final void updateBottomMenu() {
		// In either tutorial the quest header is hidden and no hint is scheduled.
		if (isInTutorial || isInTutorialOne) {
			headerView.setVisibility(View.GONE);
		} else {
			headerView.setVisibility(View.VISIBLE);
			notifyActsListener();
			final VillageEntity.BottomMenuHint questHint = ((VillageEntity) model).questHint;
			// A new hint runs only when the model has one, the hint view exists and the view has
			// no view Animation that has ended.
			if (questHint != null
					&& questHintView != null
					&& (questHintView.getAnimation() == null || !questHintView.getAnimation().hasEnded())) {
				// A running hint sequence is cancelled first so two sequences never drive the same
				// view.
				if (questHintAnimator != null) {
					questHintAnimator.cancel();
					questHintAnimator = null;
				}
				// Reset to GONE, zero width scale and transparent; ShowOnStartListener makes it
				// visible when the show step starts.
				questHintView.setVisibility(View.GONE);
				questHintView.setScaleX(0);
				questHintView.setAlpha(0);
				questHintView.setText(questHint.goal);
				// Both listeners reach the hint view only through this weak reference and skip
				// their work if it is gone.
				WeakReference<View> questHintViewRef = new WeakReference<>(questHintView);
				questHintAnimator = new AnimatorSet();
				ObjectAnimator showQuestHintAnimator = ObjectAnimator.ofPropertyValuesHolder(questHintView,
						PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
						PropertyValuesHolder.ofFloat(View.ALPHA, 1f));
				showQuestHintAnimator.addListener(new ShowOnStartListener(this, questHintViewRef));
				// Timeline: wait showAfter seconds, grow in 350 ms, hold 4000 ms, shrink in 350
				// ms; showAfter 3 ends about 7700 ms after start.
				showQuestHintAnimator.setStartDelay(questHint.showAfter * 1000);
				showQuestHintAnimator.setDuration(350);
				ObjectAnimator hideQuestHintAnimator = ObjectAnimator.ofPropertyValuesHolder(questHintView,
						PropertyValuesHolder.ofFloat(View.SCALE_X, 0),
						PropertyValuesHolder.ofFloat(View.ALPHA, 0));
				hideQuestHintAnimator.setStartDelay(4000);
				hideQuestHintAnimator.setDuration(350);
				// HideOnEndListener leaves the view transparent and GONE once the shrink ends.
				hideQuestHintAnimator.addListener(new HideOnEndListener(this, questHintViewRef));
				questHintAnimator.playSequentially(showQuestHintAnimator, hideQuestHintAnimator);
				questHintAnimator.start();
			}
		}
		// Badges update on every call, tutorial or not.
		updateTabBarBadges();
		// The menu icon uses the false variant of the government icon, while the top bar uses
		// true.
		if (governmentMenuIcon != null) {
			governmentMenuIcon.setImageResource(IconResolver.getGovernmentIcon(
					((VillageEntity) model).governmentId, false));
		}
		int villageType = ((VillageEntity) model).villageType;
		// Village types 4 and 5 and special view modes lock taxes: the padlock shows and the taxes
		// image loses its click listener, and any other type restores it.
		if (villageType == 4
				|| villageType == 5
				|| PelriRelV6App.isSpecialViewMode(((VillageEntity) model).villageType)) {
			padlockCircle.setVisibility(View.VISIBLE);
			taxesMenuItemImage.setOnClickListener(null);
		} else {
			padlockCircle.setVisibility(View.GONE);
			taxesMenuItemImage.setOnClickListener(clickListener);
		}
	}

	@Override
	public final void updateTabBarBadges() {
		// tabBar must be non-null. The message count goes to the badge tagged 101 on the messages
		// item and the chest count to the one tagged 102 on the inventory item.
		VillageEntity.TabBar tabBar = ((VillageEntity) model).tabBar;
		setBadgeCount(tabBar.messageCount, 101);
		setBadgeCount(tabBar.chestCount, 102);
		setQuestBadge(tabBar);
	}

	/**
	 * The badge is found by tag under bottomBarRoot; a count of 7 shows 7, and 0 or less makes it
	 * INVISIBLE so it keeps its space.
	 */
	private void setBadgeCount(int count, int badgeId) {
		TextView badgeView = (TextView) bottomBarRoot.findViewWithTag(badgeId);
		if (count > 0) {
			badgeView.setText(String.valueOf(count));
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The quest badge only signals quests and never shows a number.
	 */
	private void setQuestBadge(VillageEntity.TabBar tabBar) {
		TextView badgeView = (TextView) headerView.findViewById(R.id.quests_badge);
		if (tabBar.questCount > 0) {
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void updateResourcesView() {
		super.updateResourcesView();
		// The happiness container is made not clickable in this variant.
		happinessContainer.setOnClickListener(null);
		// The top bar uses the true variant of the government icon.
		governmentIcon.setImageResource(IconResolver.getGovernmentIcon(
				((VillageEntity) model).governmentId, true));
	}

	@Override
	public final Bundle buildPaddingArgs(Bundle paddingArgs) {
		// A null bundle is replaced by a new one; a given bundle is filled in place and returned.
		if (paddingArgs == null) {
			paddingArgs = new Bundle();
		}
		// Heights are read as laid out, and getView must be non-null; a top bar 96 px high and no
		// bottom bar give MINIMUM_PADDING_TOP_KEY 96 and MINIMUM_PADDING_BOTTOM_KEY 0.
		int topBarHeight = getView().findViewById(R.id.village_top_bar).getHeight();
		int bottomBarHeight = bottomBarRoot != null ? bottomBarRoot.getHeight() : 0;
		paddingArgs.putInt("MINIMUM_PADDING_TOP_KEY", topBarHeight);
		paddingArgs.putInt("MINIMUM_PADDING_BOTTOM_KEY", bottomBarHeight);
		return paddingArgs;
	}

	@Override
	public final void showMenuItemAndScroll(int itemMenuId, final View item) {
		// Ids 2, 30 and 5 first expand the phone bottom sheet, then post the arrow 750 ms later on
		// delayHandler; id 3 shows its arrow at once. Other ids do nothing.
		switch (itemMenuId) {
			case 2:
				if (!DisplayUtils.isTablet((Context) getActivity())) {
					// countFragments runs only on phones, where bottomSheet exists.
					countFragments();
				}
				//noinspection Convert2Lambda
				Handler handler = checkLimitStartOffers();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// cityMenuItem holds the premium item, set in assignMenuItemView.
						navHelper.showQuestArrow(cityMenuItem, 0, 1,
								mCallbackSafeFragmentManager, true, false);
					}
				}, 750);
				break;
			case 3:
				navHelper.showQuestArrow(allianceMenuItem, 0, 1,
						mCallbackSafeFragmentManager, true, false);
				break;
			case 30:
				if (!DisplayUtils.isTablet((Context) getActivity())) {
					countFragments();
				}
				//noinspection Convert2Lambda
				Handler handler1 = checkLimitStartOffers();
				handler1.postDelayed(new Runnable() {
					@Override
					public void run() {
						// armyMenuItem holds the government item.
						navHelper.showQuestArrow(armyMenuItem, 0, 1,
								mCallbackSafeFragmentManager, true, false);
					}
				}, 750);
				break;
			case 5:
				if (!DisplayUtils.isTablet((Context) getActivity())) {
					countFragments();
				}
				Handler handler2 = checkLimitStartOffers();
				handler2.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Id 5 points at the other menu item.
						navHelper.showQuestArrow(otherMenuItem, 0, 1,
								mCallbackSafeFragmentManager, true, false);
					}
				}, 750);
				break;
		}
	}

	@Override
	public final void navigateToMenuItem(int id, int quantity, boolean asc) {
		// Maps quest target ids to arrow targets; unknown ids do nothing.
		switch (id) {
			case 1104000:
				navHelper.showQuestArrow(bottomContainer, quantity, 1,
						mCallbackSafeFragmentManager, asc, false);
				break;
			case 2505000:
				// tenHoursIncome must be non-null here. When the ten-hours widget shows, the arrow
				// points at it with quantity 3 and asc false; otherwise the village map shows
				// tutorial arrow 93.
				if (((VillageEntity) model).tenHoursIncome.show) {
					navHelper.showQuestArrow(tenHoursLayout, 3 , 1, mCallbackSafeFragmentManager, false, false);
					break;
				}
				villageMapView.showTutorialArrow(new Integer[]{93});
				break;
			case 321000:
				// The phone sheet is expanded so the taxes item in the first row is in view.
				if (!DisplayUtils.isTablet((Context) getActivity())) {
					countFragments();
				}
				navHelper.showQuestArrow(taxesMenuItem, 0, 1,
						mCallbackSafeFragmentManager, asc, false);
				break;
			case 421000:
				// emptyView is the footer global map layout.
				navHelper.showQuestArrow(emptyView, quantity, 1,
						mCallbackSafeFragmentManager, asc, false);
				break;
		}
	}

	/**
	 * Takes down a shown quest arrow and its dialog, as the village does when no quest target is
	 * left; the quest hint leads to the quests screen instead.
	 */
	private void updateQuestArrow() {
		QuestArrowHelper.dismissArrow(getActivity(), navHelper);
		navHelper.hideArrows();
	}

	/**
	 * Creates one Handler on the calling thread's looper on first use and returns the same one
	 * after.
	 */
	private Handler checkLimitStartOffers() {
		if (delayHandler == null) {
			delayHandler = new Handler();
		}
		return delayHandler;
	}

	// Expands the bottom sheet when it is collapsed.
	private void countFragments() {
		// Valid only on phones, as bottomSheet is null on tablets; any state other than collapsed
		// is left alone.
		if (bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
			bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}

	@Override
	public final Integer[] getHidingViewIds() {
		// Includes 1 (quest header), 34 (daily missions) and 20 (right widgets), which this class
		// registers with hidingHelper.
		return new Integer[]{26, 20, 21, 22, 1, 34};
	}

	@Override
	public final void runResumeActions() {
		super.runResumeActions();
	}

	@Override
	public final void clearPendingCallbacks() {
		super.clearPendingCallbacks();
	}

	@Override
	public final void onLocaleChanged(Locale locale) {
		super.onLocaleChanged(locale);
		// The advisor image is reloaded with the new locale's resources.
		if (headerView != null) {
			ImageView advisor = (ImageView) headerView
					.findViewById(R.id.quests_advisor);
			if (advisor != null) {
				advisor.setImageResource(R.drawable.village_quests_advisor);
			}
		}
		// Only tablets refresh the footer map text; the view must exist in the tablet layout.
		if (DisplayUtils.isTablet(PelriRelV6App.getInstance())) {
			TextView mapText = (TextView) emptyView
					.findViewById(R.id.footer_global_map_text);
			mapText.setText(R.string.menu_item_global);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_village_forked;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
						   Bundle savedInstanceState) {
		// Inflated without attaching; the caller adds the returned view.
		View view = inflater.inflate(getLayoutId(), container, false);

		// The pending action flag is set before any views are set up.
		PelriRelV6App.setPendingAction(true);
		// Main-looper handler for the base class.
		handler = new Handler(Looper.getMainLooper());

		// emptyView and globalMapContainer refer to the same footer map layout; initBottomBar and
		// onLocaleChanged search it, so it must be set before they run.
		globalMapContainer = emptyView = view.findViewById(R.id.footer_global_map_layout);
		globalMapImage = backgroundImage2 = (ImageView) view.findViewById(R.id.footer_global_map_image);

		questHintView = (TextView) view
				.findViewById(R.id.quests_hint);
		questHintView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View event) {
				updateQuestArrow();
				// With no hint, quests open with category -1 and null args; otherwise with the
				// hint's tab and its id under hint_quest_id.
				VillageEntity.BottomMenuHint questHint = ((VillageEntity) ForkedVillageFragment.this.model).questHint;
				byte category = -1;
				Bundle args = null;
				if (questHint != null) {
					category = questHint.tab;
					int id = questHint.id;
					args = new Bundle();
					args.putInt("hint_quest_id", id);
				}
				((OverviewController) ForkedVillageFragment.this.controller).openQuests(category, args);
			}
		});
		// Pivot at the left edge so the hint's scale-X animation grows from the left.
		questHintView.setPivotX(0);

		// These setup steps run in this order after the hint view is wired.
		setupRootView((ViewGroup) view);
		initViews((ViewGroup) view);
		invokeInitUI(view);
		// Any arrow left from before is cleared once the view is built.
		updateQuestArrow();
		// The reload callback runs last, once the view is fully set up.
		if (onViewCreatedListener != null) {
			onViewCreatedListener.onReload();
		}
		return view;
	}
}
