/*
 * Shows a tab where the user picks a ticket pack and pays for it with gold, diamonds or an item.
 * refreshContent animates the balances, sold-ticket count and reward, then rebinds or rebuilds the
 * row of pack buttons. A pack click stores the chosen pack and fills the footer prices. The footer
 * buttons then send a purchase through the controller, or open a dialog when diamonds or items are
 * short. onClick disables the root view first, and every path re-enables it: at its own end, in a
 * dialog's close callback, or in onResult once the controller reports back. The fields are null
 * until onViewReady finds the views, so refreshContent and onClick need it to have run.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.CustomScrollView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernLoadBuyTicketsEntity;
import org.pelrirel.android.v6.mvc.view.itemdialog.ItemDetailDialog;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.CompoundDrawablePosition;
import org.pelrirel.android.v6.util.DrawableLoader;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The implementation of tab for buying tickets in Tavern module.
 */
public class TavernBuyTicketsView extends TabFragment<TavernLoadBuyTicketsEntity, TavernController> implements
		View.OnClickListener, HoldingController.Callback {
	/**
	 * Measured ornament widths, where 0 means not yet measured in this refresh; whichever of the
	 * two layout listeners runs second sees the other's width and does the equalizing.
	 */
	private int leftOrnamentWidth;
	private int rightOrnamentWidth;
	/**
	 * Pack behind the last clicked pack button, read back from the button's tag; while it is null
	 * the footer buttons only re-enable the root view.
	 */
	private TavernLoadBuyTicketsEntity.TicketPack selectedTicketPack;
	/**
	 * Kept so the previously selected button can be cleared when another pack is clicked.
	 */
	private View selectedButton;
	private TextView soldTicketsView;
	private View leftOrnamentView;
	private View rightOrnamentView;
	private TextView userGoldView;
	private TextView userDiamondsView;
	private TextView rewardView;
	private LinearLayout buttonsContainer;
	private TextView footerGoldView;
	private TextView footerDiamondsView;
	private TextView footerItemView;
	private Button footerGoldButton;
	private Button footerDiamondsButton;
	private Button footerItemButton;
	private Button infoButton;
	private LayoutInflater layoutInflater;
	private Handler handler;
	/**
	 * The base class's viewContainer, cast in onViewReady and scrolled to the bottom after the
	 * pack buttons are laid out.
	 */
	private CustomScrollView scrollView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Selects the footer layout that holds the gold, diamonds and item buy controls looked up
		// in onViewReady.
		baseFooterLayout = R.layout.footer_tavern_buy_tickets;
		layoutInflater = LayoutInflater.from(getActivity());
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_tavern_buy_tickets;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final void refreshContent() {
		// Both widths are reset so that widths left over from an earlier refresh cannot start the
		// equalizing before this refresh has measured both ornaments.
		leftOrnamentWidth = 0;
		rightOrnamentWidth = 0;
		// After the gold count finishes animating and the left ornament is laid out, its width is
		// recorded. If the right one is already measured, the narrower ornament is widened to
		// match the wider one. For example, left 80 and right 120 animates the left ornament from
		// 80 to 120.
		AnimationsUtil.animateTextFromCurrent(userGoldView, model.availableGold, AnimationsUtil.shortDuration,
				new AccelerateInterpolator(), NumberFormatter.getCompactFormat(),
				new AnimatorListenerAdapter() {
					@Override
					public final void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						ViewUtils.runOnGlobalLayout(leftOrnamentView, new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public final void onGlobalLayout() {
								leftOrnamentWidth = leftOrnamentView.getWidth();
								if (rightOrnamentWidth > 0) {
									// the narrower ornament is animated to the width of the wider one
									boolean leftIsSmaller = leftOrnamentWidth < rightOrnamentWidth;
									AnimationsUtil.animateWidthOnLayout(leftIsSmaller ? leftOrnamentView
											: rightOrnamentView, leftIsSmaller ? leftOrnamentWidth
											: rightOrnamentWidth, leftIsSmaller ? rightOrnamentWidth
											: leftOrnamentWidth);
								}
							}
						});
					}
				}
		);
		// Mirror of the gold animation for the diamonds count and the right ornament, using the
		// same narrower-to-wider rule.
		AnimationsUtil.animateTextFromCurrent(userDiamondsView, model.availableDiamonds,
				AnimationsUtil.shortDuration,
				new AccelerateInterpolator(), NumberFormatter.getCompactFormat(),
				new AnimatorListenerAdapter() {
					@Override
					public final void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						ViewUtils.runOnGlobalLayout(rightOrnamentView, new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public final void onGlobalLayout() {
								rightOrnamentWidth = rightOrnamentView.getWidth();
								if (leftOrnamentWidth > 0) {
									boolean leftIsSmaller = leftOrnamentWidth < rightOrnamentWidth;
									AnimationsUtil.animateWidthOnLayout(leftIsSmaller ? leftOrnamentView
											: rightOrnamentView, leftIsSmaller ? leftOrnamentWidth
											: rightOrnamentWidth, leftIsSmaller ? rightOrnamentWidth
											: leftOrnamentWidth);
								}
							}
						});
					}
				}
		);
		AnimationsUtil.animateText(soldTicketsView, model.soldTickets, AnimationsUtil.shortDuration,
				new AccelerateInterpolator(), NumberFormatter.getCompactFormat()
		);
		AnimationsUtil.animateText(rewardView, model.reward, AnimationsUtil.shortDuration,
				new AccelerateInterpolator(), NumberFormatter.getCompactFormat()
		);
		populateTicketPacks();
		// The item footer appears only when the model carries an item, with the item's image
		// loaded as a 25dp drawable on the right of its text; the item buy branch in onClick
		// relies on this to find ioItems set.
		if (model.ioItems != null){
			footerItemView.setVisibility(View.VISIBLE);
			footerItemButton.setVisibility(View.VISIBLE);
			DrawableLoader.loadCompoundDrawable(getActivity(), footerItemView, model.ioItems.image,
					CompoundDrawablePosition.RIGHT, R.dimen.dp25, R.dimen.dp25);
		} else {
			footerItemView.setVisibility(View.GONE);
			footerItemButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Reuses the existing buttons when their count matches the packs, and only rebinds them
	 * without a click, so the current selection stays. Otherwise it rebuilds the row and clicks
	 * the first pack. For example, 4 buttons and 4 packs are rebound, while 4 buttons and 5 packs
	 * are replaced by 5 new ones with the first one selected.
	 */
	private void populateTicketPacks() {
		// Once the container has been laid out, the scroll view is moved to its bottom 1200 ms
		// later.
		ViewUtils.runOnGlobalLayout(buttonsContainer, new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						scrollView.scrollToBottom();
					}
				}, 1200);
			}
		});
		TavernLoadBuyTicketsEntity.TicketPack[] ticketPacks = model.ticketPacks;
		if (buttonsContainer.getChildCount() == ticketPacks.length) {
			for (int i = 0; i < ticketPacks.length; i++) {
				bindTicketPack(buttonsContainer.getChildAt(i), ticketPacks[i], false);
			}
		} else {
			buttonsContainer.removeAllViews();
			for (int i = 0; i < ticketPacks.length; i++) {
				TavernLoadBuyTicketsEntity.TicketPack ticketPack = ticketPacks[i];
				View ticketPackView = layoutInflater.inflate(R.layout.item_tavern_buy_tickets_button, null);
				// Passing true for index 0 clicks that button, which runs the pack branch of
				// onClick: it fills the footer and shows it.
				bindTicketPack(ticketPackView, ticketPack, i == 0);
				buttonsContainer.addView(ticketPackView);
			}
		}
	}

	/**
	 * The button's label is the pack amount, and the pack itself goes into the tag, where onClick
	 * reads it back.
	 */
	private void bindTicketPack(View view, TavernLoadBuyTicketsEntity.TicketPack ticketPack, boolean selected) {
		IOButton button = (IOButton) view.findViewById(R.id.tavern_buy_tickets_button);
		button.setText(String.valueOf(ticketPack.amount));
		button.setTag(ticketPack);
		button.setOnClickListener(this);
		button.setSkipAnimation(true);
		if (selected) {
			button.performClick();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Created here, so it posts to the looper of the thread that calls onViewReady.
		handler = new Handler();
		scrollView = (CustomScrollView) viewContainer;
		updateLoadingState();
		// The footer stays hidden until a pack click calls showFooter.
		hideFooter();
		// Routes the controller's results to this view's onResult methods.
		controller.updateCallback = this;
		infoButton = (Button) view.findViewById(R.id.tavern_info_btn);
		infoButton.setOnClickListener(this);
		soldTicketsView = (TextView) view.findViewById(R.id.tavern_buy_tickets_tv_sold);
		leftOrnamentView = view.findViewById(R.id.tavern_buy_tickets_ornament_left);
		rightOrnamentView = view.findViewById(R.id.tavern_buy_tickets_ornament_right);
		userGoldView = (TextView) view.findViewById(R.id.tavern_buy_tickets_user_gold);
		userDiamondsView = (TextView) view.findViewById(R.id.tavern_buy_tickets_user_diamonds);
		rewardView = (TextView) view.findViewById(R.id.tavern_buy_tickets_tv_gold_reward);
		buttonsContainer = (LinearLayout) view.findViewById(R.id.tavern_buy_tickets_buttons_container);
		footerGoldView = (TextView) view.findViewById(R.id.footer_tavern_buy_tickets_tv_gold);
		footerGoldButton = (Button) view.findViewById(R.id.footer_tavern_buy_tickets_btn_gold);
		footerGoldButton.setOnClickListener(this);
		footerItemView = (TextView) view.findViewById(R.id.footer_tavern_buy_tickets_tv_item);
		footerItemButton = (Button) view.findViewById(R.id.footer_tavern_buy_tickets_btn_item);
		footerItemButton.setOnClickListener(this);
		footerDiamondsView = (TextView) view.findViewById(R.id.footer_tavern_buy_tickets_tv_diamonds);
		footerDiamondsButton = (Button) view.findViewById(R.id.footer_tavern_buy_tickets_btn_diamonds);
		footerDiamondsButton.setOnClickListener(this);
		updateLoadingState();
	}

	@Override
	public void onClick(View v) {
		// Blocks further taps until the action completes. Branches that break fall through to
		// enableRootView at the end, and branches that return leave unlocking to a dialog close
		// callback or to onResult.
		disableRootView();
		switch (v.getId()) {
			case R.id.tavern_info_btn:
				Bundle bundle = new Bundle();
				// The rules text is formatted with the current reward.
				String rewardString = NumberFormatter.formatObject(model.reward);
				String msg = String.format(getString(R.string.tavern_rules), rewardString);
				bundle.putInt("title_txt_id", R.string.tavern_game_of_luck_rules);
				bundle.putString("msg_txt", msg);
				ButtonDialog rulesDialog = DialogFactory.createDialogOfClass(ButtonDialog.class, bundle, null);
				rulesDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public void onClosed() {
						enableRootView();
					}
				});
				rulesDialog.show(getFragmentManager(), "tavern_rules_dialog");
				return;
			// Selecting a pack moves the selected state to the clicked button, updates the footer
			// prices and button labels for that pack, and then falls through to unlock.
			case R.id.tavern_buy_tickets_button:
				selectedTicketPack = (TavernLoadBuyTicketsEntity.TicketPack) v.getTag();
				if (selectedButton != null) {
					selectedButton.setSelected(false);
				}
				selectedButton = v;
				selectedButton.setSelected(true);
				AnimationsUtil.animateText(footerGoldView, selectedTicketPack.gold, AnimationsUtil.shortDuration,
						new AccelerateInterpolator(), NumberFormatter.getCompactFormat());
				AnimationsUtil.animateText(footerDiamondsView, selectedTicketPack.diamonds,
						AnimationsUtil.shortDuration,
						new AccelerateInterpolator(), NumberFormatter.getCompactFormat());
				AnimationsUtil.animateText(footerItemView, selectedTicketPack.itemCountCost,
						AnimationsUtil.shortDuration,
						new AccelerateInterpolator(), NumberFormatter.getCompactFormat());
				String buyString = LocaleUtil.format("%s %d", getString(R.string.buy), selectedTicketPack.amount);
				footerGoldButton.setText(buyString);
				footerDiamondsButton.setText(buyString);
				String useString = LocaleUtil.format("%s %d", getString(R.string.label_btn_use), selectedTicketPack.amount);
				footerItemButton.setText(useString);
				showFooter();
				break;
			// Gold purchases are sent without a local balance check, and onResult unlocks the view
			// when the controller answers.
			case R.id.footer_tavern_buy_tickets_btn_gold:
				if (selectedTicketPack != null) {
					controller.buyTickets2(selectedTicketPack.amount, 1);
					return;
				}
				break;
			case R.id.footer_tavern_buy_tickets_btn_diamonds:
				if (selectedTicketPack != null) {
					// A request is not sent when diamonds are short. For example, 40 available
					// against a pack costing 100 opens the buy-diamonds dialog instead. Closing
					// that dialog calls enableRootView and unlocks.
					if (model.availableDiamonds < selectedTicketPack.diamonds) {
						FragmentManager mFragmentManager = this.getFragmentManager();
						ButtonDialog diamondsDialog = DialogFactory.createDialogOfClass(
								DiamondsDialog.class, DiamondsDialog.createBuyArgs(
										(int) model.availableDiamonds, selectedTicketPack.diamonds),
								new ButtonDialog.ButtonClickListener() {
									@Override
									public void onButtonClick(ButtonDialog b, Bundle v, int id) {
										// Only button id 111 leads to the controller's
										// buy-diamonds screen; any button still closes the dialog
										// through the close callback.
										if (id == 111) {
											controller.openBuyDiamonds();
										}
									}
								}
						);
						diamondsDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
							@Override
							public void onClosed() {
								enableRootView();
								enableRootView();
							}
						});
						diamondsDialog.show(mFragmentManager, "not_enought_diamonds_dialog");
						return;
					}
					// Reached only when the balance covers the cost, and equal amounts pass, so
					// 100 available against 100 sends the request.
					controller.buyTickets2(selectedTicketPack.amount, 2);
					return;
				}
				break;
			case R.id.footer_tavern_buy_tickets_btn_item:
				if (selectedTicketPack != null) {
					// The item button is visible only when model.ioItems is non-null, so this
					// comparison reads a set value. If the cost exceeds the owned count, a detail
					// dialog opens with the required count; otherwise the purchase is sent. For
					// example, a cost of 3 against 2 owned opens the dialog, while 3 owned buys.
					if (selectedTicketPack.itemCountCost > model.ioItems.itemCount) {
						ItemDetailDialog itemDetailDialog = ItemDetailDialog
								.newInstance(model.ioItems, selectedTicketPack.itemCountCost);
						itemDetailDialog.listener = new ButtonDialog.ButtonClickListener() {
							@Override
							public void onButtonClick(ButtonDialog buttonDialog, Bundle bundle, int btnId) {
								// Button id 111 makes the controller load hot offers.
								if (btnId == 111) {
										controller.loadHotOffers2();
								}
							}
						};
						itemDetailDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
							@Override
							public void onClosed() {
								enableRootView();
							}
						});
						itemDetailDialog.show(getFragmentManager(), ItemDetailDialog.itemDialogTag);
					} else {
						controller
								.buyTicketsByImperialItems(model.ioItems, selectedTicketPack.itemCountCost);
					}
					return;
				}
				break;
		}
		enableRootView();
	}

	/**
	 * Receives purchase results through updateCallback and unlocks the view held since onClick. On
	 * success, the tab's data is requested again and any messages are shown. On failure, a first
	 * message with id "0" opens a dialog with that message's text and a buy-diamonds button; other
	 * failures only show the messages. The failure path reads messages[0], so it expects at least
	 * one message.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle) {
		notifyPageChanged();
		enableRootView();
		if (result instanceof RequestResultEntity) {
			RequestResultEntity entity = (RequestResultEntity) result;
			if (entity.success) {
				controller.requestBuyTickets();
				showEntityMessages(entity);
			} else {
				if (entity.messages[0].id.equals("0")) {
					String message = entity.messages[0].text;
					Bundle bndl = new Bundle();
					bndl.putString("msg_txt", message);
					bndl.putInt("positive_bnt_txt_id", R.string.tavern_not_enought_dimonds_buy);
					bndl.putBoolean("positive_bnt", true);
					ButtonDialog dialog = DialogFactory.createDialogOfClass(ButtonDialog.class, bndl,
							new ButtonDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ButtonDialog b, Bundle bundle, int id) {
							if (id == 111) {
								controller.openBuyDiamonds();
							}
						}
					});
					dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						@Override
						public void onClosed() {
							enableRootView();
							enableRootView();
						}
					});
					dialog.show(mCallbackSafeFragmentManager, "not_enought_diamonds_dialog");
				} else {
					showEntityMessages(entity);
				}
			}
		}
	}

	@Override
	public final void onResult(Bundle result) {
		super.onResult(result);
		// Reloads the tab's data after the base class has handled the result bundle.
		controller.requestBuyTickets();
	}
}
