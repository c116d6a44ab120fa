/*
 * Draws a family tree of one or two parents above up to four child slots, using an
 * OffspringsEntity model, and sends taps on it to the OffspringsController. onViewReady binds the
 * views once. refreshContent then reads model.parents and model.children and shows or hides pipes,
 * rows and ornaments to fit the number of child groups. Whether the tree is the player's own or
 * another user's depends only on model.userName being empty; that choice decides which controller
 * call opens a child's tree and whether the other user's name link appears. Every click disables
 * the root view and shows loading, and a "parentId" left in params lets reloadData return to the
 * parent tree.
 */
package org.pelrirel.android.v6.mvc.view.familytree;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.CoupleView;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.OffspringsController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.OffspringsDefaultUpdateCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.OffspringsMarryCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.OffspringsUserIdUpdateCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.Person;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Listens to its own clicks on the first parent, the five child slots and the other-user link, and
 * receives async results through the two-argument onResult.
 */
public class DescendantsFragment extends BaseViewFragment<OffspringsEntity, OffspringsController> implements View.OnClickListener, HoldingController.Callback {

    /**
     * Container for the other user's name link; refreshContent shows it only when the tree is not
     * the player's own.
     */
    private View otherEmperorView;
    private TextView otherEmperor;

    private GreatPeopleView emperorView;
    private GreatPeopleView spouseView;
    private TextView emperorName;
    private TextView spouseName;
    /**
     * Centered slot used when the count of child groups is odd: it holds children[0] when there is
     * one group and children[2] when there are three.
     */
    private CoupleView oddChildView;
    /**
     * First-row slots hold children[0] and children[1]; the second-row slots below hold
     * children[2] and children[3] when there are four or more groups.
     */
    private CoupleView firstChildView;
    private CoupleView secondChildView;
    private CoupleView thirdChildView;
    private CoupleView fourthChildView;
    private View rootPipe;
    private View oddChildPipe;
    private View firstRow;
    private View secondRow;
    private View rootOrnament;
    private View firstOrnament;
    private View secondRowOrnament;
    private View oddOrnament;
    private View secondRowPipe;
    /**
     * Visible only when a spouse is shown, and gone otherwise.
     */
    private View emperorSpreadHelper;

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.great_people_offsprings);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.descendants_layout;
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        return false;
    }

    @Override
    public final void onViewReady(View view) {

        controller.updateCallback = this;

        emperorView = (GreatPeopleView) view.findViewById(R.id.emperor);
        emperorView.setInTreeView(true);
        emperorView.setOnClickListener(this);
        spouseView = (GreatPeopleView) view.findViewById(R.id.spouse);
        // The spouse gets no click listener here; when a spouse exists, refreshContent hands it
        // the controller instead.
        spouseView.setInTreeView(true);

        // dp5 in pixels, negated so the crown gets a negative bottom margin; at a density where
        // dp5 is 10px this gives -10.
        final int pullUpLevel = getResources().getDimensionPixelSize(R.dimen.dp5) * -1;
        emperorView.setCrownBottomMargin(pullUpLevel);
        spouseView.setCrownBottomMargin(pullUpLevel);

        oddChildView = (CoupleView) view.findViewById(R.id.odd_child);
        // Ornament flags by slot: the odd slot hides both, first and third use (GONE, VISIBLE),
        // second and fourth use (VISIBLE, GONE).
        oddChildView.setOrnamentVisibility(View.GONE, View.GONE);
        oddChildView.setOnClickListener(this);
        firstChildView = (CoupleView) view.findViewById(R.id.first_child);
        firstChildView.setOrnamentVisibility(View.GONE, View.VISIBLE);
        firstChildView.setOnClickListener(this);
        secondChildView = (CoupleView) view.findViewById(R.id.second_child);
        secondChildView.setOrnamentVisibility(View.VISIBLE, View.GONE);
        secondChildView.setOnClickListener(this);
        thirdChildView = (CoupleView) view.findViewById(R.id.third_child);
        thirdChildView.setOrnamentVisibility(View.GONE, View.VISIBLE);
        thirdChildView.setOnClickListener(this);
        fourthChildView = (CoupleView) view.findViewById(R.id.fourth_child);
        fourthChildView.setOrnamentVisibility(View.VISIBLE, View.GONE);
        fourthChildView.setOnClickListener(this);

        rootPipe = view.findViewById(R.id.root_pipe);
        firstRow = view.findViewById(R.id.first_row);
        oddChildPipe = view.findViewById(R.id.odd_child_pipe);
        rootOrnament = view.findViewById(R.id.root_ornament);
        secondRowOrnament = view.findViewById(R.id.second_row_ornament);
        oddOrnament = view.findViewById(R.id.odd_ornament);
        secondRow = view.findViewById(R.id.second_row);
        firstOrnament = view.findViewById(R.id.first_ornament);
        secondRowPipe = view.findViewById(R.id.second_row_pipe);
        emperorSpreadHelper = view.findViewById(R.id.emperor_spread_helper);

        emperorName = (TextView) view.findViewById(R.id.emperor_name);
        spouseName = (TextView) view.findViewById(R.id.spouse_name);

        otherEmperorView = viewRoot.findViewById(R.id.other_emperor_view);
        otherEmperor = (TextView) viewRoot.findViewById(R.id.other_emperor);
        // Adds the underline to the existing paint flags with OR, so flags that are already set
        // are kept.
        otherEmperor.setPaintFlags(otherEmperor.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        otherEmperor.setOnClickListener(this);
    }

    @Override
    public final void refreshContent() {
        boolean ownPalace = isOwnPalace();
        Person parent1 = model.parents[0];
        // Mission indicators and flags appear only in the player's own tree.
        boolean paintMissionIndicator = ownPalace;
        emperorView.setMissionIndicatorAllowed(paintMissionIndicator);
        emperorView.setShowFlags(ownPalace);
        emperorView.setPerson(parent1, false);

        // Splits only at the first space, so "A B C" becomes "A\nB C"; a name with no space stays
        // on one line.
        emperorName.setText(parent1.name.replaceFirst(" ", "\n"));

        if (model.parents.length > 1) {
            spouseView.setVisibility(View.VISIBLE);
            spouseName.setVisibility(View.VISIBLE);

            emperorSpreadHelper.setVisibility(View.VISIBLE);

            spouseView.setMissionIndicatorAllowed(paintMissionIndicator);
            spouseView.setShowFlags(ownPalace);
            spouseView.setPerson(model.parents[1], false);
            spouseView.setOnGreatPersonClickController(controller);

            spouseName.setText(model.parents[1].name.replaceFirst(" ", "\n"));
        } else {
            // With a single parent, the spread helper, the spouse portrait and the spouse name are
            // all removed from layout.
            emperorSpreadHelper.setVisibility(View.GONE);

            spouseView.setVisibility(View.GONE);
            spouseName.setVisibility(View.GONE);
        }

        ArrayList<ArrayList<Person>> children = model.children;
        // A null or empty children list takes the final else, which hides every child slot and
        // pipe.
        boolean isEmpty = children == null || children.size() == 0;
        if (!isEmpty) {
            int childrenSize = children.size();
            if (childrenSize == 1) {
                // hideParentViews also hides rootOrnament, and showOddChild then shows it again,
                // so this order leaves the root ornament visible above the single child.
                hideParentViews();
                hideMultiChildViews();

                showOddChild(children.get(0), true);
            } else if (childrenSize == 2) {
                hideOneChildViews();
                hideMultiChildViews();

                showTwoChildrenViews();
            } else if (childrenSize == 3) {
                // The odd slot is not hidden here because showOddChild reuses it for children[2],
                // with the taller pipe.
                hideMultiChildViews();

                showTwoChildrenViews();

                showOddChild(children.get(2), false);
            } else if (childrenSize >= 4) {
                // Four or more groups use both rows; any groups after children[3] are not
                // displayed.
                hideOneChildViews();

                thirdChildView.setVisibility(View.VISIBLE);
                fourthChildView.setVisibility(View.VISIBLE);
                secondRow.setVisibility(View.VISIBLE);
                secondRowOrnament.setVisibility(View.VISIBLE);
                secondRowPipe.setVisibility(View.VISIBLE);
                ownPalace = isOwnPalace();
                thirdChildView.setPersons(model.children.get(2), ownPalace);
                fourthChildView.setPersons(model.children.get(3), ownPalace);

                showTwoChildrenViews();
            }
        } else {
            hideOneChildViews();
            hideParentViews();
            hideMultiChildViews();
        }

        // The other user's name appears as a tappable link only when viewing someone else's tree.
        if (!isOwnPalace()) {
            String userName = model.userName;

            otherEmperorView.setVisibility(View.VISIBLE);
            otherEmperor.setText(userName);
        } else {
            otherEmperorView.setVisibility(View.GONE);
        }
    }

    /**
     * Also hides rootOrnament; showTwoChildrenViews sets it visible again in the two-or-more
     * branches.
     */
    private void hideOneChildViews() {
        oddChildView.setVisibility(View.GONE);
        oddChildPipe.setVisibility(View.GONE);
        oddOrnament.setVisibility(View.GONE);
        rootOrnament.setVisibility(View.GONE);
    }

    private void hideMultiChildViews() {
        thirdChildView.setVisibility(View.GONE);
        fourthChildView.setVisibility(View.GONE);
        secondRow.setVisibility(View.GONE);
        secondRowOrnament.setVisibility(View.GONE);
        secondRowPipe.setVisibility(View.GONE);
    }

    private void hideParentViews() {
        rootPipe.setVisibility(View.GONE);
        rootOrnament.setVisibility(View.GONE);
        firstOrnament.setVisibility(View.GONE);
        firstRow.setVisibility(View.GONE);
        firstChildView.setVisibility(View.GONE);
        secondChildView.setVisibility(View.GONE);
    }

    /**
     * Reads children.get(0) and get(1), so callers use it only when there are at least two groups.
     */
    private void showTwoChildrenViews() {
        rootPipe.setVisibility(View.VISIBLE);
        rootOrnament.setVisibility(View.VISIBLE);
        firstOrnament.setVisibility(View.VISIBLE);
        firstRow.setVisibility(View.VISIBLE);
        firstChildView.setVisibility(View.VISIBLE);
        secondChildView.setVisibility(View.VISIBLE);

        boolean ownPalace = isOwnPalace();
        firstChildView.setPersons(model.children.get(0), ownPalace);
        secondChildView.setPersons(model.children.get(1), ownPalace);
    }

    /**
     * pullUpPipe is true for a single child (60dp pipe) and false with three children (120dp
     * pipe).
     */
    private void showOddChild(ArrayList<Person> children, boolean pullUpPipe) {
        oddChildView.setVisibility(View.VISIBLE);
        oddChildPipe.setVisibility(View.VISIBLE);
        oddOrnament.setVisibility(View.VISIBLE);
        rootOrnament.setVisibility(View.VISIBLE);
        oddChildView.setPersons(children, isOwnPalace());

        // The group's first Person decides the ornament: an heir hides it, overriding the VISIBLE
        // set just above. This expects the group to be non-empty.
        if (children.get(0).isHeir) {
            oddOrnament.setVisibility(View.GONE);
        } else {
            oddOrnament.setVisibility(View.VISIBLE);
        }

        // The params object is changed in place and then set again so the view takes the new
        // height.
        ViewGroup.LayoutParams layoutParams = oddChildPipe.getLayoutParams();
        if (pullUpPipe) {
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp60);
        } else {
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp120);
        }
        oddChildPipe.setLayoutParams(layoutParams);
    }

    /**
     * Reopens the descendants of parents[0], the person this tree was opened for. The flag tells
     * the request whether it comes from the palace or a profile.
     */
    @Override
    public final void onResult(Bundle bundle) {
        super.onResult(bundle);
        int id = model.parents[0].id;
        if (isOwnPalace()) {
            params.putString("fromPalace", "yes");
            controller.showOffsprings(id, params);
        } else {
            params.putString("fromProfile", "yes");
            // Bundle.getInt returns 0 when "userId" is absent.
            int userId = params.getInt("userId");
            controller.showOtherOffsprings(userId, id, params);
        }
    }

    @Override
    public final void reloadData() {
        // "parentId" is written by a child-slot click in onClick. If it is present, the user went
        // into a child's tree and the reload goes back to the tree of that parent.
        if (params != null && params.containsKey("parentId")) {
            int parentId = params.getInt("parentId");
            if (isOwnPalace()) {
                // In this branch the key is removed before the request, so the params passed to
                // showOffsprings no longer hold it; showOtherOffsprings below still gets it.
                params.remove("parentId");
                controller.showOffsprings(parentId, params);
            } else {
                int userId = params.getInt("userId");
                controller.showOtherOffsprings(userId, parentId, params);
            }
            // Removed after the request, so a later reload without a new child click falls through
            // to the base reload.
            params.remove("parentId");
        } else {
            super.reloadData();
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, and either one means the player's own
     * tree.
     */
    private boolean isOwnPalace() {
        return TextUtils.isEmpty(model.userName);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object viewModel, Bundle actionParams) {
        hideLoadingIndicator();
        if (viewModel instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) viewModel;
            BaseController dialogController = (SocialController) ControllerFactory.
                    createDialogController(RankingPlayerDialog.class);
            dialogController.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog playerDialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class,
                    entity, dialogController, actionParams, null);
            // Closing the dialog undoes the disabled root view and the loading state that the
            // other-user click in onClick set.
            playerDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public void onClosed() {
                    enableRootView();
                    setLoadingVisible(false);
                }
            });
            playerDialog.listener = new ButtonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ButtonDialog dialog, Bundle result, int buttonId) {
                    // Only button id 2 sends an invite for the userId in the result bundle. Other
                    // buttons are ignored by this listener and do not dismiss the dialog.
                    if (buttonId == 2) {
                        final int userId = result.getInt("userId");

                        ProfileAsyncService inviteService = AsyncServiceFactory.
                                createAsyncService(ProfileAsyncService.class,
                                        new OffspringsDefaultUpdateCallback(
                                                controller, controller.listener));
                        inviteService.invite(userId);
                        dialog.dismiss();
                    }
                }
            };
            playerDialog.show(getFragmentManager(), "playerDialog");
        }
    }

    /**
     * Loading starts on every click. Any branch that starts no request must call enableRootView and
     * setLoadingVisible(false) itself.
     */
    @Override
    public void onClick(View v) {
        disableRootView();
        setLoadingVisible(true);
        switch (v.getId()) {
            // With a spouse present, the first parent's profile opens directly; when alone,
            // onPersonClicked may offer a marriage dialog.
            case R.id.emperor:
                if (model != null) {
                    if ((model.parents != null) && (model.parents.length > 0)) {
                        final Person emperor = model.parents[0];
                        if (model.parents.length > 1) {
                            controller.openProfile(emperor.id, false, emperor.isBaby, emperor.isAlive);
                        } else {
                            onPersonClicked(emperor);
                        }
                    } else {
                        enableRootView();
                        setLoadingVisible(false);
                    }
                } else {
                    enableRootView();
                    setLoadingVisible(false);
                }
                break;
            case R.id.odd_child:
            case R.id.first_child:
            case R.id.second_child:
            case R.id.third_child:
            case R.id.fourth_child:
                // The slot's tag is read as the Person to act on. A marriable slot goes to
                // onPersonClicked, a baby opens its profile, and anyone else opens their own
                // descendants tree.
                Person friend = (Person) v.getTag();
                if (((CoupleView) v).canMarry) {
                    onPersonClicked(friend);
                } else if (friend.isBaby) {
                    controller.openProfile(friend.id, false, friend.isBaby, friend.isAlive);
                } else {
                    if (params == null) {
                        params = new Bundle();
                    }
                    // Records parents[0] as the parent so reloadData can return to this tree.
                    int parentId = model.parents[0].id;
                    params.putInt("parentId", parentId);
                    if (isOwnPalace()) {
                        controller.showOffsprings(friend.id, params);
                    } else {
                        int userId = params.getInt("userId");
                        controller.showOtherOffsprings(userId, friend.id, params);
                    }
                }
                break;
            case R.id.other_emperor:
                // Falls back to 0 when params is null or holds no userId; in that case no request
                // starts and the loading state is undone.
                int userId = params != null ? params.getInt("userId") : 0;
                if (userId > 0) {
                    RankingAsyncService rankingService = AsyncServiceFactory.createAsyncService(
                            RankingAsyncService.class,
                            new OffspringsUserIdUpdateCallback(controller,
                                    controller.listener, userId));
                    rankingService.openPlayer(userId);
                } else {
                    enableRootView();
                    setLoadingVisible(false);
                }
                break;
            default:
                enableRootView();
                setLoadingVisible(false);
                break;
        }
    }

    /**
     * In the player's own tree, a living person gets the profile-or-marry dialog and a dead one
     * gets nothing. Both paths undo loading at once, because no request has started yet. In
     * another user's tree the profile opens and loading stays on.
     */
    private void onPersonClicked(final Person person) {
        if (isOwnPalace()) {
            if (person.isAlive) {
                // Button ids 0 and 1 match the profile and marry buttons that
                // PersonDialog.getButtonList creates.
                PersonDialog.newInstance(person, false, new ButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ButtonDialog dialog, Bundle result, int buttonId) {
                        dialog.dismiss();
                        switch (buttonId) {
                            case 0:
                                controller.openProfile(person.id, false, person.isBaby, person.isAlive);
                                break;
                            case 1:
                                // A person on a mission cannot be married; the user sees an error
                                // message and no request is sent.
                                if (person != null && !person.isOnMission) {
                                    Bundle marryParams = new Bundle();
                                    if (isOwnPalace()) {
                                        marryParams.putString("from_bloodlines", "yes");
                                    }
                                    MarryAsyncService marryService = AsyncServiceFactory.createAsyncService(
                                            MarryAsyncService.class,
                                            new OffspringsMarryCallback(controller,
                                                    controller.listener, marryParams));
                                    marryService.openMarry(person.id);
                                } else {
                                    showMessage(getStringSafely(R.string.marry_person_on_mission_error));
                                }
                                break;
                        }
                    }
                }).show(mCallbackSafeFragmentManager, PersonDialog.class.getCanonicalName());
            }
            enableRootView();
            setLoadingVisible(false);
        } else {
            controller.openProfile(person.id, false, person.isBaby, person.isAlive);
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
