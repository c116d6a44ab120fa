/*
 * Shows a ranked player's short profile and a row of action buttons. The player data comes from
 * the dialog entity. The arguments Bundle supplies "userId" and the optional "fromAllianceMembers"
 * flag. onContentReady fills the profile views, getButtonList chooses which buttons to offer from
 * the arguments, the entity and the signed-in user, and onClick dispatches on the clicked button's
 * id to the controller or a family-tree async service before dismissing the dialog.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.controller.ranking.FamilyTreeCallback;
import org.pelrirel.android.v6.mvc.controller.ranking.FamilyTreeUserCallback;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class RankingPlayerDialog extends EntityDialog<RankingPlayersDialogEntity, SocialController> implements View.OnClickListener {
    /**
     * Hands the dialog an empty title and the ranking-player layout, under the keys title_txt and
     * layout_r_id.
     */
    @Override
    public final Bundle notifyCloseCallbacks() {
        Bundle bundle = new Bundle();
        bundle.putString("title_txt", "");
        bundle.putInt("layout_r_id", R.layout.dialog_ranking_player);
        return bundle;
    }

    @Override
    public final void onContentReady(View view) {
        applyContentPadding();
        hideDivider();
        // Realm, description and imperial-status views belong to the shared profile layout but are
        // not filled here, so they are hidden first.
        view.findViewById(R.id.player_profile_label_realm).setVisibility(View.GONE);
        view.findViewById(R.id.player_profile_container_description).setVisibility(View.GONE);
        view.findViewById(R.id.player_profile_description_toggle).setVisibility(View.GONE);
        view.findViewById(R.id.player_profile_description_placeholder).setVisibility(View.GONE);
        view.findViewById(R.id.player_profile_tv_realm).setVisibility(View.GONE);
        view.findViewById(R.id.player_profile_tv_imperial_status).setVisibility(View.GONE);
        RankingPlayersDialogEntity rankingPlayersDialogEntity = entity;
        // With no entity or no player, the views keep their layout defaults and the superclass
        // content hook is not called.
        if (!(rankingPlayersDialogEntity == null || entity.player == null)) {
            RankingPlayersDialogEntity.Player player = entity.player;
            LevelInfo levelInfo = player.levelInfo;
            setShortProfileTitle();
            ((URLImageView) view.findViewById(R.id.player_profile_avatar)).loadImage(player.avatarUrl, getActivity());
            ((TextView) view.findViewById(R.id.player_profile_tv_name)).setText(player.name);
            TextView textView = (TextView) view.findViewById(R.id.player_profile_tv_alliance);
            String allianceName = player.allianceName;
            // A null or empty alliance name both show the "none" label, for example "" gives the
            // none string rather than a blank field.
            if (allianceName == null || allianceName.equals("")) {
                textView.setText(getString(R.string.profile_military_none));
            } else {
                textView.setText(allianceName);
            }
            ((TextView) view.findViewById(R.id.player_profile_tv_points)).setText(NumberFormatter.formatObject(Long.valueOf(player.points)));
            ((TextView) view.findViewById(R.id.player_profile_tv_military)).setText(NumberFormatter.formatNumber(player.militaryPoints));
            ((TextView) view.findViewById(R.id.player_profile_tv_honor)).setText(NumberFormatter.formatNumber(player.honor));
            PlayerLevelProgressBar playerLevelProgressBar = (PlayerLevelProgressBar) view.findViewById(R.id.player_profile_level_progress);
            // The bar shows experience out of experienceToNextLevel; the level number is set by a
            // separate call.
            playerLevelProgressBar.setProgressWithText(levelInfo.experience, levelInfo.experienceToNextLevel);
            playerLevelProgressBar.setLevel(levelInfo.level);
            // The superclass hook runs only after every field has been filled.
            super.onContentReady(view);
        }
    }

    @Override
    public final List<Button> getButtonList() {
        // The capacity of 3 is only an initial size; up to six buttons can be added.
        ArrayList arrayList = new ArrayList(3);
        Button iOButton = new IOButton(getActivity());
        iOButton.setText(R.string.ranking_view_profile);
        // Ids 0 to 5 are the values onClick switches on, so each id must stay in step with its
        // case there.
        iOButton.setId(0);
        iOButton.setOnClickListener(this);
        arrayList.add(iOButton);
        Bundle mArguments = this.getArguments();
        // The key only has to be present, whatever its value, to hide the alliance and invite
        // buttons.
        if (!mArguments.containsKey("fromAllianceMembers")) {
            // The alliance button needs a non-empty alliance name, which is the same rule
            // onContentReady uses for the label.
            if (!(entity == null || entity.player == null || entity.player.allianceName == null || entity.player.allianceName.equals(""))) {
                iOButton = new IOButton(getActivity());
                iOButton.setText(R.string.ranking_view_alliance);
                iOButton.setId(1);
                iOButton.setOnClickListener(this);
                arrayList.add(iOButton);
            }
            if (entity != null && entity.canInvite) {
                iOButton = new IOButton(getActivity());
                iOButton.setText(R.string.ranking_invite);
                iOButton.setId(2);
                iOButton.setOnClickListener(this);
                arrayList.add(iOButton);
            }
        }
        // Bundle.getInt yields 0 when "userId" is absent. If the argument is 42 and the signed-in
        // user is also 42, no message button is added.
        if (mArguments.getInt("userId") != UserSingleton.getInstance().userId) {
            iOButton = new IOButton(getActivity());
            iOButton.setText(R.string.ranking_write_message);
            iOButton.setId(3);
            iOButton.setOnClickListener(this);
            arrayList.add(iOButton);
        }
        // The map button is added in every case.
        iOButton = new IOButton(getActivity());
        iOButton.setText(R.string.ranking_show_on_map);
        iOButton.setId(4);
        iOButton.setOnClickListener(this);
        arrayList.add(iOButton);
        // The great-people button depends only on the entity's hasPalace flag.
        if (entity.hasPalace) {
            iOButton = new IOButton(getActivity());
            iOButton.setText(R.string.ranking_great_people);
            iOButton.setId(5);
            iOButton.setOnClickListener(this);
            arrayList.add(iOButton);
        }
        return arrayList;
    }

    @Override
    public void onClick(View view) {
        // The superclass click handling runs before this dialog's own dispatch.
        super.onClick(view);
        // Comparing the argument userId with the signed-in user's id decides between the own and
        // the other-player variants in cases 0 and 5.
        int userId = this.getArguments().getInt("userId");
        int ownUserId = UserSingleton.getInstance().userId;
        RankingPlayersDialogEntity.Player player = entity.player;
        // Without a player no action runs, but the dialog is still dismissed below.
        if (player != null) {
            // Button ids are assigned in getButtonList()
            switch (view.getId()) {
                case 0:
                    if (userId != ownUserId) {
                        // The other-profile screen receives the player name as its title, the user
                        // id, and a fromRanking marker.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", player.name);
                        bundle.putInt("userId", userId);
                        bundle.putBoolean("fromRanking", true);
                        this.controller.openOtherProfile(userId, bundle);
                        break;
                    }
                    this.controller.openMyProfile();
                    break;
                case 1:
                    this.controller.openAllianceMembers(player.allianceId);
                    break;
                case 3:
                    this.controller.openPrivateMessage(userId, player.name);
                    break;
                case 4:
                    this.controller.openMap(player.x, player.y);
                    break;
                case 5:
                    if (userId != ownUserId) {
                        // Another player's family tree is loaded with a callback that carries that
                        // userId; the own tree uses a callback without an id.
                        AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new FamilyTreeUserCallback(this.controller, this.controller.listener, userId)).loadOtherFamilyTree(userId);
                        break;
                    }
                    AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new FamilyTreeCallback(this.controller, this.controller.listener)).loadFamilyTree();
                    break;
                default:
                    break;
            }
        }
        // Every click closes the dialog, including clicks on ids the switch does not handle.
        dismiss();
    }

    @Override
    public final Bundle getExtras() {
        // Extras are the dialog's own arguments Bundle, returned as is.
        return this.getArguments();
    }
}
