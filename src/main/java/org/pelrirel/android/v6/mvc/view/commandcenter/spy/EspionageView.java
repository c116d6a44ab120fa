/*
 * Shows the espionage state of one target, which is an alliance, a player or an NPC owner: a grid
 * of the target's holdings the user can select, the spy missions running against the selected
 * holdings, a header with the target's name and points, and a footer with mass actions.
 * refreshContent copies the model's holdings into HoldingAdapter, whose selectedIds array is the
 * selection that refreshMissions, getSelectedHoldingIds and the mass actions all read. Every click
 * goes through onClick, which locks the screen and then either starts an async service or
 * controller request or unlocks it again. Results come back through the onResult overloads, which
 * patch a single mission in place or reload everything through loadEspionageData. onViewReady must
 * run before refreshContent, since it creates the adapters, the footer views and the countdown
 * manager that later calls rely on.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.HoldingImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.WrapContentLinearLayoutManager;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageController2;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.SendSpiesCastleCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageUserCallback2;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.AllianceDetailsCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.SimpleUpdateCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MissionDetailsCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.MissionCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.RetreatAllCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyAlliance;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.HoldingTypes;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Acts as the click listener for the footer buttons, for the holding tiles, which forward through
 * HoldingAdapter, and for the mission rows, since the mission adapter is built with this as its
 * listener. It also receives countdown ends from the CountdownManager and request results through
 * controller.updateCallback.
 */
