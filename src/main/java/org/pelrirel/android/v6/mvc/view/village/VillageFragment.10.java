package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Collections;
import java.util.List;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance2.EmailConfirmCallback;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.gdpr.MarketingEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.DynamicPromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.HolidayEvent;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PrivacySettingsWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PromotionData;
import org.pelrirel.android.v6.mvc.entity.village.widgets.ThreeDaysRewardWidget;
import org.pelrirel.android.v6.mvc.entity.village.widgets.WorldBoss;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.service.specialOffers.WinterOfferAsyncService;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;
import org.pelrirel.android.v6.mvc.service.warchild.WarChildAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseDialogView;
import org.pelrirel.android.v6.mvc.view.privacy.MarketingView;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.mvc.view.tournaments.TournamentsView;
import org.pelrirel.android.v6.mvc.view.warchild.WarChildView;
import org.pelrirel.android.v6.mvc.view.winteroffer.WinterOfferView;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.village.platform.IOListener;
import org.kingdomsonline.android.cafebazaar.R;

@ViewForked(org.pelrirel.android.v6.mvcfork.view.village.VillageFragment.class)
@ControllerForked(org.pelrirel.android.v6.mvcfork.alliance.create2.CreateAllianceController.class)
public class VillageFragment extends BaseDialogView implements View.OnClickListener, IsometricMapView.OnTileTapListener<Integer>, CountdownManager.TickListener, HoldingController.Callback, RateUsDialog.Listener, IOListener {
    protected View contentView;
    private View askForHelpView;
    private static boolean limitStartOfferNewShown = false;

    public int state;

    boolean firstLoad = true;

    private ImageView bottomImage;
    private ImageView backgroundImage;

    /**
     * Starts empty, not null.
     */
    private List<Integer> loginTypes = Collections.emptyList();

	final class SideWidgetLayout {
		static final int ANIMATION_CHANGE_DELAY = 800;
		static final int HIDE_DELAY = 250;
		static final int SHOW_DELAY = 250;
		/**
		 * Equals HIDE_DELAY plus SHOW_DELAY, so the slide-out ends when the shrink-and-restore
		 * sequence does. All delays are in milliseconds.
		 */
		static final int SLIDE_OUT_DELAY = 500;
		WidgetPair leftPair;
		WidgetPair rightPair;
		int slotIndex;
		int margin;
		int widgetSize;
		int widgetHeight;

		int chestPaddingTop;
		int diamondsPaddingTop;
		int textPaddingTop;

		private SideWidgetLayout() {
		}

		final void showPanel(final WidgetPair pair, VillageEntity.WidgetPanel panel, boolean resumed) {
			// Drops every rotation and slide-in task still queued from an earlier call. Without
			// this, a re-shown panel would run old and new rotations at once.
			pair.handler.removeCallbacksAndMessages(null);
			// A null panel, null widget array or empty array hides the container. It also removes
			// the container from hidingHelper.
			if (panel == null || panel.widgets == null || panel.widgets.length == 0) {
				hidingHelper.remove(pair.container.getId());
				pair.container.setVisibility(View.GONE);
				return;
			}

			int enterAnimationId;
			if (pair.gravity == Gravity.LEFT) {
				enterAnimationId = R.anim.item_left_enter_animation;
			} else {
				enterAnimationId = R.anim.item_right_enter_animation;
			}

			int exitAnimationId;
			if (pair.gravity == Gravity.LEFT) {
				exitAnimationId = R.anim.item_left_exit_animation;
			} else {
				exitAnimationId = R.anim.item_right_exit_animation;
			}

			// Registers the container with hidingHelper, using enter and exit animations that
			// match its side.
			hidingHelper.add(pair.container.getId(), pair.container, enterAnimationId, exitAnimationId, j());

			final VillageWidget[] widgets = panel.widgets;

			long startDelay = 0L;
			long changeDelay = 0L;
			VillageWidget firstWidget = null;

			// With a single widget nothing rotates and changeDelay stays 0. panel.config is only
			// read when there are two or more widgets.
			if (widgets.length == 1) {
				pair.widgetIndex = 0;
				firstWidget = widgets[pair.widgetIndex];
			} else {
				final VillageEntity.WidgetConfig config = panel.config;
				pair.widgetIndex = config.widgetStartIndex;

				changeDelay = config.switchSeconds * 1000L;
				// First switch comes earlier by the configured offset. Example: switchSeconds 10
				// and initialSwitchSecondsOffset 3 give changeDelay 10000 ms and a first switch
				// after 7000 ms.
				startDelay = changeDelay - (config.initialSwitchSecondsOffset * 1000L);

				firstWidget = widgets[pair.widgetIndex];
				// When the first widget's type differs from the slot's current type, it only
				// appears after ANIMATION_CHANGE_DELAY. The first rotation is pushed back by the
				// same 800 ms so the first widget still gets its full time on screen.
				if (!matchesSlot(pair, firstWidget)) {
					startDelay += ANIMATION_CHANGE_DELAY;
				}

				Runnable switchTask = new WidgetRotationTask(this, pair, widgets, resumed, changeDelay);
				pair.handler.postDelayed(switchTask, startDelay);
			}

			pair.container.setVisibility(View.VISIBLE);

			if (matchesSlot(pair, firstWidget)) {
				bindWidget(pair.current, firstWidget);
			} else {
				Runnable slideInTask = new WidgetShowTask(this, pair, firstWidget, resumed);
				pair.handler.postDelayed(slideInTask, ANIMATION_CHANGE_DELAY);
			}
		}

