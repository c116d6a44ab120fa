/*
 * Shows an alliance's members as a list page: active members, then a divider row, then inactive
 * members, each row bound with icons, points and a clickable name. Tapping a row's options button
 * fills a two-column footer with one button for each action the member's data lists; each footer
 * button either starts an asynchronous service call whose callback is built on the list
 * controller, or first asks for confirmation and acts in onDialogConfirmed. Service results come
 * back through onResult, which reloads the members, opens a player dialog or shows a position
 * picker. The selected member and options button are shared by onClick, the picker and the
 * confirmation flow, so footer actions work on the member whose options were opened last. A popup
 * showing days in position is held in one field and closed whenever the page is covered or
 * detached.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.members2.AllianceMembersListController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * List page for alliance members. Row order in items3 decides each row's view type, and footer
 * buttons use the member's action codes as their view ids, so one click handler serves both row
 * views and footer buttons.
 */
@ViewForked(value = org.pelrirel.android.v6.mvcfork.alliance.members.OwnAllianceMembersView.class)
public class AllianceMembersView extends TabPage implements View.OnClickListener,
        HoldingController.Callback {
    /**
     * Container that receives the footer action buttons; it is looked up in onViewsCreated, so
     * that must run before the first options click.
     */
    protected TwoColumnsLayout footerLayout;
    /**
     * Id of the signed-in user, read once in onViewReady and compared with a member's parsed id to
     * limit which actions appear on the user's own row.
     */
    private int currentUserId;
    /**
     * Member whose options button was opened last; footer actions, the position picker and the
     * leave message read it, and it stays set after the footer closes.
     */
    AllianceMembersEntity.MembersItem selectedMember;
    /**
     * Rows handed to the list by loadItems: active members, an optional MembersDivider, then
     * inactive members, rebuilt on each refreshContent.
     */
    private List<AllianceMembersEntity.MembersItem> items3;
    /**
     * Position popup currently on screen, or null; kept so that a new popup, covering the page or
     * detaching it closes the old one.
     */
    private PopupWindow popupWindow;
    /**
     * Taken from the "other_alliance" parameter; when true the online indicator is hidden on
     * active rows.
     */
    private boolean otherAlliance = false;
    /**
     * Options button that is currently activated, so the next click can deactivate it.
     */
    private View selectedView = null;
    /**
     * Flag icon size in pixels, 0 until the first active row is bound, then computed once and
     * reused.
     */
    private int avatarSize = 0;

    /**
     * Sets up page state once the view exists: the alliance flag, the controller's update
     * callback, the row list and the user id that later clicks and bindings depend on.
     */
    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        // Without parameters otherAlliance stays false and the page acts as the viewer's own
        // alliance list.
        if (params != null) {
            otherAlliance = params.getBoolean("other_alliance");
        }
        ((AllianceMembersListController) controller).updateCallback = this;
        enabled = false;
        // items3 is created here, so refreshContent and the list callbacks depend on onViewReady
        // having run first.
        items3 = new ArrayList<>();
        currentUserId = UserSingleton.getInstance().userId;
        // The footer starts hidden and appears only once an options click builds at least one
        // action button.
        hideFooter();
        final Resources resources = getResources();
        int dimen = resources.getDimensionPixelOffset(R.dimen.dp14);
        listView.setDividerHeight(dimen);
    }

    @Override
    public void refreshContent() {
        // Cleared first so that repeated refreshes do not duplicate rows.
        items3.clear();
        AllianceMembersEntity.MembersItem[] members = ((AllianceMembersEntity) model).members;
        if (members != null) {
            Collections.addAll(items3, members);
        }
        AllianceMembersEntity.MembersItem[] inactiveMembers = ((AllianceMembersEntity) model).inactiveMembers;
        // The divider is added only when both groups are non-empty. Example: 3 members and 2
        // inactive give 6 rows with the divider at position 3; with no active members the inactive
        // ones start at position 0 and no divider is added.
        if (inactiveMembers != null && inactiveMembers.length > 0) {
            if (members != null && members.length > 0) {
                items3.add(new MembersDivider());
            }
            Collections.addAll(items3, inactiveMembers);
        }
        super.refreshContent();
    }

    /**
     * Handles the results of this page's asynchronous requests; the result's type and the keys in
     * bundle decide what happens.
     */
    @Override
    public <E extends Serializable, C extends Controller> void onResult(final Object result, Bundle bundle) {
        // The page notification and loading indicator are handled before the null check, so a null
        // result still clears the indicator.
        notifyPageChanged();
        hideLoadingIndicator();
        if (result == null) {
            return;
        }
        BaseEntity baseEntity = (BaseEntity) result;
        showEntityMessages(baseEntity);
        // Responses with any of these error codes are left to showEntityMessages and skip the
        // type-specific handling below.
        if (BaseViewFragment.hasMessageOfType(baseEntity, new int[]{3, 5, 6, 7, 9})) {
            return;
        }
        if (result instanceof MessageEntity) {
            // A message result with no bundle is ignored; the bundle's keys tell which request it
            // answers.
            if (bundle != null) {
                if (!bundle.containsKey("laeveAlliance")) {
                    // An expelled member is removed from the local rows before reload is called,
                    // with no new member request.
                    if (bundle.containsKey("expelUser")) {
                        items3.remove(selectedMember);
                        reload();
                    } else {
                        // Position changes and group removals refetch the whole member list
                        // through onResult(Bundle); a bundle with none of these keys is ignored.
                        if (!(bundle.containsKey("changeMemberPosition") || bundle.containsKey("expelMemberFromGroupe")))
                            return;
                        onResult((Bundle) null);
                    }
                } else {
                    // Leaving the alliance closes the page only when the response carries a
                    // message of type 1.
                    if (BaseViewFragment.hasMessageOfType(baseEntity, new int[]{1})) {
                        closeView();
                    }
                }
            }
        } else if (result instanceof RankingPlayersDialogEntity) {
            // Opens the player profile dialog; its controller reports to the hosting activity,
            // which must implement Controller.ControllerListener for this cast to succeed.
            RankingPlayersDialogEntity rankingEntity = (RankingPlayersDialogEntity) result;
            BaseController playerController = (SocialController) ControllerFactory.createDialogController(RankingPlayerDialog.class);
            playerController.listener = (Controller.ControllerListener) getActivity();
            DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class, rankingEntity, playerController, bundle, null)
                    .show(getFragmentManager(), "playerDialog");
        } else if (result instanceof AvailablePositionsEntity) {
            // Maps each position name to its server id because the picker hands back only the
            // chosen label; if two positions share a name, HashMap keeps the later id.
            Map<String, Integer> posIds = new HashMap<>();
            AvailablePositionsEntity positionsEntity = (AvailablePositionsEntity) result;
            AvailablePositionsEntity.AvailablePositionsItem[] availablePositions = positionsEntity.availablePositions;
            List<PickerDialogValue> values = new ArrayList<>();
            for (int i = 0; i < availablePositions.length; i++) {
                AvailablePositionsEntity.AvailablePositionsItem ap = availablePositions[i];
                posIds.put(ap.name, ap.id);
                // The second value is the array index, e.g. the third position gets 2.
                values.add(new PickerDialogValue(ap.name, i));
            }
            PickerDialogValue[] pickerValues = values.toArray(new PickerDialogValue[values.size()]);
            // The title defaults to a fixed string and becomes the member's name when the request
            // put one in the bundle.
            String title = getString(R.string.campaign_time);
            if (bundle != null && bundle.containsKey("userName")) {
                title = bundle.getString("userName");
            }
            // The picker opens on the first value (index 0).
            ButtonDialog buttonDialog = DialogFactory.createPickerDialog(title, R.string.campaign_set, pickerValues, 0, new ButtonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ButtonDialog d, Bundle bnd, int which) {
                    // The member comes from selectedMember at the moment of the tap, not from the
                    // result, so it is the member whose options were opened last.
                    String userId = selectedMember.id;
                    PickerDialogValue pdv = (PickerDialogValue) bnd.getParcelable("result");
                    // Unboxing the looked-up id relies on the label being one of the names put in
                    // posIds above.
                    int newPositionId = posIds.get(pdv.label);
                    AsyncServiceFactory.
                            createAsyncService(AllianceMembersAsyncService.class, new AllianceMembersListController.MemberPositionCallback(
                                    ((AllianceMembersListController) controller),
                                    ((AllianceMembersListController) controller).listener)).changePosition(userId, newPositionId);
                    d.dismiss();
                }
            });
            // The root view is re-enabled from the close callback once the picker goes away.
            buttonDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public void onClosed() {
                    enableRootView();
                }
            });
            buttonDialog.show(getFragmentManager(), "dialog");
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the footer and deactivates the previously selected options
        // button, unless that button is the one tapped. The player_options branch shows the
        // footer again when it builds buttons.
        playSound();
        hideFooter();
        int id = v.getId();
        // userId and userName are copied from the member selected before this click; the
        // player_options case changes selectedMember only after these reads, and the action cases
        // use these copies.
        String userId = null;
        String userName = null;
        if (selectedMember != null) {
            userId = selectedMember.id;
            userName = selectedMember.name;
        }
        if (selectedView != null && selectedView != v) {
            selectedView.setActivated(false);
        }
        switch (id) {
            case R.id.player_options:
                boolean isActivated = v.isActivated();
                // A second tap on the activated options button only closes the footer.
                if (isActivated) {
                    selectedView = null;
                    hideFooter();
                } else {
                    // Opening another row's options deactivates the previous button and makes this
                    // row's member the target of the footer actions.
                    clearPressedOption();
                    selectedView = v;
                    selectedMember = (AllianceMembersEntity.MembersItem) v.getTag();
                    // Each action code is mapped to a button label; codes without a label, such as
                    // 5, get no button.
                    Integer[] actions = selectedMember.actions;
                    List<View> buttons = new ArrayList<>();
                    for (int action : actions) {
                        int buttonText = 0;
                        switch (action) {
                            case 2:
                                buttonText = R.string.alliance_members_economy;
                                break;
                            case 3:
                                buttonText = R.string.alliance_members_battles;
                                break;
                            case 7:
                                buttonText = R.string.alliance_members_armies;
                                break;
                            case 8:
                                buttonText = R.string.alliance_members_missions;
                                break;
                            case 10:
                                buttonText = R.string.alliance_members_throw_out;
                                break;
                            case 12:
                                buttonText = R.string.alliance_members_change_position;
                                break;
                            case 13:
                                buttonText = R.string.alliance_members_assign;
                                break;
                            case 16:
                                buttonText = R.string.alliance_members_apply_for_leader;
                                break;
                            case 17:
                                buttonText = R.string.alliance_members_leave;
                                break;
                            case 18:
                                buttonText = R.string.alliance_members_unassign;
                                break;
                            case 20:
                                buttonText = R.string.alliance_member_groups_btn;
                                break;
                        }
                        if (buttonText != 0) {
                            // On the signed-in user's own row only applying for leader (16),
                            // leaving (17) and groups (20) are offered; other labelled actions are
                            // left out there.
                            boolean isCurrentMember = selectedMember != null &&
                                    Integer.parseInt(selectedMember.id) == currentUserId;
                            if (!isCurrentMember ||
                                    action == 16 || action == 17 || action == 20) {
                                IOButton iob = new IOButton(getActivity());
                                // The action code becomes the button id, which is how the switch
                                // below routes a footer click back to the same code.
                                iob.setId(action);
                                iob.setText(buttonText);
                                iob.setOnClickListener(this);
                                // Leave and throw-out use the negative button style.
                                boolean isNegativeButton = action == 17 || action == 10;
                                if (isNegativeButton) {
                                    iob.setBackgroundResource(R.drawable.button_negative_selector);
                                }
                                buttons.add(iob);
                            }
                        }
                    }

                    // A close button is added only when at least one action button was built; with
                    // none the footer stays hidden and only the options button's activated state
                    // changes.
                    if (!buttons.isEmpty()) {
                        IOButton iob = new IOButton(getActivity());
                        iob.setText(R.string.close);
                        iob.setOnClickListener(this);
                        iob.setTag(-1);
                        buttons.add(iob);
                        footerLayout.setViews(buttons);
                        showFooter();
                    }
                }
                // Toggles the button, so its activated state tracks whether this row's footer is
                // open.
                v.setActivated(!isActivated);
                break;
            case R.id.player_name:
                // The name's tag holds the user id as a string, set in bindName, so opening a
                // profile needs no selected member.
                AsyncServiceFactory.createAsyncService(
                        RankingAsyncService.class,
                        new AllianceMembersListController.OpenPlayerCallback(
                                ((AllianceMembersListController) controller),
                                ((AllianceMembersListController) controller).listener, Integer.parseInt((String) v.getTag())
                        )).openPlayer(Integer.parseInt((String) v.getTag()));
                break;
            // the close button has no id of its own
            case -1:
                // Closing only clears the activated state; the footer was already hidden at the
                // top of onClick.
                clearPressedOption();
                break;
            case 2:
                // Economy request for the selected member; its callback gets no member data.
                AsyncServiceFactory.createAsyncService(
                        AllianceMembersAsyncService.class,
                        new AllianceMembersListController.MemberEconomyCallback(
                                ((AllianceMembersListController) controller),
                                ((AllianceMembersListController) controller).listener
                        )).loadUserEconomy(userId);
                break;
            case 3:
                // The battles callback receives both the selected member's name and id along with
                // the request.
                AsyncServiceFactory.createAsyncService(
                        AllianceMembersAsyncService.class,
                        new AllianceMembersListController.MemberBattlesCallback(
                                ((AllianceMembersListController) controller),
                                ((AllianceMembersListController) controller).listener, userName, userId)).loadBattles(userId, 1);
                break;
            case 7:
                AsyncServiceFactory.createAsyncService(
                        AllianceMembersAsyncService.class,
                        new AllianceMembersListController.MemberArmiesCallback(
                                ((AllianceMembersListController) controller),
                                ((AllianceMembersListController) controller).listener, userId
                        )).loadArmies(userId);
                break;
            case 8:
                // Missions use a separate service and a numeric id; Integer.parseInt throws
                // NumberFormatException when the id is not a decimal number, which also holds for
                // cases 13 and 18.
                AsyncServiceFactory.createAsyncService(
                        MissionsPersonalService.class, new AllianceMembersListController.MemberMissionsCallback(
                                ((AllianceMembersListController) controller),
                                ((AllianceMembersListController) controller).listener, Integer.parseInt(userId), userName
                        )).loadAllyMissions(Integer.parseInt(userId));
                break;
            case 10:
                // With confirmations turned on, the user id is stored in the dialog extras, so
                // onDialogConfirmed reads it from the dialog rather than from selectedMember.
                if (OtherSettingsView.isConfirmationsEnabled()) {
                    Bundle extra = new Bundle();
                    extra.putInt("confirmationMessageType", 10);
                    extra.putString("userId", userId);
                    showConfirmationDialog(String.format(getString(R.string.alliance_members_throw_out_msg), userName), extra);
                } else {
                    ((AllianceMembersListController) controller).expelMember2(userId);
                }
                break;
            case 12:
                // Asks for the positions this member can take; the member name goes to the
                // callback, and onResult builds the picker from an AvailablePositionsEntity.
                AsyncServiceFactory.createAsyncService(
                        AllianceMembersAsyncService.class,
                        new AllianceMembersListController.AvailablePositionsCallback(
                                ((AllianceMembersListController) controller),
                                ((AllianceMembersListController) controller).listener, userName
                        )).availablePositions(userId);
                break;
            case 13:
                AsyncServiceFactory.createAsyncService(
                        AllianceMembersAsyncService.class,
                        new AllianceMembersListController.AssignToGroupCallback(
                                ((AllianceMembersListController) controller),
                                ((AllianceMembersListController) controller).listener, Integer.parseInt(userId))).loadGroups(Integer.parseInt(userId));
                break;
            case 16:
                // Applying for leader concerns the signed-in user, so neither path passes a member
                // id.
                if (OtherSettingsView.isConfirmationsEnabled()) {
                    Bundle extra = new Bundle();
                    extra.putInt("confirmationMessageType", 16);
                    showConfirmationDialog(getString(R.string.alliance_members_apply_for_leader_confirmation), extra);
                } else {
                    ((AllianceMembersListController) controller).applyForLeader2();
                }
                break;
            case 17:
                // The leave text switches to a final warning when the selected member cannot join
                // the alliance again.
                if (OtherSettingsView.isConfirmationsEnabled()) {
                    Bundle extra = new Bundle();
                    extra.putInt("confirmationMessageType", 17);
                    String text = getString(R.string.alliance_members_leave_msg);
                    if (!selectedMember.canJoinAllianceAgain) {
                        text = getString(R.string.alliance_members_leave_final_msg);
                    }
                    showConfirmationDialog(text, extra);
                } else {
                    ((AllianceMembersListController) controller).leaveAlliance();
                }
                break;
            case 18:
                // Unassign takes the numeric id of the selected member.
                int memberId = Integer.parseInt(userId);
                AsyncServiceFactory.createAsyncService(
                        AllianceMembersAsyncService.class,
                        new AllianceMembersListController.GroupExpelCallback(
                                ((AllianceMembersListController) controller),
                                ((AllianceMembersListController) controller).listener
                        )).unassign(memberId);
                break;
            case 20:
                // Loads the signed-in user's own group, so no member id is passed.
                AsyncServiceFactory.createAsyncService(
                        AllianceMembersAsyncService.class,
                        new AllianceMembersListController.MemberGroupsCallback(
                                ((AllianceMembersListController) controller),
                                ((AllianceMembersListController) controller).listener
                        )).loadMyGroup();
                break;
        }
    }

    /**
     * Deactivates the last opened options button but keeps selectedView and selectedMember, so
     * later clicks can still compare against them.
     */
    private void clearPressedOption() {
        if (selectedView != null) {
            selectedView.setActivated(false);
        }
    }

    /**
     * Runs the action stored as confirmationMessageType when onClick asked for confirmation; the
     * codes match footer actions 10, 16 and 17, and a missing type reads as 0 from the Bundle and
     * matches no case.
     */
    @Override
    public final void onDialogConfirmed(ButtonDialog dialog) {
        Bundle extras = dialog.getExtras();
        int type = extras.getInt("confirmationMessageType");
        switch (type) {
            case 10:
                String userId = extras.getString("userId");
                ((AllianceMembersListController) controller).expelMember2(userId);
                break;
            case 16:
                ((AllianceMembersListController) controller).applyForLeader2();
                break;
            case 17:
                ((AllianceMembersListController) controller).leaveAlliance();
                break;
        }
    }

    /**
     * Three row kinds: active member (0), inactive member (1) and divider (2), matching
     * getItemViewType2 and getItemLayoutId.
     */
    @Override
    public final int getViewTypeCount2() {
        return 3;
    }

    @Override
    public final int getItemLayoutId(int viewType) {
        int layoutId = R.layout.item_alliance_member;
        if (viewType == 2) {
            layoutId = R.layout.item_alliance_member_divider;
        } else if (viewType == 1) {
            layoutId = R.layout.item_alliance_member_inactive;
        }
        return layoutId;
    }

    /**
     * Fills one row according to its view type; MembersDivider extends MembersItem, so the cast at
     * the top holds for every row.
     */
    @Override
    public final void bindItem(View view, int position, Object item) {
        AllianceMembersEntity.MembersItem i = (AllianceMembersEntity.MembersItem) item;
        int viewType = getItemViewType2(position);
        if (viewType == 2) {
            View headerLine = view.findViewById(R.id.text);
            // The divider's text is hidden when it sits in the first or last row, so it shows only
            // between two groups of members.
            if (position == 0 || position == items3.size() - 1) {
                headerLine.setVisibility(View.GONE);
            } else {
                headerLine.setVisibility(View.VISIBLE);
            }
        } else if (viewType == 1) {
            // Inactive rows show only name, position and options.
            bindName(view, i);
            bindPosition(view, i);
            bindOptionsButton(view, i);
        } else {
            ImageView playerGovernment = (ImageView) view.findViewById(R.id.player_goverment);
            playerGovernment.setImageResource(IconResolver.getGovernmentSelector(i.governmentId));
            // Computed lazily on the first active row and reused afterwards.
            if (avatarSize == 0) {
                Resources resources = getResources();
                avatarSize = resources.getDimensionPixelSize(R.dimen.dp30);
            }
            ((URLImageView) view.findViewById(R.id.flag_icon)).loadImageResized(i.countryFlag, avatarSize, avatarSize, getContext());
            TextView playerIoBadge = (TextView) view.findViewById(R.id.progress_level_badge);
            playerIoBadge.setText(String.valueOf(i.ioLevel));
            ImageView statusImageView = (ImageView) view.findViewById(R.id.player_status);
            int status = i.status;
            // Status icon: hidden for status 0, the not-created icon for inactive players,
            // otherwise the icon resolved from the status code.
            if (status == 0 && !i.isInactivePlayer) {
                statusImageView.setVisibility(View.INVISIBLE);
            } else if (i.isInactivePlayer) {
                statusImageView.setImageResource(R.drawable.img_member_not_created);
                statusImageView.setVisibility(View.VISIBLE);
            } else {
                statusImageView.setImageResource(IconResolver.getPlayerStateIcon(status));
                statusImageView.setVisibility(View.VISIBLE);
            }

            ImageView rankImageView = (ImageView) view.findViewById(R.id.military_rank_img);
            int level = i.rankLevel;
            // Rank icons cover levels 1 to 17; level 1 and any level above 17 keep the default
            // img_rank_01, e.g. level 20 shows it, while levels of 0 or below hide the icon.
            if (level > 0 && !i.isInactivePlayer){
                int rankResId = R.drawable.img_rank_01;
                switch (level) {
                    case 2:
                        rankResId = R.drawable.img_rank_02;
                        break;
                    case 3:
                        rankResId = R.drawable.img_rank_03;
                        break;
                    case 4:
                        rankResId = R.drawable.img_rank_04;
                        break;
                    case 5:
                        rankResId = R.drawable.img_rank_05;
                        break;
                    case 6:
                        rankResId = R.drawable.img_rank_06;
                        break;
                    case 7:
                        rankResId = R.drawable.img_rank_07;
                        break;
                    case 8:
                        rankResId = R.drawable.img_rank_08;
                        break;
                    case 9:
                        rankResId = R.drawable.img_rank_09;
                        break;
                    case 10:
                        rankResId = R.drawable.img_rank_10;
                        break;
                    case 11:
                        rankResId = R.drawable.img_rank_11;
                        break;
                    case 12:
                        rankResId = R.drawable.img_rank_12;
                        break;
                    case 13:
                        rankResId = R.drawable.img_rank_13;
                        break;
                    case 14:
                        rankResId = R.drawable.img_rank_14;
                        break;
                    case 15:
                        rankResId = R.drawable.img_rank_15;
                        break;
                    case 16:
                        rankResId = R.drawable.img_rank_16;
                        break;
                    case 17:
                        rankResId = R.drawable.img_rank_17;
                        break;
                }
                rankImageView.setImageResource(rankResId);
                rankImageView.setVisibility(View.VISIBLE);
            } else {
                rankImageView.setVisibility(View.GONE);
            }

            ImageView activePlayerIndicator = (ImageView) view.findViewById(R.id.active_player_indicator);
            // Online members get the indicator's selected state; offline members show it
            // unselected.
            if (i.isOnline) {
                activePlayerIndicator.setSelected(true);
            } else {
                activePlayerIndicator.setSelected(false);
                if (i.isInactivePlayer) {
                    activePlayerIndicator.setVisibility(View.GONE);
                } else {
                    activePlayerIndicator.setVisibility(View.VISIBLE);
                }
            }
            // Viewing another alliance hides the indicator whatever the online state.
            if (otherAlliance) {
                activePlayerIndicator.setVisibility(View.GONE);
            }

            // Same helpers as inactive rows, so name, options and position behave alike in both
            // layouts.
            bindName(view, i);
            bindOptionsButton(view, i);
            bindPosition(view, i);
            TextView playerNetPoints = (TextView) view.findViewById(R.id.player_net_points);
            TextView poitsView = (TextView) view.findViewById(R.id.poits_view);
            // Points, military points and honour are hidden for inactive players and shown
            // formatted otherwise.
            if (i.isInactivePlayer) {
                playerNetPoints.setVisibility(View.GONE);
                poitsView.setVisibility(View.GONE);
            } else {
                playerNetPoints.setVisibility(View.VISIBLE);
                poitsView.setVisibility(View.VISIBLE);
                playerNetPoints.setText(NumberFormatter.formatObject(i.points));
            }
            TextView playerMilitaryPoints = (TextView) view.findViewById(R.id.player_military_points);
            TextView militaryPoitsView = (TextView) view.findViewById(R.id.military_poits_view);
            if (i.isInactivePlayer) {
                playerMilitaryPoints.setVisibility(View.GONE);
                militaryPoitsView.setVisibility(View.GONE);
            } else {
                militaryPoitsView.setVisibility(View.VISIBLE);
                playerMilitaryPoints.setText(NumberFormatter.formatObject(i.militaryPoints));
            }
            TextView playerHoner = (TextView) view.findViewById(R.id.player_honer);
            TextView honerView = (TextView) view.findViewById(R.id.honer_view);
            if (i.isInactivePlayer) {
                playerHoner.setVisibility(View.GONE);
                honerView.setVisibility(View.GONE);
            } else {
                playerHoner.setVisibility(View.VISIBLE);
                honerView.setVisibility(View.VISIBLE);
                playerHoner.setText(NumberFormatter.formatObject(i.honor));
            }

            TextView playerDistance = (TextView) view.findViewById(R.id.player_distance);
            TextView distanceView = (TextView) view.findViewById(R.id.distance_view);
            // Distance is hidden for inactive players and also when it is 0.
            if (i.isInactivePlayer || i.distance == 0) {
                playerDistance.setVisibility(View.GONE);
                distanceView.setVisibility(View.GONE);
            } else {
                playerDistance.setVisibility(View.VISIBLE);
                distanceView.setVisibility(View.VISIBLE);
                playerDistance.setText(NumberFormatter.formatObject(i.distance));
            }
        }
    }

    /**
     * Looks up the footer container that onClick later fills with action buttons.
     */
    @Override
    public final void onViewsCreated(View view) {
        footerLayout = (TwoColumnsLayout) view.findViewById(R.id.footer_views);
    }

    /**
     * The divider is tested first, then the inactive flag; every other row is type 0.
     */
    @Override
    public final int getItemViewType2(int position) {
        AllianceMembersEntity.MembersItem item = items3.get(position);
        int viewType = 0;
        if (item instanceof MembersDivider) {
            viewType = 2;
        } else if (item.isInactivePlayer) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    /**
     * Hands the list a new array built from items3, so later changes to items3 reach the list only
     * through another load.
     */
    @Override
    public final Object[] loadItems() {
        return items3.toArray(new AllianceMembersEntity.MembersItem[items3.size()]);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.alliance_members_title);
    }

    @Override
    public final int getFooterLayoutId() {
        return R.layout.footer_two_columns;
    }

    /**
     * Stores the user id as the name's tag; onClick's player_name case parses it to open the
     * profile.
     */
    private void bindName(View view, AllianceMembersEntity.MembersItem item) {
        TextView playerName = (TextView) view.findViewById(R.id.player_name);
        String userName = item.name;
        String userId = item.id;
        playerName.setText(userName);
        playerName.setTag(userId);
        ViewUtils.makeClickableColored(getActivity(), playerName, this, true);
    }

    /**
     * The button is shown only in the viewer's own alliance and only when some action is 2, 3, 7,
     * 8, 10, 12, 16 or 17; rows whose actions are only 13, 18 or 20 get none. INVISIBLE still
     * keeps the button's space in the row.
     */
    private void bindOptionsButton(View view, AllianceMembersEntity.MembersItem item) {
        ImageView optionsButton = (ImageView) view.findViewById(R.id.player_options);
        Integer[] actions = item.actions;
        if (((AllianceMembersEntity) model).isMyAlliance) {
            boolean show = false;
            if (actions != null) {
                for (int action : actions) {
                    if (action == 2 || action == 3 ||
                            action == 7 || action == 8 ||
                            action == 10 || action == 12 ||
                            action == 16 || action == 17) {

                        show = true;
                        break;
                    }
                }
            }
            if (show) {
                // The item itself is the tag, which onClick reads back as selectedMember.
                optionsButton.setTag(item);
                optionsButton.setOnClickListener(this);
                optionsButton.setVisibility(View.VISIBLE);
                return;
            }
        }
        optionsButton.setVisibility(View.INVISIBLE);
    }

    private void bindPosition(View view, AllianceMembersEntity.MembersItem item) {
        TextView playerRang = (TextView) view.findViewById(R.id.alliance_rank);
        String position = item.position;
        // A null or empty position shows "-".
        playerRang.setText(position == null || position.equals("") ? "-" : position);
        ImageView positionImg = (ImageView) view.findViewById(R.id.player_position);
        if (positionImg != null) {
            final int daysOnPosition = item.daysInThisPosition;
            final int positionIcon = item.positionIcon;
            // Icon codes 0 to 7 map to their own drawable, -1 to a blank one, and any other code
            // to position_8, e.g. 9 shows position_8.
            int positionImgResId = R.drawable.position_8;
            switch (positionIcon) {
                case -1:
                    positionImgResId = R.drawable.dummy;
                    break;
                case 0:
                    positionImgResId = R.drawable.position_0;
                    break;
                case 1:
                    positionImgResId = R.drawable.position_1;
                    break;
                case 2:
                    positionImgResId = R.drawable.position_2;
                    break;
                case 3:
                    positionImgResId = R.drawable.position_3;
                    break;
                case 4:
                    positionImgResId = R.drawable.position_4;
                    break;
                case 5:
                    positionImgResId = R.drawable.position_5;
                    break;
                case 6:
                    positionImgResId = R.drawable.position_6;
                    break;
                case 7:
                    positionImgResId = R.drawable.position_7;
                    break;
            }
            positionImg.setImageResource(positionImgResId);
            // Only codes of 0 and up get the tap popup; otherwise the listener is cleared so a
            // view bound earlier does not keep an old one.
            if (positionIcon >= 0) {
                positionImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes any earlier popup so only one is open at a time.
                        dismissPopup();
                        Context context = v.getContext();
                        if (context != null) {
                            LayoutInflater layoutInflater = (LayoutInflater)
                                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View popupLayout = layoutInflater.inflate(R.layout.alliance_member_info_popup, viewRoot, false);
                            ((TextView) popupLayout.findViewById(R.id.text))
                                    .setText(getString(R.string.alliance_days_on_position, new Object[]{Integer.valueOf(daysOnPosition)}));
                            // The days count is captured when the row is bound, so the popup shows
                            // the value from the last binding.
                            popupWindow = new PopupWindow(popupLayout, LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setClippingEnabled(false);
                            // A background drawable is set together with outside-touchable, which
                            // PopupWindow uses to close on a tap outside it.
                            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                            // Offsets scale with the icon: for a 40-pixel icon, left-to-right
                            // shifts the popup 8 px right and 4 px up, right-to-left shifts it 72
                            // px left and 4 px up.
                            if (LocaleUtil.rtl) {
                                popupWindow.showAsDropDown(v, (int) (v.getWidth() * -1.8f),
                                        (int) ((v.getHeight() * -.1f)));
                            } else {
                                popupWindow.showAsDropDown(v, (int) (v.getWidth() * .2f),
                                        (int) ((v.getHeight() * -.1f)));
                            }
                        }
                    }
                });
            } else {
                positionImg.setOnClickListener(null);
            }
        }
    }

    /**
     * Refetches the whole member list after the base handling; onResult(Object, Bundle) calls this
     * with null after a position change or group removal.
     */
    @Override
    public final void onResult(Bundle bundle) {
        super.onResult(bundle);
        loadMembers3();
    }

    protected void loadMembers3() {
        // Uses the alliance id of the current model, so a model must already be loaded; params are
        // passed on to the callback.
        int allianceId = ((AllianceMembersEntity) model).allianceId;
        AsyncServiceFactory.
                createAsyncService(AllianceMembersAsyncService.class,
                        new AllianceMembersListController.AllianceTabsCallback(
                                ((AllianceMembersListController) controller),
                                ((AllianceMembersListController) controller).listener,
                                params
                        )).loadMembers(allianceId);
    }

    private void dismissPopup() {
        // Set to null afterwards so a second call does nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final void onCovered() {
        // The popup is not part of the list, so it is closed here when another screen covers the list.
        dismissPopup();
        super.onCovered();
    }

    @Override
    public final void onDetach() {
        // The popup is also closed when the page is detached, since it is shown outside the list.
        dismissPopup();
        super.onDetach();
    }

    /**
     * Placeholder row inserted between active and inactive members; it carries no member data and
     * getItemViewType2 recognises it by type. The private constructor leaves creation to the
     * enclosing class.
     */
    static class MembersDivider extends AllianceMembersEntity.MembersItem {
        private MembersDivider() {
            super();
        }
    }
}
