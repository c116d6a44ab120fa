/*
 * Shows one alliance's name, avatar, stats and current relation from a SetStandingEntity and lets
 * the user change the relation. onViewReady must run before refreshContent, because it binds the
 * views that refreshContent fills and registers this fragment as the controller's update callback.
 * The set-standing button opens a five-entry picker, whose choice goes through
 * SetStandingPickerListener. Results come back to onResult, which shows the entity's messages and
 * then opens either a confirmation dialog or an alliance ranking dialog. Every dialog opened here
 * also gets a close callback that calls enableRootView.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyRelationsController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class SetStandingView extends BaseViewFragment<SetStandingEntity, DiplomacyRelationsController> implements
        HoldingController.Callback {

    private TextView allianceNameView;
    private URLImageView avatarView;
    private TextView membersView;
    private TextView pointsView;
    private TextView militaryPointsView;
    private TextView relationsView;
    private Button setStandingButton;

	@Override
    public final int getLayoutId() {
        return R.layout.view_set_standing;
    }

	@Override
    public final String getTitle() {
        return getStringSafely(R.string.set_standing);
    }

	@Override
    public final void onViewReady(View view) {
        // Registers this fragment, which implements HoldingController.Callback, as the
        // controller's update callback.
        controller.updateCallback = this;
        allianceNameView = (TextView) view.findViewById(R.id.set_standing_alliance_name);
        avatarView = (URLImageView) view.findViewById(R.id.set_standing_avatar);
        membersView = (TextView) view.findViewById(R.id.set_standing_members);
        pointsView = (TextView) view.findViewById(R.id.set_standing_points);
        militaryPointsView = (TextView) view.findViewById(R.id.set_standing_military_points);
        relationsView = (TextView) view.findViewById(R.id.set_standing_relations);
        setStandingButton = (Button) view.findViewById(R.id.set_standing_button);
    }

	@Override
	public final void refreshContent() {
        // When the model carries a message of type 1, the superclass reload runs instead and the
        // method returns before any view or listener is set.
        if (BaseViewFragment.hasMessageOfType(model, new int[]{1})) {
            super.reloadData();
            return;
        }
        final String allianceName = model.name;
        allianceNameView.setText(allianceName);

        final int allianceId = model.id;
        // Only a positive id makes the name underlined and clickable; for 0 or below the name is
        // plain text. OR-ing in the underline flag keeps the paint flags already set.
        if (allianceId > 0) {
            allianceNameView.setPaintFlags(allianceNameView.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            allianceNameView.setOnClickListener(new AllianceNameClickListener(this,allianceId));
        }

        String avatarUrl = model.avatar;
        avatarView.loadImage(avatarUrl, getActivity());

        // Each count is formatted into its own resource string by setStatText.
        setStatText(R.string.set_standing_members, model.members, membersView);
        setStatText(R.string.set_standing_points, model.points, pointsView);
        setStatText(R.string.set_standing_military_points,model.militaryPoints, militaryPointsView);

        // Both the relation label and its text color are derived from the same relation type.
        int relationType = model.currentDiplomaticRelationType;
        String relation = ViewUtils.getAllianceRelationName(relationType, getActivity());
        int relationColor = ViewUtils.getAllianceRelationColor( relationType, getActivity());
        relationsView.setText(relation);
        relationsView.setTextColor(relationColor);

        setStandingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Progress starts here. Every close path of the dialogs below (picker,
            	// confirmation, ranking) calls enableRootView.
            	setLoadingVisible(true);
                // Id and relation type are read from the model when the button is clicked, not
                // when content was refreshed.
                final int allianceId = model.id;
                final int relationType = model.currentDiplomaticRelationType;
                String currentRelationType = ViewUtils.getAllianceRelationName(relationType, getActivity());
                // Five entries with positions 0 to 4, each labeled with the relation name for its
                // index. For example, entry 4 shows the name for type 4, which the picker listener
                // routes to the war call.
                PickerDialogValue[] values = new PickerDialogValue[5];
                for (int i = 0; i < values.length; i++) {
                    String value = ViewUtils.getAllianceRelationName(i, getActivity());
                    values[i] = new PickerDialogValue(value, i);
                }
                // The dialog title is the current relation's name, and the current type is passed
                // as the preselected index.
                ButtonDialog pickerDialog = DialogFactory.createPickerDialog(
                        currentRelationType, R.string.alliance_diplomacy_set,
                        values,relationType, new SetStandingPickerListener(SetStandingView.this, allianceId));
                pickerDialog.addCloseCallback(new PickerCancelListener(SetStandingView.this));
                pickerDialog.show(getFragmentManager(), "AllianceDiplomacy");
            }
        });
    }


    /**
     * Looks up the string resource and formats the value into it with LocaleUtil before setting
     * the text.
     */
    private void setStatText(int resId, int value, TextView view) {
        String statString = getStringSafely(resId);
        String stat = LocaleUtil.format(statString, value);
        view.setText(stat);
    }

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
        // The loading indicator is hidden before any branch, so it is cleared for error results
        // too.
        hideLoadingIndicator();
        BaseEntity entity = (BaseEntity) result;
        showEntityMessages(entity);
        // For these error codes nothing follows after showEntityMessages, and no dialog opens.
        if (BaseViewFragment.hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9})) {
            return;
        } else if (result instanceof SetStandingEntity) {
            ButtonDialog conf = DialogFactory.createTextConfirmationDialog(((SetStandingEntity) result).confirmMessage,
                    new SetStandingDialogListener(this));
            conf.addCloseCallback(new ConfirmCancelListener(this));
            conf.show(getFragmentManager(), "SetStandingView");
        } else if (result instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity allianceDialog = (RankingAlliancesDialogEntity) result;
            BaseController aController =
                    (AllianceMembersController) ControllerFactory.createDialogController(AllianceRankingDialog.class);
            aController.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog rankingDialog = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class,
                    allianceDialog, aController, extras, null);
            rankingDialog.addCloseCallback(new PlayerDialogCancelListener(this));
            rankingDialog.show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

}