		private static boolean matchesSlot(WidgetPair pair, VillageWidget target) {
			// A slot that has never been bound has no type yet, so it matches any widget. The
			// first widget is then bound at once instead of after the slide-in delay.
			return pair.current.type == null || target.getWidgetType() == pair.current.type;
		}

		final class WidgetSlot {
			URLImageView image;
			TextView         timerView;
			CountdownManager fader;
			CountdownManager.TickListener fadeListener;
			int              viewId;
			VillageWidget.Type type;
			TextView         diamondsView;
			TextView         chestView;

			private WidgetSlot() {
			}

			public final void cancelFade() {
				if (fader != null) {
					fader.clear();
				}
			}
		}

		final class WidgetPair {
			View        container;
			WidgetSlot  current;
			WidgetSlot  previous;
			int         widgetIndex;
			Handler     handler;
			float       enterX;
			float       exitX;
			int         gravity;

			private WidgetPair() {
			}

			/**
			 * Stops the countdowns of both slots. A slot that is null is skipped.
			 */
			public final void cancelAll() {
				if (current != null) {
					current.cancelFade();
				}
				if (previous != null) {
					previous.cancelFade();
				}
			}
		}

		final WidgetPair createPair(View parent, int containerId, int currentId, int previousId, int margin, int appSize, boolean leftSide) {
			WidgetPair pair = new WidgetPair();

			pair.enterX = (leftSide ? margin : appSize);
			// Off-screen target for each side. Example: margin 10, widgetSize 100 and appSize 1080
			// give -110 on the left and 1200 on the right.
			pair.exitX = (leftSide ? -(margin + widgetSize) : appSize + widgetSize + (margin * 2));

			pair.container = parent.findViewById(containerId);

			pair.current = createSlot(pair.container, currentId);
			pair.previous = createSlot(pair.container, previousId);

			pair.gravity = leftSide ? Gravity.LEFT : Gravity.RIGHT;

			// hideSlot starts the slide from the image's current X, which is only meaningful after
			// layout. So the spare slot is sent off screen once its first layout pass has run.
			ViewUtils.runOnGlobalLayout(pair.previous.image, new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					hideSlot(pair, pair.previous);
				}
			});

			// Tasks are posted on the main looper because they touch views.
			pair.handler = new Handler(Looper.getMainLooper());

