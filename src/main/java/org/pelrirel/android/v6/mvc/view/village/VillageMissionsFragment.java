/*
 * Lists the player's running missions in a personal tab (selectedTab 1) or an alliance tab (2).
 * Loaded data goes from onDataLoaded to applyEntity and then to the base class. refreshContent
 * copies the current tab's array into missions, sorts it, and loadItems hands it to the list. Tab
 * clicks, expiries and finished timers do not redraw the list themselves; they call
 * notifyListeners so each registered MissionListener can reload. lastItem and refreshCount limit
 * how often one mission that stays at zero time can trigger a reload.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.adapter.ExpiringItemList;
import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance2.AllianceProfileController;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsSummary;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseAdapterView;
import org.pelrirel.android.v6.timer.CountdownManager.TickListener;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class VillageMissionsFragment extends BaseAdapterView<Serializable, Controller, Object> implements View.OnClickListener, TickListener {
	private ViewGroup headerContainer;
	private Button detailsButton;
	private IOButton personalButton;
	private IOButton allianceButton;
	/**
	 * Static, so every instance shares the chosen tab and it persists across fragment instances. 1
	 * means personal and any other value means alliance.
	 */
	public static int selectedTab = 1;
	private static final Comparator<IMissionItem> missionComparator = new MissionComparator();
	private List<MissionListener> listeners;
	private boolean viewCreated;
	private Handler handler;
	/**
	 * The mission whose expiry most recently triggered a refresh. It stays null until the first
	 * onExpired while visible.
	 */
	private IMissionItem lastItem;
	/**
	 * The number of reloads in which lastItem still showed zero time left. It is reset only when a
	 * different mission expires.
	 */
	private int refreshCount;
	private IMissionItem[] missions;

	/**
	 * The comparator only splits items into two groups and returns 0 within a group. Arrays.sort
	 * on objects is stable, so each group keeps its incoming order.
	 */
	private static final class MissionComparator implements Comparator<IMissionItem> {

		@Override
		public int compare(IMissionItem lhs, IMissionItem rhs) {
			// Type 7 missions that are not own are listed first
			boolean lhsFirst = lhs.getType() == 7 && !lhs.isOwnMission();
			boolean rhsFirst = rhs.getType() == 7 && !rhs.isOwnMission();
			if (lhsFirst == rhsFirst) {
				return 0;
			}
			return lhsFirst ? -1 : 1;
		}
	}

	public VillageMissionsFragment() {
		enabled = false;
		listeners = new LinkedList<>();
	}

	/**
	 * The list allows duplicates, so a listener added twice gets refresh() twice. removeListener
	 * drops only one occurrence.
	 */
	public void setViewStateListener(MissionListener listener) {
		listeners.add(listener);
	}

	public void removeListener(MissionListener listener) {
		listeners.remove(listener);
	}

	public void onScrolled(int firstVisibleItems) {
	}

	/**
	 * onCreateView calls this directly. Setting viewCreated here is what ends the delayed retries
	 * in refreshContent.
	 */
	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		hideDivider();
		personalButton = (IOButton) view.findViewById(R.id.personal_missions_button);
		personalButton.setText(getString(R.string.missions_tab_personal));
		personalButton.setOnClickListener(this);
		personalButton.setSkipAnimation(true);
		allianceButton = (IOButton) view.findViewById(R.id.alliance_missions_button);
		allianceButton.setText(getString(R.string.missions_tab_alliance));
		allianceButton.setOnClickListener(this);
		allianceButton.setSkipAnimation(true);
		detailsButton = (Button) view.findViewById(R.id.mission_details_button);
		detailsButton.setText(getString(R.string.missions_details_footer_button));
		detailsButton.setOnClickListener(this);

		viewCreated = true;
		isInitUIInvoked = true;
	}

	/**
	 * The completion check runs only after an expiry has set lastItem. The entity, even null, is
	 * always passed on to the base onDataLoaded.
	 */
	public void applyEntity(MissionsAbstractEntity entity) {
		if (entity != null && lastItem != null) {
			MissionsSummary summary = entity.getMissions();
			if (summary != null) {
				updateCompletion(summary.getPersonalItems());
				updateCompletion(summary.getAllianceItems());
			}
		}
		super.onDataLoaded(entity);
	}

	/**
	 * Only the first matching item counts. A match that still shows zero time left bumps
	 * refreshCount and, while it is below three, requests another refresh.
	 */
	private void updateCompletion(IMissionItem[] items) {
		if (items != null) {
			for (IMissionItem item : items) {
				if (isSameMission(lastItem, item)) {
					if (item.getTimeLeft() == 0) {
						refreshCount++;
						if (refreshCount < 3) {
							notifyListeners();
						}
					}
					// Returns on the first match even when time remains. Example: onExpired resets
					// the count to 0 and notifies; the next two reloads still show 0, raise it to
					// 1 and 2, and notify; the third reaches 3 and stops.
					return;
				}
			}
		}
	}

	@Override
	public void refreshContent() {
		if (!isAdded()) {
			return;
		}
		// onCreateView has not run yet, so this retries every 200 ms until onViewReady sets
		// viewCreated. One Handler is created lazily and reused for all retries.
		if (!viewCreated) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					refreshContent();
				}
			};
			if (handler == null) {
				this.handler = new Handler();
			}
			handler.postDelayed(runnable, 200L);
			return;
		}
		// The outgoing adapter is marked inactive before it is replaced, so it stops acting as a
		// live list.
		if (adapter != null) {
			((ExpiringItemList) adapter).active = false;
		}
		adapter = createAdapter();
		listView.setAdapter(adapter);

		// Without an alliance only the personal tab applies. The tab header is hidden and a top
		// margin is set on the root view in its place.
		if (!PelriRelV6App.isInAlliance()) {
			selectedTab = 1;
			super.hideHeader();
			View mView = this.getView();
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
			float topMargin = getResources().getDimension(R.dimen.dp9);
			params.topMargin = DisplayUtils.dpToPx(topMargin, getActivity());
			mView.setLayoutParams(params);
		} else {
			showHeader();
			int COLOR_TEXT_ACTIVE = getResources().getColor(R.color.TextColorInDefaultBackground);
			int COLOR_TEXT_INACTIVE = getResources().getColor(R.color.TextColorInactiveTab);

			// The selected tab gets no background and the active text colour. The other tab gets a
			// divider drawable, and the two drawable variants are swapped when LocaleUtil.rtl is
			// set.
			if (selectedTab == 1) {
				personalButton.setBackgroundResource(0);
				personalButton.setTextColor(COLOR_TEXT_ACTIVE);
				if (!LocaleUtil.rtl) {
					allianceButton.setBackgroundResource(R.drawable.tab_dark_dividers);
				} else {
					allianceButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
				}
				allianceButton.setTextColor(COLOR_TEXT_INACTIVE);
			} else {
				allianceButton.setBackgroundResource(0);
				allianceButton.setTextColor(COLOR_TEXT_ACTIVE);
				if (!LocaleUtil.rtl) {
					personalButton.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
				} else {
					personalButton.setBackgroundResource(R.drawable.tab_dark_dividers);
				}
				personalButton.setTextColor(COLOR_TEXT_INACTIVE);
			}
		}

		// Starts empty, so a null summary or a null list for the tab shows the empty text and
		// hides the footer.
		missions = new IMissionItem[0];

		MissionsSummary summary = ((MissionsAbstractEntity) model).getMissions();
		if (summary != null) {
			if (selectedTab == 1) {
				if (summary.getPersonalItems() != null) {
					missions = summary.getPersonalItems();
				}
			} else if (summary.getAllianceItems() != null) {
				missions = summary.getAllianceItems();
			}
			Arrays.sort(missions, missionComparator);
		}
		if (missions.length == 0) {
			super.hideFooter();
		} else {
			super.showFooter();
		}

		// loadItems returns missions, so missions has to be assigned before the base refresh runs.
		super.refreshContent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ViewGroup root = (ViewGroup) state.createView(inflater, viewContainer, R.layout.view_base_list_view_header_footer);
		root.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.main_screen_dialog_minimum_height));

		final ViewTreeObserver viewTreeObserver = root.getViewTreeObserver();
		final GlobalLayoutListenerRegistrar registrar = new GlobalLayoutListenerRegistrar(viewTreeObserver);
		// Each weakly held listener is wrapped in a one-shot wrapper. The wrapper forwards only if
		// the referent still exists, then removes itself after the first layout pass.
		for (final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> reference : globalLayoutListeners) {
			registrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (reference.get() != null) {
						reference.get().onGlobalLayout();
					}
					// Unregister through a fresh observer if the original one is no longer alive
					if (!registrar.observer.isAlive()) {
						new GlobalLayoutListenerRegistrar(root.getViewTreeObserver()).removeListener(this);
					} else {
						registrar.removeListener(this);
					}
				}
			});
		}

		headerContainer = (ViewGroup) root.findViewById(R.id.listview_header);
		// inflate with a parent attaches the layout and returns the parent. headerView is
		// therefore the listview_header container itself, so that container must be a FrameLayout.
		headerView = (FrameLayout) inflater.inflate(R.layout.component_missions_header, headerContainer);
		baseViewFooter = (ViewGroup) inflater.inflate(R.layout.component_missions_footer,
				(ViewGroup) root.findViewById(R.id.listview_footer));

		// Called here and not by the framework, so viewCreated is already true when the view is
		// returned.
		onViewReady(root);
		return root;

	}

	@Override
	public boolean hasTitleBar() {
		return false;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public int getEmptyTextColor() {
		return R.color.TextColorLight;
	}

	@Override
	public String getEmptyText() {
		return (selectedTab == 1) ? getString(R.string.missions_no_personal_missions) : getString(R.string.missions_no_alliance_missions);
	}

	@Override
	public Object[] loadItems() {
		return missions;
	}

	@Override
	public int getItemLayoutId(int viewType) {
		return R.layout.component_mission_list_item;
	}

	@Override
	public void bindItem(View view, int viewType, Object item) {
		// Non-own type 7 items get a red title and their source, as do non-own type 4 and all type
		// 5 items in the light colour. Type 8 with direction 0 shows a fixed expedition label;
		// everything else shows its destination.
		IMissionItem mItem = (IMissionItem) item;
		ImageView icon = (ImageView) view.findViewById(R.id.mission_icon);
		int iconId = IconResolver.getMissionIcon(mItem.getDirection(), mItem.getType(), mItem.getSubType(), true, mItem.isHoldingDestroyed(), mItem.isOwnMission());
		icon.setImageResource(iconId);
		TextView title = (TextView) view.findViewById(R.id.mission_title);
		if (mItem.getType() == 7 && !mItem.isOwnMission()) {
			title.setTextColor(getResources().getColor(R.color.TextColorRed));
			setSourceText(mItem, title);
		} else if (mItem.getType() == 4 && !mItem.isOwnMission()) {
			title.setTextColor(getResources().getColor(R.color.TextColorLight));
			setSourceText(mItem, title);
		} else if (mItem.getType() == 5) {
			title.setTextColor(getResources().getColor(R.color.TextColorLight));
			setSourceText(mItem, title);
		} else if (mItem.getType() == 8 && mItem.getDirection() == 0) {
			title.setTextColor(getResources().getColor(R.color.TextColorLight));
			String expeditionTarget = getString(R.string.mission_expediton_target);
			title.setText(formatMessage("%s %s", getString(R.string.to), expeditionTarget));
		} else {
			title.setTextColor(getResources().getColor(R.color.TextColorLight));
			String target = mItem.getTo();
			title.setText(formatMessage("%s %s", getString(R.string.to), target));
		}
		TextView time = (TextView) view.findViewById(R.id.mission_time);
		// Time left is in seconds; for example 90 becomes 90000 ms for the formatter.
		time.setText(TimeUtil.formatDurationWithHours(mItem.getTimeLeft() * 1000L, true));
	}

	private void setSourceText(IMissionItem mItem, TextView title) {
		String targetText = mItem.getFrom();
		title.setText(formatMessage("%s %s", getString(R.string.from), targetText));
	}

	/**
	 * Tab buttons only change the shared selectedTab and ask listeners to reload, which then
	 * redraw through refreshContent.
	 */
	@Override
	public void onClick(View v) {
		playSound();
		switch (v.getId()) {
		case R.id.personal_missions_button:
			selectedTab = 1;
			notifyListeners();
			break;
		case R.id.alliance_missions_button:
			selectedTab = 2;
			notifyListeners();
			break;
		case R.id.mission_details_button:
			// The enclosing dialog is dismissed before the details request starts.
			// dismissAllowingStateLoss still works if state has already been saved.
			Fragment parentFragment = this.getParentFragment();
			if (parentFragment != null && parentFragment instanceof android.support.v4.app.DialogFragment) {
				android.support.v4.app.DialogFragment parent = (android.support.v4.app.DialogFragment) parentFragment;
				parent.dismissAllowingStateLoss();
			}
			// This cast requires the controller to be an AllianceProfileController. The callback
			// is given the current tab so the result matches the request.
			MissionsPersonalService service = AsyncServiceFactory
					.createAsyncService(MissionsPersonalService.class, new AllianceProfileController.MissionsCallback((AllianceProfileController) controller,
							((AllianceProfileController) controller).listener, selectedTab));
			if (selectedTab == 1) {
				service.loadPersonalMissions();
			} else {
				service.loadAllianceMissions();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onExpired(Object sender) {
		IMissionItem item = (IMissionItem) sender;
		// Expiries are ignored while hidden. A different mission resets the counter, but the same
		// mission keeps it, so repeated expiries stop notifying after the count reaches 3.
		if (isVisible()) {
			if (lastItem == null) {
				lastItem = item;
			} else if (!isSameMission(lastItem, item)) {
				lastItem = item;
				refreshCount = 0;
			}
			if (refreshCount < 3) {
				notifyListeners();
			}
		}
	}

	public interface MissionListener {
		void refresh();
	}

	private void notifyListeners() {
		if (listeners != null) {
			for (MissionListener listener : listeners) {
				if (listener != null) {
					listener.refresh();
				}
			}
		}
	}

	/**
	 * Two items match only when id, type and subtype all agree, so the same id under another type
	 * counts as a different mission.
	 */
	private static boolean isSameMission(IMissionItem m1, IMissionItem m2) {
		int id1 = m1.getId();
		int id2 = m2.getId();

		int type1 = m1.getType();
		int type2 = m2.getType();

		int subType1 = m1.getSubType();
		int subType2 = m2.getSubType();

		return id1 == id2 && type1 == type2 && subType1 == subType2;
	}

	@Override
	public void onDataLoaded(Serializable entity) {
		applyEntity((MissionsAbstractEntity) entity);
	}

	@Override
	public void bindItem(Object item, long value) {
		((IMissionItem) item).setTimeLeft((int) value);
	}

	@Override
	public long getRowId(Object item) {
		// Returns the remaining time, not an identifier.
		return ((IMissionItem) item).getTimeLeft();
	}

	@Override
	public boolean isItemSelectable(Object item) {
		// Only missions with time still left can be selected.
		return ((IMissionItem) item).getTimeLeft() > 0;
	}

	@Override
	public void onTimerFinished(int viewType) {
		notifyListeners();
	}

	@Override
	public void showHeader() {
		if (headerContainer != null) {
			headerContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCovered() {
		// The adapter is marked inactive while the view is covered, the same as when it is
		// replaced.
		super.onCovered();
		if (adapter != null) {
			((ExpiringItemList) adapter).active = false;
		}
	}

	@Override
	public void updateTitle() {
		super.updateTitle();
		notifyListeners();
	}

	/**
	 * p1 is the label and p2 the name. In an RTL layout the order becomes "p2 p1", and each
	 * bracket in p2 is replaced by a space and U+202D (left-to-right override). When only
	 * LocaleUtil.rtl is set, U+202D is inserted before each bracket. Otherwise "to" and "[A] X"
	 * give "to [A] X".
	 */
	private static String formatMessage(final String format, String p1, String p2) {
		if (LocaleUtil.isRtlLayout()) {
			p2 = p2.replace("]", " \u202d").replace("[", " \u202d");
			return String.format(format, p2, p1);
		}
		if (LocaleUtil.rtl) {
			p2 = p2.replace("]", "\u202d]").replace("[", "\u202d[");
			return String.format(format, p1, p2);
		}
		return String.format(format, p1, p2);
	}

	@Override
	public void onResult(Bundle bundle) {
		// After the base handles the result, the tab and footer labels are reapplied from the
		// string resources.
		super.onResult(bundle);
		this.personalButton.setText(getString(R.string.missions_tab_personal));
		this.allianceButton.setText(getString(R.string.missions_tab_alliance));
		if (detailsButton != null) {
			detailsButton.setText(getString(R.string.missions_details_footer_button));
		}
	}
}
