/*
 * Shows a dialog for destroying an alliance rally point, built directly on GlobalMapBaseDialog and
 * driven by RallyPointController. onContentReady loads the rally point image from the global map
 * path and shows the entity's destroyInfo and loosePoints text. The destroy button with id 26 is
 * enabled only when entity.canDestroy is set. Clicking it opens a confirmation ButtonDialog tagged
 * "Confirm_Destroy" or, with confirmations off, calls destroyRallyPoint with entity.destroyId at
 * once; onButtonClick does the same after button 111.
 */
package org.pelrirel.android.v6.mvc.view.map.destroy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.RallyPointController;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyRallyPointEntity;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class DestroyRallyPointView extends GlobalMapBaseDialog<DestroyRallyPointEntity, RallyPointController>
        implements ButtonDialog.ButtonClickListener {

    private TextView infoTextView;
    private TextView pointsTextView;
    private ImageView imageView;

    @Override
    public final void onContentReady(View view) {
        super.onContentReady(view);

        imageView = (ImageView) view.findViewById(R.id.image);
        String imageName = "holding/rally_point.png";
        // The relative image name becomes a full path through ImageUtil.getGlobalMapPath before
        // decodeBitmap loads it.
        String imagePath = ImageUtil.getGlobalMapPath(imageName);
        imageView.setImageBitmap(decodeBitmap(imagePath));
        infoTextView = (TextView) view.findViewById(R.id.info_text_view);
        infoTextView.setText(entity.destroyInfo);
        pointsTextView = (TextView) view.findViewById(R.id.points_text_view);
        pointsTextView.setText(entity.loosePoints);
    }

    @Override
    public final List<GlobalMapButton> getMapButtons() {
        List<GlobalMapButton> mapButtons = new ArrayList<GlobalMapButton>();
        GlobalMapButton destroy = new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_destroy_button), this,
                26);
        // The button is still added when canDestroy is false, just disabled.
        destroy.setEnabled(entity.canDestroy);
        mapButtons.add(destroy);
        return mapButtons;
    }

    @Override
    public void onClick(View v) {
        // Destroy button
        if (v.getId() == 26) {
            // With confirmations on, destruction waits for onButtonClick; otherwise the controller
            // is called at once with the entity's destroyId.
            if (OtherSettingsView.isConfirmationsEnabled()) {
                ButtonDialog confirmDialog = DialogFactory.createConfirmationDialog(R.string.map_destroy_rally_point_confirmation, this);
                confirmDialog.extras = getExtras();

                confirmDialog.show(getFragmentManager(), "Confirm_Destroy");
            } else {
                controller.destroyRallyPoint(entity.destroyId);
            }
            // Dismissed in both branches, so the confirmation dialog appears on its own.
            dismiss();
        }
        // Every click, including id 26, is still passed on to the superclass handler.
        super.onClick(v);
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle extras, int buttonID) {
        // Only button 111 from the dialog tagged "Confirm_Destroy" destroys the rally point.
        if (dialog.getTag().equals("Confirm_Destroy") && buttonID == 111) {
            controller.destroyRallyPoint(entity.destroyId);
        }
    }

    @Override
    public final Bundle getExtras() {
        Bundle args = getArguments();
        // destroyId is stored as a string here, where the holding views store an int, and it is
        // added to the arguments bundle itself.
        args.putString("destroyId", entity.destroyId);
        return args;
    }

    @Override
    public final Bundle notifyCloseCallbacks() {
        // Only the title and layout keys are set, with no neutral button entries, unlike the
        // holding destroy dialogs.
        Bundle result = new Bundle();
        result.putInt("title_txt_id", R.string.rally_point);
        result.putInt("layout_r_id", R.layout.dialog_map_destroy_rally_point);
        return result;
    }
}