			return pair;
		}

		private WidgetSlot createSlot(View holder, int id) {
			WidgetSlot slot = new WidgetSlot();

			slot.image = (URLImageView) holder.findViewById(id);
			slot.image.setVisibility(View.GONE);

			slot.timerView = (TextView) slot.image.findViewById(R.id.village_widget_timer);
			slot.timerView.setVisibility(View.GONE);

			slot.diamondsView = (TextView) slot.image.findViewById(R.id.village_widget_diamonds);
			slot.diamondsView.setVisibility(View.GONE);

			slot.chestView = (TextView) slot.image.findViewById(R.id.village_widget_chest);
			slot.chestView.setVisibility(View.GONE);

			slot.fadeListener = new CountdownManager.TickListener() {
				@Override
				public void onTimerFinished(int id) {
					// The fade only runs while firstLoad is set. The active widget is reset either
					// way.
					if (firstLoad) {
						slot.image.animate()
								.setDuration(200L)
								.alpha(0);
					}
					resetActiveWidget();
				}
			};

			slot.fader = new CountdownManager(slot.fadeListener);
			slot.fader.useLongFormat = false;

			slot.viewId = id;

			return slot;
		}

		// Shrinks the slot back to normal size and slides it out of the screen.
		final void hideSlot(final WidgetPair pair, final WidgetSlot slot) {
			slot.image.animate()
					.setInterpolator(new DecelerateInterpolator())
					.setDuration(HIDE_DELAY)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							// Scale goes back to 1.0 before the slot is hidden, so the slot starts
							// at normal size when it is reused as the incoming one.
							slot.image.animate()
									.setInterpolator(new AccelerateInterpolator())
									.setDuration(SHOW_DELAY)
									.setListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(Animator animation) {
											super.onAnimationEnd(animation);
											slot.image.setVisibility(View.GONE);
										}
									})
									.scaleX(1.0f)
									.scaleY(1.0f);
						}
					})
					.scaleX(0.7f)
					.scaleY(0.7f);

			ObjectAnimator slideOut = ObjectAnimator.ofFloat(slot.image, View.X, slot.image.getX(), pair.exitX);
			slideOut.setInterpolator(new AccelerateDecelerateInterpolator());
			slideOut.setDuration(SLIDE_OUT_DELAY).start();
		}

		private void bindWidget(WidgetSlot slot, final VillageWidget widget) {
			slot.type = widget.getWidgetType();

			// Alpha may still be 0 from the fade run when this slot's previous timer expired.
			if (slot.image.getAlpha() < 1) {
				slot.image.animate()
						.setDuration(200L)
						.alpha(1)
						.start();
			}

			// Slots are reused for different widgets, so any countdown left from the last widget
			// is removed before a new one is added.
			slot.fader.removeTimer(slot.viewId);

			// Time left comes in seconds. Example: 90 becomes 90000 ms. A widget with a timer but
			// no time left shows no timer.
			long timeLeft = widget.getTimeLeft() * 1000L;
			if (widget.hasTimer() && timeLeft > 0) {
				slot.fader.addTimer(new CountdownManager.CountdownEntry(timeLeft, slot.viewId, slot.timerView));
				int leftPadding = 0;
				int rightPadding = 0;
				switch (widget.getWidgetType()) {
					case PURCHASE_PROMOTION:
						final PromotionData sale = (PromotionData) widget;
						if (sale.bonusPercent != null) {
							bindBonus(slot, sale.bonusPercent);
						}
						break;
					// Holiday events and world bosses fall through to default. They get the boss
					// timer padding and also have their bonus labels hidden.
					case HOLIDAY_EVENT:
					case WORLD_BOSS:
						leftPadding = k().getDimensionPixelOffset(R.dimen.village_widget_timer_padding_left_boss);
						rightPadding = k().getDimensionPixelOffset(R.dimen.village_widget_timer_padding_right_boss);
					default:
						hideExtras(slot);
						break;
				}
				// Other types keep zero padding here, which clears any boss padding left on a
				// reused slot.
				slot.timerView.setPadding(leftPadding, 0, rightPadding, 0);
				slot.timerView.setVisibility(View.VISIBLE);
			} else {
				slot.timerView.setVisibility(View.GONE);
			}

			final URLImageView img = slot.image;
			img.setVisibility(View.VISIBLE);

			final String imageUrl = widget.getImageUrl();
			if (imageUrl != null) {
				img.loadImageResized(imageUrl,
						widgetSize, widgetHeight, j());
			} else if (widget.getWidgetType() == VillageWidget.Type.TOURNAMENT) {
				img.setImageResourceId(R.drawable.widget_tournament);
			}

			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // Clicks do nothing unless firstLoad is set. The fragment is told about the
				    // click before the widget's action runs.
				    if (getFragment().firstLoad) {
				        getFragment().onWidgetClicked();
                    } else {
				        return;
                    }

					switch (widget.getWidgetType()) {
						case TOURNAMENT:
							org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService
									tournamentsService = AsyncServiceFactory.createAsyncService(org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService.class,
									new org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView(((OverviewController) getFragment().controller).listener, TournamentsView.class));
							tournamentsService.loadTournaments();
							break;
						case PURCHASE_PROMOTION:
                        case SPECIAL_START_OFFER:
                            if (widget.getWidgetType() == VillageWidget.Type.SPECIAL_START_OFFER) {
                                ((OverviewController) getFragment().controller).openPremiumSpecialOffer();
                            } else {
                                ((OverviewController) getFragment().controller).openBuyDiamonds();
                            }
							break;
						case NEWS:
							((OverviewController) getFragment().controller).openNews(true);
							break;
						case HOLIDAY_EVENT:
							openHolidayEvent((HolidayEvent) widget);
						    break;
                        case THREE_DAYS_REWARD:
                            openThreeDaysReward((ThreeDaysRewardWidget)widget);
                            break;
                        case DYNAMIC_OFFER:
                            openDynamicOffer((DynamicPromotionData)widget);
						    break;
						case SPECIAL_START_OFFER_NEW:
							// Static, so it stays set for every instance of this fragment once the
							// new start offer is opened.
							limitStartOfferNewShown= true;
                            ((OverviewController) getFragment().controller).openSpecialOffers();
							break;
                        case EMAIL_CONFIRMATION:
							OverviewController controller = (OverviewController) getFragment().controller;
							final EmailConfirmCallback callback = new EmailConfirmCallback(controller, controller.listener);
							final ConfirmEmailAsyncService confirmEmailAsyncService = AsyncServiceFactory.createAsyncService(ConfirmEmailAsyncService.class, callback);
							confirmEmailAsyncService.confirmEmail();
                            break;
                        case PIVACY_SETTINGS_REWARD:
                            OverviewController privacyController = (OverviewController) getFragment().controller;
                            PrivacySettingsWidget privacyWidget = (PrivacySettingsWidget) widget;
                            // The marketing view only opens when the controller has a listener.
                            if (privacyController.listener != null) {
                                MarketingEntity entity = new MarketingEntity();
                                entity.privacySettingsWidget = privacyWidget;
                                ViewRequest request = new ViewRequest<>(MarketingView.class, entity);
                                privacyController.listener.openView(request);
                            }
                            break;
						case WAR_CHILD_PROMO:
                            OverviewController controlle = (OverviewController) getFragment().controller;
                            WarChildAsyncService warChildAsyncService = AsyncServiceFactory.createAsyncService(WarChildAsyncService.class, new AsyncServiceCallbackForView(controlle.listener, WarChildView.class));
                            warChildAsyncService.loadWarChildPromo();
                            break;
						case CUSTOM_OFFER:
                            OverviewController controller1 = (OverviewController) getFragment().controller;
                            WinterOfferAsyncService winterOfferAsyncService = AsyncServiceFactory.createAsyncService(WinterOfferAsyncService.class, new AsyncServiceCallbackForView(controller1.listener, WinterOfferView.class));
                            winterOfferAsyncService.loadWinterOffer(ReleaseConfigurations.currentStore.paymentProviderId);
                            break;
						case WORLD_BOSS:
						    openWorldBoss((WorldBoss)widget);
						    break;
						default:
						    getFragment().openPromotions();
							break;
					}
				}
			});
		}

		private static void hideExtras(WidgetSlot slot) {
			slot.chestView.setVisibility(View.GONE);
			slot.diamondsView.setVisibility(View.GONE);
		}

		private void bindBonus(WidgetSlot slot, final PromotionData.BonusPercent bonusPercent) {
			// Both bonuses shown means diamonds on the left and chest on the right. With only one
			// bonus, that value is shown in the chest label. With none, both labels are hidden.
			if (bonusPercent.chest != null && bonusPercent.diamonds != null) {
				final FrameLayout.LayoutParams diamondsParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				diamondsParams.leftMargin = k().getDimensionPixelSize(R.dimen.dp10);
				slot.diamondsView.setLayoutParams(diamondsParams);

				slot.diamondsView.setText(bonusPercent.diamonds);
				slot.diamondsView.setPadding(0, diamondsPaddingTop, 0, 0);
				slot.diamondsView.setVisibility(View.VISIBLE);

				slot.chestView.setText(bonusPercent.chest);
				final FrameLayout.LayoutParams chestParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				chestParams.gravity = Gravity.RIGHT;
				// Labels longer than two characters, such as "+50%", get a smaller right margin so
				// they stay inside the widget.
				if (slot.chestView.getText().toString().length() > 2) {
					chestParams.rightMargin =
							k().getDimensionPixelSize(R.dimen.dp8);
				} else {
					chestParams.rightMargin =
							k().getDimensionPixelSize(R.dimen.dp18);
				}
				slot.chestView.setLayoutParams(chestParams);
				slot.chestView.setPadding(0, chestPaddingTop, 0, 0);
				slot.chestView.setVisibility(View.VISIBLE);
			} else if (bonusPercent.diamonds != null) {
				bindChestText(slot, bonusPercent.diamonds);
			} else if (bonusPercent.chest != null) {
				bindChestText(slot, bonusPercent.chest);
			} else {
				slot.diamondsView.setVisibility(View.GONE);
				slot.chestView.setVisibility(View.GONE);
			}
		}

		private void bindChestText(WidgetSlot slot, String percent) {
			slot.diamondsView.setVisibility(View.GONE);
			slot.chestView.setText(percent);

			final FrameLayout.LayoutParams chestParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			chestParams.gravity = Gravity.LEFT;
			slot.chestView.setLayoutParams(chestParams);

			// Longer labels start further left so they fit, while short labels are indented more.
			if (slot.chestView.getText().toString().length() > 2) {
				slot.chestView.setPadding(
						k().getDimensionPixelOffset(R.dimen.dp15),
						textPaddingTop, 0, 0);
			} else {
				slot.chestView.setPadding(
						k().getDimensionPixelOffset(R.dimen.dp25),
						textPaddingTop, 0, 0);
			}
			slot.chestView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
			slot.chestView.setVisibility(View.VISIBLE);
		}

		// Swaps the pair's slots: the shown one slides out, the hidden one pops in with the new widget.
		static void switchWidget(SideWidgetLayout layout, WidgetPair pair, VillageWidget widget) {
			// The spare slot is hidden (GONE) after every swap. It must be visible and on top
			// before it slides in over the outgoing one.
			pair.previous.image.setVisibility(View.VISIBLE);
			pair.previous.image.bringToFront();
			// Devices without auto relayout need an explicit layout pass after bringToFront, or
			// the new z-order is not drawn.
			if (!DeviceUtil.supportsAutoRelayout()) {
				pair.container.requestLayout();
				pair.container.invalidate();
			}
			WidgetSlot oldSlot = pair.current;
			WidgetSlot newSlot = pair.previous;
			layout.hideSlot(pair, oldSlot);
			// The incoming slot grows past normal size. The enter listener takes over when the
			// grow animation ends.
			newSlot.image.animate()
					.setInterpolator(new DecelerateInterpolator())
					.setDuration(SHOW_DELAY)
					.setListener(new WidgetEnterAnimationListener(layout, newSlot))
					.scaleX(1.3f)
					.scaleY(1.3f);
			ObjectAnimator slideIn = ObjectAnimator.ofFloat(newSlot.image, View.X, newSlot.image.getX(), pair.enterX);
			slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
			slideIn.setDuration(SLIDE_OUT_DELAY).start();
			// The slots swap roles only after both animations have started. The outgoing slot
			// becomes the spare that the next switch will reuse.
			pair.current = newSlot;
			pair.previous = oldSlot;
			layout.bindWidget(newSlot, widget);
		}

		/**
		 * Stops pending rotation and slide-in tasks on both sides. Running countdowns are left
		 * alone.
		 */
		public final void cancelCallbacks() {
			leftPair.handler.removeCallbacksAndMessages(null);
			rightPair.handler.removeCallbacksAndMessages(null);
		}

		final VillageFragment getFragment() {
			return VillageFragment.this;
		}
	}

	public interface StateListener {
		void onStart();

		void onStop();
	}

}
