/*
 * Lists the latest and upcoming realms from the calendar model and lets the player log into or
 * register on a latest realm. RealmsAdapter flattens both arrays into one list, with a title row
 * before each non-empty group. Tapping a realm stores its URL, page and flags in PelriRelV6App,
 * then calls the village service through callbacks built on this tab's VillageController. onResult
 * handles the reply: on error it unblocks the screen; otherwise it downloads missing files, or
 * saves the realm settings and completes. onComplete opens the village view, deferring it through
 * pendingUpdate until the tab is visible.
 */
package org.pelrirel.android.v6.mvc.view.realminfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.distribution.DownloadListeners;
import org.pelrirel.android.v6.distribution.ObbZipFileManager;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.village2.VillageCallback1;
import org.pelrirel.android.v6.mvc.controller.village2.VillageCallback3;
import org.pelrirel.android.v6.mvc.controller.village2.VillageController;
import org.pelrirel.android.v6.mvc.controller.village2.VillageInfoCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.util.ActivityRouting;
import org.pelrirel.android.v6.util.AppInfo;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

public class RealmsTab extends TabFragment<CalendarEntity, VillageController>
		implements DownloadListeners.CompletionCallback, HoldingController.Callback {

	/**
	 * Row layout: position 0 is a title, latest realms fill 1..L, position L+1 is the upcoming
	 * title, and upcoming realms follow. With 2 latest and 3 upcoming, rows 1-2 are latest and
	 * rows 4-6 are upcoming.
	 */
	static final class RealmsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private LayoutInflater inflater;
		RealmClickListener listener;
		CalendarEntity.Realm[] latestRealms;
		CalendarEntity.Realm[] upcomingRealms;

		private RealmsAdapter(Context context, RealmClickListener listener) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listener = listener;
		}

		@Override
		public final int getItemViewType(int position) {
			// Type 0 is a title row: position 0 always, and position L+1 only when both groups are
			// non-empty. With 2 latest and 3 upcoming, positions 0 and 3 are titles.
			if (position == 0 ||  (latestRealms != null && latestRealms.length > 0 && upcomingRealms != null && upcomingRealms.length > 0 && position == latestRealms.length + 1)) {
				return 0;
			}
			return 1;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
			View view;
			RecyclerView.ViewHolder holder;
			if (type == 0) {
				view = inflater.inflate(R.layout.realm_item_group_title, parent, false);
				holder = new TitleViewHolder(view);
			} else {
				view = inflater.inflate(R.layout.realm_item, parent, false);
				holder = new RealmViewHolder(view);
			}
			return holder;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// totalLatest is 0 for a null or empty latestRealms, and then every row counts as
			// upcoming, the title at 0 included.
			int totalLatest = latestRealms == null ? 0 : latestRealms.length;
			boolean isUpcoming = (totalLatest == 0 || position >= totalLatest + 1);
			if (holder instanceof RealmViewHolder) {
				RealmViewHolder viewHolder = (RealmViewHolder) holder;
				if (isUpcoming) {
					// Skip the group titles and the latest realms before the upcoming ones
					int position2 = (totalLatest > 0) ? 1 : 0;
					// With 2 latest, position 4 gives 4-1-1-2 = 0, the first upcoming realm; with
					// no latest, position 1 also gives index 0.
					final CalendarEntity.Realm realm = upcomingRealms[position - position2 - 1 - totalLatest];
					viewHolder.nameText.setText(realm.name);
					viewHolder.startDateText.setText(realm.endDate);
					// Upcoming realms can't be joined, and clearing the listener stops a recycled
					// holder from keeping a latest realm's listener.
					viewHolder.loginButton.setOnClickListener(null);
					viewHolder.loginButton.setVisibility(View.INVISIBLE);
					// upcomingTime is divided by 86400 seconds and truncated: 86399 gives 0
					// (today), 86400 gives 1 (singular string), and 172800 gives 2 (plural
					// string).
					int openedDays = (int) (realm.upcomingTime / 86400);
					String status;
					if (openedDays <= 0) {
						status = holder.itemView.getContext().getString(R.string.realm_starts_today);
					} else if (openedDays == 1) {
						status = holder.itemView.getContext().getString(R.string.realm_starts_in_day, openedDays);
					} else {
						status = holder.itemView.getContext().getString(R.string.realm_starts_in_days, openedDays);
					}
					viewHolder.startLabel.setText(status);
				} else {
					// Latest rows start right after their title, so position 1 maps to index 0.
					final CalendarEntity.Realm realm = latestRealms[position - 1];
					viewHolder.nameText.setText(realm.name);
					viewHolder.startDateText.setText(realm.startData);
					// Registered realms offer login and others offer register; both buttons lead
					// to onRealmSelected.
					String label = (realm.hasReg) ? holder.itemView.getContext().getString(R.string.login) : holder.itemView.getContext().getString(R.string.register);
					viewHolder.loginButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onRealmSelected(realm);
							}
						}
					});
					// While the tutorial runs this overrides the listener set just above, so
					// nothing can be clicked.
					if (UserSingleton.getInstance().inTutorial) {
						viewHolder.loginButton.setOnClickListener(null);
						viewHolder.loginButton.setVisibility(View.INVISIBLE);
					} else {
						viewHolder.loginButton.setText(label);
						viewHolder.loginButton.setVisibility(View.VISIBLE);
					}
					// Same day rounding as the upcoming branch, applied to openedTime to get the
					// days since the realm started.
					int openedDays = (int) (realm.openedTime / 86400);
					String status;
					if (openedDays <= 0) {
						status = holder.itemView.getContext().getString(R.string.realm_started_today);
					} else if (openedDays == 1) {
						status = holder.itemView.getContext().getString(R.string.realm_started_day_ago, openedDays);
					} else {
						status = holder.itemView.getContext().getString(R.string.realm_started_days_ago, openedDays);
					}
					viewHolder.startLabel.setText(status);
				}
			} else {
				TitleViewHolder viewHolder = (TitleViewHolder) holder;
				// For title rows isUpcoming is true only for the second title, or for the only
				// title when there are no latest realms.
				String title = (isUpcoming) ? holder.itemView.getContext().getString(R.string.upcoming_realms) : holder.itemView.getContext()
						.getString(R.string.latest_realms);
				viewHolder.titleText.setText(title);
			}
		}

		@Override
		public final int getItemCount() {
			// Each non-empty group adds its entries plus one title: 2 latest and 3 upcoming give 3
			// + 4 = 7 rows, and two empty groups give 0.
			int count = 0;
			if (latestRealms != null && latestRealms.length > 0) {
				count += latestRealms.length + 1;
			}
			if (upcomingRealms != null && upcomingRealms.length > 0) {
				count += upcomingRealms.length + 1;
			}
			return count;
		}
	}

	private RecyclerView recycler;
	private RealmsAdapter adapter;

	private TextView emptyView;
	/**
	 * currentRealm is the realm tapped last, used in onResult to save its settings; village holds
	 * the loaded VillageEntity until onComplete shows it; pendingUpdate marks a completion that
	 * arrived while the tab was hidden.
	 */
	private CalendarEntity.Realm currentRealm;
	private VillageEntity village;
	private boolean pendingUpdate;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);

		// Set before any tap can start a request; the service callbacks created in onRealmSelected
		// are built on this same controller.
		controller.updateCallback = this;

		recycler = (RecyclerView) view.findViewById(R.id.recycler);
		recycler.setLayoutManager(new LinearLayoutManager(getContext()));

		adapter = new RealmsAdapter(getActivity(), new RealmClickListener() {
			@Override
			public void onRealmSelected(final CalendarEntity.Realm realm) {
				// The loading indicator stays up until onResult hides it.
				setLoadingVisible(true);
				currentRealm = realm;
				if (realm.hasReg) {
					String canonicalName = ActivityRouting.getVillageClass().getCanonicalName();
					Fragment fragment = mCallbackSafeFragmentManager.findFragmentByTag(canonicalName);
					// An existing VillageFragment has its current and previous index set to -1
					// before the switch to another realm.
					if (fragment != null && fragment instanceof VillageFragment) {
						VillageFragment villageFragment = (VillageFragment)fragment;
						villageFragment.currentIndex = -1;
						villageFragment.previousIndex = -1;
					}
					final int nomer = realm.nomer;

					ObbZipFileManager.resetZipFiles();
					PelriRelV6App.setBaseUrl(realm.realmUrl);
					PelriRelV6App.setPendingUpdate(realm.isNewRealm);
					PelriRelV6App.setCurrentPage(nomer);

					if (realm.isInVacationMode) {
						// In vacation mode the settings are saved at once with no entity, so no
						// locked features are applied; then loadVacantionMod runs with the bundle
						// flag set.
						RealmsTab.saveRealmSettings(null, realm);
						VillageController controller = RealmsTab.this.controller;
						Bundle bundle = new Bundle();
						bundle.putBoolean("send register and device", true);
						AsyncServiceFactory.getVillageAsyncService(
								new VillageInfoCallback(
									controller,
									controller.listener,
									bundle
								)
						).loadVacantionMod(nomer);
					} else {
						RealmsTab.this.viewConfig = realm.viewConfig;
						// Only the normal login path records this realm as the last one used.
						Prefs.setLastRealm(nomer);
						VillageController controller = RealmsTab.this.controller;
						AsyncServiceFactory.getVillageAsyncService(new VillageCallback1(controller, controller.listener)).loadRealm(nomer);
					}
				} else {
					PelriRelV6App.setBaseUrl(realm.realmUrl);
					PelriRelV6App.setPendingUpdate(realm.isNewRealm);
					PelriRelV6App.setCurrentPage(realm.nomer);
					// Unregistered realms also reset app state and set the theme from rulesId
					// before registerNewRealm; viewConfig is kept on the tab, as in the login
					// path.
					PelriRelV6App.resetState();
					ObbZipFileManager.resetZipFiles();
					final int nomer = realm.nomer;
					PelriRelV6App.setThemeId(realm.rulesId);
					RealmsTab.this.viewConfig = realm.viewConfig;
					VillageController controller = RealmsTab.this.controller;
					AsyncServiceFactory.getVillageAsyncService(new VillageCallback3(controller, controller.listener)).registerNewRealm(nomer);
				}
			}
		});
		recycler.setAdapter(adapter);
		emptyView = (TextView) view.findViewById(R.id.empty);
	}

	/**
	 * Applies a realm to app-wide state: URL, update flag, a state reset and page, then the
	 * entity's locked features only when they are present, and the realm language when it is
	 * known. commit writes the preference synchronously, so the language is stored before the
	 * method returns.
	 */
	private static void saveRealmSettings(BaseEntity entity, CalendarEntity.Realm realm) {
		PelriRelV6App.setBaseUrl(realm.realmUrl);
		PelriRelV6App.setPendingUpdate(realm.isNewRealm);
		PelriRelV6App.resetState();
		PelriRelV6App.setCurrentPage(realm.nomer);
		Map<String, GlobalData.LockedFeatureInfo> lockedFeatureInfos = null;
		if (entity != null && entity.globalData != null) {
			lockedFeatureInfos = entity.globalData.lockedFeatures;
		}
		if (lockedFeatureInfos != null) {
			PelriRelV6App.setLockedFeatures(lockedFeatureInfos);
		}
		if (realm.languageInfo != null) {
			String language = realm.languageInfo.code;
			LocaleUtil.setLanguage(language, realm.rulesId);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.getInstance());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("newDefaultLanguage", language);
			editor.commit();
		}
	}

	@Override
	public final void refreshContent() {
		RealmsAdapter realmsAdapter = adapter;
		// Assumes onViewReady has already created the adapter and that the model is set.
		realmsAdapter.latestRealms = model.latestRealms;
		realmsAdapter.upcomingRealms = model.upcomingRealms;
		realmsAdapter.notifyDataSetChanged();
		// The empty text shows only when both arrays are null or empty.
		if ((model.latestRealms == null || model.latestRealms.length == 0) && (model.upcomingRealms == null || model.upcomingRealms.length == 0)) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
		if (result != null && result instanceof BaseEntity) {
			BaseEntity response = (BaseEntity) result;
			showEntityMessages(response);
			// Because && binds tighter than ||, this matches an error or a first message of type
			// 3; either one ends the flow and unblocks the screen.
			if (response.hasError() || response.messages != null && response.messages.length > 0
					&& response.messages[0] != null && response.messages[0].type == 3) {
				enableRootView();
				hideLoadingIndicator();
			} else if (result instanceof VillageEntity) {
				village = (VillageEntity) result;
				VillageEntity.DownloadItem[] downloadItems = village.downloads;
				hideLoadingIndicator();
				if (downloadItems != null) {
					// When AppInfo.isAvailable is false the size is scaled to 80%: 1000 becomes
					// 800, truncated back to long by the compound assignment.
					long remaining = village.totalSize;
					if (!AppInfo.isAvailable(getActivity())) {
						remaining *= 0.8f;
					}
					downloadMissingFiles(downloadItems, remaining);
				} else {
					// With nothing to download, the realm settings are saved now, using this
					// response's locked features.
					if (currentRealm != null) {
						RealmsTab.saveRealmSettings(response, currentRealm);
					}
					completeDownload(this);
				}
			}
		}
	}

	@Override
	public final void onComplete() {
		// When the tab is not visible the village view is deferred, and updateTitle replays this
		// call later.
		if (isVisible) {
			pendingUpdate = false;
			controller.showVillageView(village, params);
		} else {
			pendingUpdate = true;
		}
	}

	@Override
	public final void updateTitle() {
		super.updateTitle();
		if (pendingUpdate) {
			onComplete();
		}
	}

	interface RealmClickListener {
		void onRealmSelected(CalendarEntity.Realm realm);
	}

	static final class TitleViewHolder extends RecyclerView.ViewHolder {
		TextView titleText;

		TitleViewHolder(View itemView) {
			super(itemView);
			titleText = (TextView) itemView.findViewById(R.id.name);
		}
	}

	static final class RealmViewHolder extends RecyclerView.ViewHolder {
		TextView nameText;
		TextView startLabel;
		TextView startDateText;
		IOButton loginButton;

		RealmViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.realm_name);
			startLabel = (TextView) itemView.findViewById(R.id.start);
			startDateText = (TextView) itemView.findViewById(R.id.start_date);
			loginButton = (IOButton) itemView.findViewById(R.id.login_btn);
		}
	}

	public final boolean usesCustomTitle() {
		return false;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.realms_tab;
	}
}
