/*
 * Shows a paged list of espionage targets built from the users, independent cities and alliances
 * of the tab model, fills each row's icon, name link, points or level, distance, spy count and
 * buttons, and sends clicks to async services whose results come back through onResult.
 * refreshContent resets paging and footer buttons from the model and from whether params mark
 * history mode, and it relies on inflateFooter having already assigned the footer buttons.
 * onScroll asks for further pages of 20 items, and onResult appends each returned page to
 * loadedItems and calls reload, so loadItems lists the model items first and the loaded pages
 * after them. The missionId and params fields carry an infiltration mission from
 * InfiltrateClickListener to the spy report request made in onResult.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageUpdateCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageUserCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageAllianceCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageRefreshCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.SpyReportCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageReloadCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllTabEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageTabItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageTabAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.mvc.view.mapsearch.SearchPlayersView;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class EspionageTabView extends TabPage implements View.OnClickListener,
		AbsListView.OnScrollListener, HoldingController.Callback {

	/**
	 * Index of the last page requested: 0 stands for the page held in the model, it is reset in
	 * refreshContent and incremented in onScroll before each further request.
	 */
	private int currentPage;
	/**
	 * Copied from isLastPage of the most recent tab entity; once true, onScroll stops requesting
	 * pages.
	 */
	private boolean lastPageReached;
	/**
	 * Items from pages fetched after the first; created on the first page result, cleared on
	 * refresh, and appended after the model items in loadItems.
	 */
	private List<IEspionageTabItem> loadedItems;
	private Button retreatAllButton;
	private Button historyButton;
	private Button searchButton;
	/**
	 * Its loading indicator is hidden together with this view's own indicator whenever onResult
	 * runs.
	 */
	BaseTabFragment tabFragment;
	/**
	 * Set by InfiltrateClickListener just before the infiltrate request and read in onResult to
	 * load that mission's report.
	 */
	int missionId;
	/**
	 * Chooses between the spy log and the normal tab for the history button, reloads, the empty
	 * text and the retreat-all button.
	 */
	private boolean historyMode;
	private LinearLayout footerLayout;
	/**
	 * Kept false while the list is idle, so onScroll calls that come from layout rather than the
	 * user do not fetch pages.
	 */
	private boolean isScrolling;

	@Override
	public final void bindItem(View view, int position, final Object item) {
		final IEspionageTabItem tabItem = (IEspionageTabItem) item;
		String name = tabItem.getName();
		// -1 means no icon; only types 1 and 2 get one.
		int iconResId = -1;
		int tabItemType = tabItem.getType();
		switch (tabItemType) {
		case 1: {
			iconResId = R.drawable.img_player_state_9;
			break;
		}
		case 2: {
			if (tabItem.isAbandonedEmpire()) {
				iconResId = R.drawable.img_player_state_7;
			} else {
				iconResId = R.drawable.img_player_state_10;
			}
			break;
		}
		default:
			break;
		}

		ImageView iconImgView = (ImageView) view
				.findViewById(R.id.espionage_icon_name_img_v);
		// Barbarian camps never show an icon, whatever their type.
		if (iconResId == -1 || tabItem.isBarbarianCamp()) {
			iconImgView.setVisibility(View.GONE);
		} else {
			iconImgView.setVisibility(View.VISIBLE);
			iconImgView.setImageResource(iconResId);
		}

		TextView nameTxtView = (TextView) view
				.findViewById(R.id.espionage_name_txt_v);
		nameTxtView.setText(name);
		// Clear any tag and listener from an earlier binding of this row view, so a row bound
		// again to an item that is not clickable keeps no link.
		nameTxtView.setTag(null);
		nameTxtView.setOnClickListener(null);
		nameTxtView.setClickable(false);

		switch (tabItemType) {
		case 1:
			// The tag carries the item to onClick; type 2 names are linked only when the item is
			// not a barbarian camp.
			nameTxtView.setTag(item);
			ViewUtils.makeClickableColored(getActivity(), nameTxtView, this, false);
			break;
		case 2:
			if (!tabItem.isBarbarianCamp()) {
				nameTxtView.setTag(item);
				ViewUtils.makeClickableColored(getActivity(), nameTxtView, this, true);
			}
			break;
		default:
		}

		ColonTextView pointsLblTxtView = (ColonTextView) view
				.findViewById(R.id.espionage_points_lbl_txt_v);
		TextView pointsTxtView = (TextView) view
				.findViewById(R.id.espionage_points_txt_v);
		// Barbarian camps show neither label nor value, type 3 shows its level, type 1 shows
		// nothing, and every other type shows points.
		if (tabItem.isBarbarianCamp()) {
			pointsLblTxtView.setVisibility(View.GONE);
			pointsTxtView.setVisibility(View.GONE);
		} else {
			if (tabItemType == 3) {
				pointsLblTxtView
						.setText(getStringSafely(R.string.command_center_espionage_tab_level_lbl));
				pointsLblTxtView.setVisibility(View.VISIBLE);
				pointsTxtView.setVisibility(View.VISIBLE);
				int level = tabItem.getLevel();
				pointsTxtView.setText(String.valueOf(level));
			} else if (tabItemType != 1) {
				pointsLblTxtView
						.setText(getStringSafely(R.string.command_center_espionage_tab_points_lbl));
				pointsLblTxtView.setVisibility(View.VISIBLE);
				pointsTxtView.setVisibility(View.VISIBLE);
				ViewUtils.setTextFromObject(tabItem.getPoints(), pointsTxtView);
			} else {
				pointsLblTxtView.setVisibility(View.GONE);
				pointsTxtView.setVisibility(View.GONE);
			}
		}
		TextView distanceTxtView = (TextView) view
				.findViewById(R.id.espionage_distance_txt_v);
		ViewUtils.setTextFromObject(tabItem.getDistance(), distanceTxtView);

		TextView sentSpiesTxtView = (TextView) view
				.findViewById(R.id.espionage_sent_spies_txt_v);
		ViewUtils.setTextFromObject(tabItem.getSpyCount(), sentSpiesTxtView);

		// Type 3 gets the single-mission text and all other types the all-missions text; the
		// tagged item is read back in onClick.
		Button spyButton = (Button) view.findViewById(R.id.espionage_spy_btn);
		String spyBtText;
		if (tabItemType == 3) {
			spyBtText = getStringSafely(R.string.command_center_espionage_spy_mission_button);
		} else {
			spyBtText = getStringSafely(R.string.command_center_espionage_all_spy_missions_button);
		}
		spyButton.setText(spyBtText);
		spyButton.setTag(item);
		spyButton.setOnClickListener(this);

		RelativeLayout infiltrateLayout = (RelativeLayout) view
				.findViewById(R.id.espionage_infiltrate_layout);
		Button infiltrateButton = (Button) view
				.findViewById(R.id.espionage_infiltrate_btn);
		// INVISIBLE rather than GONE, so the row keeps its layout space; the listener holds the
		// item so it can read the capital mission id at click time.
		if (!tabItem.canSpyCapital() || tabItemType == 8) {
			infiltrateLayout.setVisibility(View.INVISIBLE);
		} else {
			infiltrateLayout.setVisibility(View.VISIBLE);
			infiltrateButton.setOnClickListener(new InfiltrateClickListener(
					this, tabItem));
		}
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Registering for scroll events is what drives paging in onScroll.
		setOnScrollListener(this);
		((EspionageController) controller).updateCallback = this;
		footerLayout = (LinearLayout) view
				.findViewById(R.id.espionage_tabs_footer_ll);
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		// Only the presence of the key counts, not its value.
		if (params != null && params.containsKey("in_espionage_history_log")) {
			historyMode = true;
		} else {
			historyMode = false;
		}
		onConnectionRestored();
		// Start paging again: page 0, last-page flag taken from the model, and earlier pages
		// dropped so loadItems returns only the model items.
		currentPage = 0;
		updateLastPage((EspionageAllTabEntity) model);
		if (loadedItems != null) {
			loadedItems.clear();
		}
		if (PelriRelV6App.getViewMode() == 22
				|| PelriRelV6App.getViewMode() == 21) {
			adjustForViewMode();
		}
		if (((EspionageAllTabEntity) model).canRecallAllSpies && !historyMode) {
			retreatAllButton.setVisibility(View.VISIBLE);
		} else {
			retreatAllButton.setVisibility(View.GONE);
		}
		// In history mode the button stays visible even without history, because it is the way
		// back to the normal tab and then shows the espionage label.
		if (((EspionageAllTabEntity) model).hasHistory) {
			historyButton.setVisibility(View.VISIBLE);
		} else if (historyMode) {
			historyButton.setVisibility(View.VISIBLE);
		} else {
			historyButton.setVisibility(View.GONE);
		}

		String historyButText = !historyMode ? getStringSafely(R.string.espionage_history)
				: getStringSafely(R.string.espionage);
		historyButton.setText(historyButText);
		// Weight sum is 3 when retreat-all and history are both visible, otherwise 2.
		if (historyButton.getVisibility() == View.GONE
				|| retreatAllButton.getVisibility() == View.GONE) {
			footerLayout.setWeightSum(2);
		} else {
			footerLayout.setWeightSum(3);
		}
	}

	/**
	 * View modes 22 and 21 target alliances, so the player search in the footer is hidden.
	 */
	private void adjustForViewMode() {
		searchButton.setVisibility(View.GONE);
	}

	/**
	 * Null or empty arrays add nothing, so callers can pass model arrays without checking them;
	 * order is kept.
	 */
	private static void addItemsTo(IEspionageTabItem[] items,
			List<IEspionageTabItem> list) {
		if (items == null || items.length == 0) {
			return;
		}
		for (IEspionageTabItem item : items) {
			list.add(item);
		}
	}

	@Override
	public final String getEmptyText() {
		String text = getStringSafely(R.string.command_center_espionage_tab_empty_list_msg);
		if (historyMode) {
			text = getStringSafely(R.string.espionage_no_spy_missions);
		}
		return text;
	}

	@Override
	public void onClick(View v) {
		// For the async requests below the indicator is hidden again when onResult runs.
		showLoadingIndicator();
		switch (v.getId()) {
		case R.id.espionage_retreat_all_btn: {
			// The retreat request itself is sent from onDialogConfirmed, only after the user confirms,
			// so the loading indicator is hidden until then.
			hideLoadingIndicator();
			showConfirmationDialog(getStringSafely(R.string.command_center_retreat_all_spies_confirm_msg), null);
			break;
		}
		case R.id.espionage_spy_btn: {
			Object tag = v.getTag();
			if (tag == null) {
				// bindItem sets this tag on every spy button, and it is the only source of the
				// target.
				throw new IllegalArgumentException("Tag not set");
			}
			IEspionageTabItem item = (IEspionageTabItem) tag;
			int targetId = item.getId();
			int type = item.getType();
			// Only barbarian camps send their holding id; every other target sends 0.
			if (item.isBarbarianCamp()) {
				((EspionageController) this.controller).loadEspionageByType(targetId, type,
						item.getHoldingId(), historyMode, params);
			} else {
				((EspionageController) this.controller).loadEspionageByType(targetId, type, 0,
						historyMode, params);
			}

			break;
		}
		case R.id.espionage_name_txt_v: {
			IEspionageTabItem item = (IEspionageTabItem) v.getTag();
			int id = item.getId();
			EspionageController controller = (EspionageController) this.controller;
			// Type 1 items request alliance details and all others player details, each callback
			// getting the same id.
			if (item.getType() == 1) {
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
						new EspionageAllianceCallback(controller, controller.listener, id))
						.openAlliance(id);
			} else {
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
						new EspionageUserCallback(controller, controller.listener, id))
						.openPlayer(id);
			}
			break;
		}
		case R.id.espionage_history_button: {
			// The history button toggles views: outside history it loads the log, inside history
			// it loads page 0 of the normal tab with the refresh callback.
			if (!historyMode) {
				((EspionageController) this.controller).loadEspionageLog2();
			} else {
				EspionageController controller = (EspionageController) this.controller;
				AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
						new EspionageRefreshCallback(controller, controller.listener))
						.loadEspionageTab(0);
			}
			break;
		}
		case R.id.espionage_search_button: {
			EspionageController controller = (EspionageController) this.controller;
			Bundle bundle = new Bundle();
			// Search opens through the controller listener with arg_from set to 5, not through an
			// async service.
			bundle.putInt("arg_from", 5);
			ViewRequest request = new ViewRequest<>(SearchPlayersView.class, null, bundle);
			controller.listener.onResult(request);
			break;
		}
		default:
		}
	}

	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		super.onDialogConfirmed(dialog);
		EspionageController controller = (EspionageController) this.controller;
		// The retreat request runs only here, after confirmation; hiding the button at once keeps
		// it from being pressed again until refreshContent shows it.
		AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
				new EspionageUpdateCallback(controller, controller.listener))
				.retreatAllSpies();
		retreatAllButton.setVisibility(View.GONE);
	}

	@Override
	public final void inflateFooter(LayoutInflater inflater, ViewGroup footer) {
		super.inflateFooter(inflater, footer);
		searchButton = (Button) footer
				.findViewById(R.id.espionage_search_button);
		searchButton.setOnClickListener(this);
		retreatAllButton = (Button) footer
				.findViewById(R.id.espionage_retreat_all_btn);
		retreatAllButton.setOnClickListener(this);
		historyButton = (Button) footer
				.findViewById(R.id.espionage_history_button);
		historyButton.setOnClickListener(this);
	}

	@Override
	public final void onResult(Bundle argument) {
		super.onResult(argument);
		// Reloads whichever list is on screen: the log in history mode, otherwise page 0 of the
		// tab with the reload callback.
		if (historyMode) {
			((EspionageController) this.controller).loadEspionageLog2();
		} else {
			EspionageController controller = (EspionageController) this.controller;
			AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
					new EspionageReloadCallback(controller, controller.listener))
					.loadEspionageTab(0);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any state other than idle, touch scroll or fling, counts as scrolling.
		if (scrollState == SCROLL_STATE_IDLE) {
			isScrolling = false;
		} else {
			isScrolling = true;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!lastPageReached && isScrolling) {
			// Example: currentPage 0, firstVisibleItem 12 and visibleItemCount 8 give
			// lastVisibleItem 19, which equals (0 + 1) * 20 - 1, so page 1 is requested; the next
			// trigger is index 39.
			int lastVisibleItem = firstVisibleItem + (visibleItemCount - 1);
			// pages hold 20 items; load the next one once the last item of the current page shows
			boolean requestNextPage = lastVisibleItem == (currentPage + 1) * 20 - 1;
			if (requestNextPage) {
				EspionageController controller = (EspionageController) this.controller;
				// Incrementing before the request moves the target index on by 20, so further
				// onScroll calls at the same position do not request the same page again.
				currentPage++;
				AsyncServiceFactory.createAsyncService(EspionageTabAsyncService.class,
						new EspionageUpdateCallback(controller, controller.listener))
						.loadEspionageTab(currentPage);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object result, Bundle parameters) {
		tabFragment.hideLoadingIndicator();
		hideLoadingIndicator();
		notifyPageChanged();
		// A result carrying a message of one of these types is shown as messages and nothing else
		// in it is handled.
		if (result instanceof BaseEntity
				&& BaseViewFragment.hasMessageOfType((BaseEntity) result, new int[] {
						3, 5, 6, 7, 9 })) {
			showEntityMessages((BaseEntity) result);
			return;
		}
		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
			BaseController controller = ControllerFactory
					.createDialogController(RankingPlayerDialog.class);
			controller.listener = (Controller.ControllerListener) getActivity();
			ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(
					RankingPlayerDialog.class, entity, controller, parameters,
					null);
			// Only the player dialog gets a close callback, which re-enables the root view, and a
			// button listener that handles its invite button.
			dialog.addCloseCallback(new DismissListener(this));
			dialog.listener = new PlayerDialogButtonListener(this);
			dialog.show(getFragmentManager(), "playerDialog");
		}
		if (result instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
			BaseController controller = ControllerFactory
					.createDialogController(AllianceRankingDialog.class);
			controller.listener = (Controller.ControllerListener) getActivity();
			DialogFactory.createConfiguredEntityDialog(
					AllianceRankingDialog.class, entity, controller,
					parameters, null).show(getFragmentManager(), "playerDialog");
		}
		// A failed retreat shows no toast here.
		if ((result instanceof RetreatAllSpiesEntity)) {
			RetreatAllSpiesEntity entity = (RetreatAllSpiesEntity) result;
			if (entity.success) {
				showToastResource(R.string.command_center_successful_retreat_all_spies);
			}
		}
		if ((result instanceof InfiltrateSpiesEntity)) {
			if (this.params == null) {
				this.params = new Bundle();
			}
			// open the spy report of the infiltration mission
			EspionageController controller = (EspionageController) this.controller;
			// The keys are written into this view's own params, so they stay in it after this
			// call.
			this.params.putInt("spy_mission_id", this.missionId);
			this.params.putBoolean("is_last_report", false);
			this.params.putInt("spy_report_type", 2);
			AsyncServiceFactory.createAsyncService(SpyReportAsyncService.class,
					new SpyReportCallback(controller, controller.listener, this.params))
					.loadSpyReport(this.missionId, false);
		}
		// Each page result is appended in the order users, independent cities, alliances, and
		// reload then rebuilds the list through loadItems.
		if ((result instanceof EspionageAllTabEntity)) {
			if (loadedItems == null) {
				loadedItems = new LinkedList<IEspionageTabItem>();
			}
			EspionageAllTabEntity allTabEntity = (EspionageAllTabEntity) result;
			updateLastPage(allTabEntity);
			if (allTabEntity.users != null) {
				addItemsTo(allTabEntity.users, loadedItems);
			}
			if (allTabEntity.independentCities != null) {
				addItemsTo(allTabEntity.independentCities, loadedItems);
			}
			if (allTabEntity.alliances != null) {
				addItemsTo(allTabEntity.alliances, loadedItems);
			}
			reload();
		}
	}

	private void updateLastPage(EspionageAllTabEntity allTabEntity) {
		lastPageReached = allTabEntity.isLastPage;
	}

	@Override
	public final Object[] loadItems() {
		// Example: a model page of 20 users plus one loaded page of 20 items returns 40 items,
		// model items first.
		List<IEspionageTabItem> list = new LinkedList<IEspionageTabItem>();
		EspionageAllTabEntity model = (EspionageAllTabEntity) this.model;
		addItemsTo(model.users, list);
		addItemsTo(model.independentCities, list);
		addItemsTo(model.alliances, list);
		if (loadedItems != null) {
			list.addAll(loadedItems);
		}
		return list.toArray(new IEspionageTabItem[list.size()]);
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.component_espionage_tab_footer;
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.component_espionage_tab_list_item;
	}
}
