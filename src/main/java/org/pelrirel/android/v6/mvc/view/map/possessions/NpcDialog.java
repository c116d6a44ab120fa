/*
 * Map dialog for a neutral province: it shows the position, distance, level and total army of the
 * entity, and offers actions as buttons. getMapButtons builds the buttons and records whether
 * annexing and turning into a vassal are allowed. onClick dispatches on the button id, starting an
 * async request or an attack load through the controller and then dismissing. onContentReady reads
 * x, y, subId and holdingId from the arguments, and the button actions use them later.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.AttackController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.found.FoundOptionsService;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.StringResolver;
import org.kingdomsonline.android.cafebazaar.R;

public class NpcDialog extends GlobalMapBaseDialog<NpcEntity, AttackController> {
    /**
     * Set in getMapButtons. Both flags stay false when the entity has no availableActions, so the
     * annex and vassal buttons then only show error dialogs.
     */
    private boolean canAnnex;
    private boolean canTurnIntoVassal;
    private String holdingId;
    private String subId;
    private int posX;
    private int posY;

    /**
     * Supplies the base dialog with the title string id and the scrollable layout id.
     */
    @Override
    public Bundle notifyCloseCallbacks() {
        Bundle params = new Bundle();
        params.putInt("title_txt_id", R.string.neutral_province);
        params.putInt("layout_r_id_scrollable", R.layout.view_map_rally_point_dialog);
        return params;
    }

    @Override
    public void onContentReady(View root) {
        super.onContentReady(root);
        Bundle arguments = getArguments();
        posX = arguments.getInt("x");
        posY = arguments.getInt("y");
        subId = arguments.getString("subId");
        holdingId = arguments.getString("holdingId");
        TextView text = root.findViewById(R.id.x);
        text.setText(String.valueOf(posX));
        text = root.findViewById(R.id.y);
        text.setText(String.valueOf(posY));
        text = root.findViewById(R.id.tvDistance);
        text.setText(String.valueOf(entity.distance));
        // The player-name and alliance slots of the shared layout are reused to show the level and
        // the total army count.
        text = root.findViewById(R.id.user_name);
        text.setText(getString(R.string.level));
        text = root.findViewById(R.id.tvName);
        text.setText(String.valueOf(entity.level));
        text = root.findViewById(R.id.allince);
        text.setText(getString(R.string.command_center_deployment_total_army));
        text = root.findViewById(R.id.tvAlliance);
        text.setText(String.valueOf(entity.totalArmyCount));
        setTitle(LocaleUtil.format(getString(R.string.npc_dialog_title), entity.id));
    }

    @Override
    public List<GlobalMapButton> getMapButtons() {
        final List<GlobalMapButton> buttons = new ArrayList<>();

        // The annex and vassal buttons are always added. Whether the action is allowed is checked
        // on click, so a disallowed tap shows an error dialog instead.
        buttons.add(new GlobalMapButton(getActivity(), getString(R.string.annex), this, 24));
        buttons.add(new GlobalMapButton(getActivity(), getString(R.string.turn_into_vassal), this, 25));

        // Attack, spy and bookmark buttons appear only when allowed; when availableActions is
        // null, none of them is added.
        NpcEntity.AvailableActions availableActions = entity.availableActions;
        if (availableActions != null) {
            if (availableActions.canAttack) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_attack), this, 18));
            }

            if (availableActions.canSpy) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_spy), this, 20));
            }

            if(availableActions.canAddBookmark){
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_bookmark), this, 15));
            }
            canAnnex = availableActions.canAnnex;
            canTurnIntoVassal = availableActions.canTurnIntoVassal;
        }


        return buttons;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the ids below are acted on here.
        super.onClick(v);
        // Button ids are the action codes given in getMapButtons()
        switch (v.getId()) {
            case 15:
                // holdingId and the coordinates were stored by onContentReady.
                AsyncServiceFactory.getTerrainService(new AttackController.BookmarkCallback(controller, controller.listener))
                        .addBookmark(holdingId, posX, posY);
                dismiss();
                break;
            case 20:
                // The spy request takes the NPC id as a number, while subId is stored as a string.
                int npcId = StringResolver.parseNumberIgnoringLetters(subId);
                Bundle spyArguments = new Bundle();
                spyArguments.putInt("holdingType", 7);
                AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
                        new AttackController.SendSpiesCallback(controller, controller.listener, spyArguments))
                        .loadSendSpiesNPC(npcId, posX, posY);
                dismiss();
                break;
            case 18:
                // Starts from the shared arguments, then sets attack_type to 1, replacing the 3
                // that createAttackArguments puts in. The vassal action keeps the 3.
                Bundle attackArguments = createAttackArguments();
                attackArguments.putBoolean("is_exclusive", entity.isExclusive);
                attackArguments.putBoolean("attack_from_global_map_on_npc", true);
                attackArguments.putInt("attack_type", 1);
                controller.loadAttack(attackArguments);
                dismiss();
                break;
            case 24:
                // An allowed action dismisses the dialog after starting. A refused one keeps the
                // dialog open behind the error dialog.
                if (canAnnex) {
                    AttackController.AnnexScreenCallback asyncAction = new AttackController.AnnexScreenCallback(controller, controller.listener,
                            subId, posX, posY);
                    FoundOptionsService service = AsyncServiceFactory.createAsyncService(FoundOptionsService.class, asyncAction);
                    service.loadAnnexInformation(posX, posY, false);
                    dismiss();
                } else {
                    DialogFactory.createErrorDialog(R.string.map_disabled_action_annex)
                            .show(getFragmentManager(), "error_dialog");
                }
                break;
            case 25:
                if (canTurnIntoVassal) {
                    controller.loadAttack(createAttackArguments());
                    dismiss();
                } else {
                    DialogFactory.createErrorDialog(R.string.map_disabled_action_make_vassal)
                            .show(getFragmentManager(), "error_dialog");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the attack and vassal actions: the target is subId, it is marked as coming from
     * the global map, and attack_type defaults to 3.
     */
    private Bundle createAttackArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("attack_target_id", subId);
        arguments.putInt("attack_holding_type", 7);
        arguments.putBoolean("attack_from_global_map", true);
        arguments.putBoolean("turn_into_vassal_attack_annex", true);
        arguments.putInt("attack_type", 3);
        return arguments;
    }
}
