/*
 * Renders the profile tab for one great person. After onViewReady binds the widgets, each
 * refreshContent reads the ProfileTabEntity model into the header views, a talents list and a
 * footer of action buttons chosen from the model's flags. Arguments are read from profileView and
 * state is sent back to it, both as Bundles. The footer buttons and the exile image button share
 * one click listener, which either calls the controller directly or opens a confirmation dialog
 * carrying the button's id, and onDialogConfirmed switches on that id to pick the controller
 * action. Swiping reloads the neighbouring person through the controller.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.PersonProfileController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.layouts.SwipeViewLayout;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Implements HoldingController.Callback, and onViewReady registers this fragment with the
 * controller, so controller results arrive in onResult.
 */
public class ProfileTabView
        extends TabFragment<ProfileTabEntity, PersonProfileController>
        implements HoldingController.Callback {
    /**
     * One listener serves every action button; buttons are told apart by the integer ids set in
     * refreshContent (30 to 35) and by R.id.exile_button.
     */
    private ButtonClickListener clickListener = new ButtonClickListener();
    private GreatPeopleView personViewWidget;
    private TextView nameText;
    private TextView assignmentText;
    private TextView maritalStatusText;
    private TextView ageText;
    private LinearLayout talentsLayout;
    /**
     * Rebuilt on every refresh: cleared, refilled with newly created buttons, then handed to
     * twoColumnsLayout.
     */
    private List<View> footerButtons;
    private ImageButton exileButton;
    /**
     * Person id used by the confirmed dialog actions; taken from model.currentPersonId when that
     * is positive, otherwise from the "personId" argument.
     */
    private int personId;
    private boolean isPendingToCourt;
    public boolean isEmperor;
    public HasContentView personView;
    /**
     * Called on every controller result without a null check, so it must be assigned before
     * onResult runs.
     */
    ProfileListener listener;
    /**
     * Supplies the argument Bundle through cancel2 and receives state Bundles through
     * restoreState; refreshContent and every click dereference it.
     */
    GovernorTabState profileView;
    private TwoColumnsLayout twoColumnsLayout;

    /**
     * The footer layout set here is inflated by the base fragment; onViewReady later adds
     * twoColumnsLayout into it.
     */
    public ProfileTabView() {
        baseFooterLayout = R.layout.simple_footer;
    }

    @Override
    public final int  getLayoutId() {
        return R.layout.great_people_profile_tab_view;
    }

    @Override
    public final void onViewReady(View view2) {
        // Widgets are looked up and footerButtons is created here, so refreshContent must not run
        // before this method.
        super.onViewReady(view2);
        this.personViewWidget = view2.findViewById(R.id.profile_person_view);
        this.nameText = view2.findViewById(R.id.profile_name_txt_v);
        this.assignmentText = view2.findViewById(R.id.profile_assignment_txt_v);
        this.maritalStatusText = view2.findViewById(R.id.profile_maritial_status_txt_v);
        this.ageText = view2.findViewById(R.id.profile_age_txt_v);
        this.talentsLayout = view2.findViewById(R.id.profile_talents_list_view);
        controller.setUpdateCallback(this);
        footerButtons = new LinkedList<>();
        twoColumnsLayout = new TwoColumnsLayout(view2.getContext());
        baseViewFooter.addView(twoColumnsLayout);
        if (state instanceof SwipeViewLayout) {
            // Each hint joins a "more" or "enough" message with a direction hint: "next" for the
            // two right-swipe texts, "previous" for the two left-swipe ones.
            String swipeMore = String.format("%s %s", getStringSafely(R.string.swipe_more_great_people),
                    getStringSafely(R.string.swipe_to_next));
            String swipeEnough = String.format("%s %s", getStringSafely(R.string.swipe_enough_great_people),
                    getStringSafely(R.string.swipe_to_next));
            String leftSwipeMore = String.format("%s %s", getStringSafely(R.string.swipe_more_great_people),
                    getStringSafely(R.string.swipe_to_previous));
            String leftSwipeEnough = String.format("%s %s", getStringSafely(R.string.swipe_enough_great_people),
                    getStringSafely(R.string.swipe_to_previous));
            ((SwipeViewLayout) state).setSwipeTexts(swipeMore, swipeEnough, leftSwipeMore, leftSwipeEnough);
        }
        exileButton = view2.findViewById(R.id.exile_button);
        // The layout may lack the exile image button, so the listener is attached only when the
        // view exists.
        if (exileButton != null) {
            exileButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void refreshContent() {
        isEmperor = model.isEmperor;

        // Both "personId" and "isPendingToCourt" are required; if either is missing the refresh
        // throws IllegalArgumentException instead of rendering.
        Bundle args = profileView.cancel2();
        if (args == null || !args.containsKey("personId")) {
            throw new IllegalArgumentException("Parameter 'person id' is missing");
        }
        // A positive model.currentPersonId wins over the argument. For example, model 42 with
        // argument 7 gives personId 42; model 0 gives 7.
        if (model.currentPersonId > 0) {
            personId = model.currentPersonId;
        } else {
            personId = args.getInt("personId");
        }

        if (args == null || !args.containsKey("isPendingToCourt")) {
            throw new IllegalArgumentException("Parameter 'is pending to court' is missing");
        }
        isPendingToCourt = args.getBoolean("isPendingToCourt");

        // Sends the ownership, alive and emperor flags back to profileView. A positive
        // currentPersonId goes along as "personId" and is then zeroed in the model, so it is used
        // only once.
        Bundle outState = new Bundle();
        outState.putBoolean("isOwn", model.isOwnPerson);
        outState.putBoolean("isAlive", model.isAlive);
        outState.putBoolean("isEmperor", model.isEmperor);
        if (model.currentPersonId > 0) {
            outState.putInt("personId", model.currentPersonId);
            model.currentPersonId = 0;
        }
        profileView.restoreState(outState);
        updateTabImages();
        // The image path is the great-people base path with model.img appended directly, with no
        // separator added.
        String path = LocaleUtil.format("%s%s", ImageUtil.getGreatPeopleBasePath(), model.img);
        boolean isEmperor = model.isEmperor;
        personViewWidget.setShowFlags(false);
        personViewWidget.setIsPersonActive(false);
        personViewWidget.setPerson(model, isEmperor, path);

        updateTabImages();
        String name = model.name;
        nameText.setText(name);
        String assignment = model.assignment;
        assignmentText.setText(assignment);
        // The text is set first, then setTextOrHide only toggles visibility, so a null or empty
        // assignment hides the view. The age text is never hidden.
        setTextOrHide(assignmentText, assignment);
        String maritalStatus = model.maritialStatus;
        maritalStatusText.setText(maritalStatus);
        setTextOrHide(maritalStatusText, maritalStatus);
        String age = model.ageString;
        ageText.setText(age);

        updateTalents();

        // Buttons are created anew on each refresh, so clearing first stops them piling up.
        footerButtons.clear();
        if (model.hasPendingMarriage) {
            Button cancelMarriageButton = new IOButton(getActivity());
            cancelMarriageButton.setId(34);
            cancelMarriageButton.setText(getStringSafely(R.string.great_pl_profile_cancel_marry_option));
            cancelMarriageButton.setOnClickListener(clickListener);
            footerButtons.add(cancelMarriageButton);
        }

        // Needs both the argument flag and model.isOwn, a different field from the isOwnPerson
        // checked below.
        boolean showAcceptInCourt = isPendingToCourt && model.isOwn;
        if (showAcceptInCourt) {
            Button acceptInCourtButton = new IOButton(getActivity());
            acceptInCourtButton.setText(getStringSafely(R.string.great_pl_profile_accept_at_court_option));
            acceptInCourtButton.setId(35);
            acceptInCourtButton.setOnClickListener(clickListener);
            footerButtons.add(acceptInCourtButton);
        }

        // The remaining four actions need an own, living person aged at least 16. At age 15 none
        // of assassinate, heir, marry or exile is offered.
        if (model.isOwnPerson && model.isAlive && model.age >= 16) {
            int nonPeaceMarriageCount = model.maritalPeaceBrokenCount;
            // Offered only to an emperor with at least one broken marital peace and with
            // grandchildren.
            boolean showAssassinate = model.isEmperor &&
                    nonPeaceMarriageCount > 0 && model.hasGrandchildren;
            if (showAssassinate) {
                Button assassinateEmperor = new IOButton(getActivity());
                assassinateEmperor.setText(getStringSafely(R.string.great_pl_profile_assasinate_option));
                assassinateEmperor.setId(30);
                assassinateEmperor.setOnClickListener(clickListener);
                footerButtons.add(assassinateEmperor);
            }
            boolean showMakeHeir = model.isFamilyMember &&
                    !model.isHeir && !model.isEmperor;
            if (showMakeHeir) {
                Button makeHeir = new IOButton(getActivity());
                makeHeir.setText(getStringSafely(R.string.great_pl_profile_mk_heir_option));
                makeHeir.setId(31);
                makeHeir.setOnClickListener(clickListener);
                footerButtons.add(makeHeir);
            }

            // Unmarried family members only, and not the emperor, the heir or anyone in general or
            // governor training.
            boolean showMarry = model.isFamilyMember && !model.isMarried && !model.isEmperor &&
                    !model.isHeir && !model.hasPendingGeneralTraining && !model.hasPendingGovernorTraining;
            if (showMarry) {
                Button marry = new IOButton(getActivity());
                marry.setText(getStringSafely(R.string.great_pl_profile_marry_option));
                marry.setId(32);
                marry.setOnClickListener(clickListener);
                footerButtons.add(marry);
            }
            // This button gets id 33, which the click listener handles with the leave-court
            // message and onDialogConfirmed sends to controller.leaveCourt.
            boolean showExile = model.isInCourt && !model.isFamilyMember;
            if (showExile) {
                Button exile = new IOButton(getActivity());
                exile.setText(getStringSafely(R.string.great_pl_profile_exile_option));
                exile.setId(33);
                exile.setOnClickListener(clickListener);
                footerButtons.add(exile);
            }

        }

        twoColumnsLayout.setViews(footerButtons);

        // The footer is hidden when no button qualified, or when params hold "from_attack_step_2",
        // even if buttons exist.
        if (footerButtons.isEmpty() || (params != null && params.containsKey("from_attack_step_2"))) {
            hideFooter();
        } else {
            showFooter();
        }

        // Paging needs both neighbour ids above 0, an own person who is not a baby, and membership
        // in the court or the family. Otherwise paging is disabled so swipes stay on this profile.
        if (model.nextPersonId > 0 && model.prevPersonId > 0 &&
                model.isOwnPerson && !model.isBaby() &&
                (model.isInCourt || model.isFamilyMember)) {
            if (state instanceof SwipeViewLayout) {
                ((SwipeViewLayout) state).enablePaging();
            }
        } else {
            if (state instanceof SwipeViewLayout) {
                ((SwipeViewLayout) state).disablePaging();
            }
        }

        // The image exile button follows model.canExile alone, independent of the footer exile
        // button.
        if (model.canExile) {
            exileButton.setVisibility(View.VISIBLE);
        } else {
            exileButton.setVisibility(View.GONE);
        }
    }

    public final boolean shouldShowFooter() {
        return true;
    }

    @Override
    public final boolean isRefreshing2() {
        return true;
    }

    /**
     * Both tab icons come from the same own, child and alive flags. They differ in the level-up
     * and pending-training pair and in the final boolean, and are sent to profileView together in
     * one Bundle.
     */
    private void updateTabImages() {
        boolean isChild = model.isBaby();
        boolean isAlive = model.isAlive;
        boolean isOwn = model.isOwnPerson;
        int governorTabImg = IconResolver.getFlagIcon(isOwn, isChild, isAlive, model.levelUpGovernor,
                model.hasPendingGovernorTraining, true);
        Bundle outState = new Bundle();
        outState.putInt("governorTabImg", governorTabImg);

        int generalTabImg = IconResolver.getFlagIcon(isOwn, isChild, isAlive, model.levelUpGeneral,
                model.hasPendingGeneralTraining, false);
        outState.putInt("generalTabImg", generalTabImg);
        profileView.restoreState(outState);
    }

    /**
     * Synthetic emperor, heir and disgraceful entries come first, in that order, followed by
     * model.talents. For example, an emperor with two broken peaces and three talents shows five
     * rows.
     */
    private void updateTalents() {
        List<ProfileTabEntity.TalentsItem> talentsList = new LinkedList<>();
        // Negative ids mark the synthetic emperor, heir and disgraceful talents
        if (model.isEmperor) {
            ProfileTabEntity.TalentsItem emperor = new ProfileTabEntity.TalentsItem();
            emperor.id = -123;
            String emperorName = getStringSafely(R.string.great_pl_emperor_talent_name);
            String emperorDesc = getStringSafely(R.string.great_pl_emperor_talent);
            emperor.description=emperorDesc;
            emperor.name=emperorName;
            talentsList.add(emperor);
        }
        if (model.isHeir) {
            ProfileTabEntity.TalentsItem heir = new ProfileTabEntity.TalentsItem();
            heir.id = -124;
            String heirName = getStringSafely(R.string.great_pl_heir_talent_name);
            String heirDesc = getStringSafely(R.string.great_pl_heir_talent);
            heir.description=heirDesc;
            heir.name=heirName;
            talentsList.add(heir);
        }
        int nonPeaceMarriageCount = model.maritalPeaceBrokenCount;
        if (nonPeaceMarriageCount > 0) {
            ProfileTabEntity.TalentsItem disgraceful = new ProfileTabEntity.TalentsItem();
            disgraceful.id = -125;
            String disgracefulName = getStringSafely(R.string.great_pl_disgraceful_talent_name);
            String disgracefulDesc = getStringSafely(R.string.great_pl_disgraceful_talent);
            disgraceful.description=disgracefulDesc;
            disgraceful.name=disgracefulName;
            talentsList.add(disgraceful);
        }
        // Arrays.asList throws on a null array, so model.talents must be non-null, even if empty.
        talentsList.addAll(Arrays.asList(model.talents));
        ProfileTabEntity.TalentsItem[] allTalentsItems =
                talentsList.toArray(new ProfileTabEntity.TalentsItem[talentsList.size()]);
        RendererAdapter<ProfileTabEntity.TalentsItem> talentsAdapter =
                new RendererAdapter<>(getActivity(), new TalentsItemRenderer<ProfileTabEntity.TalentsItem>(), allTalentsItems);

        // Old rows are removed first, so a refresh replaces the list instead of appending to it.
        // Each row is built with no convertView, so every refresh inflates fresh rows.
        talentsLayout.removeAllViews();
        int talentsItemsCount = talentsAdapter.getCount();
        for (int i = 0; i < talentsItemsCount; i++) {
            View v = talentsAdapter.getView(i, null, null);
            talentsLayout.addView(v);
        }
    }

    /**
     * Changes visibility only; callers set the text themselves. A null or empty string gives GONE,
     * anything else gives VISIBLE.
     */
    private static void setTextOrHide(TextView textView, String text) {
        if (text == null || text.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any result notifies the listener; entity messages are shown only when the result is a
     * BaseEntity.
     */
    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle outState) {
        listener.onProfileUpdated();
        if (result instanceof BaseEntity) {
            showEntityMessages((BaseEntity) result);
        }

    }

    @Override
    public final void onDialogDeclined(ButtonDialog d) {
        d.dismiss();

    }

    @Override
    public final void onDialogConfirmed(ButtonDialog d) {
        // The id comes from the Bundle the click listener attached to the dialog; a dialog without
        // it throws.
        Bundle args = d.getExtras();
        if (args == null || !args.containsKey("selectedButtonId")) {
            throw new IllegalArgumentException("Parameter not set");
        }
        int selectedButtonId = args.getInt("selectedButtonId");
        // Ids 32 and 35 never arrive here because the listener acts on them directly; an unknown
        // id only dismisses. This uses the personId field, while the click listener reads the id
        // from the arguments.
        switch (selectedButtonId) {
            case 30:
                controller.assassinateEmperor(personId);
                break;
            case 31:
                controller.makeHeir(personId);
                break;
            case 33:
                controller.leaveCourt(personId);
                break;
            case 34:
                controller.cancelMarriage(personId);
                break;
            case R.id.exile_button:
                controller.exileFromCourt(personId);
                break;
            default:
                break;
        }
        d.dismiss();

    }

    @Override
    public final void onNextReloaded() {
        // Shows loading and blocks input before asking the controller for the neighbouring
        // profile.
        setLoadingVisible(true);
        disableRootView();
        controller.showProfile(model.nextPersonId);
    }

    @Override
    public final void onPreviousReloaded() {
        setLoadingVisible(true);
        disableRootView();
        controller.showProfile(model.prevPersonId);
    }

    /**
     * Told after each controller result so the host can react to profile changes.
     */
    public interface ProfileListener {
        void onProfileUpdated();
    }

    /**
     * Builds one talent row. Negative ids pick a special icon type, and regular talents keep a
     * null type.
     */
    final class TalentsItemRenderer<I extends ProfileTabEntity.TalentsItem> implements ItemRenderer {
        @Override
        public View render(LayoutInflater inflater, int position, Object item, View view, ViewGroup parentView) {
            ProfileTabEntity.TalentsItem talentItem = (ProfileTabEntity.TalentsItem) item;

            if (view == null) {
                view = inflater.inflate(R.layout.component_great_people_profile_talants_list_item, null);
            }
            ImageView profileTalentImgV = view.findViewById(R.id.profile_talent_img_v);

            final int talentId = talentItem.id;

            String specialType = null;
            if (talentId == -123) {
                specialType = "emperor";
            } else if (talentId == -124) {
                specialType = "heir";
            }

            TextView talentLevelTxtV = view.findViewById(R.id.talent_level_txt_v);
            // Only the disgraceful entry shows a level, the broken-peace count. Other rows set it
            // to GONE explicitly, because a reused view may still show it.
            if (talentId == -125) {
                talentLevelTxtV.setText(LocaleUtil.format("%d", model.maritalPeaceBrokenCount));
                talentLevelTxtV.setVisibility(View.VISIBLE);
                specialType = "disgraceful";
            } else {
                talentLevelTxtV.setVisibility(View.GONE);
            }

            // The icon is resolved from the talent id and the special type, so synthetic rows get
            // their own images.
            ImageUtil.setSkillIcon(talentId, specialType, profileTalentImgV, getActivity());

            String talantName = talentItem.name;
            ((TextView) view.findViewById(R.id.profile_talent_name_txt_v)).setText(talantName);

            String talantDescription = talentItem.description;
            ((TextView) view.findViewById(R.id.profile_talent_description_txt_v)).setText(talantDescription);

            return view;
        }

    }

    /**
     * Reads "personId" from the arguments on every click and throws RuntimeException if it is
     * missing. Confirmation-needing actions store the button id under "selectedButtonId" for
     * onDialogConfirmed.
     */
    final class ButtonClickListener extends BaseViewFragment<ProfileTabEntity, PersonProfileController>.ViewClickListener {
        @Override
        public final void onViewClick(View view2) {
            Bundle args = profileView.cancel2();
            if (!args.containsKey("personId")) {
                throw new RuntimeException("Parameter 'person id' is missing");
            }
            int personId = args.getInt("personId");

            String message;

            Bundle outState = new Bundle();

            int clickedButtonId = view2.getId();
            // Id 33 and the exile image button show the same message. The on-mission variant is
            // chosen when isOnMission holds and missionDirection is 0, and the person's name fills
            // the format.
            if (33 == clickedButtonId) {
                message = String.format((model.isOnMission &&
                model.missionDirection == 0) ?
                        getStringSafely(R.string.great_pl_profile_tab_leave_court_while_on_mission) :
                        getStringSafely(R.string.great_pl_profile_tab_leave_court_confirm_msg), model.name);
                outState.putInt("selectedButtonId", 33);
                showConfirmationDialog(message, outState);
                return;
            } else if (R.id.exile_button == clickedButtonId) {
                message = String.format((model.isOnMission && model.missionDirection == 0) ?
                                getStringSafely(R.string.great_pl_profile_tab_leave_court_while_on_mission) : getStringSafely(R.string.great_pl_profile_tab_leave_court_confirm_msg), model.name);
                outState.putInt("selectedButtonId", R.id.exile_button);
                showConfirmationDialog(message, outState);
                return;
            }
            switch (clickedButtonId) {
                case 30 :
                    message = getStringSafely(R.string.great_pl_profile_tab_assasinate_msg);
                    outState.putInt("selectedButtonId", 30);
                    showConfirmationDialog(message, outState);
                    break;
                case 31 :
                    message = String.format(getStringSafely(R.string.great_pl_profile_tab_heir_msg), model.name);
                    outState.putInt("selectedButtonId", 31);
                    showConfirmationDialog(message, outState);
                    break;
                // A person on a mission gets an error dialog; otherwise the marriage search starts
                // at once, with no confirmation.
                case 32 :
                    if (model.isOnMission) {
                        message = getStringSafely(R.string.marry_person_on_mission_error);
                        showErrorDialog(message);
                    } else {
                        String fromName = model.name;
                        controller.searchForMarriage(personId, fromName);
                    }
                    break;
                // Accept-at-court calls the controller straight away, without a dialog.
                case 35 :
                    controller.addToCourt(personId);
                    break;
                case 34 :
                    message = getStringSafely(R.string.great_pl_profile_marriage_decline_confirm);
                    outState.putInt("selectedButtonId", 34);
                    showConfirmationDialog(message, outState);
                    break;
                default:
                    break;
            }
        }

        /**
         * Private, so only ProfileTabView creates it, through the clickListener field.
         */
        private ButtonClickListener() {
        }
    }

    /**
     * This tab draws no title bar of its own.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
