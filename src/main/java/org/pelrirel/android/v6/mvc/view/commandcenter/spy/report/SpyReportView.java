/*
 * Displays one espionage report and lets the player act on it. onViewReady binds the widgets,
 * registers this fragment as the click listener of every button and adds the inflated footer to
 * baseViewFooter. refreshContent fills each group from model, choosing labels and rows by the
 * report type that getReportType derives from the holding type. onClick hands each action to an
 * async service with a SimulatorController callback. The two onResult overloads then show ranking
 * dialogs, close the view or reload the same report. FacilityAdapter and FacilityHolder render the
 * defensive-facility grid, and the fragment shares model, params and controller with the base
 * class.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.battle.SimulatorController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestSuccessfullResultEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.report.SpyReportAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.CommandCenterUnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyFooterLevelsView;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Fragment bound to a SpyReportEntity model and a SimulatorController; it listens to its own
 * buttons, the name label and the unit grids, and acts as the controller's
 * HoldingController.Callback.
 */
public class SpyReportView extends TabFragment<SpyReportEntity, SimulatorController> implements View.OnClickListener,
        HoldingController.Callback {

    // Header
    private ColonTextView nameTitle;
    /**
     * Holds the player or alliance name; refreshContent makes it clickable, so taps reach onClick
     * under R.id.name.
     */
    private TextView nameView;
    private ColonTextView netPointsTitle;
    private TextView netPoints;
    // Province group
    private TextView provinceName;
    /**
     * Rebuilt on every refresh: cleared first, then filled with one ImageView per status flag.
     */
    private LinearLayout statusGroup;
    private ColonTextView typeTitle;
    private TextView type;
    private ColonTextView distanceTitle;
    private TextView distance;
    private ColonTextView populationTitle;
    private TextView population;
    /**
     * Hidden only for rally-point reports (type 1).
     */
    private View dummyText;
    private ColonTextView dateTitle;
    private TextView date;
    private ColonTextView levelTitle;
    private TextView level;
    // Resources group
    private View resGroup;
    private ImageView chestImage;
    private TextView wood;
    private TextView stone;
    private TextView iron;
    private TextView gold;
    private View resDivider;
    /**
     * Shown together with resDivider only when the resources carry a population above zero.
     */
    private TextView populationBarbarians;
    // Gates and Walls group
    private View defenceTitle;
    private RecyclerView defenceRecycler;
    /**
     * Its facility list is replaced and rebound on every refresh.
     */
    private FacilityAdapter defenceAdapter;
    // Defence group
    private View garrisonTitle;
    private RecyclerView garrisonRecycler;
    /**
     * Built with this fragment; onClick expects unit-image taps to arrive with id R.id.unit_image
     * and a UnitInfo tag.
     */
    private ReportUnitAdapter garrisonAdapter;
    // Attacker group
    private View fieldArmyTitle;
    private RecyclerView fieldArmyRecycler;
    private ReportUnitAdapter fieldArmyAdapter;
    // Simulator group
    private View simulatorGroup;
    private IOButton simAttackerButton;
    private IOButton simDefenderButton;
    // Footer
    private IOButton attackButton;
    private IOButton spyButton;
    private IOButton retreatButton;
    /**
     * Shows the own, emperor and alliance espionage levels from the model.
     */
    private SpyFooterLevelsView footerLevels;
    // Misc
    private int itemMargin;
    /**
     * True when the report was opened from the espionage history; the spy and retreat buttons are
     * then hidden.
     */
    private boolean fromEspionageHistory;

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.espionage_spy_report);
    }

    @Override
    public final void onViewReady(View view) {
        // Runs the base setup first, then registers this view as the controller's update callback.
        super.onViewReady(view);
        controller.updateCallback = this;

        // params may be null when the view was opened without arguments, so the flag keeps its
        // default of false.
        if (params != null) {
            fromEspionageHistory = params.getBoolean("in_espionage_history_log", false);
        }

        // Header
        nameTitle = (ColonTextView) view.findViewById(R.id.name_title);
        nameView = (TextView) view.findViewById(R.id.name);
        netPointsTitle = (ColonTextView) view.findViewById(R.id.net_points_title);
        netPoints = (TextView) view.findViewById(R.id.net_points);

        // Province group
        provinceName = (TextView) view.findViewById(R.id.province_name);
        statusGroup = (LinearLayout) view.findViewById(R.id.status_group);
        typeTitle = (ColonTextView) view.findViewById(R.id.type_title);
        type = (TextView) view.findViewById(R.id.type);
        distanceTitle = (ColonTextView) view.findViewById(R.id.distance_title);
        distance = (TextView) view.findViewById(R.id.distance);
        populationTitle = (ColonTextView) view.findViewById(R.id.population_title);
        population = (TextView) view.findViewById(R.id.population);
        dummyText = view.findViewById(R.id.dummy_text);
        dateTitle = (ColonTextView) view.findViewById(R.id.date_title);
        date = (TextView) view.findViewById(R.id.date);
        levelTitle = (ColonTextView) view.findViewById(R.id.level_title);
        level = (TextView) view.findViewById(R.id.level);

        // Resources group
        resGroup = view.findViewById(R.id.res_group);
        chestImage = (ImageView) view.findViewById(R.id.chest);
        wood = (TextView) view.findViewById(R.id.wood);
        stone = (TextView) view.findViewById(R.id.stone);
        iron = (TextView) view.findViewById(R.id.iron);
        gold = (TextView) view.findViewById(R.id.gold);
        resDivider = view.findViewById(R.id.res_div);
        populationBarbarians = (TextView) view.findViewById(R.id.population_barbarians);
        // Gates and Walls group
        defenceTitle = view.findViewById(R.id.defence_title);
        defenceRecycler = (RecyclerView) view.findViewById(R.id.defence_recycler);
        // Turning off nested scrolling lets the enclosing scroll container scroll the whole
        // report, including the grid.
        defenceRecycler.setNestedScrollingEnabled(false);
        // Four-column vertical grid; the garrison and field-army grids below use the same layout.
        defenceRecycler.setLayoutManager(new RTLGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL,
                                                                  false));
        defenceAdapter = new FacilityAdapter();
        defenceRecycler.setAdapter(defenceAdapter);
        // Defence group
        garrisonTitle = view.findViewById(R.id.garison_title);
        garrisonRecycler = (RecyclerView) view.findViewById(R.id.garison_recycler);
        garrisonRecycler.setNestedScrollingEnabled(false);
        garrisonRecycler.setLayoutManager(new RTLGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL,
                                                                   false));
        garrisonAdapter = new ReportUnitAdapter(this);
        garrisonRecycler.setAdapter(garrisonAdapter);
        // Attacker group
        fieldArmyTitle = view.findViewById(R.id.field_army_title);
        fieldArmyRecycler = (RecyclerView) view.findViewById(R.id.field_army_recycler);
        fieldArmyRecycler.setNestedScrollingEnabled(false);
        fieldArmyRecycler.setLayoutManager(new RTLGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL,
                                                                    false));
        fieldArmyAdapter = new ReportUnitAdapter(this);
        fieldArmyRecycler.setAdapter(fieldArmyAdapter);
        // Simulator group
        simulatorGroup = view.findViewById(R.id.simulator_group);
        simAttackerButton = (IOButton) view.findViewById(R.id.sim_attacker);
        simAttackerButton.setOnClickListener(this);
        simDefenderButton = (IOButton) view.findViewById(R.id.sim_defender);
        simDefenderButton.setOnClickListener(this);

        // Read once here so addStatusIcon does not resolve the dimension for every icon.
        itemMargin = getResources().getDimensionPixelSize(R.dimen.dp7);

        // Inflated without attaching, so the buttons can be wired before the footer is added to
        // baseViewFooter.
        View footerView = LayoutInflater.from(view.getContext()).inflate(R.layout.footer_spy_report, baseViewFooter,
                                                                         false);
        // The footer's top divider loses all margins so it spans the full width above the spy
        // footer.
        View divider = baseViewFooter.findViewById(R.id.footer_top_divider);
        ViewUtils.setMargins(divider, 0, 0, 0, 0);
        footerLevels = (SpyFooterLevelsView) footerView.findViewById(R.id.spy_footer_levels);
        attackButton = (IOButton) footerView.findViewById(R.id.spy_report_attack_button);
        attackButton.setOnClickListener(this);
        spyButton = (IOButton) footerView.findViewById(R.id.spy_report_spy_button);
        spyButton.setOnClickListener(this);
        retreatButton = (IOButton) footerView.findViewById(R.id.spy_report_retreat_button);
        retreatButton.setOnClickListener(this);
        baseViewFooter.addView(footerView);

        // The footer is shown only after it has been filled.
        showFooter();
    }

    /**
     * Fills every group from model. The resource, facility, unit, simulator and footer groups set
     * their visibility both ways, so a later refresh with different data can show them again. The
     * header and level rows are only ever hidden here.
     */
    @Override
    public final void refreshContent() {
        int reportType = getReportType();
        // Type 2 shows the player's name and points, type 1 the alliance's name and points;
        // onClick opens the player profile for type 2 and the alliance for any other type.
        if (reportType == 2) {
            nameTitle.setText(R.string.command_center_send_spies_name_lbl);
            nameView.setText(model.userName);
            ViewUtils.makeClickableColored(nameView.getContext(), nameView, this, true);
            netPoints.setText(NumberFormatter.formatObject(model.userPoints));
        } else if (reportType == 1) {
            nameTitle.setText(R.string.command_center_counter_espionage_alliance);
            nameView.setText(model.allianceName);
            ViewUtils.makeClickableColored(nameView.getContext(), nameView, this, false);
            netPoints.setText(NumberFormatter.formatObject(model.alliancePoints));
        } else {
            // Other report types drop the whole header; nothing later in this method restores it.
            nameTitle.setVisibility(View.GONE);
            nameView.setVisibility(View.GONE);
            netPointsTitle.setVisibility(View.GONE);
            netPoints.setVisibility(View.GONE);
        }

        SpyReportEntity.HoldingReportItem reportItem = model.holding;
        // Cleared before adding, so icons do not pile up across refreshes.
        statusGroup.removeAllViews();
        // Icons appear in call order: capital, terrain, pillaged, boxed, destroyed. For example, a
        // pillaged capital with terrainType 0 shows three icons; a negative terrainType adds no
        // terrain icon.
        if (reportItem != null && reportItem.holdingType != 8) {
            if (reportItem.isCapital)
                addStatusIcon(R.drawable.img_province_capital);
            if (reportItem.terrainType >= 0) {
                int typeResId = IconResolver.getProvinceTypeIcon(reportItem.terrainType);
                addStatusIcon(typeResId);
            }
            if (reportItem.isPillaged)
                addStatusIcon(R.drawable.img_province_pillaged);
            if (reportItem.isBoxed)
                addStatusIcon(R.drawable.img_province_boxed);
            if (reportItem.isCastleDestroyed)
                addStatusIcon(R.drawable.img_province_destroyed);
        }

        // getReportType returns 2 whenever model.holding is null, so the branches for types 1, 3
        // and 4 only run with a non-null reportItem; type 2 must check for null itself.
        if (reportType == 2 && reportItem != null) {
            provinceName.setText(reportItem.name);
            distance.setText(NumberFormatter.formatObject(reportItem.distance));
            // A population of zero or less uses INVISIBLE, which keeps the row's space, unlike the
            // GONE used by the other types.
            if (reportItem.population > 0) {
                population.setText(NumberFormatter.formatObject(reportItem.population));
                populationTitle.setVisibility(View.VISIBLE);
                population.setVisibility(View.VISIBLE);
            } else {
                populationTitle.setVisibility(View.INVISIBLE);
                population.setVisibility(View.INVISIBLE);
            }
            date.setText(model.reportDate);

            typeTitle.setVisibility(View.GONE);
            type.setVisibility(View.GONE);

            // Province and rally-point reports show the holding's fortress level; NPC and
            // nomad-camp reports show model.level under a plain level label.
            levelTitle.setText(R.string.fortress_level);
            level.setText(LocaleUtil.format("%d", reportItem.fortessLevel));
        } else if (reportType == 1) {
            provinceName.setText(reportItem.name);
            distance.setText(NumberFormatter.formatObject(reportItem.distance));
            populationTitle.setVisibility(View.GONE);
            population.setVisibility(View.GONE);
            date.setText(model.reportDate);

            dummyText.setVisibility(View.GONE);
            typeTitle.setVisibility(View.GONE);
            type.setVisibility(View.GONE);

            levelTitle.setText(R.string.fortress_level);
            level.setText(LocaleUtil.format("%d", reportItem.fortessLevel));
        } else if (reportType == 4) {
            provinceName.setText(reportItem.name);
            distance.setText(NumberFormatter.formatObject(reportItem.distance));
            populationTitle.setVisibility(View.GONE);
            population.setVisibility(View.GONE);
            date.setText(model.reportDate);

            // The nomad camp's type text and colour both come from model.barbarianType.
            int typeColor = ViewUtils.getNomadCampColor(model.barbarianType, getContext());
            String typeName = ViewUtils.getNomadCampName(model.barbarianType, getContext());
            type.setTextColor(typeColor);
            type.setText(typeName);

            levelTitle.setText(R.string.level);
            level.setText(LocaleUtil.format("%d", model.level));
        } else if (reportType == 3) {
            provinceName.setText(reportItem.name);
            distance.setText(NumberFormatter.formatObject(reportItem.distance));
            population.setText(NumberFormatter.formatObject(reportItem.population));
            date.setText(model.reportDate);

            typeTitle.setVisibility(View.GONE);
            type.setVisibility(View.GONE);

            levelTitle.setText(R.string.level);
            level.setText(LocaleUtil.format("%d", model.level));
        } else {
            provinceName.setText("");
            distance.setText("");
            populationTitle.setVisibility(View.GONE);
            population.setVisibility(View.GONE);
            date.setText("");

            typeTitle.setVisibility(View.GONE);
            type.setVisibility(View.GONE);

            levelTitle.setVisibility(View.GONE);
            level.setVisibility(View.GONE);
        }

        // Runs after the branches and overrides their date visibility; a null or empty date keeps
        // the row's space but shows nothing.
        if (model.reportDate == null || model.reportDate.equals("")) {
            date.setVisibility(View.INVISIBLE);
            dateTitle.setVisibility(View.INVISIBLE);
        } else {
            date.setVisibility(View.VISIBLE);
            dateTitle.setVisibility(View.VISIBLE);
        }

        // Without a holding or resources, the whole resource group is hidden.
        SpyReportEntity.Resources res = reportItem == null ? null : reportItem.resources;
        if (res != null) {
            resGroup.setVisibility(View.VISIBLE);
            // The closed chest icon is shown only for nomad camps, and its rarity is taken from
            // model.holding.chestCategoryId, the same object as reportItem.
            if (reportType == 4) {
                int chestIconId = IconResolver.getClosedRarityChestIcon(model.holding.chestCategoryId);
                chestImage.setImageResource(chestIconId);
                chestImage.setVisibility(View.VISIBLE);
            } else {
                chestImage.setVisibility(View.GONE);
            }
            wood.setText(NumberFormatter.formatNumber(res.wood));
            stone.setText(NumberFormatter.formatNumber(res.stone));
            iron.setText(NumberFormatter.formatNumber(res.iron));
            gold.setText(NumberFormatter.formatNumber(res.gold));
            int population = res.population;
            // Builds "<population label>: <formatted value>" through LocaleUtil.format, e.g. a
            // population of 1200 gives the label, a colon and the formatted 1200.
            if (population > 0) {
                resDivider.setVisibility(View.VISIBLE);
                populationBarbarians.setVisibility(View.VISIBLE);
                String popString = LocaleUtil.format("%s: %s", getString(R.string.population),
                        NumberFormatter.formatObject(population));
                populationBarbarians.setText(popString);
            } else {
                resDivider.setVisibility(View.GONE);
                populationBarbarians.setVisibility(View.GONE);
            }
        } else {
            resGroup.setVisibility(View.GONE);
        }

        SpyReportEntity.DefensiveFacilities defensiveFacilities = reportItem == null ? null
                : reportItem.defensiveFacilities;
        // Stays null when there are no defensive facilities; that case is handled below in the
        // same way as an empty list.
        ArrayList<FacilityItem> facilities = null;
        if (defensiveFacilities != null) {
            int moatLevel = defensiveFacilities.moatLevel;
            int towersLevel = defensiveFacilities.towersLevel;
            int curtainWallLevel = defensiveFacilities.curtainWallLevel;
            int rampartLevel = defensiveFacilities.rampartLevel;
            int militaryCampLevel = defensiveFacilities.militaryCampLevel;
            int fieldFortificationLevel = defensiveFacilities.fieldFortificationLevel;
            facilities = new ArrayList<>();
            // the middle argument is the facility id whose development icon is shown
            if (curtainWallLevel > 0)
                facilities.add(new FacilityItem(curtainWallLevel, 30,
                        R.string.command_center_deployment_curtain_wall));
            // The add order fixes the grid order, and only levels above zero get a cell; e.g. moat
            // 3, towers 0 and rampart 2 give two cells, moat first, then rampart.
            if (moatLevel > 0)
                facilities.add(new FacilityItem(moatLevel, 29, R.string.command_center_deployment_moat));
            if (towersLevel > 0)
                facilities.add(new FacilityItem(towersLevel, 28, R.string.command_center_deployment_towers));
            if (rampartLevel > 0)
                facilities.add(new FacilityItem(rampartLevel, 33, R.string.rampart));
            if (militaryCampLevel > 0)
                facilities.add(new FacilityItem(militaryCampLevel, 34, R.string.military_camp));
            if (fieldFortificationLevel > 0)
                facilities.add(
                        new FacilityItem(fieldFortificationLevel, 81, R.string.field_fortifications));
        }
        if (facilities != null && facilities.size() > 0) {
            defenceTitle.setVisibility(View.VISIBLE);
            defenceRecycler.setVisibility(View.VISIBLE);
            // The list is swapped and the whole grid rebound, since the adapter has no finer
            // change tracking.
            defenceAdapter.facilities = facilities;
            defenceAdapter.notifyDataSetChanged();
        } else {
            defenceTitle.setVisibility(View.GONE);
            defenceRecycler.setVisibility(View.GONE);
        }

        SpyReportEntity.ArmyItem[] garrison = reportItem == null ? null : reportItem.garrison;
        // An empty array is treated like a missing one and hides the garrison section.
        if (garrison != null && garrison.length > 0) {
            garrisonTitle.setVisibility(View.VISIBLE);
            garrisonRecycler.setVisibility(View.VISIBLE);
            garrisonAdapter.setUnits(garrison);
        } else {
            garrisonTitle.setVisibility(View.GONE);
            garrisonRecycler.setVisibility(View.GONE);
        }

        SpyReportEntity.ArmyItem[] fieldArmy = reportItem == null ? null : reportItem.fieldArmy;
        if (fieldArmy != null && fieldArmy.length > 0) {
            fieldArmyTitle.setVisibility(View.VISIBLE);
            fieldArmyRecycler.setVisibility(View.VISIBLE);
            fieldArmyAdapter.setUnits(fieldArmy);
        } else {
            fieldArmyTitle.setVisibility(View.GONE);
            fieldArmyRecycler.setVisibility(View.GONE);
        }

        // The same check guards the simulation buttons in onClick.
        if (canSimulate()) {
            simulatorGroup.setVisibility(View.VISIBLE);
        } else {
            simulatorGroup.setVisibility(View.GONE);
        }

        // Both buttons are set visible in the other case, so reusing the view with the flag off
        // shows them again.
        if (fromEspionageHistory) {
            retreatButton.setVisibility(View.GONE);
            spyButton.setVisibility(View.GONE);
        } else {
            retreatButton.setVisibility(View.VISIBLE);
            spyButton.setVisibility(View.VISIBLE);
        }
        // Always refreshed, whatever the report type.
        footerLevels.setLevels(model.espionageLevelOwn, model.espionageLevelEmperor, model.espionageLevelAlliance);
    }

    /**
     * A simulation needs a loaded model that allows it, a positive spy report id, no active
     * tutorial and a report that is not a rally point (type 1).
     */
    private boolean canSimulate() {
        return model != null && model.canSimulate && model.spyReportId > 0 && !isInTutorial
                && getReportType() != 1;
    }

    /**
     * Each call adds a fresh wrap-content ImageView with itemMargin on its left, so the order of
     * calls is the display order.
     */
    private void addStatusIcon(int resId) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView image = new ImageView(getContext());
        image.setImageResource(resId);
        params.setMargins(itemMargin, 0, 0, 0);
        statusGroup.addView(image, params);
    }

    /**
     * Ignores taps until a model exists, then plays the click sound and disables the root view
     * before dispatching. Branches that start async work leave it disabled, and onResult
     * re-enables it for most outcomes.
     */
    @Override
    public void onClick(View view) {
        if (model == null) {
            return;
        }
        playSound();
        disableRootView();
        switch (view.getId()) {
            case R.id.name:
                // Player reports load the profile by userId; any other type loads the alliance by
                // allianceId.
                if (getReportType() == 2) {
                    AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                            new SimulatorController.PlayerProfileCallback(controller, controller.listener, model.userId))
                            .openPlayer(model.userId);
                } else {
                    AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                            new SimulatorController.AllianceProfileCallback(controller, controller.listener, model.allianceId))
                            .openAlliance(model.allianceId);
                }
                break;
            case R.id.sim_attacker:
                if (canSimulate()) {
                    // The boolean picks the side to simulate: true for attacker, false for
                    // defender.
                    controller.startSimulation(model.spyReportId, true);
                    return;
                }
                break;
            case R.id.sim_defender:
                if (canSimulate()) {
                    controller.startSimulation(model.spyReportId, false);
                    return;
                }
                break;
            case R.id.spy_report_attack_button:
                // Requires model.holding to be non-null, since the target id and holding type are
                // read from it.
                Bundle attackArgs = new Bundle();
                int reportType = getReportType();
                String targetId = LocaleUtil.format("%s", model.holding.id);
                if (reportType == 4) {
                    attackArgs.putBoolean("turn_into_vassal_attack_annex", true);
                    attackArgs.putBoolean("attack_npc_from_espionage", true);
                    attackArgs.putInt("attack_type", 2);
                }
                if (reportType == 3) {
                    attackArgs.putBoolean("is_exclusive", model.isExclusive);
                    attackArgs.putBoolean("turn_into_vassal_attack_annex", true);
                    attackArgs.putBoolean("attack_npc_from_espionage", true);
                    attackArgs.putInt("attack_type", 1);
                }
                // Later puts overwrite earlier ones: a holding of type 6 always ends with
                // attack_type 3, whatever the category branch above set, and attack_holding_type
                // is written again below with the same value.
                int holdingType = model.holding.holdingType;
                if (holdingType == 6) {
                    attackArgs.putInt("attack_holding_type", 6);
                    attackArgs.putBoolean("turn_into_vassal_attack_annex", true);
                    attackArgs.putInt("attack_type", 3);
                }
                attackArgs.putInt("attack_holding_type", holdingType);
                attackArgs.putBoolean("from_espionage", true);
                // The target id is passed as a string built from holding.id.
                attackArgs.putString("attack_target_id", targetId);
                attackArgs.putBoolean("from_spy_report", true);
                attackArgs.putBoolean("attack_from_global_map", false);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                        new SimulatorController.AttackCallback(controller, controller.listener, attackArgs)).load();
                break;
            case R.id.spy_report_spy_button:
                // Passes the view's own params bundle to the callback and returns at once, keeping
                // the root view disabled.
                AsyncServiceFactory.createAsyncService(SpyReportAsyncService.class,
                        new SimulatorController.SpyButtonCallback(controller, controller.listener, params))
                        .onSpyButtonPressed(model.missionId);
                return;
            case R.id.spy_report_retreat_button:
                // params must be non-null here; the flag is stored in the same bundle that is then
                // handed to the retreat callback.
                params.putBoolean("retreat_pressed", true);
                AsyncServiceFactory.createAsyncService(SpyReportAsyncService.class,
                        new SimulatorController.RetreatCallback(controller, controller.listener, params))
                        .onRetreatPressed(model.missionId);
                return;
            case R.id.unit_image:
                // The tag must be a UnitInfo; the dialog bundle carries the layout, the unit
                // bitmap, title, description and six stats formatted as strings.
                UnitInfo unit = (UnitInfo) view.getTag();
                disableRootView();
                Bundle p = new Bundle();
                p.putInt("layout_r_id", R.layout.base_info_dialog);
                String unitType = unit.getType();
                p.putParcelable("item_icon_red_id", ImageUtil.getUnitBitmap(getActivity(), unitType, false));
                p.putString("title_txt", unit.getTitle());
                p.putString("item_desc", unit.getDescription());
                p.putString("item_unit_dialog_attack", LocaleUtil.format("%s", unit.getAttack()));
                p.putString("item_unit_dialog_hit_points", LocaleUtil.format("%s", unit.getHitPoints()));
                p.putString("item_unit_dialog_speed", LocaleUtil.format("%s", unit.getSpeed()));
                p.putString("item_unit_dialog_carrying_capacity", LocaleUtil.format("%s", unit.getCarryingCapacity()));
                p.putString("item_unit_dialog_pillage_strength", LocaleUtil.format("%s", unit.getPillageStrength()));
                p.putString("item_unit_dialog_upkeep", LocaleUtil.format("%s", unit.getUpkeep()));
                DialogFactory.createDialogOfClass(CommandCenterUnitInfoDialog.class,
                        p, null).show(getFragmentManager(), "dialog");
                enableRootView();
                enableRootView();
                break;
            default:
                enableRootView();
                disableRootView();
                break;
        }
    }

    /**
     * Hides the loading indicator, then does nothing more for null data or a missing model.
     * Otherwise it shows the entity's messages and, unless an error code stops it, dispatches on
     * the entity's class.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object data, Bundle options) {
        hideLoadingIndicator();
        if (data != null && model != null) {
            BaseEntity entity = (BaseEntity) data;
            showEntityMessages(entity);
            // the entity carries one of these error codes
            if (BaseViewFragment.hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9})) {
                if (model != null) {
                    enableRootView();
                    enableRootView();
                }
                return;
            } else if (data instanceof RankingAlliancesDialogEntity) {
                RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity) data;
                AllianceMembersController dialogController = ControllerFactory
                        .createDialogController(AllianceRankingDialog.class);
                dialogController.listener = (Controller.ControllerListener) getActivity();
                ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class,
                        dialogEntity, dialogController, options, null);
                dialog.show(getFragmentManager(), "playerDialog");
                enableRootView();
                enableRootView();
                return;
            } else if (data instanceof RankingPlayersDialogEntity) {
                RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity) data;
                SocialController dialogController = ControllerFactory.createDialogController(RankingPlayerDialog.class);
                dialogController.listener = (Controller.ControllerListener) getActivity();
                ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class,
                        dialogEntity, dialogController, options, null);
                // Only button 2 acts: it reads userId from the callback arguments, sends an invite
                // through ProfileAsyncService and dismisses the dialog.
                dialog.listener = new ButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ButtonDialog dialog, android.os.Bundle callbackArgs, int which) {
                        if (which == 2) {
                            int userId = callbackArgs.getInt("userId");
                            AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                                    new SimulatorController.InviteCallback(controller, controller.listener)).invite(userId);
                            dialog.dismiss();
                        }
                    }
                };
                dialog.show(getFragmentManager(), "playerDialog");
                enableRootView();
                enableRootView();
            } else if (data instanceof MessageEntity) {
                // A message result (the retreat's) returns to the screen the report was opened
                // from, which loads its missions again; interaction is not restored here.
                closeView();
            } else if (data instanceof RequestSuccessfullResultEntity) {
                RequestSuccessfullResultEntity rsrEntity = (RequestSuccessfullResultEntity) data;
                // A successful request reloads the report for the same mission; the mission id
                // goes into params for the SpyReportCallback, and the service call is picked by
                // report type.
                if (rsrEntity.isSuccessfull) {
                    int missionId = model.missionId;
                    int reportType = getReportType();
                    params.putInt("spy_mission_id", missionId);
                    SpyReportAsyncService service = AsyncServiceFactory.createAsyncService(SpyReportAsyncService.class,
                            new SimulatorController.SpyReportCallback(controller, controller.listener, params));
                    if (reportType == 1) {
                        service.spyRallyPoint(missionId, false);
                    } else if (reportType == 2) {
                        service.loadSpyReport(missionId, false);
                    } else if (reportType == 3) {
                        service.spyReportNPC(missionId, false);
                    } else if (reportType == 4) {
                        service.loadSpyReportNomadCamp(missionId, false);
                    } else {
                        // An unknown report type starts no reload, so interaction is restored here
                        // instead.
                        enableRootView();
                        enableRootView();
                    }
                } else {
                    enableRootView();
                    enableRootView();
                }
            } else {
                enableRootView();
                enableRootView();
            }
        }
    }

    // 1 rally point, 2 province, 3 NPC, 4 nomad camp
    private int getReportType() {
        // Falls back to 2 when the model or holding is missing; otherwise the category comes from
        // HoldingTypes.getHoldingCategory. For example, a null holding gives 2, and refreshContent
        // then takes its final else branch and blanks the province rows.
        return model == null || model.holding == null ? 2 : HoldingTypes.getHoldingCategory(model.holding.holdingType);
    }

    /**
     * After the base handling, a "skip_view" key triggers one reload; the key is removed first, so
     * the same bundle does not reload again.
     */
    @Override
    public final void onResult(Bundle data) {
        super.onResult(data);
        if (data != null && data.containsKey("skip_view")) {
            data.remove("skip_view");
            reloadData();
        }
    }

    /**
     * Creates params when absent, so the open-village flag can be stored before the base class
     * handles the claimed rewards.
     */
    @Override
    public final void onRewardsClaimed() {
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("arg_open_village_on_refresh", true);
        super.onRewardsClaimed();
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_spy_report;
    }

    /**
     * One facility grid cell: its level, the facility id that selects the development icon, and
     * the string resource shown as a toast.
     */
    static final class FacilityItem {

        int level;
        int facilityId;
        int titleResId;

        public FacilityItem(int level, int facilityId, int titleResId) {
            this.level = level;
            this.facilityId = facilityId;
            this.titleResId = titleResId;
        }
    }

    /**
     * refreshContent assigns facilities directly; while the list is null, the grid shows no items.
     */
    static final class FacilityAdapter extends android.support.v7.widget.RecyclerView.Adapter {

        ArrayList<FacilityItem> facilities;

        @Override
        public final void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
            FacilityHolder facilityHolder = (FacilityHolder) holder;
            // The position indexes the current list, which refreshContent swaps before notifying.
            FacilityItem unit = facilities.get(position);

            String levelText = LocaleUtil.format("%s", unit.level);
            facilityHolder.levelText.setText(levelText);

            // The icon bitmap is resolved from the facility id on every bind.
            Bitmap img = ImageUtil.getDevelopmentBitmap(unit.facilityId, false);
            facilityHolder.icon.setImageBitmap(img);

            // Copied into a final local for the anonymous listener; the listener is replaced on
            // each bind, so a recycled holder toasts the name of its current facility.
            final int titleResId = unit.titleResId;
            facilityHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.showToast(titleResId, view);
                }
            });
        }

        @Override
        public final int getItemCount() {
            return facilities == null ? 0 : facilities.size();
        }

        @Override
        public final android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                          int viewType) {
            // Inflated against the parent for layout parameters but not attached; the RecyclerView
            // attaches the view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spy_defence_facility_item,
                    parent, false);
            return new FacilityHolder(itemView);
        }
    }

    /**
     * Caches the icon and level views, looked up once per holder, so binding does no view lookups.
     */
    static final class FacilityHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView levelText;

        public FacilityHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.image);
            levelText = (TextView) view.findViewById(R.id.level);
        }
    }

}
