/*
 * Global-map dialog for an alliance rally point. It shows the coordinates and holding id from its
 * arguments together with the distance, name and alliance from the entity. It builds action
 * buttons from the entity's ownership and permission flags and routes each button id to a
 * controller call before dismissing. Buttons for the dialog's own holdings stay visible but locked
 * for candidate members, and onClick checks that flag again.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.RallyPointController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;
import org.pelrirel.android.v6.util.StringResolver;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class RallyPointDialog extends GlobalMapBaseDialog<RallyPointEntity, RallyPointController> {
    private String holdingId;
    private int coordX;
    private int coordY;

    /**
     * Gives the base dialog an empty title text and the scrollable content layout to use.
     */
    @Override
    public final Bundle notifyCloseCallbacks() {
        Bundle extra = new Bundle();
        extra.putString("title_txt", "");
        extra.putInt("layout_r_id_scrollable", R.layout.view_map_rally_point_dialog);
        return extra;
    }

    @Override
    public final void onContentReady(View view) {
        // The arguments must hold x, y and holdingId; the holdingId is kept as a string for
        // controller calls.
        Bundle args = getArguments();
        coordX = args.getInt("x");
        coordY = args.getInt("y");
        holdingId = args.getString("holdingId");
        String holdingName = entity.name;

        setTitle(holdingName);
        ((TextView) view.findViewById(R.id.x)).setText(String.valueOf(coordX));
        ((TextView) view.findViewById(R.id.y)).setText(String.valueOf(coordY));
        ((TextView) view.findViewById(R.id.tvDistance)).setText(String.valueOf(entity.distance));

        TextView ownerTxt = (TextView) view.findViewById(R.id.user_name);
        // The owner line from the shared layout is hidden because this dialog has no owner to
        // show.
        ownerTxt.setVisibility(View.GONE);

        String allianceName = entity.allianceName;
        TextView allianceTxt = (TextView) view.findViewById(R.id.tvAlliance);
        allianceTxt.setText(allianceName);
        // The alliance name acts as a button that opens the alliance members
        allianceTxt.setId(21);

        ViewUtils.makeClickableColored(getActivity(), allianceTxt, this, false);

        super.onContentReady(view);
    }

    @Override
    public final List<GlobalMapButton> getMapButtons() {
        List<GlobalMapButton> buttons = new ArrayList<>();
        // Candidate members still see the donate and go-there buttons, but locked.
        boolean isCandidateMember = entity.isMemberCandidate;
        // The dialog's own holdings get donate, go-there and destroy actions; foreign ones get
        // attack and spy, each only when its flag allows it.
        if (entity.isOwn) {
            if (entity.canDonate) {
                GlobalMapButton button = new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_donate_army), this, 17);
                button.setLocked(isCandidateMember);
                buttons.add(button);
            }

            GlobalMapButton button = new GlobalMapButton(getActivity(), getString(R.string.go_there), this, 19);
            button.setLocked(isCandidateMember);
            buttons.add(button);

            if (entity.canDestroy) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.map_my_holding_destroy_button), this, 26));
            }
        } else {
            if (entity.canAttack) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_attack), this, 18));
            }

            if (entity.canSpy) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_spy), this, 20));
            }
        }

        // Bookmarking is offered for both own and foreign rally points.
        if (entity.canAddBookmark) {
            buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_bookmark), this, 15));
        }

        return buttons;
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click, including ids not handled here.
        super.onClick(view);
        switch (view.getId()) {
            case 15:
                controller.addBookmark(holdingId, coordX, coordY);
                break;
            case 18:
                controller.attack(holdingId);
                break;
            case 20:
                // Spying takes a number, parsed from holdingId with any letters ignored, instead
                // of the raw string.
                int id = StringResolver.parseNumberIgnoringLetters(holdingId);
                controller.spy(id, coordX, coordY);
                break;
            case 19:
                // Checked again here as well as by the button lock, so a candidate gets the notice
                // instead of the action.
                if (entity.isMemberCandidate) {
                    showLockDialog(getString(R.string.alliance_not_full_member));
                } else {
                    controller.goThere(holdingId);
                }
                break;
            case 17:
                if (entity.isMemberCandidate) {
                    showLockDialog(getString(R.string.alliance_not_full_member));
                } else {
                    controller.donate(holdingId, entity.distance);
                }
                break;
            case 26:
                controller.destroyRallyPoint(holdingId);
                break;
            case 21:
                int allianceId = entity.allianceId;
                controller.loadAlliancePreview(allianceId);
                break;
            default:
                // Unknown ids return early and leave the dialog open.
                return;
        }
        // Every handled id dismisses the dialog, including the case where only the lock notice was
        // shown.
        dismiss();
    }
}
