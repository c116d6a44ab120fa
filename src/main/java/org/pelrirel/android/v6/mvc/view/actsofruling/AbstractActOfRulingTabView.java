/*
 * Shows one acts-of-ruling tab as a list whose rows loadItems builds from the model: a header row
 * (an activation prompt on a locked tab, otherwise the countdown to the next generation), then the
 * actions split by divider rows, or a completed row when there are none. getItemViewType2 maps
 * each row class to a view type, getItemLayoutId maps that type to a layout, and bindItem fills
 * the row. Start, claim, claim-all and activation clicks disable the root view, show loading and
 * hand the request to an async service with a controller callback. Countdown expiry, onResult and
 * the first updateTitle after onCovered all go through reload2, which replaces the adapter and
 * asks the controller to reload this tab's index.
 */
package org.pelrirel.android.v6.mvc.view.actsofruling;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.adapter.ExpiringItemList;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.actsofruling.ActsOfRulingController;
import org.pelrirel.android.v6.mvc.controller.actsofruling.ActsOfRulingCallback;
import org.pelrirel.android.v6.mvc.controller.actsofruling.ActsOfRulingCallback2;
import org.pelrirel.android.v6.mvc.controller.actsofruling.ActsOfRulingCallback3;
import org.pelrirel.android.v6.mvc.controller.actsofruling.CreateJoinAllianceCallback;
import org.pelrirel.android.v6.mvc.controller.actsofruling.PremiumActivateCallback;
import org.pelrirel.android.v6.mvc.entity.actsofruling.ActsOfRulingEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.actsofruling.ActsOfRulingService;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.MapCacheHolder;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class AbstractActOfRulingTabView extends
		org.pelrirel.android.v6.mvc.view.base.TabListPage implements
		View.OnClickListener {
	/**
	 * Set by the pager to 1, 2 or 3. Index 2 is locked without an alliance and index 3 without
	 * premium; index 1 is never locked.
	 */
	int tabIndex;
	/**
	 * Recomputed in refreshContent. While true, finished actions cannot be claimed, unstarted ones
	 * cannot be started and the footer stays hidden.
	 */
	private boolean locked;
	private int imageSize;
	private Handler handler;
	/**
	 * Runs reload2. onExpired posts it and onCovered removes it.
	 */
	private Runnable refreshTask;
	/**
	 * Set by onCovered only when an adapter exists, consumed once by updateTitle, and cleared by
	 * restore.
	 */
	private boolean pendingRefresh;

	public AbstractActOfRulingTabView() {
		this.baseFooterLayout = R.layout.aor_footer;
	}

	/**
	 * Header row for a locked tab. Like the other nested classes it is a synthetic row that
	 * bindItem and getItemViewType2 recognise by class.
	 */
	static class ActivateAction extends ActsOfRulingEntity.Action {

		private ActivateAction() {
		}

	}

	/**
	 * Section heading row. It reuses the goal field for its title, which bindItem writes into
	 * R.id.title.
	 */
	static class DividerAction extends ActsOfRulingEntity.Action {
		public DividerAction(String actionName) {
			goal = actionName;
		}
	}

	/**
	 * isStarted is true so isItemEnabled treats this header as counting down while its timeLeft is
	 * positive.
	 */
	static class GenerateNextAction extends ActsOfRulingEntity.Action {

		public GenerateNextAction() {
			isStarted = true;
		}

	}

	/**
	 * Placed after the header when the model has no actions.
	 */
	static class CompletedAction extends ActsOfRulingEntity.Action {

		private CompletedAction() {
		}

	}

	/**
	 * Row taps are switched off and the selector made transparent because each row handles its own
	 * buttons. imageSize is used for both sides of the reward item image.
	 */
	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		view.findViewById(R.id.claim_all).setOnClickListener(this);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(null);
		listView.setSelector(android.R.color.transparent);
		Context context = view.getContext();
		imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp60);
		// Posts the delayed reload from onExpired.
		handler = new Handler();
		refreshTask = new Runnable() {
			@Override
			public void run() {
				reload2();
			}
		};
	}

	/**
	 * The footer is shown only when the model reports hasFinished and this tab is not locked.
	 */
	@Override
	public final void refreshContent() {
		super.refreshContent();
		locked = (tabIndex == 2 && !((ActsOfRulingEntity) model).hasAlliance)
				|| (tabIndex == 3 && !((ActsOfRulingEntity) model).isPremium);
		if (((ActsOfRulingEntity) model).hasFinished && !locked) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	/**
	 * The root view is disabled and loading shown before dispatching; the default branch undoes
	 * both for ids this method does not handle.
	 */
	@Override
	public void onClick(View view) {
		disableRootView();
		setLoadingVisible(true);
		switch (view.getId()) {
		case R.id.action_btn:
			// tag holds { request type (3 = start, 4 = claim), action id }
			int[] tag = (int[]) view.getTag();
			int type = tag[0];
			int id = tag[1];
			// Type 3 comes from an unstarted action's Start button and type 4 from a finished
			// action's Claim button, both set in bindItem.
			if (type == 3) {
				ActsOfRulingController controller = ((ActsOfRulingController) this.controller);
				int tabIdx = this.tabIndex;
				ActsOfRulingService service = AsyncServiceFactory.createAsyncService(
						ActsOfRulingService.class,
						new ActsOfRulingCallback(controller,
								controller.listener));
				service.startActOfRuling(tabIdx, id);
			} else if (type == 4) {
				ActsOfRulingController controller2 = ((ActsOfRulingController) this.controller);
				int tabIdx2 = this.tabIndex;
				ActsOfRulingService service2 = AsyncServiceFactory.createAsyncService(
						ActsOfRulingService.class,
						new ActsOfRulingCallback2(controller2,
								controller2.listener));
				service2.claimActOfRuling(tabIdx2, id);
			}
			break;
		// Tag 2 is set by the alliance activation button and requests create/join data; any other
		// tag, such as the premium button's 1, loads premium.
		case R.id.button:
			if (((Integer) view.getTag()).intValue() == 2) {
				AsyncServiceFactory.createAsyncService(
						CreateAllianceAsyncService.class,
						new CreateJoinAllianceCallback(
								(ActsOfRulingController) controller,
								((ActsOfRulingController) controller).listener,
								org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateJoinAllianceFragment.class)).getCreateJoinData();
			} else {
				AsyncServiceFactory.createAsyncService(
						PremiumAsyncService.class,
						new PremiumActivateCallback(
								(ActsOfRulingController) controller,
								((ActsOfRulingController) controller).listener)).loadPremium();
			}
			break;
		// Claims every claimable action of the current tab in one request.
		case R.id.claim_all:
			ActsOfRulingController controller3 = ((ActsOfRulingController) controller);
			int tabIndex3 = this.tabIndex;
			ActsOfRulingService service3 = AsyncServiceFactory.createAsyncService(
					ActsOfRulingService.class,
					new ActsOfRulingCallback3(controller3,
							controller3.listener));
			service3.claimAllActOfRuling(tabIndex3);
			break;
		default:
			enableRootView();
			setLoadingVisible(false);
			break;
		}
	}

	/**
	 * Synthetic rows are matched first and return early; CompletedAction needs no binding at all.
	 */
	@Override
	public final void bindItem(View view, int position, Object obj) {
		ActsOfRulingEntity.Action item = (ActsOfRulingEntity.Action) obj;
		if (item instanceof CompletedAction) {
			return;
		}
		if (item instanceof GenerateNextAction) {
			((TextView) view.findViewById(R.id.time)).setText(TimeUtil
					.formatDuration(item.timeLeft * 1000, true));
			return;
		}
		if (item instanceof DividerAction) {
			((TextView) view.findViewById(R.id.title))
					.setText(item.goal);
			return;
		}
		if (item instanceof ActivateAction) {
			TextView activateTxt = (TextView) view.findViewById(R.id.text);
			IOButton actBtn = (IOButton) view.findViewById(R.id.button);
			// Tab 1 is never locked, so its activation row hides both the text and the button.
			if (tabIndex == 1) {
				activateTxt.setVisibility(View.GONE);
				actBtn.setVisibility(View.GONE);
				return;
			} else if (tabIndex == 2) {
				activateTxt.setVisibility(View.VISIBLE);
				activateTxt
						.setText(R.string.acts_of_ruling_alliance_action);
				// The alliance button appears only when PelriRelV6App.isPendingUpdate() is true;
				// otherwise only the text shows and the listener is cleared.
				if (!PelriRelV6App.isPendingUpdate()) {
					actBtn.setVisibility(View.GONE);
					actBtn.setOnClickListener(null);
					return;
				}
				actBtn.setVisibility(View.VISIBLE);
				actBtn
						.setText(R.string.acts_of_ruling_alliance);
				actBtn.setTag(2);
				actBtn.setOnClickListener(this);
				return;
			} else {
				activateTxt.setVisibility(View.VISIBLE);
				actBtn.setVisibility(View.VISIBLE);
				activateTxt
						.setText(R.string.acts_of_ruling_premium_action);
				actBtn.setTag(1);
				actBtn
						.setText(R.string.acts_of_ruling_premium);
				actBtn.setOnClickListener(this);
				return;
			}
		}
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(item.goal);
		// Difficulty 1 and unknown values keep the dark background; 2, 3 and 4 pick blue, purple
		// and red.
		int resourceId = R.drawable.tittle_dark_bgr;
		switch (item.difficulty) {
		case 1:
			break;
		case 2:
			resourceId = R.drawable.blue_title;
			break;
		case 3:
			resourceId = R.drawable.purpple_title;
			break;
		case 4:
			resourceId = R.drawable.red_title;
			break;
		default:
			break;
		}
		title.setBackgroundResource(resourceId);
		ImageView actImg = (ImageView) view.findViewById(R.id.act_img);
		Bitmap scaledBitmap = null;
		try {
			// For imageId 7 the path is "quest/xhdpi/7.png". On IOException the bitmap stays null,
			// so the image view is cleared.
			String img = LocaleUtil.format(
					"quest/%s%d.png", "xhdpi/",
					Integer.valueOf(item.imageId));
			scaledBitmap = ImageUtil.decodeScaledBitmap(img,
					DisplayUtils.getDensityDpi(), MapCacheHolder.getMapCache(), false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		actImg.setImageBitmap(scaledBitmap);
		URLImageView itemImg = (URLImageView) view
				.findViewById(R.id.item_img);
		TextView itemCount = (TextView) view
				.findViewById(R.id.item_count);
		TextView itemVisual = (TextView) view
				.findViewById(R.id.quantity_visual);
		ActsOfRulingEntity.Reward reward = item.reward;
		ImperialItem rewardItem = reward.item;
		// The reward item is optional; without it the item image, count and quantity views are
		// hidden.
		if (rewardItem != null) {
			itemImg.setVisibility(View.VISIBLE);
			itemCount.setVisibility(View.VISIBLE);
			itemVisual.setVisibility(View.VISIBLE);
			if (rewardItem.image != null) {
				itemImg.loadImageResized(rewardItem.image,
						imageSize, imageSize,
						view.getContext());
			}
			itemCount.setText(String.valueOf(rewardItem.itemCount));
			itemVisual.setText(rewardItem.quantityVisual);
		} else {
			itemImg.setVisibility(View.GONE);
			itemCount.setVisibility(View.GONE);
			itemVisual.setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.wood)).setText(NumberFormatter
				.formatObject(Integer.valueOf(reward.wood)));
		((TextView) view.findViewById(R.id.iron)).setText(NumberFormatter
				.formatObject(Integer.valueOf(reward.iron)));
		((TextView) view.findViewById(R.id.stone)).setText(NumberFormatter
				.formatObject(Integer.valueOf(reward.stone)));
		((TextView) view.findViewById(R.id.gold)).setText(NumberFormatter
				.formatObject(Integer.valueOf(reward.gold)));
		TextView time = (TextView) view.findViewById(R.id.time);
		// INVISIBLE rather than GONE keeps the row layout stable when no time remains.
		if (item.timeLeft > 0) {
			time.setText(TimeUtil.formatDuration(item.timeLeft * 1000, true));
			time.setVisibility(View.VISIBLE);
		} else {
			time.setVisibility(View.INVISIBLE);
		}
		IOButton actionBtn = (IOButton) view.findViewById(R.id.action_btn);
		// Button state is decided in order. A finished action shows Claim, enabled unless the tab
		// is locked. A started action shows a disabled Claim. While any action in the model has
		// started, or the tab is locked, other actions show a disabled Start. Otherwise Start is
		// enabled only when canStart holds. Each disabled case clears the listener so a reused row
		// keeps none from an earlier binding.
		if (item.isFinished) {
			if (this.locked) {
				actionBtn.setEnabled(false);
				actionBtn.setOnClickListener(null);
			} else {
				actionBtn.setEnabled(true);
				actionBtn.setTag(new int[] { 4, item.id });
				actionBtn.setOnClickListener(this);
			}
			actionBtn
					.setText(R.string.claim);
		} else if (item.isStarted) {
			actionBtn.setEnabled(false);
			actionBtn.setOnClickListener(null);
			actionBtn
					.setText(R.string.claim);
		} else if (((ActsOfRulingEntity) this.model).hasStarted
				|| this.locked) {
			actionBtn.setEnabled(false);
			actionBtn.setOnClickListener(null);
			actionBtn.setText(R.string.start);
		} else if (!((ActsOfRulingEntity) this.model).hasStarted) {
			actionBtn.setText(R.string.start);
			if (item.canStart) {
				actionBtn.setEnabled(true);
				actionBtn.setTag(new int[] { 3, item.id });
				actionBtn.setOnClickListener(this);
			} else {
				actionBtn.setEnabled(false);
				actionBtn.setOnClickListener(null);
			}
		}
	}

	/**
	 * Returned types 0 to 4 must stay below getViewTypeCount2 and match the layouts chosen in
	 * getItemLayoutId.
	 */
	@Override
	public final int getItemViewType2(int i) {
		ActsOfRulingEntity.Action item = ((ActsOfRulingEntity.Action[]) this.items)[i];
		if (item instanceof CompletedAction) {
			return 4;
		}
		if (item instanceof DividerAction) {
			return 3;
		}
		if (item instanceof ActivateAction) {
			return 2;
		}
		if (item instanceof GenerateNextAction) {
			return 1;
		}
		return 0;
	}

	/**
	 * The old adapter is marked inactive before a fresh one from createAdapter replaces it. The
	 * selector set here overrides the transparent one from onViewReady.
	 */
	private void resetAdapter() {
		if (adapter != null) {
			((ExpiringItemList) adapter).active = false;
		}
		this.adapter = createAdapter();
		this.listView.setAdapter(adapter);
		this.listView.setSelector(R.drawable.listitem_non_selectable);
	}

	@Override
	public final int getViewTypeCount2() {
		return 5;
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		if (viewType == 1) {
			return R.layout.aor_time_next_item;
		}
		if (viewType == 2) {
			return R.layout.aor_activate_item;
		}
		if (viewType == 3) {
			return R.layout.aor_divider_item;
		}
		if (viewType == 4) {
			return R.layout.aor_completed;
		}
		return R.layout.aor_action_item;
	}

	@Override
	public final boolean isItemsEnabled() {
		return false;
	}

	/**
	 * Stores the time value supplied by the adapter in the row's timeLeft, which bindItem,
	 * isItemEnabled and getItemId all read.
	 */
	@Override
	public final void bindItem(Serializable timeObject, long serverTime) {
		((ActsOfRulingEntity.Action) timeObject).timeLeft = serverTime;
	}

	/**
	 * The exact class match excludes GenerateNextAction and the other subclasses. handler and
	 * refreshTask are null until onViewReady runs. The reload is posted 1000 ms later, and only
	 * while the page is visible.
	 */
	@Override
	public final void onExpired(Object obj) {
		ActsOfRulingEntity.Action item = (ActsOfRulingEntity.Action) obj;
		// only a real action (not one of the synthetic rows) schedules a reload
		if (item != null && item.getClass().equals(ActsOfRulingEntity.Action.class)
				&& handler != null && refreshTask != null) {
			if (isVisible()) {
				disableRootView();
				setLoadingVisible(true);
				handler.postDelayed(refreshTask, 1000);
			}
		}
	}

	/**
	 * True only for started rows with time left; GenerateNextAction qualifies through the
	 * isStarted flag its constructor sets.
	 */
	@Override
	public final boolean isItemEnabled(Serializable itemObject) {
		ActsOfRulingEntity.Action item = (ActsOfRulingEntity.Action) itemObject;
		return item.timeLeft > 0 && item.isStarted;
	}

	@Override
	public final long getItemId(Serializable itemObject) {
		return ((ActsOfRulingEntity.Action) itemObject).timeLeft;
	}

	/**
	 * Besides removing the queued reload, this stops the adapter's own handler and marks a reload
	 * as owed for updateTitle.
	 */
	@Override
	public final void onCovered() {
		// Cancels any queued delayed reload when another screen covers this one.
		if (handler != null && refreshTask != null) {
			handler.removeCallbacks(refreshTask);
		}
		super.onCovered();
		ExpiringItemList adapter = (ExpiringItemList) this.adapter;
		if (adapter != null) {
			adapter.active = false;
			if (adapter.handler != null) {
				adapter.handler.removeCallbacksAndMessages(null);
			}
			pendingRefresh = true;
		}
	}

	/**
	 * The flag is cleared before reloading so the reload owed from onCovered runs only once.
	 */
	@Override
	public final void updateTitle() {
		super.updateTitle();
		if (pendingRefresh) {
			pendingRefresh = false;
			reload2();
		}
	}

	/**
	 * The UI is locked and a new adapter installed before the controller request, so stale rows
	 * are dropped before the new data arrives.
	 */
	private void reload2() {
		disableRootView();
		setLoadingVisible(true);
		resetAdapter();
		((ActsOfRulingController) controller).loadActsOfRuling(tabIndex);
	}

	/**
	 * Any result delivered to this page triggers a full reload of the tab.
	 */
	@Override
	public final void onResult(Bundle bundle) {
		super.onResult(bundle);
		reload2();
	}

	@Override
	public final void restore(Bundle savedInstanceState,
			PageView previousView) {
		super.restore(savedInstanceState, previousView);
		// A restored page starts with no reload owed from an earlier covering.
		pendingRefresh = false;
	}

	/**
	 * For actions A started, B not started and C finished, the output is [GenerateNext,
	 * in-progress divider, A, C, others divider, B]. With nothing in progress there are no
	 * dividers: [GenerateNext, B]. A null or empty list gives [header, Completed]. The lock test
	 * repeats refreshContent's, and a negative timeToNextGeneration is clamped to 0.
	 */
	@Override
	public final Object[] loadItems() {
		List<ActsOfRulingEntity.Action> outputList = new ArrayList<>();
		// header row: activation prompt on a locked tab, otherwise the countdown to the next generation
		ActsOfRulingEntity.Action generateAction;
		if (tabIndex == 2 && !((ActsOfRulingEntity) model).hasAlliance
				|| tabIndex == 3 && !((ActsOfRulingEntity) model).isPremium) {
			generateAction = new ActivateAction();
		} else {
			generateAction = new GenerateNextAction();
			generateAction.timeLeft = ((ActsOfRulingEntity) this.model).timeToNextGeneration >= 0 ? ((ActsOfRulingEntity) this.model).timeToNextGeneration
					: 0L;
		}
		outputList.add(generateAction);
		if (((ActsOfRulingEntity) model).list != null && ((ActsOfRulingEntity) model).list.length > 0) {
			List<ActsOfRulingEntity.Action> inProgressList = new ArrayList<>();
			List<ActsOfRulingEntity.Action> remainingList = new ArrayList<>();
			ActsOfRulingEntity.Action[] actionList = ((ActsOfRulingEntity) model).list;
			int len = actionList.length;
			for (int i = 0; i < len; i++) {
				ActsOfRulingEntity.Action action = actionList[i];
				if (action.isFinished || action.isStarted) {
					inProgressList.add(action);
				} else {
					remainingList.add(action);
				}
			}
			if (inProgressList.size() > 0) {
				outputList.add(new DividerAction(getStringSafely(R.string.acts_of_ruling_in_progress)));
				outputList.addAll(inProgressList);
				if (remainingList.size() > 0) {
					outputList
							.add(new DividerAction(getStringSafely(R.string.acts_of_ruling_others)));
					outputList.addAll(remainingList);
				}
			} else {
				outputList.addAll(remainingList);
			}
		} else {
			outputList.add(new CompletedAction());
		}
		return outputList
				.toArray(new ActsOfRulingEntity.Action[outputList.size()]);
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}
}
