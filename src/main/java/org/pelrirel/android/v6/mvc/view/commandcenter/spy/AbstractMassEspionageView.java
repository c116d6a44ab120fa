/*
 * Base fragment for a mass espionage report on one player. It shows province names, resources, a
 * total army grid and simulator buttons, with a footer holding the spy levels and an infiltrate
 * button. onViewReady registers the view with the controller, binds the layout views and builds
 * the footer in code. It must run before refreshContent, which reads those fields, fills the
 * shared parts from the model and brackets them with the subclass hooks clearViews and
 * updateArmyViews. Clicks on views that use this fragment as listener are routed by view id in
 * onClick, either to the abstract hooks or to a unit info dialog.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAbstractEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.CommandCenterUnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ReportUnitAdapter;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.UnitInfo;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * E is the report entity read through model in refreshContent; C is the controller that receives
 * this view as its update callback.
 */
public abstract class AbstractMassEspionageView<E extends MassEspionageAbstractEntity, C extends Controller>
        extends BaseViewFragment<E, C>
        implements View.OnClickListener, HoldingController.Callback {
    protected ColonTextView nameTitle;
    protected TextView nameText, netPointsText, provinceNameText;

    protected View resourcesGroup;
    protected TextView woodText, stoneText, ironText, goldText;

    protected TextView totalArmyTitle;
    protected RecyclerView totalArmyRecycler;

    /**
     * Adapter for the army grid; refreshContent passes it units only when the model's totalArmy is
     * non-empty.
     */
    protected ReportUnitAdapter totalArmyAdapter;

    protected View simulatorGroup;
    protected IOButton attackerButton;
    protected IOButton defenderButton;

    /**
     * Built in onViewReady and placed in the footer; refreshContent writes the own, emperor and
     * alliance espionage levels into it.
     */
    private SpyFooterLevelsView footerLevelsView;

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.mass_spy_report_player_title);
    }

    @Override
    public void onViewReady(View v) {
        // Registers this view for the controller's update callbacks before any views are bound.
        controller.setUpdateCallback(this);

        nameTitle = (ColonTextView) v.findViewById(R.id.name_title);
        nameText = (TextView) v.findViewById(R.id.name);
        netPointsText = (TextView) v.findViewById(R.id.net_points);
        provinceNameText = (TextView) v.findViewById(R.id.province_name);

        resourcesGroup = v.findViewById(R.id.res_group);
        woodText = (TextView) v.findViewById(R.id.wood);
        stoneText = (TextView) v.findViewById(R.id.stone);
        ironText = (TextView) v.findViewById(R.id.iron);
        goldText = (TextView) v.findViewById(R.id.gold);

        totalArmyTitle = (TextView) v.findViewById(R.id.total_army_title);
        totalArmyRecycler = (RecyclerView) v.findViewById(R.id.total_army_recycler);
        // Nested scrolling is off so the grid does not take scroll events itself; the layout
        // manager places four units per row in a vertical, non-reversed grid.
        totalArmyRecycler.setNestedScrollingEnabled(false);
        totalArmyRecycler.setLayoutManager(new RTLGridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        totalArmyAdapter = new ReportUnitAdapter(this);
        totalArmyRecycler.setAdapter(totalArmyAdapter);

        simulatorGroup = v.findViewById(R.id.simulator_group);
        attackerButton = (IOButton) v.findViewById(R.id.sim_attacker);
        attackerButton.setOnClickListener(this);
        defenderButton = (IOButton) v.findViewById(R.id.sim_defender);
        defenderButton.setOnClickListener(this);

        // Removes all four margins of the footer's top divider.
        ViewUtils.setMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);

        footerLevelsView = new SpyFooterLevelsView(getActivity());
        footerLevelsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The infiltrate button is created in code, so it has no layout id; the fixed id set below
        // is what onClick matches.
        IOButton infiltrateButton = new IOButton(getActivity());
        infiltrateButton.setText(R.string.mass_spy_report_infiltrate);
        // Fixed id, handled in onClick
        infiltrateButton.setId(772);
        infiltrateButton.setBackgroundResource(R.drawable.button_default_selector_small);
        infiltrateButton.setOnClickListener(this);

        // A small gap above the levels view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp7), 0, 0);

        infiltrateButton.setLayoutParams(params);

        // Vertical, centred container with the levels view on top and the infiltrate button below
        // it, spaced by the top margin set above; it becomes the footer.
        LinearLayout linearlayout = new LinearLayout(getActivity());

        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setGravity(Gravity.CENTER);
        linearlayout.addView(footerLevelsView);

        linearlayout.addView(infiltrateButton);

        // The footer view is set before showFooter, so the footer that is shown already holds the
        // container.
        setFooterView(linearlayout);

        showFooter();
    }

    @Override
    public final void refreshContent() {
        // The subclass hook runs first so it can reset its own views before the shared fields are
        // written.
        clearViews();

        provinceNameText.setText(model.holdingsList);

        MassEspionageAbstractEntity.Resources resources = model.resources;
        // With no resource data the whole resources group is hidden, so earlier values stay out of
        // sight.
        if (resources != null) {
            resourcesGroup.setVisibility(View.VISIBLE);
            woodText.setText(NumberFormatter.formatNumber(resources.wood));
            stoneText.setText(NumberFormatter.formatNumber(resources.stone));
            ironText.setText(NumberFormatter.formatNumber(resources.iron));
            goldText.setText(NumberFormatter.formatNumber(resources.gold));
        } else {
            resourcesGroup.setVisibility(View.GONE);
        }

        MassEspionageAbstractEntity.TotalArmyItem[] totalArmy = model.totalArmy;
        // Both a null and a zero-length army hide the title and grid; in that case setUnits is not
        // called, so the adapter keeps whatever units it had.
        if (totalArmy != null && totalArmy.length > 0) {
            totalArmyTitle.setVisibility(View.VISIBLE);
            totalArmyRecycler.setVisibility(View.VISIBLE);
            totalArmyAdapter.setUnits(totalArmy);
        } else {
            totalArmyTitle.setVisibility(View.GONE);
            totalArmyRecycler.setVisibility(View.GONE);
        }

        // Runs after the shared army grid has been updated, so subclasses see its final state.
        updateArmyViews();

        footerLevelsView.setLevels(model.espionageLevelOwn,
                model.espionageLevelEmperor,
                model.espionageLevelAlliance);
    }

    @Override
    public void onClick(View view) {
        // Every click plays a sound and disables the root view before dispatch, so the abstract
        // hooks run with the root view disabled; only the unit branch re-enables it here.
        playSound();
        disableRootView();
        UnitInfo unitInfo;
        switch (view.getId()) {
            // 772 is the id given to the infiltrate button in onViewReady.
            case 772:
                onInfiltrateClick();
                break;
            case R.id.name:
                onNameClick();
                break;
            case R.id.sim_attacker:
                startSimulation(true);
                break;
            case R.id.sim_defender:
                startSimulation(false);
                break;
            case R.id.unit_image:
                // The clicked cell's tag must hold a UnitInfo, whose fields fill the dialog's
                // bundle keys below.
                unitInfo = (UnitInfo) view.getTag();
                disableRootView();
                Bundle bundle = new Bundle();
                bundle.putInt("layout_r_id", R.layout.base_info_dialog);
                String t = unitInfo.getType();
                bundle.putParcelable("item_icon_red_id", ImageUtil.getUnitBitmap(getActivity(), t, false));
                bundle.putString("title_txt", unitInfo.getTitle());

                bundle.putString("item_desc", unitInfo.getDescription());

                // Stats are formatted with LocaleUtil and %s, so the dialog receives display
                // strings rather than numbers.
                bundle.putString("item_unit_dialog_attack",
                        LocaleUtil.format("%s", unitInfo.getAttack()));
                bundle.putString("item_unit_dialog_hit_points",
                        LocaleUtil.format("%s", unitInfo.getHitPoints()));
                bundle.putString("item_unit_dialog_speed",
                        LocaleUtil.format("%s", unitInfo.getSpeed()));
                bundle.putString("item_unit_dialog_carrying_capacity",
                        LocaleUtil.format("%s", unitInfo.getCarryingCapacity()));
                bundle.putString("item_unit_dialog_pillage_strength",
                        LocaleUtil.format("%s", unitInfo.getPillageStrength()));
                bundle.putString("item_unit_dialog_upkeep",
                        LocaleUtil.format("%s", unitInfo.getUpkeep()));

                CommandCenterUnitInfoDialog dialog = DialogFactory.createDialogOfClass(CommandCenterUnitInfoDialog.class, bundle, null);

                // Re-enables the root view when the dialog closes; it is also re-enabled right
                // after show below.
                dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                    @Override
                    public void onClosed() {
                        enableRootView();
                    }
                });
                dialog.show(getFragmentManager(), "dialog");
                enableRootView();
                onDialogConfirmed(dialog);
                break;
        }
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.mass_espionage_player;
    }

    /**
     * Called first in refreshContent to reset subclass-specific views.
     */
    protected abstract void clearViews();

    /**
     * Called in refreshContent after the total army grid has been set or hidden.
     */
    protected abstract void updateArmyViews();

    /**
     * Called from onClick when the infiltrate button is clicked, with the root view already
     * disabled.
     */
    protected abstract void onInfiltrateClick();

    /**
     * Called from onClick for clicks on the view with the name id, with the root view already
     * disabled.
     */
    protected abstract void onNameClick();

    /**
     * Called with true from the attacker button and false from the defender button.
     */
    protected abstract void startSimulation(boolean toAttacker);
}
