/*
 * Shows a player's missions as a sectioned list with live countdowns, for personal, alliance or
 * ally views selected by the subclass's getMissionsType. Each refreshContent builds a new
 * CompositeAdapter, and the subclass's prepareMissions fills it through
 * showPersonalMissionsWithTitle and showTransportMissions. Those methods drop finished missions
 * and wrap the rest in ExpiringItemList sections whose expiry listeners trigger a reload through
 * dispatchLoad. Row renderers wire buttons back to onClick, which asks the controller to finish,
 * cancel or open a player. Controller results arrive in onResult, which shows messages or dialogs
 * and normally reloads the list.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.activity.MainGameActivity;
import org.pelrirel.android.v6.custom.adapter.CompositeAdapter;
import org.pelrirel.android.v6.custom.adapter.ExpiringItemList;
import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.missions.spy.PersonalMissionController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.ITransportMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.build.FayeGuidanceDialog;
import org.pelrirel.android.v6.mvc.view.depotstation.DepotStationView;
import org.pelrirel.android.v6.mvc.view.inventory.UseItemsDialog;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.StringResolver;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Base tab for mission lists; subclasses supply the data through prepareMissions, the view kind
 * through getMissionsType and the footer condition through isUnderAttack.
 */
public abstract class MissionsBaseFragment<E extends BaseEntity, C extends PersonalMissionController> extends
		TabFragment<E, C> implements OnClickListener, OnItemClickListener, HoldingController.Callback {

	/**
	 * Optional listener told when any transport mission's timer expires, before the list reloads.
	 */
	public MissionsCallback completionListener;

	/**
	 * Set by the show methods when at least one input mission already had zero time left;
	 * refreshContent reads them to choose between drawing the list and scheduling a reload.
	 */
	private boolean personalItemsFiltered, transportItemsFiltered;

	public MissionsBaseFragment() {
		// The footer layout must be chosen before the base class builds the view, so it is set at
		// construction.
		baseFooterLayout = R.layout.simple_footer;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		listView = (ListView) view.findViewById(R.id.missions_list);
		listView.setEmptyView(view.findViewById(R.id.empty_list_item));
		listView.setOnItemClickListener(this);
		// Registers this fragment as the controller's HoldingController.Callback target before any
		// load is dispatched.
		controller.updateCallback = this;
		footerText = (TextView) view.findViewById(R.id.tv_footer);
		// A server message passed in the arguments is shown once and then removed from params, so
		// recreating the view does not show it again.
		if (params != null && params.containsKey("serverMessage")) {
			BaseEntity e = (BaseEntity) params.getSerializable("serverMessage");
			params.remove("serverMessage");
			showEntityMessages(e);
		}
	}

	@Override
	public final void refreshContent() {
		// A fresh adapter on each refresh also means fresh renderers, so the per-position view
		// caches in the renderers never outlive one list.
		adapterMap = new CompositeAdapter(getActivity());

		prepareMissions();

		// If expired missions were dropped, the server data is already stale, so the list is not
		// attached at all; the loading indicator is hidden and a full reload is posted 1500 ms
		// later.
		if (personalItemsFiltered || transportItemsFiltered) {
			// Some missions had already ended; reload the list after a short delay.
			setLoadingVisible(false);
			if (handler == null) {
				handler = new Handler();
			}
			// reloadPending lets onViewShown post the reload again if onViewHidden removed it
			// before it ran.
			reloadPending = true;
			handler.postDelayed(reload, 1500);
		} else {
			listView.setAdapter(adapterMap);
			adapterMap.notifyDataSetChanged();
			if (isUnderAttack()) {
				String attackMessage = getStringSafely(R.string.missions_under_attack_footer_msg);
				footerText.setText(attackMessage);
				showFooter();
			} else {
				hideFooter();
			}
		}
	}

	/**
	 * Adds one personal-missions section titled title; null or empty input adds nothing and clears
	 * personalItemsFiltered. Items with exactly zero time left are dropped; negative values are
	 * kept. For example, time-left values 30, 0 and 120 keep two items and set the flag to true.
	 */
	protected final void showPersonalMissionsWithTitle(IMissionPersonalItem[] items, String title) {
		if (items == null || items.length == 0) {
			personalItemsFiltered = false;
		} else {
			// Keep only the missions whose timer has not run out.
			List<IMissionPersonalItem> notFinishedList = new LinkedList<>();
			for (IMissionPersonalItem missionItem : items) {
				if (missionItem.getTimeLeft() != 0) {
					notFinishedList.add(missionItem);
				}
			}
			IMissionPersonalItem[] notFinishedItems = notFinishedList
					.toArray(new IMissionPersonalItem[notFinishedList.size()]);
			personalItemsFiltered = notFinishedItems == null || notFinishedItems.length < items.length;
			if (notFinishedItems != null && notFinishedItems.length != 0) {
				ItemRenderer renderer = new PersonalMissionItemView();
				// Kept in a field so the fragment holds a strong reference to the listener for as
				// long as the fragment lives.
				personalCallback = new ExpiringItemList.ExpiryListener<IMissionPersonalItem>() {
					@Override
					public void onExpired(IMissionPersonalItem item) {
						// The expiry can fire after the fragment is detached or paused, so a
						// reload is only dispatched while it is added, resumed and has a
						// controller.
						if (isAdded() && isResumed() && controller != null) {
							dispatchLoad(params);
						}
					}
				};
				ExpiringItemList<IMissionPersonalItem> missions = new ExpiringItemList<IMissionPersonalItem>(
						getActivity(), renderer, notFinishedItems, personalCallback) {
					@Override
					protected long getRemainingTime(IMissionPersonalItem item) {
						return item.getTimeLeft();
					}

					@Override
					protected void setRemainingTime(IMissionPersonalItem item, long time) {
						// The list stores remaining time as long but the item holds an int, so the
						// value is narrowed on write-back.
						item.setTimeLeft((int) time);
					}

					@Override
					protected boolean isExpiring(IMissionPersonalItem item) {
						// Only items with positive time left count down; an item with negative
						// time stays in the list without ticking.
						return item.getTimeLeft() > 0;
					}

					@Override
					public boolean isEnabled(int position) {
						IMissionPersonalItem item = getItem(position);
						// A row is disabled only for a type 7 mission that is not the player's own
						// and has no details; for example type 7, not own, details false gives
						// false, while the same item with details true gives true.
						return !(item.getType() == 7 && !item.isOwnMission()) || item.isDetailsAvailable();
					}
				};
				adapterMap.addSection(title, missions);
			}
		}
	}

	/**
	 * Resolves the title from a string resource and delegates to showPersonalMissionsWithTitle.
	 */
	protected final void showPersonalMissionsWithTitleRes(IMissionPersonalItem[] numberOfTroopsItems, int titleResId) {
		showPersonalMissionsWithTitle(numberOfTroopsItems, getStringSafely(titleResId));
	}

	/**
	 * Same filtering and flag rules as the personal variant, applied to transport missions and
	 * transportItemsFiltered.
	 */
	protected final void showTransportMissions(ITransportMissionItem[] items, int titleResId) {
		if (items == null || items.length == 0) {
			transportItemsFiltered = false;
		} else {
			// Keep only the missions whose timer has not run out.
			List<ITransportMissionItem> notFinishedList = new LinkedList<>();
			for (ITransportMissionItem missionItem : items) {
				if (missionItem.getTimeLeft() != 0) {
					notFinishedList.add(missionItem);
				}
			}
			ITransportMissionItem[] notFinishedItems = notFinishedList
					.toArray(new ITransportMissionItem[notFinishedList.size()]);
			transportItemsFiltered = notFinishedItems == null || notFinishedItems.length < items.length;
			if (notFinishedItems != null && notFinishedItems.length != 0) {
				String title = getStringSafely(titleResId);
				ItemRenderer renderer = new TransportMissionItemView();
				transportCallback = new ExpiringItemList.ExpiryListener<ITransportMissionItem>() {
					@Override
					public void onExpired(ITransportMissionItem item) {
						// The completion listener is told even when the fragment is not resumed;
						// only the reload is guarded.
						if (completionListener != null) {
							completionListener.onCompleted();
						}
						if (isAdded() && isResumed() && controller != null) {
							dispatchLoad(params);
						}
					}
				};
				ExpiringItemList<ITransportMissionItem> missions = new ExpiringItemList<ITransportMissionItem>(
						getActivity(), renderer, notFinishedItems, transportCallback) {
					@Override
					protected long getRemainingTime(ITransportMissionItem item) {
						return item.getTimeLeft();
					}

					@Override
					protected void setRemainingTime(ITransportMissionItem item, long timeLeft) {
						item.setTimeLeft((int) timeLeft);
					}

					@Override
					protected boolean isExpiring(ITransportMissionItem item) {
						return item.getTimeLeft() > 0;
					}

					@Override
					public boolean isEnabled(int position) {
						// Transport rows never react to item clicks; their buttons are still
						// clickable because they have their own click listeners.
						return false;
					}
				};
				adapterMap.addSection(title, missions);
			}
		}
	}

	@Override
	public final void onResult(Bundle savedInstanceState) {
		super.onResult(savedInstanceState);
		// The bundle given to the base callback is passed straight on as the load arguments.
		dispatchLoad(savedInstanceState);
	}

	/**
	 * Hides the loading indicator and asks the controller for the mission set matching
	 * getMissionsType. For an ally view the bundle must be non-null and contain userId, otherwise
	 * an IllegalArgumentException is thrown. A type value outside the three constants loads
	 * nothing.
	 */
	private void dispatchLoad(Bundle bundle) {
		setLoadingVisible(false);
		switch (getMissionsType()) {
		case TYPE_PERSONAL:
			controller.loadPersonalMissions(bundle);
			break;
		case TYPE_ALLIANCE:
			controller.loadAllianceMissions(bundle);
			break;
		case TYPE_ALLY:
			if (bundle.containsKey("userId")) {
				int userId = bundle.getInt("userId");
				controller.loadAllyMissions(bundle, userId);
			} else {
				throw new IllegalArgumentException("Param is missing");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden first so a dialog or reload does not open over it.
		hideKeyboard();
		switch (v.getId()) {
		case R.id.mission_from_txt_v:
		case R.id.mission_to_txt_v:
			// Player name views carry the player id as an Integer tag, set by the row renderers
			// only when the id is positive.
			Integer playerId = (Integer) v.getTag();
			controller.openPlayerDialog(playerId);
			break;
		// Both finish-now buttons carry the mission item as their tag; a missing tag means the row
		// was not wired and is treated as an error.
		case R.id.mission_type_one_button_now:
		case R.id.mission_type_two_now_button:
			IMissionItem missionItem = (IMissionItem) v.getTag();
			if (missionItem == null) {
				throw new IllegalArgumentException("Tag not set");
			}
			int missionId = missionItem.getId();
			String id = missionItem.getTab();

			IMissionPersonalItem item = null;
			// Only the personal tab checks the diamond balance before finishing. A returning
			// mission (direction 1) is priced from getHoldingId, any other from getHoldingType,
			// matching the cost text drawn by PersonalMissionItemView.
			if (this instanceof MissionsPersonalTab && v.getTag() instanceof IMissionPersonalItem) {
				int availableDiamonds = ((MissionsPersonalEntity) model).availableDiamonds;
				item = (IMissionPersonalItem) v.getTag();
				int price;
				if (item.getDirection() == 1) {
					price = item.getHoldingId();
				} else {
					price = item.getHoldingType();
				}
				// With 20 diamonds available and a price of 35, the diamonds dialog is shown and
				// the method returns without calling finishNow.
				if (price > availableDiamonds) {
					ButtonDialog dialog = DialogFactory.createDialogOfClass(DiamondsDialog.class,
							DiamondsDialog.createBuyArgs(availableDiamonds, price),
							new ButtonDialog.ButtonClickListener() {
								@Override
								public void onButtonClick(ButtonDialog dialog, Bundle result, int buttonId) {
									// Button id 111 in the diamonds dialog leads to the
									// buy-diamonds screen; any other button only closes the
									// dialog.
									if (buttonId == 111) {
										controller.openBuyDiamonds();
									}
								}
							});
					dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						@Override
						public void onClosed() {
							// The root view is enabled again whenever the dialog closes, whichever
							// button closed it.
							enableRootView();
						}
					});
					dialog.show(getFragmentManager(), "not_enough_diamonds");
					return;
				}
			}
			// A returning personal mission is finished with the third argument true and an empty
			// bundle; every other mission is finished with false and the is_transport_finished
			// flag that onResult checks later.
			if (item != null && item.getDirection() == 1) {
				controller.finishNow(missionId, id, true, new Bundle());
			} else {
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_transport_finished", true);
				controller.finishNow(missionId, id, false, bundle);
			}
			break;
		case R.id.mission_type_two_back_button:
			missionItem = (IMissionItem) v.getTag();
			if (missionItem == null) {
				throw new IllegalArgumentException("Tag not set");
			}
			missionId = missionItem.getId();
			id = missionItem.getTab();
			// Cancels the mission; the false argument is passed through to the controller
			// unchanged.
			controller.cancelMission(missionId, id, false);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each row's tag is its mission item; a row without a tag closes the view instead of
		// opening details.
		IMissionItem item = (IMissionItem) view.getTag();
		if (item == null) {
			closeView();
			return;
		}
		int missionsType = getMissionsType();
		// Ally views need the ally's userId from params to load details; every other view opens
		// details unless the mission is of type 10.
		if (missionsType == TYPE_ALLY) {
			if (params == null || !params.containsKey("userId")) {
				throw new IllegalArgumentException("Missing params");
			}
			int userId = params.getInt("userId");
			controller.loadAllyMissionDetails(params, missionsType, userId, item.getId(), item.getTab());
		} else if (item.getType() != 10) {
			controller.loadMissionDetails(params, missionsType, item.getId(), item.getTab());
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(final Object e, Bundle savedInstanceState) {
		// Handles every controller result: messages first, then entity-specific dialogs, then in
		// most cases a reload of the list.
		hideLoadingIndicator();
		BaseEntity entity = (BaseEntity) e;
		showEntityMessages(entity);
		// When the entity carries a message of any of the listed types, the method stops here and
		// does not reload.
		if (BaseViewFragment.hasMessageOfType(entity, new int[] { 3, 5, 6, 7, 9 })) {
			return;
		}
		if (e instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity) e;
			// The player dialog gets its own controller, whose listener is the host activity, so
			// that activity must implement Controller.ControllerListener.
			SocialController controller = (SocialController) ControllerFactory
					.createDialogController(RankingPlayerDialog.class);
			controller.listener = (Controller.ControllerListener) getActivity();
			ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class,
					dialogEntity, controller, savedInstanceState, null);
			dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					enableRootView();
				}
			});
			dialog.listener = new ButtonDialog.ButtonClickListener() {
				@Override
				public void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
					// Button 2 adds the shown player as a friend through this fragment's
					// controller, using the userId from the dialog's result bundle, and closes the
					// dialog.
					if (buttonId == 2) {
						int userId = args.getInt("userId");
						MissionsBaseFragment.this.controller.addFriend(userId);
						dialog.dismiss();
					}
				}
			};
			dialog.show(getFragmentManager(), "playerDialog");
		} else if (e instanceof ImperialItemsBaseEntity && model instanceof MissionsPersonalEntity) {
			ImperialItemsBaseEntity iioe = (ImperialItemsBaseEntity) e;
			model.error = iioe.error;
			model.messages = iioe.messages;
			((MissionsPersonalEntity) model).availableDiamonds = iioe.availableDiamonds;
			// The items dialog is found by the tag it was shown with; if it is already closed only
			// the model is updated.
			Fragment f = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
			if (f != null) {
				UseItemsDialog dialog = (UseItemsDialog) f;
				if (!model.hasError()) {
					dialog.setItems(iioe.imperialItems);
				} else {
					dialog.showNoItems();
				}
			}
		}
		// The flag is set by onClick when a mission is finished with the transport flag; it is
		// removed so the same bundle does not trigger this branch twice.
		if (savedInstanceState != null && savedInstanceState.getBoolean("is_transport_finished", false)) {
			savedInstanceState.remove("is_transport_finished");
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof MainGameActivity) {
				MainGameActivity mainGameActivity = (MainGameActivity) activity;
				// While a DepotStationView fragment is present, the whole screen is reloaded
				// through reloadData instead of only the missions list, and the root view stays
				// disabled meanwhile.
				if (mainGameActivity.hasFragment(DepotStationView.class)) {
					disableRootView();
					setLoadingVisible(false);
					reloadData();
					return;
				}
			}
		}
		// Every other result path ends by reloading the missions with the fragment's params.
		dispatchLoad(params);
	}

	@Override
	public void onViewShown() {
		super.onViewShown();
		// A reload removed by onViewHidden is posted again.
		if (reloadPending) {
			handler.postDelayed(reload, 1500);
		}
	}

	@Override
	public final void onViewHidden() {
		if (handler != null) {
			// Removes all pending posts on this handler, including a scheduled reload;
			// reloadPending stays set so onViewShown can post it again.
			handler.removeCallbacksAndMessages(null);
		}
		if (adapterMap != null) {
			// The sections are copied into an array first, then each ExpiringItemList among them
			// has its active flag cleared.
			BaseAdapter[] adapters = new BaseAdapter[adapterMap.sections.size()];
			int i = 0;
			for (Object key : adapterMap.sections.keySet()) {
				adapters[i] = adapterMap.sections.get(key);
				i++;
			}
			for (BaseAdapter adapter : adapters) {
				if (adapter != null && adapter instanceof ExpiringItemList<?>) {
					((ExpiringItemList<?>) adapter).active = false;
				}
			}
		}

		super.onViewHidden();
	}

	/**
	 * Values returned by getMissionsType and matched in dispatchLoad, onItemClick and both
	 * renderers.
	 */
	public static final int TYPE_PERSONAL = 1;
	public static final int TYPE_ALLIANCE = 2;
	public static final int TYPE_ALLY = 3;

	private TextView footerText;
	private CompositeAdapter adapterMap;
	private Handler handler;
	private boolean reloadPending;
	/**
	 * Clears reloadPending before loading, so a later onViewShown does not post the reload a
	 * second time.
	 */
	private final Runnable reload = new Runnable() {
		@Override
		public void run() {
			reloadPending = false;
			dispatchLoad(params);
		}
	};
	private ListView listView;

	/**
	 * Called by refreshContent after the new adapter exists; implementations add sections through
	 * the show methods.
	 */
	protected abstract void prepareMissions();

	protected abstract int getMissionsType();

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.missions_tab_layout;
	}

	/**
	 * When true, refreshContent shows the under-attack footer and transport rows hide their
	 * finish-now button.
	 */
	protected abstract boolean isUnderAttack();

	private ExpiringItemList.ExpiryListener<IMissionPersonalItem> personalCallback;

	private ExpiringItemList.ExpiryListener<ITransportMissionItem> transportCallback;

	public interface MissionsCallback {
		void onCompleted();
	}

	/**
	 * Builds each personal mission row once per position and caches it; on later calls only the
	 * remaining-time text is refreshed, and convertView is not used.
	 */
	final class PersonalMissionItemView implements ItemRenderer {

		@Override
		public View render(LayoutInflater inflater, int position, Object item, View convertView, ViewGroup parent) {
			IMissionPersonalItem missionsItem = (IMissionPersonalItem) item;
			// Cached rows keep the tag and listeners bound on first render, so a change to the
			// item's other fields is only seen after refreshContent builds a new renderer.
			View view = views.get(position);
			if (view == null) {
				int type = missionsItem.getType();
				view = inflater.inflate(R.layout.component_missions_personal_type_one_list_item, null);
				view.setTag(item);
				int missionIcon = IconResolver.getMissionIcon(missionsItem.getDirection(), type,
						missionsItem.getSubType(), false, missionsItem.isHoldingDestroyed(), missionsItem.isOwnMission());
				((ImageView) view.findViewById(R.id.mission_image_view)).setImageResource(missionIcon);
				TextView missionFrom = (TextView) view.findViewById(R.id.mission_from_txt_v);
				missionFrom.setText(missionsItem.getFrom());
				// Only type 0 missions make the origin name clickable, and only for a positive id;
				// the id becomes the tag read by onClick.
				if (missionsItem.getType() == 0) {
					int fromId = missionsItem.getFromId();
					if (fromId > 0) {
						missionFrom.setTag(fromId);
						ViewUtils
								.makeClickableColored(getActivity(), missionFrom, MissionsBaseFragment.this, true);
					}
				}
				TextView missionTo = (TextView) view.findViewById(R.id.mission_to_txt_v);
				missionTo.setText(missionsItem.getTo());
				if (missionsItem.getType() == 0) {
					int toId = missionsItem.getToId();
					if (toId > 0) {
						missionTo.setTag(toId);
						ViewUtils.makeClickableColored(getActivity(), missionTo, MissionsBaseFragment.this, true);
					}
				}
				TextView missionType = (TextView) view.findViewById(R.id.mission_type_txt_v);
				int typeNameRes = StringResolver.getMissionTypeName(missionsItem.getType(), missionsItem.getSubType());
				missionType.setText(getStringSafely(typeNameRes));
				TextView unitCount = (TextView) view.findViewById(R.id.mission_count_txt_v);
				unitCount.setText(NumberFormatter.formatObject(missionsItem.getUnitCount()));
				// A population icon is drawn next to the unit count for direction 0 or 1 when the
				// type is 2, or type 1 with subtype 1001 or 3001.
				if (missionsItem.getDirection() == 0 || missionsItem.getDirection() == 1) {
					if (missionsItem.getType() == 1) {

						if (missionsItem.getSubType() == 1001 || missionsItem.getSubType() == 3001) {
							setPopulationIcon(unitCount);
						}
					} else if (missionsItem.getType() == 2) {
						setPopulationIcon(unitCount);
					}
				}
				TextView missionReturning = (TextView) view.findViewById(R.id.mission_returning_lbl);
				// The returning label is shown only for direction 1, the same direction onClick
				// treats as returning.
				if (missionsItem.getDirection() == 1) {
					missionReturning.setVisibility(View.VISIBLE);
				} else {
					missionReturning.setVisibility(View.GONE);
				}

				View itemsContainer = view.findViewById(R.id.missions_fast_end_layout);
				int missionsType = getMissionsType();
				// Ally views never offer fast-end or items, so the whole block is hidden for them.
				if (missionsType == MissionsBaseFragment.TYPE_ALLY) {
					itemsContainer.setVisibility(View.GONE);
				} else {
					// The block is shown when the mission can be spied on or fast-ended, or has at
					// least one items entry.
					boolean hasBaseOption = missionsItem.isCanSpy() || missionsItem.isCanFastEnd();
					boolean hasIoItems = missionsItem.getIoItems() != null && missionsItem.getIoItems().length > 0;
					if (!hasBaseOption && !hasIoItems) {
						itemsContainer.setVisibility(View.GONE);
					} else {
						itemsContainer.setVisibility(View.VISIBLE);
						LinearLayout useItemLayout = ((LinearLayout) view.findViewById(R.id.missions_item_layout));
						LinearLayout finishNowContainer = ((LinearLayout) view.findViewById(R.id.missions_diamonds_layout));

						if (hasBaseOption) {
							finishNowContainer.setVisibility(View.VISIBLE);
							Button finishNowButton = (Button) view
									.findViewById(R.id.mission_type_one_button_now);
							finishNowButton.setOnClickListener(MissionsBaseFragment.this);
							finishNowButton.setTag(missionsItem);
							TextView diamondsCost = (TextView) view.findViewById(R.id.mission_diamonds_now_cost);
							// The cost shown comes from getHoldingType when spying is possible,
							// otherwise from getHoldingId when fast-end is possible; a zero cost
							// hides the number and switches the button to the small default
							// background.
							if (missionsItem.isCanSpy()) {
								int price = missionsItem.getHoldingType();
								if (price != 0) {
									diamondsCost.setText(NumberFormatter.formatObject(price));
									diamondsCost.setVisibility(View.VISIBLE);
								} else {
									diamondsCost.setVisibility(View.GONE);
									finishNowButton.setBackgroundResource(R.drawable.button_default_selector_small);
								}
							} else if (missionsItem.isCanFastEnd()) {
								int holdingId = missionsItem.getHoldingId();
								if (holdingId != 0) {
									diamondsCost.setText(NumberFormatter.formatObject(holdingId));
									diamondsCost.setVisibility(View.VISIBLE);
								} else {
									diamondsCost.setVisibility(View.GONE);
									finishNowButton.setBackgroundResource(R.drawable.button_default_selector_small);
								}
							} else {
								diamondsCost.setVisibility(View.GONE);
								finishNowButton.setBackgroundResource(R.drawable.button_default_selector_small);
							}
							// With both the button and the items shown, each is pushed toward the
							// other side, mirrored for right-to-left locales; alone, it is
							// centred.
							int gravity = Gravity.CENTER_VERTICAL;
							if (hasIoItems) {
								gravity |= LocaleUtil.rtl ? Gravity.LEFT : Gravity.RIGHT;
								finishNowContainer.setGravity(gravity);
							} else {
								finishNowContainer.setGravity(Gravity.CENTER);
							}
						} else {
							finishNowContainer.setVisibility(View.GONE);
						}

						if (hasIoItems) {
							useItemLayout.setVisibility(View.VISIBLE);
							IOButton button = (IOButton) view
									.findViewById(R.id.use_item);
							button.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									// At 60 seconds or less remaining, a warning dialog is shown
									// first and the items dialog opens only after the player
									// confirms with the repair_btn button; with more time it opens
									// directly.
									if (missionsItem.getTimeLeft() <= 60) {
										String boosterWarning = missionsItem.getBoosterWarning();
										// A null or empty server warning falls back to the app's
										// own warning string.
										if (boosterWarning == null || boosterWarning.equals("")) {
											boosterWarning = MissionsBaseFragment.this
													.getString(R.string.use_item_boots_warning);
										}
										FayeGuidanceDialog.newInstance(boosterWarning,
												MissionsBaseFragment.this.getString(R.string.ok), 0,
												new ButtonDialog.ButtonClickListener() {
													@Override
													public void onButtonClick(ButtonDialog buttonDialog,
															Bundle args, int buttonId) {
														if (buttonId == R.id.repair_btn) {
															buttonDialog.dismiss();
															UseItemsDialog itemsDialog = UseItemsDialog
																	.newInstance(
																			missionsItem.getIoItems(),
																			new ImperialItemsCallback(
																					MissionsBaseFragment.this,
																					missionsItem.getIdText(),
																					missionsItem.getIoItems()));
															// Both paths open the items dialog with buying
															// allowed and under the tag that onResult and
															// onItemBuy search for.
															itemsDialog.canBuy = true;
															itemsDialog.show(getChildFragmentManager(),
																	"UseImperialItemsDialog");
														}
													}
												}).show(getChildFragmentManager(), "dialog");
									} else {
										UseItemsDialog itemsDialog = UseItemsDialog.newInstance(missionsItem.getIoItems(),
												new ImperialItemsCallback(MissionsBaseFragment.this,
														missionsItem.getIdText(), missionsItem.getIoItems()));
										itemsDialog.canBuy = true;
										itemsDialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
									}
								}
							});
							URLImageView imageView = (URLImageView) view
									.findViewById(R.id.item_image);
							// The button's image is taken from the first items entry, scaled to a
							// 40dp square; hasIoItems guarantees that entry exists.
							ImperialItem imperialItem = missionsItem.getIoItems()[0];
							int size = getResources().getDimensionPixelSize(R.dimen.dp40);
							imageView.loadImageResized(imperialItem.image, size, size, getContext());
							int gravity = Gravity.CENTER_VERTICAL;
							if (hasBaseOption) {
								gravity |= LocaleUtil.rtl ? Gravity.LEFT : Gravity.RIGHT;
								useItemLayout.setGravity(gravity);
							} else {
								useItemLayout.setGravity(Gravity.CENTER);
							}
						} else {
							useItemLayout.setVisibility(View.GONE);
						}
					}
				}
				ImageView disabledItemArrow = (ImageView) view.findViewById(R.id.list_item_arrow);
				// For type 7 missions of another player and for type 10 missions, the arrow is
				// shown only when details exist; INVISIBLE keeps its space so rows stay aligned.
				if ((missionsItem.getType() == 7 && !missionsItem.isOwnMission()) || missionsItem.getType() == 10) {
					disabledItemArrow.setVisibility(missionsItem.isDetailsAvailable() ? View.VISIBLE : View.INVISIBLE);
				} else {
					disabledItemArrow.setVisibility(View.VISIBLE);
				}
				views.put(position, view);
			}
			TextView missionRemainingTime = (TextView) view.findViewById(R.id.mission_time_txt_v);
			// Remaining time is in seconds; multiplying by 1000L gives milliseconds in long
			// arithmetic, so 90 seconds becomes 90000 ms without int overflow.
			missionRemainingTime.setText(TimeUtil.formatDurationWithHours(missionsItem.getTimeLeft() * 1000L, false));
			return view;
		}

		/**
		 * Places the population drawable at the end of the text with a fixed padding of 10 pixels.
		 */
		private void setPopulationIcon(TextView txtView) {
			Resources resources = getResources();
			Drawable drawablePopulation = ResourcesCompat.getDrawable(resources, R.drawable.img_res_population, null);

			txtView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawablePopulation, null);
			txtView.setCompoundDrawablePadding(10);
		}

		private SparseArray<View> views = new SparseArray<View>();
	}

	/**
	 * Listener for the items dialog; it holds the fragment through a WeakReference, so the dialog
	 * does not keep the fragment reachable, and each action is skipped once the fragment is gone.
	 */
	static final class ImperialItemsCallback implements UseItemsDialog.ItemActionListener {
		ImperialItemsCallback(MissionsBaseFragment fragment, String idText, ImperialItem[] items) {
			fragmentRef = new WeakReference<MissionsBaseFragment>(fragment);
			this.idText = idText;
			this.items = items;
		}

		@Override
		public void onItemBoost(ImperialItem item) {
			MissionsBaseFragment fragment = getFragment();
			if (fragment != null) {
				PersonalMissionController missionController = (PersonalMissionController) fragment.controller;
				Bundle params = fragment.params;
				// The result is routed to MissionsFragment with the fragment's params. The mission is
				// identified by idText.
				AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
						new AsyncServiceCallbackForView(missionController.listener, MissionsFragment.class, params)
								.setMode(2))
						.useItem(item, false, new MissionsPersonalService.OldParams(idText));
			}
		}

		@Override
		public void onItemBuy(ImperialItem item) {
			MissionsBaseFragment fragment = getFragment();
			if (fragment != null && fragment.model != null && fragment.model instanceof MissionsPersonalEntity) {
				int availableDiamonds = ((MissionsPersonalEntity) fragment.model).availableDiamonds;
				// Buying succeeds when the balance covers the cost exactly; for example 50
				// available and cost 50 goes ahead, cost 51 does not.
				if (availableDiamonds >= item.diamondsCost) {
					// The boost may apply only to the item types this mission offered, so their
					// types are collected from the stored items array.
					ArrayList<Integer> allowedToBoost = new ArrayList<>();
					for (ImperialItem i : items) {
						allowedToBoost.add(i.type);
					}

					PersonalMissionController missionController = (PersonalMissionController) fragment.controller;
					missionController.boostAndBuy(item.type, item.itemQuantity, allowedToBoost);
				} else {
					// When the player cannot afford the item, the open items dialog shows its
					// empty state and a not-enough-diamonds dialog is shown.
					Fragment imperialItemsDialog = fragment.getChildFragmentManager().findFragmentByTag(
							"UseImperialItemsDialog");
					if (imperialItemsDialog != null) {
						((UseItemsDialog) imperialItemsDialog).showNoItems();
					}
					fragment.showNotEnoughDiamondsDialog(availableDiamonds, item.diamondsCost);
				}
			}

		}

		@Override
		public void onCloseRequested() {
			// Closing the items dialog asks the controller for loadHotOffers2.
			MissionsBaseFragment fragment = getFragment();
			if (fragment != null) {
				((PersonalMissionController) fragment.controller).loadHotOffers2();
			}
		}

		private WeakReference<MissionsBaseFragment> fragmentRef;
		private String idText;
		private ImperialItem[] items;

		private MissionsBaseFragment getFragment() {
			return fragmentRef != null ? fragmentRef.get() : null;
		}
	}

	/**
	 * Builds each transport row once per position like the personal renderer, refreshing only the
	 * remaining time on later calls.
	 */
	final class TransportMissionItemView implements ItemRenderer {
		private SparseArray<View> views = new SparseArray<View>();

		@Override
		public View render(LayoutInflater inflater, int position, Object item, View convertView, ViewGroup parent) {
			ITransportMissionItem missionsItem = (ITransportMissionItem) item;
			View view = views.get(position);
			if (view == null) {
				view = inflater.inflate(R.layout.component_missions_personal_type_two_list_item, null);

				boolean gotButtons = false;

				TextView missionFrom = (TextView) view.findViewById(R.id.mission_from_txt_v);
				missionFrom.setText(missionsItem.getFrom());
				// Origin and destination names become player links only for type 0 missions with a
				// positive id, which becomes the tag read by onClick.
				if (missionsItem.getType() == 0) {
					int cost = missionsItem.getFromId();
					if (cost > 0) {
						missionFrom.setTag(cost);
						ViewUtils.makeClickableColored(getActivity(), missionFrom, MissionsBaseFragment.this, true);
					}
				}

				TextView missionTo = (TextView) view.findViewById(R.id.mission_to_txt_v);
				missionTo.setText(missionsItem.getTo());
				if (missionsItem.getType() == 0) {
					int cost = missionsItem.getToId();
					if (cost > 0) {
						missionTo.setTag(cost);
						ViewUtils.makeClickableColored(getActivity(), missionTo, MissionsBaseFragment.this, true);
					}
				}

				// A mission that can return shows only its cargo capacity in the gold field and
				// hides the other three; otherwise gold is hidden and wood, stone and iron are
				// shown even when zero. With no resources object, none of the four fields is
				// touched.
				if (missionsItem.isCanReturn()) {
					setResourceCount(view, R.id.mission_gold_count_txt_v, missionsItem.getCargoCapacity(), false);
					setResourceCount(view, R.id.mission_wood_count_txt_v, 0, true);
					setResourceCount(view, R.id.mission_stone_count_txt_v, 0, true);
					setResourceCount(view, R.id.mission_iron_count_txt_v, 0, true);
				} else {
					MissionsPersonalEntity.TransportMissionsItem.Resources resources = missionsItem.getResources();
					if (resources != null) {
						setResourceCount(view, R.id.mission_gold_count_txt_v, 0, true);
						setResourceCount(view, R.id.mission_wood_count_txt_v, resources.wood, false);
						setResourceCount(view, R.id.mission_stone_count_txt_v, resources.stone, false);
						setResourceCount(view, R.id.mission_iron_count_txt_v, resources.iron, false);
					}
				}
				Button backTransportButton = (Button) view.findViewById(R.id.mission_type_two_back_button);
				TextView returningLbl = (TextView) view.findViewById(R.id.mission_returning_lbl);
				// Other players' missions and ally views get neither a back button nor a returning
				// label.
				if (!missionsItem.isOwnMission() || getMissionsType() == TYPE_ALLY) {
					backTransportButton.setVisibility(View.GONE);
					returningLbl.setVisibility(View.GONE);
				} else if (missionsItem.getDirection() == 1 || missionsItem.getDirection() == 2) {
					backTransportButton.setVisibility(View.GONE);
					returningLbl.setVisibility(View.VISIBLE);
					gotButtons = true;
				} else {
					boolean visible = missionsItem.isOwnMission()
							|| !(missionsItem instanceof MissionsPersonalEntity.GoldTransferMissionsItem)
							|| missionsItem.getDirection() != 0;
					backTransportButton.setVisibility(visible ? View.VISIBLE : View.GONE);
					backTransportButton.setOnClickListener(MissionsBaseFragment.this);
					backTransportButton.setTag(missionsItem);
					returningLbl.setVisibility(View.GONE);
					gotButtons |= visible;
				}

				Button nowButton = (Button) view.findViewById(R.id.mission_type_two_now_button);
				// Finish-now is hidden while under attack or when the mission can return;
				// otherwise it is wired to onClick with the item as tag.
				if (isUnderAttack() || missionsItem.isCanReturn()) {
					nowButton.setVisibility(View.GONE);
				} else {
					nowButton.setVisibility(View.VISIBLE);
					nowButton.setOnClickListener(MissionsBaseFragment.this);
					nowButton.setTag(missionsItem);
					gotButtons = true;
				}
				View timerLayout = view.findViewById(R.id.missions_buttons_timer_rl);
				// The timer row is hidden when no button or label was made visible above.
				timerLayout.setVisibility(gotButtons ? View.VISIBLE : View.GONE);

				views.put(position, view);
			}
			TextView missionRemaining = (TextView) view.findViewById(R.id.mission_time_txt_v);
			missionRemaining.setText(TimeUtil.formatDurationWithHours(missionsItem.getTimeLeft() * 1000L, false));
			return view;
		}

		/**
		 * Shows count formatted; when hideZero is true a zero count hides the field instead.
		 */
		private void setResourceCount(View view, int resId, int count, boolean hideZero) {
			TextView txv = (TextView) view.findViewById(resId);
			if (count == 0 && hideZero) {
				txv.setVisibility(View.GONE);
			} else {
				txv.setText(NumberFormatter.formatObject(count));
				txv.setVisibility(View.VISIBLE);
			}
		}
	}

}
