/*
 * Map popup for an alliance castle. It shows coordinates, distance, the owner or fortress level,
 * and an optional army grid, then offers buttons that depend on whether the castle is the player's
 * own, unowned, or held by another alliance. Clicks, including one on the owner name, come to
 * onClick. onClick starts an async request through AsyncServiceFactory with a
 * CommandCenterController callback and then dismisses. Coordinates and holdingId come from the
 * fragment arguments read in onContentReady, and the bookmark, spy and switch requests use them.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.UnitsGridAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.alliance.rallypoint.CommandCenterController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.donate.DonateArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.util.StringResolver;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceCastleMapDialog extends GlobalMapBaseDialog<AllianceCastleEntity, CommandCenterController> {

	private int mapX, mapY;
	private String holdingId;

	@Override
	public Bundle notifyCloseCallbacks() {
		// The title given here is an empty string; the shown title is the entity name set in
		// onContentReady.
		Bundle bundle = new Bundle();
		bundle.putString("title_txt", "");
		bundle.putInt("layout_r_id_scrollable", R.layout.view_map_neutral_castle);

		return bundle;
	}

	@Override
	public void onContentReady(View content) {
		// Unlike the sibling dialogs, this reads entity and the arguments first and calls super
		// only at the end, after every view is filled.
		setTitle(entity.name);
		Bundle args = getArguments();
		mapX = args.getInt("x");
		mapY = args.getInt("y");
		holdingId = args.getString("holdingId");

		((TextView) content.findViewById(R.id.x)).setText(String.valueOf(mapX));
		((TextView) content.findViewById(R.id.y)).setText(String.valueOf(mapY));

		TextView tvAlliances = (TextView) content.findViewById(R.id.allinces);
		TextView tvAliancesCastles = (TextView) content.findViewById(R.id.alliances_castles);

		// With no owner, the row shows the fortress label and the fortress level in plain white
		// text. Otherwise it shows the owner name in bold-labelled form as a clickable link, and
		// its click reaches onClick under id 21.
		if(entity.owner == null) {
			tvAlliances.setText(R.string.alliance_possesions_fortress);
			tvAlliances.setTypeface(null, Typeface.NORMAL);

			tvAliancesCastles.setText(String.valueOf(entity.fortressLevel));
			tvAliancesCastles.setTypeface(null, Typeface.NORMAL);
			tvAliancesCastles.setTextColor(Color.WHITE);
		} else {
			tvAlliances.setText(R.string.alliance);
			tvAlliances.setTypeface(null, Typeface.BOLD);

			tvAliancesCastles.setText(entity.owner);
			// Clicking the owner name opens the alliance's members
			tvAliancesCastles.setId(21);
			ViewUtils.makeClickableColored(getActivity(), tvAliancesCastles,this, false);
		}
		((TextView) content.findViewById(R.id.tvDistance)).setText(String.valueOf(entity.distance));

		AllianceCastleEntity.UnitsItem[] units = entity.units;
		// The army grid appears only when units is non-null. The array is copied into an ArrayList
		// for UnitsGridAdapter, and an empty array still shows the grid with no cells.
		if(units != null) {
			((ScrollView) content.findViewById(R.id.army)).setVisibility(View.VISIBLE);
			ExpandableHeightGridView gridView = (ExpandableHeightGridView) content.findViewById(R.id.gridView);

            ArrayList<AllianceCastleEntity.UnitsItem> unitsList = new ArrayList<AllianceCastleEntity.UnitsItem>();
            for(int i = 0; i < units.length; i++) {
                unitsList.add(units[i]);
            }
            UnitsGridAdapter adapter = new UnitsGridAdapter(getActivity(), unitsList);
            gridView.setAdapter(adapter);
		}
		super.onContentReady(content);
	}

	@Override
	public List<GlobalMapButton> getMapButtons() {
        List<GlobalMapButton> buttons = new ArrayList<GlobalMapButton>();
        // Member candidates still see the own-castle buttons, but locked; onClick checks the same
        // flag again.
        boolean isCandidate = entity.isMemberCandidate;

        // There are three cases: own castle (donate if allowed, plus go there), unowned (attack
        // and bookmark), and held by another alliance (attack, spy and bookmark), each gated by
        // its entity flag.
        if(entity.isOwn) {
            if(entity.canDonate) {
                GlobalMapButton donateBtn = new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_donate_army),
                        this, 17);
                donateBtn.setLocked(isCandidate);
                buttons.add(donateBtn);
            }

            // For an own castle, go there is offered regardless of any permission flag.
            GlobalMapButton goToButton = new GlobalMapButton(getActivity(), getString(R.string.go_there), this, 19);
            goToButton.setLocked(isCandidate);
            buttons.add(goToButton);
        } else if(entity.owner == null) {
            if(entity.canAttack) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_attack), this, 18));
            }

            if(entity.canAddBookmark) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_bookmark), this, 15));
            }
        } else {
            if(entity.canAttack) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_attack), this, 18));
            }

            if(entity.canSpy) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_spy), this, 20));
            }

            if(entity.canAddBookmark) {
                buttons.add(new GlobalMapButton(getActivity(), getString(R.string.alliance_possesions_bookmark), this, 15));
            }

        }

        return buttons;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Handled ids break to the dismiss at the end, so a candidate shown the lock dialog also
		// has this dialog closed. Unknown ids return early and keep it open.
		switch(v.getId()) {
            case 19:
                if (entity.isMemberCandidate) {
                    showLockDialog(getString(R.string.alliance_not_full_member));
                } else {
                    AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
                            new CommandCenterController.SwitchVillageCallback(controller, controller.listener)).switchToVillage(holdingId, 2);
                }
                break;
            // Attacks target holdingId with holding type 22. load() takes no arguments, so the
            // bundle reaches only the callback.
            case 18: {
                Bundle bundle = new Bundle();
                bundle.putInt("attack_holding_type", 22);
                bundle.putString("attack_target_id", holdingId);
                bundle.putBoolean("attack_from_global_map", true);
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new CommandCenterController.AttackCallback(controller, controller.listener,
                        bundle)).load();
                break;
            }
            case 17:
                if (entity.isMemberCandidate) {
                    showLockDialog(getString(R.string.alliance_not_full_member));
                } else {
                    Bundle bundle = new Bundle();
                    // The distance and holdingId go to DonateArmyCallback in the bundle, while the
                    // service call receives only holdingId.
                    bundle.putInt("distance", entity.distance);
                    bundle.putString("holdingId", holdingId);
                    AsyncServiceFactory.createAsyncService(DonateArmyAsyncService.class,
                            new CommandCenterController.DonateArmyCallback(controller, controller.listener, bundle)).load(holdingId);
                }
                break;
            case 21:
                // Reached by clicking the owner name. The alliance id is given to both the
                // callback and the members request.
                AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class, new CommandCenterController.AllianceMembersCallback(controller, controller.listener, entity.allianceId)).loadMembers(entity.allianceId);
                break;
            case 15:
                AsyncServiceFactory.getTerrainService(new CommandCenterController.BookmarkCallback(controller, controller.listener)).addBookmark(holdingId, mapX, mapY);
                break;
            case 20:
				// The spy service takes a numeric id, so holdingId is reduced to an int by
				// StringResolver. The same int and coordinates go to both the callback and the
				// request.
				int spyHoldingId = StringResolver.parseNumberIgnoringLetters(holdingId);
				AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class, new CommandCenterController.SpyCastleCallback(controller, controller.listener,
						spyHoldingId, mapX, mapY)).loadSendSpiesCastle(spyHoldingId, mapX, mapY);
                break;
            default:
                return;
        }
				this.dismiss();
	}
}
