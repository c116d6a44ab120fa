/*
 * Map popup for a barbarian camp. It shows coordinates, distance, camp type with its colour,
 * level, army size and an optional named-camp row, and it sets the title from the camp id. The
 * buttons come from the entity's available actions. On a click, onClick starts an attack, spy or
 * bookmark request through AsyncServiceFactory with an AttackSpyController callback and then
 * dismisses. All ids and coordinates are read from the fragment arguments in onContentReady, which
 * must run before any click.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.AttackSpyController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.BarbarianCampEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.StringResolver;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class BarbarianCampMapDialog extends GlobalMapBaseDialog<BarbarianCampEntity, AttackSpyController> {

    private int mapX, mapY;
    private String holdingId;
    /**
     * subId identifies the camp in attack and spy requests, while holdingId is used only for the
     * bookmark.
     */
    private String subId;

    @Override
    public Bundle notifyCloseCallbacks() {
        Bundle bundle = new Bundle();
        bundle.putInt("title_txt_id", R.string.barbaric_camp);
        bundle.putInt("layout_r_id_scrollable", R.layout.view_map_barbaric_camp_dialog);

        return bundle;
    }

    @Override
    public void onContentReady(View content) {
        super.onContentReady(content);
        Bundle args = getArguments();
        mapX = args.getInt("x");
        mapY = args.getInt("y");
        subId = args.getString("subId");
        holdingId = args.getString("holdingId");
        ((TextView) content.findViewById(R.id.barbaric_x_cords)).setText(String.valueOf(mapX));
        ((TextView) content.findViewById(R.id.barbaric_y_cords)).setText(String.valueOf(mapY));
        ((TextView) content.findViewById(R.id.barbaric_camp_distance)).setText(String.valueOf(entity.distance));
        TextView campType = (TextView) content.findViewById(R.id.barbaric_camp_type);

        // type must be a numeric string, since parseInt throws NumberFormatException otherwise.
        // The parsed number picks both the camp name and its text colour. When type is null, the
        // type view keeps its layout default.
        if (entity.type != null) {
            int nomadCampType = Integer.parseInt(entity.type);
            String campTypeTxt = ViewUtils.getNomadCampName(nomadCampType, getActivity());
            int colorId = ViewUtils.getNomadCampColor(nomadCampType, getActivity());

            campType.setTextColor(colorId);
            campType.setText(campTypeTxt);
        }
        content.findViewById(R.id.barbaric_camp_relation);
        ((TextView) content.findViewById(R.id.barbaric_camp_level)).setText(entity.level);
        ((TextView) content.findViewById(R.id.barbaric_camp_army)).setText(NumberFormatter.formatObject(entity.totalArmyCount));

        String jollyCampName = entity.nomadCampTypeName;
        // The named-camp row is made visible only when a name is present; otherwise it stays as
        // the layout defines it.
        if (jollyCampName != null) {
            RelativeLayout jollyCampLayout = (RelativeLayout) content.findViewById(R.id.jolly_camp_outer_layout);
            ((TextView) content.findViewById(R.id.jolly_camp_str)).setText(jollyCampName);
            jollyCampLayout.setVisibility(View.VISIBLE);
        }

        // The localized camp name pattern is filled with nomadCampId to form the title.
        setTitle(LocaleUtil.format(getString(R.string.barbaric_camp_name), entity.nomadCampId));
    }

    @Override
    public List<GlobalMapButton> getMapButtons() {
        // The list stays empty when availableActions is null, so no buttons are shown.
        List<GlobalMapButton> buttons = new ArrayList<GlobalMapButton>();

        BarbarianCampEntity.AvailableActions actions = entity.availableActions;
        if (actions != null) {
            if (actions.canAttack) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_attack), this, 18));
            }
            if (actions.canSpy) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_spy), this, 20));
            }
            if (actions.canAddBookmark) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_bookmark), this, 15));
            }
        }
        return buttons;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handled ids dismiss after starting their request, and unknown ids return with the dialog
        // still open.
        switch (v.getId()) {
            case 15:
                AsyncServiceFactory.getTerrainService(new AttackSpyController.BookmarkCallback(controller, controller.listener)).addBookmark(holdingId, mapX, mapY);
                break;
            case 18: {
                Bundle bundle = new Bundle();
                // The attack targets subId with holding type 8 and is flagged as started from the
                // global map on a barbaric camp. load() takes no arguments, so these values reach
                // only AttackCallback.
                bundle.putString("attack_target_id", subId);
                bundle.putInt("attack_holding_type", 8);
                bundle.putBoolean("attack_from_global_map", true);
                bundle.putBoolean("turn_into_vassal_attack_annex", true);
                bundle.putInt("attack_type", 3);
                bundle.putBoolean("attack_from_global_map_on_barbaric_camp", true);
                bundle.putInt("attack_type", 2);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AttackSpyController.AttackCallback(controller, controller.listener,
                        bundle)).load();
                break;
            }
            case 20:
                // subId is reduced to an int that is stored as holdingId with holdingType 8 for
                // SendSpiesCallback and also passed to the request.
                int id = StringResolver.parseNumberIgnoringLetters(subId);
                Bundle bundle = new Bundle();
                bundle.putInt("holdingType", 8);
                bundle.putInt("holdingId", id);
                AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new AttackSpyController.SendSpiesCallback(controller, controller.listener,
                        bundle)).loadSendSpiesBarbarianCamp(id);
                break;
            default:
                return;
        }
        dismiss();
    }
}
