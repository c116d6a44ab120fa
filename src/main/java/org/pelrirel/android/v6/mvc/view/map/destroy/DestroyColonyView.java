/*
 * Shows a confirmation dialog for destroying a colony holding, built on TerrainDialog.
 * onContentReady fills the governor bonuses list and the label and value rows for distance,
 * points, returned population, redirect target and travel time from the entity. When the entity
 * has messages, it shows the first one and hides the dialog buttons. A single destroy button with
 * id 26 either opens a confirmation ButtonDialog tagged "Confirm_Destroy" or, with confirmations
 * off, calls destroyHolding at once; onButtonClick finishes the confirmed case when button 111
 * comes back. Both paths pass the holdingId stored by onContentReady, so that method must run
 * before any click.
 */
package org.pelrirel.android.v6.mvc.view.map.destroy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.custom.adapter.ModifierItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.holding2.HoldingDialogController;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDialog;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class DestroyColonyView extends TerrainDialog<DestroyColonyEntity, HoldingDialogController>
        implements ButtonDialog.ButtonClickListener {

    /**
     * Read from the "holdingId" argument in onContentReady and null until then; both destroy paths
     * hand it to the controller.
     */
    private String holdingId;

    @Override
    public final void onContentReady(View view) {
        super.onContentReady(view);
        holdingId = getArguments().getString("holdingId");
        // setup the Governor bonuses list
        DestroyColonyEntity.GovernorBonusesItem[] governorBonuses = entity.governorBonuses;
        // A null or empty bonus array hides the whole governor info layout rather than leaving an
        // empty list on screen.
        if (governorBonuses == null || governorBonuses.length == 0) {
            View governorBonusesLayout = view.findViewById(R.id.map_destruct_colony_governonr_info_layout);
            governorBonusesLayout.setVisibility(View.GONE);
        } else {
            ListView governorBonusesList = (ListView) view.findViewById(R.id.map_destruct_colony_governor_bonuses_list);
            // Each bonus item is drawn by ModifierItemRenderer through the generic
            // RendererAdapter.
            RendererAdapter adapter = new RendererAdapter(getActivity(), new ModifierItemRenderer(getActivity()), governorBonuses);
            governorBonusesList.setAdapter(adapter);
        }

        // setup distance
        View distanceLayout = view.findViewById(R.id.map_destruct_colony_distance_layout);
        String distance = NumberFormatter.formatObject(entity.distance);
        setLabelValue(distanceLayout, R.string.distance, distance);

        // setup points
        View pointsLayout = view.findViewById(R.id.map_destruct_colony_points_layout);
        String points = NumberFormatter.formatObject(entity.points);
        TextView pointsValue = (TextView) pointsLayout.findViewById(R.id.value);
        // The red colour is set before the text; setLabelValue changes only text, so the colour
        // stays.
        pointsValue.setTextColor(getResources().getColor(R.color.TextColorRed));
        setLabelValue(pointsLayout, R.string.points, points);

        // setup population to return
        View populationLayout = view.findViewById(R.id.map_destruct_colony_population_to_return_layout);
        String population = NumberFormatter.formatObject(entity.populationToReturn);
        setLabelValueIcon(populationLayout, R.string.map_population_to_return, population,
                R.drawable.img_res_population);

        // setup redirect population to
        View populationRedirectLayout = view.findViewById(R.id.map_destruct_colony_population_redirect_layout);
        // The redirect target is shown as the entity gives it, with no number formatting.
        setLabelValue(populationRedirectLayout, R.string.map_population_redirected_to, entity.returnPopulationTo);
        // setup travelling time
        View travellingTimeLayout = view.findViewById(R.id.map_destruct_colony_travelling_time_layout);
        String travellingTime = TimeUtil.formatDuration(entity.travelTime, false);
        setLabelValueIcon(travellingTimeLayout, R.string.map_travell_time, travellingTime, R.drawable.img_clock_queue_bgr);

        // messages
        TextView message = (TextView) view.findViewById(R.id.map_destruct_colony_message);
        // Only messages[0] is displayed, even if the entity holds more than one message.
        if (entity.hasMessages()) {
            message.setVisibility(View.VISIBLE);
            message.setText(entity.messages[0].text);
            super.hideButtons(); // hide the buttons if there are some messages
        } else {
            message.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the row through setLabelValue, then sets the drawable as the background of the row's
     * R.id.icon view, not as its image source.
     */
    private static void setLabelValueIcon(View parentView, int labelTextResource, String value, int iconResource) {
        setLabelValue(parentView, labelTextResource, value);
        ImageView icon = (ImageView) parentView.findViewById(R.id.icon);
        icon.setBackgroundResource(iconResource);
    }

    /**
     * Every row layout passed in must contain R.id.label and R.id.value TextViews; the label comes
     * from a string resource id and the value from the given text.
     */
    private static void setLabelValue(View parentView, int labelTextResource, String value) {
        TextView label = (TextView) parentView.findViewById(R.id.label);
        label.setText(labelTextResource);
        TextView valueView = (TextView) parentView.findViewById(R.id.value);
        valueView.setText(value);
    }

    @Override
    public final List<GlobalMapButton> getMapButtons() {
        // Builds a new list on each call, holding one destroy button whose id 26 is the value
        // onClick matches.
        List<GlobalMapButton> mapButtons = new ArrayList<GlobalMapButton>();
        GlobalMapButton destroy = new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_destroy_button), this,
                26);
        mapButtons.add(destroy);
        return mapButtons;
    }

    @Override
    public void onClick(View v) {
        // Destroy button
        if (v.getId() == 26) {
            // With confirmations on, the request waits for the ButtonDialog, which calls back
            // onButtonClick on this view; otherwise the colony is destroyed at once. The colony
            // passes true as the third argument, while both point views pass false.
            if (OtherSettingsView.isConfirmationsEnabled()) {
                ButtonDialog confirmDialog = DialogFactory.createConfirmationDialog(
                        R.string.map_destroy_colony_confirmation, this);
                // The extras hand the arguments plus destroyId to the confirmation dialog.
                confirmDialog.extras = getExtras();
                confirmDialog.show(getFragmentManager(), "Confirm_Destroy");
            } else {
                int destroyId = entity.destroyId;
                controller.destroyHolding(holdingId, destroyId, true);
            }
            // This dialog is dismissed in both branches, so the confirmation dialog appears on its
            // own.
            dismiss();
        }
        // Every click, including id 26, is still passed on to the superclass handler.
        super.onClick(v);
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle extras, int buttonID) {
        // Only button 111 from the dialog tagged "Confirm_Destroy" sends the request; destroyId is
        // read again from the entity, not from the extras bundle.
        if ("Confirm_Destroy".equals(dialog.getTag()) && buttonID == 111) {
            int destroyId = entity.destroyId;
            controller.destroyHolding(holdingId, destroyId, true);
        }
    }

    @Override
    public final Bundle getExtras() {
        // destroyId is added to the arguments bundle itself, so the returned bundle also carries
        // holdingId and every other argument.
        Bundle args = getArguments();
        args.putInt("destroyId", entity.destroyId);
        return args;
    }

    @Override
    public final boolean hasSpecialResource() {
        return entity.hasSpecialResourceBonus;
    }

    @Override
    public final String getSpecialResourceName() {
        // This getter and the two below read fields of entity.specialResource.
        return entity.specialResource.name;
    }

    @Override
    public final int getSpecialResourceNameId() {
        return entity.specialResource.specialResourceNameId;
    }

    @Override
    public final String getSpecialResourceDescription() {
        return entity.specialResource.description;
    }

    @Override
    public final String getTerrainDescription() {
        return entity.terrainType;
    }

    @Override
    public final ListItem[] getTerrainBonuses() {
        return entity.terrainBonuses;
    }

    @Override
    public final Bundle notifyCloseCallbacks() {
        Bundle result = new Bundle();
        // The title_txt_id, layout_r_id, neutral_btn and neutral_btn_txt_id keys give this
        // dialog's title string, content layout and neutral button label.
        result.putInt("title_txt_id", R.string.map_colony_destruction);
        result.putInt("layout_r_id", R.layout.dialog_map_destroy_colony);
        result.putBoolean("neutral_btn", true);
        result.putInt("neutral_btn_txt_id", R.string.map_destroy);
        return result;
    }
}
