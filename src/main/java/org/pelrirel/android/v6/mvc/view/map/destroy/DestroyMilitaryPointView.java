/*
 * Shows a dialog for destroying a military point holding, built on TerrainDialog. It shares its
 * content layout with the commercial point view. onContentReady stores the holdingId argument and
 * fills the distance row and the red points row. When the entity has messages, it shows the first
 * one and hides the dialog buttons. The destroy button with id 26 leads either to a confirmation
 * ButtonDialog tagged "Confirm_Destroy" or, with confirmations off, straight to destroyHolding
 * with false as the third argument; onButtonClick completes the confirmed case on button 111.
 */
package org.pelrirel.android.v6.mvc.view.map.destroy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.holding2.HoldingDialogController;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainDialog;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class DestroyMilitaryPointView extends TerrainDialog<DestroyMilitaryPointEntity, HoldingDialogController>
        implements ButtonDialog.ButtonClickListener {

    /**
     * Set from the arguments in onContentReady and passed to destroyHolding by both destroy paths.
     */
    private String holdingId;

    @Override
    public final void onContentReady(View view) {
        super.onContentReady(view);
        holdingId = getArguments().getString("holdingId");
        // setup distance
        View distanceLayout = view.findViewById(R.id.distance_layout);
        String distance = NumberFormatter.formatObject(entity.distance);
        setLabelValue(distanceLayout, R.string.distance, distance);

        // setup points
        View pointsLayout = view.findViewById(R.id.points_layout);
        String points = NumberFormatter.formatObject(entity.points);
        TextView pointsValue = (TextView) pointsLayout.findViewById(R.id.value);
        // The colour is set before the text because setLabelValue touches only the text.
        pointsValue.setTextColor(getResources().getColor(R.color.TextColorRed));
        setLabelValue(pointsLayout, R.string.points, points);

        // messages
        TextView message = (TextView) view.findViewById(com.samsung.android.sdk.iap.lib.R.id.message);
        if (entity.hasMessages()) {
            message.setVisibility(View.VISIBLE);
            // Only messages[0] is displayed, even if the entity carries more than one message.
            message.setText(entity.messages[0].text);
            super.hideButtons(); // hide the buttons if there are some messages
        }
    }

    /**
     * The row must contain R.id.label and R.id.value TextViews; the label comes from a string
     * resource id.
     */
    private static void setLabelValue(View parentView, int labelTextResource, String value) {
        TextView label = (TextView) parentView.findViewById(R.id.label);
        label.setText(labelTextResource);
        TextView valueView = (TextView) parentView.findViewById(R.id.value);
        valueView.setText(value);
    }

    @Override
    public final Bundle getExtras() {
        // destroyId is added to the arguments bundle itself, so the returned bundle also carries
        // holdingId.
        Bundle args = getArguments();
        args.putInt("destroyId", entity.destroyId);
        return args;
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
    public final boolean hasSpecialResource() {
        // Military points report no special resource, so the name and description getters below
        // return null and the id getter returns 0.
        return false;
    }

    @Override
    public final String getSpecialResourceName() {
        return null;
    }

    @Override
    public final int getSpecialResourceNameId() {
        return 0;
    }

    @Override
    public final String getSpecialResourceDescription() {
        return null;
    }

    @Override
    public final Bundle notifyCloseCallbacks() {
        Bundle result = new Bundle();
        // Gives the title string, the shared content layout and the neutral button label under the
        // same keys as the other holding destroy dialogs.
        result.putInt("title_txt_id", R.string.map_millitary_point_destruction);
        result.putInt("layout_r_id", R.layout.dialog_map_destroy_millatry_and_commersial_points);
        result.putBoolean("neutral_btn", true);
        result.putInt("neutral_btn_txt_id", R.string.map_destroy);
        return result;
    }

    @Override
    public final List<GlobalMapButton> getMapButtons() {
        List<GlobalMapButton> mapButtons = new ArrayList<GlobalMapButton>();
        // Id 26 is the value onClick checks to recognise this button.
        GlobalMapButton destroy = new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_destroy_button), this,
                26);
        mapButtons.add(destroy);
        return mapButtons;
    }

    @Override
    public void onClick(View v) {
        // Destroy button
        if (v.getId() == 26) {
            // With confirmations on, the request waits for onButtonClick; otherwise destroyHolding
            // runs at once with false as its third argument.
            if (OtherSettingsView.isConfirmationsEnabled()) {
                ButtonDialog confirmDialog = DialogFactory.createConfirmationDialog(
                        R.string.map_destroy_military_point_confirmation, this);
                confirmDialog.extras = getExtras();
                confirmDialog.show(getFragmentManager(), "Confirm_Destroy");
            } else {
                int destroyId = entity.destroyId;
                controller.destroyHolding(holdingId, destroyId, false);
            }
            // Dismissed in both branches, so only the confirmation dialog, if shown, remains.
            dismiss();
        }
        super.onClick(v);
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle extras, int buttonID) {
        // Only button 111 from the dialog tagged "Confirm_Destroy" sends the request, and
        // destroyId is read again from the entity.
        if ("Confirm_Destroy".equals(dialog.getTag()) && buttonID == 111) {
            int destroyId = entity.destroyId;
            controller.destroyHolding(holdingId, destroyId, false);
        }
    }
}