public class EspionageView extends BaseViewFragment<IEspionageEntity, EspionageController2>
		implements View.OnClickListener, CountdownManager.TickListener,
		HoldingController.Callback {
    private View missionsHeader;
    private IOButton infiltrateButton;
    private IOButton lastReportButton;
    private IOButton retreatButton;
    private TextView massLabel;
    /**
     * Read once from the view params. When true, every mass button is hidden, and the flag is also
     * passed on to each loadEspionage call.
     */
    private boolean inHistoryLog;
    private RecyclerView holdingsRecycler;
    private RecyclerView missionsRecycler;
    /**
     * Its selectedIds array is the single source of which holdings are selected; it is read by
     * refreshMissions, hasSelection and getSelectedHoldingIds.
     */
    private HoldingAdapter holdingsAdapter;
    private SpyMissionAdapter missionAdapter;
    private SpyHeaderView headerView;
    private SpyFooterLevelsView footerLevels;
    /**
     * Created in onViewReady and shared with the mission adapter. It is cleared when the view is
     * covered, then cleared and dropped in onDestroy.
     */
    private CountdownManager countdownManager;
    /**
     * Guards onTimerFinished so that only one reload starts per refresh or result; it is reset by
     * refreshContent and by onResult.
     */
    private boolean visibilityHandled;

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.command_center_espionage_title);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_espionage;
    }

    @Override
    public final void onViewReady(View view) {
    	// Routes the controller's results back to the onResult overloads below, including the
    	// synthetic null result that the send branch of onClick produces.
    	controller.updateCallback = this;
    	if (params != null) {
			inHistoryLog = params.getBoolean("in_espionage_history_log", false);
		}
    	
    	// Footer
    	LayoutInflater inflater = LayoutInflater.from(view.getContext());
		// Inflated without attaching, then added to baseViewFooter by hand once its buttons are
		// wired.
		View footer = inflater.inflate(R.layout.component_footer_mass_espionage, baseViewFooter, false);
		// Reset the margins of the top parent divider
		View footerDivider = baseViewFooter.findViewById(R.id.footer_top_divider);
		// The mass footer sits directly under the divider, so the divider's default margins are
		// removed.
		ViewUtils.setMargins(footerDivider, 0, 0, 0, 0);
		// Footer levels
		footerLevels = (SpyFooterLevelsView) footer.findViewById(R.id.spy_footer_levels);
		// Footer mass buttons
		infiltrateButton = (IOButton) footer.findViewById(R.id.spy_infiltrate_mass);
		infiltrateButton.setOnClickListener(this);
		retreatButton = (IOButton) footer.findViewById(R.id.retreat_mass);
		retreatButton.setOnClickListener(this);
		lastReportButton = (IOButton) footer.findViewById(R.id.last_report_mass);
		lastReportButton.setOnClickListener(this);
		massLabel = (TextView) footer.findViewById(R.id.mass_espionage_lbl);
		baseViewFooter.addView(footer);
		showFooter();
    	
    	// Holdings
    	holdingsRecycler = (RecyclerView) view.findViewById(R.id.holdings_recycler);
    	holdingsRecycler.setNestedScrollingEnabled(false);
    	// Five holding tiles per row, scrolling vertically. Nested scrolling is off, so the grid
    	// scrolls together with the page instead of on its own.
    	holdingsRecycler.setLayoutManager(new GridLayoutManager(view.getContext(), 5, GridLayoutManager.VERTICAL, false));
		holdingsAdapter = new HoldingAdapter(this);
		holdingsRecycler.setAdapter(holdingsAdapter);
		// Change animations are disabled so that the notifyItemChanged and notifyDataSetChanged
		// calls made on every selection toggle redraw the tiles in place without a cross-fade.
		holdingsRecycler.getItemAnimator().setChangeDuration(0);
		((DefaultItemAnimator) holdingsRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
		// Check if an initial selected holding is defined when this view
		// is created
		if (params != null && params.containsKey("initial_selected_holding_id")) {
			// The preset selection is applied once and then removed from params. A recreated view
			// will not reapply it, and copies made by createParamsBundle will not carry it into
			// later requests.
			int holdingId = params.getInt("initial_selected_holding_id");
			params.remove("initial_selected_holding_id");
			holdingsAdapter.selectedIds.put(holdingId, true);
		}
		missionsHeader = view.findViewById(R.id.missions_list_header);
		missionsRecycler = (RecyclerView) view.findViewById(R.id.missions_recycler);
		missionsRecycler.setNestedScrollingEnabled(false);
		missionsRecycler.setLayoutManager(new WrapContentLinearLayoutManager(
				view.getContext(), LinearLayoutManager.VERTICAL, false));
		countdownManager = new CountdownManager(this);
		missionAdapter = new SpyMissionAdapter(countdownManager, this, true);
		missionsRecycler.setAdapter(missionAdapter);
		headerView = (SpyHeaderView) view.findViewById(R.id.spy_header);
    }

    @Override
	public final void refreshContent() {
    	// With no holdings yet there is nothing to draw, so the base class reload is asked for
    	// data instead. This also covers a zero-length holdings array.
    	if (model == null || model.getHoldings() == null || model.getHoldings().length == 0) {
			reloadData();
    	} else {
			// A fresh model has arrived, so the next countdown end may trigger a reload again.
			visibilityHandled = false;
			// Setup alliance and points
			// Use the alliance info if any, otherwise the user info (if any)
			if (model.getSpyAlliance() != null) {
				SpyAlliance alliance = model.getSpyAlliance();
				headerView.setAllianceAndPoints(alliance.name, false, alliance.points, this);
			} else if (model.getSpyUser() != null && getHoldingType() != 8) {
				SpyUser user = model.getSpyUser();
				headerView.setAllianceAndPoints(user.name, true, user.points, this);
			} else {
				// A null name, -1 points and no listener clear the header, so the name cannot be
				// clicked.
				headerView.setAllianceAndPoints(null, true, -1, null);
			}
			// Setup holdings list
			HoldingItem[] holdings = model.getHoldings();
			if (holdings != null && holdings.length > 0) {
				// A new list is built on each refresh. selectedIds is kept, so selections on
				// holdings that are still present survive a reload.
				holdingsAdapter.items = new ArrayList<>();
				holdingsAdapter.items.addAll(Arrays.asList(holdings));
				// Add a mock item at the top of the adapter list
				if (holdingsAdapter.items.size() > 1) {
					// The select-all row is added at position 0 only when there are at least two
					// holdings. For example, three holdings give four adapter items, with the
					// holdings at positions 1 to 3.
					holdingsAdapter.items.add(0, new SelectHoldingItem());
				}
				// Select if there is only one item
				if (holdings.length == 1) {
					// A lone holding is always selected, so its missions are listed without the
					// user tapping it.
					holdingsAdapter.selectedIds.put(holdings[0].id, true);
				}
			} else {
				holdingsAdapter.items = null;
				holdingsAdapter.selectedIds.clear();
			}
			holdingsAdapter.notifyDataSetChanged();
			// Setup missions
			refreshMissions();
			// Configure footer levels
			footerLevels.setLevels(model.getEspionageLevelOwn(),
					model.getEspionageLevelEmperor(),
					model.getEspionageLevelAlliance());
			// Runs after refreshMissions, so the footer reflects the model that was just drawn.
			updateFooterButtons();
		}
    }

    /**
     * Decides the visibility of the three mass buttons and their label from the model. For
     * example, two missions where one has spyState 1 show Retreat, show Infiltrate only if
     * canMassInfiltrate is true, and show Last report only if both canMassInfiltrate and
     * isLastReportAvailable are true.
     */
    private void updateFooterButtons() {
		boolean showInfiltrateMass = false;
		boolean showRetreatMass = false;
		boolean showLastReport = false;
		boolean allMissionsReturning = allMissionsReturning();
		// The mass buttons stay hidden here. allMissionsReturning also returns true when there are
		// no missions at all, so an empty list hides them as well.
		if (allMissionsReturning || inHistoryLog || hasAtMostOneMission()) {
			// Hide the mass buttons in the history log, when no mission is
			// in progress or when there is at most one mission
		} else {
			// The same button reads as Spy once spies are infiltrated, and as Infiltrate before
			// that.
			if (model.hasSpiesInfiltrated()) {
				infiltrateButton.setText(R.string.command_center_espionage_spy_btn);
			} else {
				infiltrateButton.setText(R.string.command_center_espionage_infiltrate_btn);
			}
			showRetreatMass = true;
			showLastReport = model.isLastReportAvailable();
			showInfiltrateMass = model.canMassInfiltrate();
			// The mass last report is only offered together with mass infiltration
			if (!showInfiltrateMass) {
				showLastReport = false;
			}
		}
		ViewUtils.setVisible(infiltrateButton, showInfiltrateMass);
		ViewUtils.setVisible(retreatButton, showRetreatMass);
		ViewUtils.setVisible(lastReportButton, showLastReport);
		// The label is shown whenever at least one mass button is visible; Last report alone never
		// occurs, because it requires mass infiltration.
		ViewUtils.setVisible(massLabel, showRetreatMass || showInfiltrateMass);
    }

	/**
	 * Counts the missions of every holding, not only the selected ones, and stops as soon as it
	 * reaches a second one. A null model or a null holdings array counts as at most one mission.
	 */
	private boolean hasAtMostOneMission() {
		if (model == null) {
			return true;
		}
		HoldingItem[] holdingsModel = model.getHoldings();
		if (holdingsModel == null) {
			return true;
		}
		int count = 0;
		for (HoldingItem holdingItem : holdingsModel) {
			List<SpyMission> missions = holdingItem.missions;
			if (missions != null) {
				for (SpyMission mission : missions) {
					count++;
					if (count > 1) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns true when every mission of every holding has spyState 2 or 3, and also when there
	 * are no missions. State 2 is the state that a retreat result sets in onResult. The model's
	 * holdings must be non-null here.
	 */
	private boolean allMissionsReturning() {
		HoldingItem[] holdings = model.getHoldings();
		for (HoldingItem holdingItem : holdings) {
			List<SpyMission> missions = holdingItem.missions;
			if (missions != null) {
				for (SpyMission mission : missions) {
					if (mission.spyState != 2 && mission.spyState != 3) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Rebuilds the mission list from the selected holdings, in model order, and tells the header
	 * which single holding, if any, is shown. For example, with holding A selected and holding B
	 * selected, both with missions, singleHolding is set to A at the first selection and reset to
	 * null at the second. A selected holding without missions still raises the selections count,
	 * so it also cancels any single holding found after it.
	 */
	private void refreshMissions() {
    	ArrayList<SpyMission> spyMissions = new ArrayList<>();
		HoldingItem singleHolding = null;
    	if (model != null && model.getHoldings() != null && holdingsAdapter.hasSelection()) {
	    	// Create a list with all selected holding info
			SparseBooleanArray selectedIds = holdingsAdapter.selectedIds;
			HoldingItem[] holdings = model.getHoldings();
			// If a single holding is selected, then save its holding item.
			// Otherwise, null meaning there is no single
			// report to be accessed.
			int selections = 0;
	    	for (HoldingItem holdingItem : holdings) {
				if (selectedIds.get(holdingItem.id, false)) {
					List<SpyMission> missions = holdingItem.missions;
					if (missions != null && missions.size() > 0) {
						SpyMission mission;
						for (int i = 0; i < missions.size(); i++) {
							mission = missions.get(i);
							// Set some extra fields that are not set because
							// all information is taken from the nested holding.
							mission.holdingName = holdingItem.getShortName();
							mission.holdingType = holdingItem.holdingType;
							mission.holdingId = holdingItem.id;
							mission.holdingLastReport = holdingItem.lastReportId;
							spyMissions.add(mission);
						}
						if (selections == 0) {
							singleHolding = holdingItem;
						} else {
							singleHolding = null;
						}
					}
					selections++;
				}
			}
    	}
    	if (spyMissions.size() > 0) {
    		missionsHeader.setVisibility(View.VISIBLE);
    		missionsRecycler.setVisibility(View.VISIBLE);
    	} else {
    		missionsHeader.setVisibility(View.GONE);
    		missionsRecycler.setVisibility(View.GONE);
    	}
    	missionAdapter.setMissions(spyMissions);
    	// A null holding, meaning no selection or several selected holdings, gives the header no
    	// single holding to show.
    	headerView.setHolding(singleHolding);
    }
    
    /**
     * The first holding's type decides the header, the owner category and which mass service is
     * used. The result is 0 when there are no holdings or the first entry is null.
     */
    private int getHoldingType() {
    	if (model != null && model.getHoldings() != null
    		&& model.getHoldings().length > 0 && model.getHoldings()[0] != null) {
    		return model.getHoldings()[0].holdingType;
    	} else {
    		return 0;
    	}
    }
    
    /**
     * Collects the selected ids in model order, skipping the select-all row because it is not in
     * the model. It returns null rather than an empty array when nothing is selected, so callers
     * must check for both null and zero length.
     */
    private int[] getSelectedHoldingIds() {
    	ArrayList<Integer> selectedIds = new ArrayList<>();
    	SparseBooleanArray holdingSelectedIds = holdingsAdapter.selectedIds;
    	HoldingItem[] holdingItems = model.getHoldings();
		for (HoldingItem holdingItem : holdingItems) {
			if (holdingSelectedIds.get(holdingItem.id, false)) {
				selectedIds.add(holdingItem.id);
			}
		}
		// Add them to an array instead of keeping the array list
		int[] selectedIdsArray = null;
		int length = selectedIds.size();
		if (length > 0) {
			selectedIdsArray = new int[length];
			for (int i = 0; i < length; i++) {
				selectedIdsArray[i] = selectedIds.get(i);
			}
		}
		return selectedIdsArray;
    }

	@Override
	public void onClick(View v) {
		// Every click first turns input off, stops animations and dismisses dialogs. Each
		// branch below must then either start a request or call enableRootView and setLoadingVisible(false), or the
		// loading state stays on.
		disableRootView();
		pauseAnimations();
		dismissAllDialogs();
		switch (v.getId()) {
		// Both the holding tile listener and the select-all listener have already updated
		// selectedIds before forwarding here, so only the mission list needs redrawing.
		case R.id.holding_image:
		case R.id.select_item:
			// Refresh the view to reflect the selection
			refreshMissions();
			// No request is sent
			enableRootView();
			setLoadingVisible(false);
			break;
		// The alliance is tried first and the player second, matching the order used in the
		// header. The matching callback receives the id it needs to open the dialog.
		case R.id.alliance_name:
			if (model.getSpyAlliance() != null) {
				int allianceId = model.getSpyAlliance().id;
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
						new AllianceDetailsCallback(controller, controller.listener, allianceId))
						.openAlliance(allianceId);
			} else if (model.getSpyUser() != null) {
				int playerId = model.getSpyUser().id;
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
						new EspionageUserCallback2(controller, controller.listener, playerId))
						.openPlayer(playerId);
			}
			break;
		case R.id.spy_infiltrate:
			SpyMission missionInfo = (SpyMission) v.getTag();
			// Only missions in state 0 start an infiltration request; a mission in any other state
			// opens its spy report instead.
			if (missionInfo.spyState == 0) {
				AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
						new MissionCallback(controller, controller.listener, missionInfo))
						.infiltrateSpies(missionInfo.missionId);
			} else {
				// Must access report for that mission
                Bundle bundle = createParamsBundle();
				// The report loader needs the holding category, which is derived from the
				// mission's holding type that refreshMissions copied onto it.
				int category = HoldingTypes.getHoldingCategory(missionInfo.holdingType);
				controller.loadSpyReport(missionInfo.missionId, category, bundle);
			}
			break;
		case R.id.retreat:
			missionInfo = (SpyMission) v.getTag();
			AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
					new MissionDetailsCallback(controller, controller.listener, missionInfo))
					.retreatSpies(missionInfo.missionId);
			break;
		case R.id.show_on_map:
            missionInfo = (SpyMission) v.getTag();
            controller.openMap(missionInfo.posX, missionInfo.posY);
            break;
		case R.id.last_report:
			missionInfo = (SpyMission) v.getTag();
			Bundle bundle = createParamsBundle();
			int category = HoldingTypes.getHoldingCategory(missionInfo.holdingType);
			// holdingLastReport was copied onto the mission from its holding's lastReportId in
			// refreshMissions.
			controller.loadSpyReportByType(missionInfo.holdingLastReport, true, category, bundle);
			break;
		case R.id.spy_infiltrate_mass:
        {
            // -1 comes back when the model is null or the category is not handled, and it ends the
            // action without a request.
            int toOwnerId = getSelectedOwnerId();
            if (toOwnerId > 0) {
                int[] holdingIds;
                bundle = createParamsBundle();
                holdingIds = getSelectedHoldingIds();
                if (holdingIds != null && holdingIds.length > 0) {
                    // Category 1 uses the alliance service and every other category uses the
                    // player service. The last-report branch below makes the same calls with the
                    // final argument set to true.
                    if (1 == HoldingTypes.getHoldingCategory(getHoldingType())) {
                        controller.createMassEspionageAllianceService(bundle).spyAlliance(toOwnerId, holdingIds, false);
                    } else {
                        controller.createMassEspionagePlayerService(bundle).spyPlayer(toOwnerId, holdingIds, false);
                    }
                } else {
                    CustomToast.show(getActivity(), getString(R.string.espionage_not_selected_province), R.drawable.img_system_messages_negative);
                    // No spies infiltrated
                    enableRootView();
                    setLoadingVisible(false);
                }
            } else {
                // No spies infiltrated
                enableRootView();
                setLoadingVisible(false);
            }
        }
			break;
		case R.id.send:
        {
            // Builds the extras for SendSpiesCastleCallback, then picks a loader by holding type.
            // Types 1 and 2 need a known player and send only the user id; any other type with a
            // player also sends the holding id.
            SpyMission spyMission = (SpyMission) v.getTag();
            int holdingType = spyMission.holdingType;
            int holdingId = spyMission.holdingId;
            SpyUser user = model.getSpyUser();
            int posX = spyMission.posX;
            int posY = spyMission.posY;
            Bundle sendBundle = new Bundle();
            sendBundle.putInt("holdingType", holdingType);
            if (user != null) {
                sendBundle.putString("userName", user.name);
            }
            sendBundle.putBoolean("attack_from_global_map", true);
            SendSpiesAsyncService service = AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                    new SendSpiesCastleCallback(controller, controller.listener, sendBundle));
            if (holdingType == 22) {
                service.loadSendSpiesCastle(holdingId, posX, posY);
            } else if (holdingType == 21) {
                service.loadSendSpiesRallyPoint(holdingId, posX, posY);
            } else if (holdingType == 7) {
                service.loadSendSpiesNPC(holdingId, posX, posY);
            } else if ((holdingType == 2 || holdingType == 1) && user != null) {
                service.loadSendSpies(user.id);
            } else if (holdingType == 8) {
                service.loadSendSpiesBarbarianCamp(holdingId);
            } else if (user != null) {
                service.loadSendSpies(user.id, holdingId);
            } else {
                // When no loader fits, the null result goes back through updateCallback into
                // onResult, whose null branch unlocks the screen.
                controller.updateCallback.onResult(null, sendBundle);
            }
        }
			break;
		case R.id.last_report_mass:
        {
            // Matches the mass infiltrate branch, except that it passes true as the final
            // argument.
            int toOwnerId = getSelectedOwnerId();
            if (toOwnerId > 0) {
                int[] holdingIds;
                bundle = createParamsBundle();
                holdingIds = getSelectedHoldingIds();
                if (holdingIds != null && holdingIds.length > 0) {
                    if (1 == HoldingTypes.getHoldingCategory(getHoldingType())) {
                        controller.createMassEspionageAllianceService(bundle).spyAlliance(toOwnerId, holdingIds, true);
                    } else {
                        controller.createMassEspionagePlayerService(bundle).spyPlayer(toOwnerId, holdingIds, true);
                    }
                } else {
                    CustomToast.show(getActivity(), getString(R.string.espionage_not_selected_province), R.drawable.img_system_messages_negative);
                    // No spies infiltrated
                    enableRootView();
                    setLoadingVisible(false);
                }
            } else {
                // No spies infiltrated
                enableRootView();
                setLoadingVisible(false);
            }
        }
			break;
		case R.id.retreat_mass:
        {
            // Retreat needs the owner and the holding ids, but no params bundle.
            int toOwnerId = getSelectedOwnerId();
            if (toOwnerId > 0) {
                int[] holdingIds;
                holdingIds = getSelectedHoldingIds();
                if (holdingIds != null && holdingIds.length > 0) {
                    AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
                            new RetreatAllCallback(controller, controller.listener))
                            .retreatAll(toOwnerId, holdingIds);
                } else {
                    CustomToast.show(getActivity(), getString(R.string.espionage_not_selected_province), R.drawable.img_system_messages_negative);
                    enableRootView();
                    setLoadingVisible(false);
                }
            } else {
                enableRootView();
                setLoadingVisible(false);
            }
        }
			break;
		default:
			enableRootView();
			setLoadingVisible(false);
			break;
		}
	}

    /**
     * Works on a copy, so extras that requests or callbacks add never end up in the view's own
     * params.
     */
    private Bundle createParamsBundle() {
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putAll(params);
        }
        return bundle;
    }

    /**
     * Maps the first holding's category to the owner of the target. Categories 2 and 4 use the
     * player id, 1 uses the alliance id, and 3 requires the model to be an EspionageNPCEntity. The
     * model must hold the user or alliance that its category needs.
     */
    private int getSelectedOwnerId() {
	int category = HoldingTypes.getHoldingCategory(getHoldingType());
	if (model != null) {
	    if (category == 2) {
		return (model.getSpyUser()).id;
	    } else if (category == 1) {
		return (model.getSpyAlliance()).id;
	    } else if (category == 3) {
		return ((EspionageNPCEntity) model).toOwnerId;
	    } else if (category == 4) {
		return (model.getSpyUser()).id;
	    }
	}
	return -1;
    }

    @Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle outState) {
		// Allow the next visibility change to reload the data
		visibilityHandled = false;
		hideLoadingIndicator();
		if (result == null || model == null) {
            // A null result means no request is still running, so the screen is unlocked here.
            if (result == null) {
                enableRootView();
                setLoadingVisible(false);
            }
            return;
        }
		showEntityMessages((BaseEntity) result);
		// A message of any of these types means the local state may be stale, so the whole view is
		// reloaded instead of applying the result.
		int[] errorTypes = {3, 5, 6, 7, 9};
		if (BaseViewFragment.hasMessageOfType((BaseEntity) result, errorTypes)) {
			// Reload data with missions
			loadEspionageData();
		} else if (result instanceof MessageEntity) {
			loadEspionageData();
		} else if (result instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity alliancesDialogEntity = (RankingAlliancesDialogEntity) result;
			AllianceMembersController controller = (AllianceMembersController)
					ControllerFactory.createDialogController(AllianceRankingDialog.class);
			// The dialog's controller reports to the hosting activity, not to this view's
			// controller.
			controller.listener = (Controller.ControllerListener) getActivity();
			DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class,
					alliancesDialogEntity, controller, outState, null).show(getFragmentManager(), "playerDialog");
			enableRootView();
			setLoadingVisible(false);
		} else if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity playerDialogEntity = (RankingPlayersDialogEntity) result;
			SocialController controller = (SocialController)
					ControllerFactory.createDialogController(RankingPlayerDialog.class);
			controller.listener = (Controller.ControllerListener) getActivity();
			ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class,
					playerDialogEntity, controller, outState, null);
			// The screen is unlocked once on show and again on close, so input is back even if the
			// dialog was dismissed by another path.
			dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public final void onClosed() {
					enableRootView();
				}
			});
			dialog.listener = new ButtonDialog.ButtonClickListener() {
				@Override
				public final void onButtonClick(ButtonDialog dialog,
						Bundle bundle, int buttonId) {
					switch (buttonId) {
						// Button 2 sends an invite to the player shown in the dialog through the
						// profile service, then closes the dialog.
						case 2:
							int userId = bundle.getInt("userId");
							EspionageController2 espionageController = EspionageView.this.controller;
							AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
									new SimpleUpdateCallback(espionageController, espionageController.listener))
									.invite(userId);
							dialog.dismiss();
							break;
					}
				}
			};
			dialog.show(getFragmentManager(), "playerDialog");
			enableRootView();
			setLoadingVisible(false);
		} else if (result instanceof RetreatSpiesEntity) {
			RetreatSpiesEntity retreat = (RetreatSpiesEntity) result;
			// The mission is read back from outState under SpyMission's simple class name, so the
			// retreat result must carry it there.
			SpyMission mission = (SpyMission) outState.getSerializable(SpyMission.class.getSimpleName());
			mission.setTravelTime(retreat.returningIn);
			// State 2 counts as returning, so updateFooterButtons may now hide the mass buttons if
			// every mission is returning.
			mission.spyState = 2;
			missionAdapter.updateMission(mission);
			updateFooterButtons();
			enableRootView();
			setLoadingVisible(false);
		} else if (result instanceof InfiltrateSpiesEntity) {
			InfiltrateSpiesEntity infiltrate = (InfiltrateSpiesEntity) result;
			// On success the mission is marked as infiltrated and its report is requested straight
			// away, and the screen stays locked for that load. On failure everything is reloaded.
			if (infiltrate.isSuccessfull) {
				SpyMission mission = (SpyMission) outState.getSerializable(SpyMission.class.getSimpleName());
				mission.spyState = 1;
				missionAdapter.updateMission(mission);
				// Request report with id
                Bundle bundle = createParamsBundle();
                int category = HoldingTypes.getHoldingCategory(mission.holdingType);
                controller.loadSpyReport(mission.missionId, category, bundle);
            } else {
				loadEspionageData();
			}
		}
	}

    @Override
    public final void onResult(Bundle bundle) {
        // A bundle-only result carries no entity to apply, so after the base handling the whole
        // view reloads.
        super.onResult(bundle);
        pauseAnimations();
        disableRootView();
		loadEspionageData();
    }

    @Override
    public final void onTimerFinished(int visibility) {
		// Only the first visibility change after a result triggers a load. refreshContent and
		// onResult clear the flag again, so repeated visibility events cannot stack up reloads.
		if (!visibilityHandled) {
            visibilityHandled = true;
            pauseAnimations();
            disableRootView();
            loadEspionageData();
        }
    }

	/**
	 * Reloads using the first holding's category and id and the current user and alliance. Without
	 * a model there is nothing to request, so the screen is unlocked instead.
	 */
	private void loadEspionageData() {
		if (model != null) {
			disableRootView();
			pauseAnimations();
			Bundle bundle = createParamsBundle();
			int holdingType = 0;
			int holdingId = 0;
			if (model != null && model.getHoldings() != null
					&& model.getHoldings().length > 0
					&& model.getHoldings()[0] != null) {
				holdingType = model.getHoldings()[0].holdingType;
				holdingId = model.getHoldings()[0].id;
			}
			controller.loadEspionage(HoldingTypes.getHoldingCategory(holdingType), model.getSpyUser(),
					model.getSpyAlliance(), holdingId, inHistoryLog, bundle);
		} else {
			enableRootView();
			setLoadingVisible(false);
		}
	}
	
	/**
	 * Title updates also redraw the missions, so the list follows the current selection.
	 */
	@Override
    public final void updateTitle() {
        super.updateTitle();
        if (model != null) {
            refreshMissions();
        }
	}

	/**
	 * Covering stops the running countdowns. The view is not hidden when covered, so it stays
	 * drawn but stops ticking.
	 */
	@Override
	public final void onCovered() {
		super.onCovered();
		if (countdownManager != null) {
			countdownManager.clear();
		}
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}
	
	/**
	 * The mission adapter's listener is cleared so that rows bound later cannot call back into a
	 * destroyed view.
	 */
	@Override
	public final void onDestroy() {
		if (missionAdapter != null) {
			missionAdapter.missionListener = null;
		}
		if (countdownManager != null) {
			countdownManager.clear();
			countdownManager = null;
		}
		super.onDestroy();
	}

	/**
	 * Holds the holding tiles, with an optional select-all row at position 0. selectedIds maps a
	 * holding id to its state, and a deselected tile stores false instead of being removed. For
	 * that reason size() alone does not prove a selection, which is why hasSelection checks the
	 * values.
	 */
	static final class HoldingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		ArrayList<HoldingItem> items;
    	SparseBooleanArray selectedIds = new SparseBooleanArray();
		View.OnClickListener selectionListener;

		public HoldingAdapter(View.OnClickListener selectionListener) {
			this.selectionListener = selectionListener;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			RecyclerView.ViewHolder vh;
			// View type 1 is the select-all row, as reported by getItemViewType.
			if (viewType == 1) {
				View v = inflater.inflate(R.layout.move_army_select_item, parent, false);
				vh = new SelectViewHolder(v);
			} else {
				View v = inflater.inflate(R.layout.spy_holding_item, parent, false);
				vh = new HoldingViewHolder(v);
			}
			return vh;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if (holder instanceof SelectViewHolder) {
				final SelectViewHolder svh = (SelectViewHolder) holder;
				boolean allSelected = false;
				// Check whether all are selected (the selection is skipped)
				if (items != null && items.size() != 0 && selectedIds != null
						&& selectedIds.size() != 0) {
					allSelected = true;
					for (HoldingItem holdingItem : items) {
                        if (holdingItem instanceof SelectHoldingItem) {
                            continue;
                        }
                        int holdingId = holdingItem.id;
                        if (!selectedIds.get(holdingId, false)) {
                            allSelected = false;
                            break;
                        }
                    }
				}
				if (allSelected) {
					svh.selectButton.setBackgroundResource(R.drawable.selector_deselect_all);
				} else {
					svh.selectButton.setBackgroundResource(R.drawable.send_spies_all_selector);
				}
				// The state is captured at bind time; notifyDataSetChanged rebinds the row after
				// each click, so the snapshot stays current.
				final boolean selected = allSelected;
				svh.selectButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						// Select or deselect all
						for (HoldingItem holdingItem : items) {
							// Skip the selection mock item
							if (holdingItem.id <= 0) {
								continue;
							}
							// If all are selected, deselect all by resetting the array
							if (selected) {
								// Clearing the whole array deselects everything, so the loop stops
								// at the first real holding. Selecting instead marks each holding
								// true one by one.
								selectedIds.clear();
                                break;
                            } else {
                            	selectedIds.put(holdingItem.id, true);
							}
						}
						// Refresh this holding list to reflect changes
						notifyDataSetChanged();
						if (selectionListener != null) {
							selectionListener.onClick(v);
						}
					}
				});
			} else {
				HoldingViewHolder hvh = (HoldingViewHolder) holder;
				// items includes the select-all row, so the adapter position indexes it directly.
				HoldingItem item = items.get(position);
				final int id = item.id;
				hvh.holdingImage.setPositionByHoldingType(item.holdingType);
				hvh.holdingImage.setText(item.getShortName());
				hvh.holdingImage.setImageResource(IconResolver.getProvinceIconSelector(item.holdingType));
				if (items.size() > 1) {
					hvh.holdingImage.setSelected(selectedIds.get(id, false));
					hvh.holdingImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public final void onClick(View v) {
							boolean selected = selectedIds.get(id, false);
							// Deselection stores false rather than deleting the key.
							selectedIds.put(id, !selected);
							v.setSelected(!selected);
							// Refresh selection item as well
							if (position != 0) {
								notifyItemChanged(0);
							}
							if (selectionListener != null) {
								selectionListener.onClick(v);
							}
						}
					});
				} else {
					// A single-item list means one holding and no select-all row, so that holding
					// is forced to selected and made unclickable.
					selectedIds.put(id, true);
					hvh.holdingImage.setSelected(true);
					hvh.holdingImage.setOnClickListener(null);
					hvh.holdingImage.setClickable(false);
				}
			}
		}

		@Override
		public final int getItemViewType(int position) {
			int viewType = 0;
			HoldingItem item = items.get(position);
			if (item instanceof SelectHoldingItem) {
				viewType = 1;
			}
			return viewType;
		}
		
		/**
		 * Returns true only if a real holding maps to true. Stale ids of holdings no longer in the
		 * list and false entries are both ignored.
		 */
		public final boolean hasSelection() {
			boolean hasSelection = false;
			if (items != null && selectedIds != null && selectedIds.size() > 0) {
				for (HoldingItem holdingItem : items) {
					// Skip the mock selection item
					if (holdingItem instanceof SelectHoldingItem) {
						continue;
					}
					if (selectedIds.get(holdingItem.id, false)) {
						hasSelection = true;
						break;
					}
				}
			}
			return hasSelection;
		}

		@Override
		public final int getItemCount() {
			if (items == null) {
                return 0;
            } else {
                return items.size();
            }
		}
	}

	static final class HoldingViewHolder extends RecyclerView.ViewHolder {
    	private HoldingImageView holdingImage;
    	
    	public HoldingViewHolder(View itemView) {
			super(itemView);
			holdingImage = (HoldingImageView) itemView.findViewById(R.id.holding_image);
		}
	}

	static final class SelectViewHolder extends RecyclerView.ViewHolder {
		private ImageButton selectButton;
		
		public SelectViewHolder(View itemView) {
			super(itemView);
			selectButton = (ImageButton) itemView.findViewById(R.id.select_item);
		}
	}

	/**
	 * A placeholder entry that stands for the select-all row in the items list. It carries no
	 * holding data and is recognised by its type.
	 */
	static class SelectHoldingItem extends HoldingItem {
		private SelectHoldingItem() {
		}
	}
}
