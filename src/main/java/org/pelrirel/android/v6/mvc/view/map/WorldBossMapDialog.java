/*
 * Map popup for a world boss. It shows the boss's remaining hit points and name, offers buttons
 * based on the entity's available actions, and on a click starts the matching async request
 * through AsyncServiceFactory with an AttackController callback, then closes. The coordinates and
 * holdingId are read from the fragment arguments in onContentReady, so the click handlers rely on
 * that having run first. The numeric ids given to each GlobalMapButton are the same values onClick
 * switches on.
 */
package org.pelrirel.android.v6.mvc.view.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.holding.AttackController;
import org.pelrirel.android.v6.mvc.entity.map.WorldBossMapEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.worldboss.WorldBossAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

public class WorldBossMapDialog extends GlobalMapBaseDialog<WorldBossMapEntity, AttackController> {

    /**
     * Filled from the arguments in onContentReady and used by the bookmark and attack requests.
     */
    private int mapX, mapY;
    private String holdingId;

    @Override
    public Bundle notifyCloseCallbacks() {
        Bundle bundle = new Bundle();
        bundle.putInt("title_txt_id", R.string.world_boss_title);
        bundle.putInt("layout_r_id_scrollable", R.layout.world_boss_map_dialog);

        return bundle;
    }

    @Override
    public void onContentReady(View content) {
        super.onContentReady(content);

        Bundle args = getArguments();
        mapX = args.getInt("x");
        mapY = args.getInt("y");
        holdingId = args.getString("holdingId");

        // When the entity has no hit point info, both hit point views keep their layout defaults.
        WorldBossMapEntity.Info info = entity.hitPointsInfo;
        if (info != null) {
            ((TextView) content.findViewById(R.id.world_boss_remaining_hit_points_str))
                    .setText(info.text);
            ((TextView) content.findViewById(R.id.world_boss_remaining_hit_points))
                    .setText(info.value);
        }

        setTitle(entity.name);
    }

    @Override
    public List<GlobalMapButton> getMapButtons() {
        // The list stays empty when availableActions is null, so no action buttons are shown.
        List<GlobalMapButton> buttons = new ArrayList<GlobalMapButton>();
        WorldBossMapEntity.Actions actions = entity.availableActions;
        if (actions != null) {
            if (actions.canAttack) {
                // Boss type 3 is scouted instead of attacked
                if (entity.type == 3) {
                    buttons.add(new GlobalMapButton(getActivity(), getString(R.string.command_center_scouting_send), this,
                            20));
                } else {
                    buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_attack), this,
                            18));
                }
            }
            if (actions.canAddBookmark) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_bookmark), this,
                        15));
            }
        }
        return buttons;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each handled id starts its request and then dismisses. Any other id matches no case and
        // leaves the dialog open.
        switch (v.getId()) {
            case 15:
                AsyncServiceFactory.getTerrainService(new AttackController.BookmarkCallback(controller,
                        controller.listener)).addBookmark(holdingId, mapX, mapY);
                dismiss();
                break;
            case 18:
                // The request gets the boss type plus the holding type read back from the bundle
                // (9), so the service call and AttackCallback see the same value.
                int bossType = entity.type;
                Bundle bundle = new Bundle();
                // These keys are read by AttackController.AttackCallback when the attack data arrives.
                bundle.putBoolean("with_ATTACK_TYPE_ANNEX_NPC", true);
                bundle.putString("attack_target_id", holdingId);
                bundle.putInt("attack_holding_type", 9);
                bundle.putBoolean("attack_from_global_map", true);
                bundle.putBoolean("turn_into_vassal_attack_annex", true);
                bundle.putInt("attack_type", 1);
                bundle.putInt("attack_boss_type", entity.type);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AttackController.AttackCallback(controller,
                        controller.listener, bundle)).loadWorldBossAttack(bossType, bundle.getInt("attack_holding_type"));
                dismiss();
                break;
            case 20:
                // Scouting passes no target id or coordinates; loadScoutingAttack takes no
                // arguments here.
                AsyncServiceFactory.createAsyncService(WorldBossAsyncService.class,
                        new AttackController.ScoutingAttackCallback(controller, controller.listener)).loadScoutingAttack();
                dismiss();
                break;
        }
    }
}
