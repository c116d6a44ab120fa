/*
 * A list page of open alliances. Each row shows the alliance name as a tappable link that opens
 * the alliance, its member count, and a join button that calls controller.joinAlliance. Rows
 * alternate between dark and light backgrounds. Controller results arrive through onResult:
 * entities carrying one of the listed message types show their messages, and a
 * RankingAlliancesDialogEntity opens an alliance ranking dialog. The name click listener is
 * created in onViewReady and cleared in onDestroyView.
 */
package org.pelrirel.android.v6.mvcfork.alliance.createjoin;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.mvcfork.alliance.create.AllianceCreateController;
import org.pelrirel.android.v6.mvcfork.entity.alliance.createalliance.CreateJoinAllianceEntity;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class JoinAllianceFragment extends TabPage<CreateJoinAllianceEntity, AllianceCreateController, Serializable> implements HoldingController.Callback {

    private ViewClickListener clickListener;

    public JoinAllianceFragment() {

    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // The listener holds the controller only weakly, so a click after the controller has been
        // collected does nothing.
        final WeakReference<AllianceCreateController> reference = new WeakReference<AllianceCreateController>(controller);

        // Opens the overview of the alliance whose id is stored in the clicked view's tag
        clickListener = new ViewClickListener() {
            @Override
            public final void onViewClick(View v) {
                // The tag is the alliance id set in bindItem; ids of 0 or below are ignored.
                int tag = (Integer) v.getTag();
                if (tag > 0 && reference != null) {
                    AllianceCreateController refController = reference.get();
                    if (refController != null) {
                        refController.openAlliance(tag);
                    }
                }
            }
        };

        // This registration is what routes joinAlliance and openAlliance results to onResult
        // below.
        controller.updateCallback = this;
        listView.setDividerHeight(0);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle savedState) {
        // The page is notified for every result, including results that are then ignored.
        notifyPageChanged();

        // Every result is cast to BaseEntity, so results must be BaseEntity instances.
        BaseEntity model = (BaseEntity) result;
        // Messages win over the dialog: a ranking entity carrying one of these message types shows
        // its messages and opens no dialog.
        if (BaseViewFragment.hasMessageOfType(model, new int[]{3, 5, 6, 7, 9})) {
            showEntityMessages(model);
        } else if (result instanceof RankingAlliancesDialogEntity) {
            BaseController dialogController = (AllianceMembersController) ControllerFactory.createDialogController(AllianceRankingDialog.class);
            // The hosting activity must implement Controller.ControllerListener, or this cast
            // fails.
            dialogController.listener = (Controller.ControllerListener) getActivity();
            AllianceRankingDialog dialog = DialogFactory.createConfiguredEntityDialog(AllianceRankingDialog.class,
                    (RankingAlliancesDialogEntity) result, dialogController, savedState, null);
            dialog.show(getFragmentManager(), "playerDialog");

        }
    }


    @Override
    public final void bindItem(View itemView, int position, Serializable item) {
        final CreateJoinAllianceEntity.Alliance alliance = (CreateJoinAllianceEntity.Alliance) item;

        // Positions 0, 2, 4 get the dark background and 1, 3, 5 the light one.
        if (position % 2 == 0) {
            itemView.setBackgroundColor(getColor2(R.color.RankingDarkBackground));
        } else {
            itemView.setBackgroundColor(getColor2(R.color.RankingLigthBackground));
        }

        TextView nameView = (TextView) itemView.findViewById(R.id.name);

        int allianceId = alliance.id;

        nameView.setText(alliance.name);
        // The click listener reads this id back from the tag.
        nameView.setTag(allianceId);
        ViewUtils.makeClickableColored(getActivity(), nameView, clickListener, false);
        nameView.setTextColor(getColor2(R.color.TextColorGreen));

        ((TextView) itemView.findViewById(R.id.members)).setText(LocaleUtil.format("%d/%d", alliance.players, alliance.maxPlayers));

        // For players 12 and maxPlayers 20 the members cell reads "12/20".
        IOButton joinButton = (IOButton) itemView.findViewById(R.id.join);
        joinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // The click passes the fragment's model as it is at click time, not as it was when
                // the row was bound.
                controller.joinAlliance(alliance.id, model);
            }
        });
    }

    /**
     * Resolves the colour through the activity, so the fragment must be attached when this is
     * called.
     */
    private int getColor2(int resId) {
        return getActivity().getResources().getColor(resId);
    }

    @Override
    public final String getEmptyText() {
        return getString(R.string.no_open_alliances);
    }

    @Override
    public final int getHeaderLayoutId() {
        return R.layout.join_alliance_header_item;
    }

    @Override
    public final int getItemLayoutId(int position) {
        return R.layout.join_alliance_item;
    }

    @Override
    public final Serializable[] loadItems() {
        CreateJoinAllianceEntity model = this.model;
        // alliancesList is used only when hasOpenedAlliances is true; otherwise an empty array is
        // returned rather than null.
        if (model.hasOpenedAlliances) {
            return model.alliancesList;
        }
        return new CreateJoinAllianceEntity.Alliance[0];
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final void onDestroyView() {
        // The listener is dropped before the base teardown, so it is not kept once the view is
        // gone.
        clickListener = null;
        super.onDestroyView();
    }

}
