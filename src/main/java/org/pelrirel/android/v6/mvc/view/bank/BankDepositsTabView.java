/*
 * Shows the bank's deposit tab: a slider for choosing an amount of gold, short and long deposit
 * buttons, and a list of existing deposits with countdowns. onViewReady looks up and styles the
 * widgets once, and refreshContent refills them from the model on each refresh, rebuilding the
 * list rows and their timers. A deposit button sends the slider value and a "short" or "long"
 * duration through an async service. Drawing a deposit either goes straight to the controller or,
 * when not ready, through a confirmation dialog whose bundle carries the id to onDialogConfirmed.
 * The actionPending flag blocks repeated draw clicks until refreshContent or a declined dialog
 * clears it, and a finished timer reloads the deposits while this tab is showing.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.mvc.controller.bank.BankDepositsController;
import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class BankDepositsTabView extends
		TabFragment<BankDepositsTabEntity, BankDepositsController> implements
		View.OnClickListener, CountdownManager.TickListener {

	/**
	 * Stored as button tags in onViewReady and read back in onClick to choose the duration string
	 * sent to the service.
	 */
	private static final int DEPOSIT_LENGTH_SHORT = 1;
	private static final int DEPOSIT_LENGTH_LONG = 2;

	public static String TAB_SELECTOR = "tab_selector";
	/**
	 * Whether the quest arrow for a deposit button has already been shown.
	 */
	public static boolean autoNavigated = false;

	CustomSlider slider;
	Button longDepositButton;
	Button shortDepositButton;
	private TextView inputInfoView;
	private TextView descriptionView;
	private TextView goldView;
	private TextView listTitleView;
	private TextView maxDepositView;
	private LinearLayout depositsLayout;
	private CountdownManager timerManager;
	/**
	 * Set when a draw button is handled so that further draw clicks are ignored; cleared by
	 * refreshContent and onDialogDeclined.
	 */
	boolean actionPending;
	/**
	 * When set, closing a navigating notice dialog calls its onConfirmed instead of re-enabling
	 * the root view.
	 */
	Callback callback;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// The tab itself is the tick listener, so onTimerFinished comes back here when a deposit
		// countdown ends.
		timerManager = new CountdownManager(this);
		descriptionView = (TextView) view
				.findViewById(R.id.bank_deposit_description);

		if (BankView.getUseAltLoans()) {
			descriptionView.setText(R.string.bank_deposit_description_new);
		} else {
			// The plain string is fetched without format arguments, so doubled percent signs are
			// turned into single ones by hand before display.
			String descriptionString = getString(R.string.bank_deposit_description);
			descriptionString = descriptionString.replace("%%", "%");
			descriptionView.setText(descriptionString);
		}

		maxDepositView = (TextView) view.findViewById(R.id.max_deposit);
		TextView maxDepositTitleView = (TextView) view.findViewById(R.id.up_to);

		// The title shows a fixed limit of 10 deposits, the same count onClick compares with the
		// list length.
		String maxDepositTitleString = getString(R.string.up_to_deposits, 10);
		maxDepositTitleView.setText(maxDepositTitleString);

		slider = (CustomSlider) view.findViewById(R.id.bank_deposit_slider);
		inputInfoView = (TextView) slider.findViewById(R.id.input_info);
		inputInfoView.setVisibility(View.VISIBLE);
		String small = getStringSafely(R.string.bank_deposit_deposit);
		inputInfoView.setText(small);

		LinearLayout additionalInfoView = (LinearLayout) slider
				.findViewById(R.id.additionalInfo);
		// Built in code and added to the slider's extra info area; it displays the deposit limit,
		// and tapping it moves the slider to that limit.
		goldView = new TextView(getActivity());
		goldView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		additionalInfoView.addView(goldView);
		additionalInfoView.setVisibility(View.VISIBLE);
		additionalInfoView.setGravity(Gravity.CENTER);
		// The gold icon sits after the text, on the right for left-to-right locales and on the
		// left for right-to-left ones.
		if (!LocaleUtil.rtl) {
			goldView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.img_res_gold, 0);
			goldView.setGravity(Gravity.RIGHT);
		} else {
			goldView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.img_res_gold, 0, 0, 0);
			goldView.setGravity(Gravity.LEFT);
		}
		Resources resources = getActivity().getResources();
		goldView.setCompoundDrawablePadding((int) resources
				.getDimension(R.dimen.dp8));
		goldView.setPaintFlags(goldView.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		goldView.setTextColor(ContextCompat.getColor(goldView.getContext(),
				R.color.TextColorWhite));
		goldView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slider.setValue(model.depositAmountLimit);
			}
		});

		View upperContainer = slider.findViewById(R.id.upperContainer);
		upperContainer.setBackgroundResource(R.drawable.tittle_dark_bgr);
		int padding = getResources().getDimensionPixelSize(R.dimen.dp15);
		// Negative side margins equal to the padding stretch the header past the slider's edges;
		// clipping is turned off on its parent and on the slider so the overhang is drawn.
		upperContainer.setPadding(padding, padding / 2, padding, padding / 2);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) upperContainer
				.getLayoutParams();
		layoutParams.setMargins(-padding, layoutParams.topMargin, -padding,
				layoutParams.bottomMargin + padding);
		upperContainer.setLayoutParams(layoutParams);

		((ViewGroup) upperContainer.getParent()).setClipToPadding(false);
		((ViewGroup) upperContainer.getParent()).setClipChildren(false);
		slider.setClipChildren(false);
		slider.setClipToPadding(false);

		shortDepositButton = (Button) view
				.findViewById(R.id.bank_deposit_short_deposit);
		// The tag identifies the button in onClick, which is shared by both deposit buttons.
		shortDepositButton.setTag(DEPOSIT_LENGTH_SHORT);
		shortDepositButton.setOnClickListener(this);

		longDepositButton = (Button) view
				.findViewById(R.id.bank_deposit_long_deposit);
		longDepositButton.setTag(DEPOSIT_LENGTH_LONG);
		longDepositButton.setOnClickListener(this);

		listTitleView = (TextView) view
				.findViewById(R.id.bank_deposit_list_view_title);
		depositsLayout = (LinearLayout) view
				.findViewById(R.id.bank_deposit_linear_layout);
		// Created here and used by refreshContent to hide or show quest arrows.
		navHelper = new QuestArrowHelper();
	}

	@Override
	public final void refreshContent() {
		// A refresh means the last request has been answered, so draw clicks are accepted again.
		actionPending = false;

		// Without deposit access the whole view is hidden and a notice is shown whose closing may
		// continue navigation, since navigate is true.
		if (!model.isDepositAvailable) {
			viewContainer.setVisibility(View.GONE);
			showNoticeDialog(R.string.bank_deposit_level_5_message, true);
			return;
		}
		int sliderMax = model.depositAmountLimit;
		String goldString = NumberFormatter.formatObject(sliderMax);
		goldView.setText(goldString);

		// The slider starts at 0 on every refresh, so a deposit needs a fresh choice.
		slider.setValue(0);

		// A negative gold balance caps the slider at 0, so a deposit click then falls into one of
		// onClick's notice branches.
		if (model.isDepositAvailable && !model.isGoldNegative) {
			slider.setMaxValue(sliderMax);
			slider.setActualMaxValue(sliderMax);
		} else {
			slider.setMaxValue(0);
			slider.setActualMaxValue(0);
		}

		// With alt loans the shown maximum follows the model's limit; otherwise a fixed 50,000,000
		// is displayed.
		if (BankView.getUseAltLoans()) {
			maxDepositView.setText(NumberFormatter
					.formatObject(model.depositAmountLimit));
		} else {
			maxDepositView.setText(NumberFormatter.formatObject(50000000));
		}

		// Old timers and rows are cleared before the list is rebuilt so that no countdown keeps
		// updating a discarded row.
		timerManager.clear();
		depositsLayout.removeAllViews();
		if (model.deposits != null && model.deposits.length > 0) {
			listTitleView.setVisibility(View.VISIBLE);
			BankDepositsTabEntity.DepositsItem deposits[] = model.deposits;
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			int i = 0, n = deposits.length;
			while (i < n) {
				BankDepositsTabEntity.DepositsItem item = deposits[i];
				View view = inflater.inflate(R.layout.list_item_bank_deposits,
						null);
				TextView typeTV = (TextView) view
						.findViewById(R.id.bank_deposit_list_deposit_type);
				String type = item.type;
				type = LocaleUtil.format(getStringSafely(R.string.bank_deposit_type), type);
				typeTV.setText(type);
				TextView dateTV = (TextView) view
						.findViewById(R.id.bank_deposit_list_deposit_date);
				dateTV.setText(item.dateTaken);
				TextView amountTV = (TextView) view
						.findViewById(R.id.bank_deposit_list_amount);
				amountTV.setText(NumberFormatter
						.formatObject(item.goldDeposited));
				TextView goldToCollectTV = (TextView) view
						.findViewById(R.id.bank_deposit_list_gold_to_collect);
				goldToCollectTV.setText(NumberFormatter
						.formatObject(item.goldToCollect));
				// isReady and id are copied into final locals so that each row's click listener
				// captures that row's own values.
				final boolean isReady = item.isReady;
				Button draw = (Button) view
						.findViewById(R.id.bank_deposit_list_draw);
				final int id = item.id;
				draw.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound();
						if (actionPending) {
							return;
						}
						actionPending = true;
						// Ready deposits are collected at once. Others need confirmation, and the
						// id travels in the bundle to onDialogConfirmed.
						if (isReady) {
							controller
									.showDeposits(id);
						} else {
							Bundle bundle = new Bundle();
							bundle.putInt("deposit_id", id);
							String message = getString(R.string.bank_deposits_draw_confirmation);
							showConfirmationDialog(message, bundle);
						}
					}
				});
				String infoString;
				String buttonString;
				TextView infoTV = (TextView) view
						.findViewById(R.id.bank_deposit_list_info_or_timer_tv);
				TextView timerTV = (TextView) view
						.findViewById(R.id.bank_deposit_list_timer);
				if (isReady) {
					timerTV.setVisibility(View.GONE);
					infoString = getStringSafely(R.string.bank_deposit_deposit_is_ready);
					buttonString = getStringSafely(R.string.bank_deposit_draw_with_interest);
				} else {
					timerTV.setVisibility(View.VISIBLE);
					String dc = getStringSafely(R.string.bank_deposit_list_time_left);
					buttonString = getStringSafely(R.string.bank_deposit_draw);
					// Appends ": " to the label, so a label "X" becomes "X: ".
					infoString = LocaleUtil.format("%s%s", dc, ": ");
					// timeLeft is in seconds; 90, for example, becomes 90000 milliseconds for the
					// countdown.
					long millisLeft = item.timeLeft * 1000L;
					// timers are keyed by the deposit's position in the list
					timerManager.removeTimer(i);
					// Removing first leaves at most one timer per position; the entry ties the
					// remaining time to this row's timer text view.
					timerManager.addTimer(new CountdownManager.CountdownEntry(
							millisLeft, i, timerTV));
				}
				infoTV.setText(infoString);
				draw.setText(buttonString);
				depositsLayout.addView(view);
				i += 1;
			}
		} else {
			listTitleView.setVisibility(View.GONE);
		}
		// Arrows are hidden on every refresh and shown again only while the static autoNavigated
		// flag is false; setting it once an arrow is scheduled keeps later refreshes from showing
		// it again.
		navHelper.hideArrows();
		if(autoNavigated)
			return;
		// The navigation state's type picks the target: "long" points at the long deposit button
		// and "short" at the short one; null or any other value shows no arrow and leaves
		// autoNavigated false.
		String state = NavigationState.getInstance().type;
		if (state != null && state.equals("long")) {
			// The arrow is placed only once the button reports a measured size, so its position
			// comes from the laid-out view.
			ViewHolders.onSizeReady(longDepositButton,
					new ViewHolders.OnSizeListener() {
				@Override
				public void onSize(int width, int height) {
					navHelper.showQuestArrow(longDepositButton,
							0, 1, mCallbackSafeFragmentManager,
							true, false);
				}
			});
			autoNavigated = true;
		}else if(state != null && state.equals("short")){
			ViewHolders.onSizeReady(longDepositButton,
					new ViewHolders.OnSizeListener() {
				@Override
				public void onSize(int width, int height) {
					navHelper.showQuestArrow(shortDepositButton,
							0, 1, mCallbackSafeFragmentManager,
							true, false);
				}
			});
			autoNavigated = true;
		}
	}

	@Override
	public void onClick(View view) {
		// A zero slider value picks a notice, checked in this order: a positive limit means the
		// slider was simply not moved, then a full list of 10 deposits, then negative gold, and
		// otherwise a general maximum notice.
		playSound();
		int sliderInput = slider.getValue();
		if (sliderInput <= 0) {
			if (model.depositAmountLimit > 0) {
				showNoticeDialog(R.string.bank_deposit_neutral_message, false);
				return;
			} else if (model.deposits != null && model.deposits.length == 10) {
				showNoticeDialog(R.string.bank_deposit_max_deposits_number_msg, false);
				return;
			} else if (model.isGoldNegative) {
				showNoticeDialog(R.string.bank_deposit_negative_gold_msg, false);
				return;
			} else {
				showNoticeDialog(R.string.bank_deposit_max_deposits, false);
				return;
			}
		}
		// An unknown tag leaves the duration as an empty string.
		int duration = ((Integer) view.getTag()).intValue();
		String depositDuration = "";
		switch (duration) {
		case DEPOSIT_LENGTH_SHORT:
			depositDuration = "short";
			break;
		case DEPOSIT_LENGTH_LONG:
			depositDuration = "long";
			break;
		}
		// The service is created for the controller's ON_BANK_DEPOSITS_EVENT and sent the duration
		// and amount, for example "long" and 5000.
		BankDepositsTabAsyncService service = AsyncServiceFactory
				.createAsyncService(BankDepositsTabAsyncService.class,
						controller.ON_BANK_DEPOSITS_EVENT);
		service.makeDeposit(depositDuration, sliderInput);
	}

	/**
	 * When navigate is true, closing the notice hands off to callback.onConfirmed, or re-enables
	 * the root view if no callback is set; when navigate is false, closing does nothing more.
	 */
	private void showNoticeDialog(int message, final boolean navigate) {
		ButtonDialog depositNeutralDialog = DialogFactory
				.createNoticeDialog(message);
		depositNeutralDialog
				.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public void onClosed() {
						if (navigate && callback != null) {
							callback.onConfirmed();
						} else if (navigate) {
							enableRootView();
						}
					}
				});
		depositNeutralDialog.show(getFragmentManager(), "BankDepositsTabView");
	}

	@Override
	public final void onTimerFinished(int messageRes) {
		// Loads only when isAdded() holds and this tab is the selected one.
		if (isAdded() && isSelected()) {
			// Fetches the deposit list again under the controller's BANK_LOAD_DEPOSITS_EVENT so
			// that the finished deposit shows as ready.
			BankDepositsTabAsyncService service = AsyncServiceFactory
					.createAsyncService(BankDepositsTabAsyncService.class,
							controller.BANK_LOAD_DEPOSITS_EVENT);
			service.loadDeposits();
		}
	}

	/**
	 * Whether this page is the one its tab host shows.
	 */
	private boolean isSelected() {
		Fragment host = getParentFragment();
		// A page without a BaseTabFragment parent counts as selected; otherwise it must be the
		// host's currentTab.
		return !(host instanceof BaseTabFragment) || ((BaseTabFragment) host).currentTab == this;
	}

	public interface Callback {
		void onConfirmed();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_bank_deposits;
	}

	@Override
	public final void onViewHidden() {
		// timerManager is created in onViewReady, so the check covers hiding before the view was
		// set up; clearing stops the countdowns while the tab is hidden.
		if (timerManager != null) {
			timerManager.clear();
		}
		super.onViewHidden();
	}

	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		Bundle bundle = dialog.getExtras();
		// Only the draw confirmation puts deposit_id into the extras, so other confirmed dialogs
		// reach no controller call here.
		if (bundle.containsKey("deposit_id")) {
			int id = bundle.getInt("deposit_id");
			controller.showDeposits(id);
		}
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}
	
	@Override
	public final void onDialogDeclined(ButtonDialog dialog) {
		super.onDialogDeclined(dialog);
		// Declining the draw confirmation accepts draw clicks again, which were blocked when the
		// dialog was opened.
		actionPending = false;
	}
}
