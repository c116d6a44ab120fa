/*
 * Shows a family tree screen around an emperor, with a spouse when the model holds two, up to four
 * child couples in two rows plus a middle slot, a broken-marital-peace counter, and footer buttons
 * for court, pending and relatives lists. restartWithArgs starts a FamilyTreeAsyncService load,
 * and refreshContent then binds the model and sets which rows, pipes and ornaments are visible.
 * Whether the tree is the viewer's own is decided only by an empty model.userName. That flag
 * chooses between own-tree service calls and other-player variants that pass the "userId" stored
 * in params. A single clickListener routes every tap by view id.
 */
package org.pelrirel.android.v6.mvc.view.familytree;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.AutoResizeTextView;
import org.pelrirel.android.v6.custom.view.CoupleView;
import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.FamilyTreeController;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.CourtPersonViewCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.CourtPersonViewCallback2;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.DefaultUpdateCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.DescendantsViewCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.DescendantsViewCallback2;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.EmperorViewCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.EmperorViewDirectCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.MarryPersonViewCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.PalaceViewCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.PendingCourtViewCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.PendingCourtViewCallback2;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.PendingMarriagesViewCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.PendingMarriagesViewCallback2;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.RelativesCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.RelativesViewCallback;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.UserIdUpdateCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.Person;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * refreshContent and isOwnFamilyTree read model without a null check, so they need a loaded model.
 */
public class FamilyTreeEmperorView extends
        BaseViewFragment<FamilyTreeEntity, FamilyTreeController>  implements HoldingController.Callback {

  /**
   * Child couple slots. oddChildView is the single middle slot, used with one or three couples.
   * first/second form the first row (couples 0 and 1), and third/fourth form the second row
   * (couples 2 and 3).
   */
  private CoupleView oddChildView;
  private CoupleView firstChildView;
  private CoupleView secondChildView;
  private CoupleView thirdChildView;
  private CoupleView fourthChildView;
  /**
   * spouseView is shown only when model.emperors holds more than one person.
   */
  private GreatPeopleView emperorView;
  private GreatPeopleView spouseView;
  /**
   * Displays maritalPeaceBrokenCount; tapping it opens a notice that explains the count.
   */
  private AutoResizeTextView circleGroup;

  /**
   * Pipes and ornaments are toggled together with the child rows by the hide/show helpers.
   * rootOrnament is shared by the first row and the odd slot, so whichever helper runs last
   * decides its visibility.
   */
  private View rootPipe;

  private View firstRow;
  private View firstOrnament;

  private View secondRow;
  private View secondOrnament;
  private View secondPipe;

  private View oddChildPipe;
  private View rootOrnament;
  private View oddOrnament;

  /**
   * Spacer that is visible only when a spouse is shown.
   */
  private View emperorSpreadHelper;
  private TextView emperorName;
  private TextView spouseName;
  /**
   * Visible only for a single emperor who is not a baby.
   */
  private View emperorMarry;
  /**
   * Header that names the tree's owner when the tree is not the viewer's own.
   */
  private View otherEmperorView;
  private TextView otherEmperorName;

  @Override
  public final void onViewReady(View view) {
    // Registers this fragment as the controller's update callback before any view lookups.
    controller.updateCallback = this;
    emperorView = view.findViewById(R.id.emperor);
    // The emperor, the child couple views, the counter and the other-player name all share
    // clickListener, which switches on the view id. spouseView instead hands its clicks to the
    // controller in refreshContent.
    emperorView.setOnClickListener(clickListener);
    spouseView = view.findViewById(R.id.spouse);
    oddChildView = view.findViewById(R.id.odd_child);
    // Ornament flags follow a pattern: the odd slot has none, first and third get (GONE, VISIBLE),
    // and second and fourth get (VISIBLE, GONE). So the two slots of each row show opposite
    // ornaments.
    oddChildView.setOrnamentVisibility(View.GONE, View.GONE);
    oddChildView.setOnClickListener(clickListener);
    firstChildView = view.findViewById(R.id.first_child);
    firstChildView.setOrnamentVisibility(View.GONE, View.VISIBLE);
    firstChildView.setOnClickListener(clickListener);
    secondChildView = view.findViewById(R.id.second_child);
    secondChildView.setOrnamentVisibility(View.VISIBLE, View.GONE);
    secondChildView.setOnClickListener(clickListener);
    thirdChildView = view.findViewById(R.id.third_child);
    thirdChildView.setOrnamentVisibility(View.GONE, View.VISIBLE);
    thirdChildView.setOnClickListener(clickListener);
    fourthChildView = view.findViewById(R.id.fourth_child);
    fourthChildView.setOrnamentVisibility(View.VISIBLE, View.GONE);
    fourthChildView.setOnClickListener(clickListener);

    rootPipe = view.findViewById(R.id.root_pipe);

    firstRow = view.findViewById(R.id.first_row);
    oddChildPipe = view.findViewById(R.id.odd_child_pipe);

    rootOrnament = view.findViewById(R.id.root_ornament);
    secondOrnament = view.findViewById(R.id.second_row_ornament);
    oddOrnament = view.findViewById(R.id.odd_ornament);

    secondRow = view.findViewById(R.id.second_row);

    emperorSpreadHelper = view.findViewById(R.id.emperor_spread_helper);
    firstOrnament = view.findViewById(R.id.first_ornament);
    secondPipe = view.findViewById(R.id.second_row_pipe);

    circleGroup = view.findViewById(R.id.circle_group);
    // Lets the counter text shrink as far as 7 when the formatted count is long.
    circleGroup.setMinTextSize(7f);
    circleGroup.setOnClickListener(clickListener);
    emperorName = view.findViewById(R.id.emperor_name);
    spouseName = view.findViewById(R.id.spouse_name);
    emperorMarry = view.findViewById(R.id.emperor_marry);

    // Looked up from viewRoot rather than from the passed view.
    otherEmperorView = viewRoot.findViewById(R.id.other_emperor_view);
    otherEmperorName = viewRoot.findViewById(R.id.other_emperor);
    // ORs in the underline flag so the existing paint flags stay set.
    otherEmperorName.setPaintFlags(otherEmperorName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    otherEmperorName.setOnClickListener(clickListener);

  }

  @Override
  public final void refreshContent() {
    // Button ids 0-3 are dispatched in clickListener
    List<View> views = new ArrayList<>();
    // Each model flag adds one button. Its id (0 pending court, 1 pending marriages, 2 court, 3
    // relatives) is the case clickListener runs for it.
    if (model.hasPendingInCourtPerson) {
      IOButton pendingInCourtButton = new IOButton(getActivity());
      pendingInCourtButton
          .setText(R.string.great_people_pending_court);
      pendingInCourtButton.setId(0);
      pendingInCourtButton.setOnClickListener(clickListener);
      views.add(pendingInCourtButton);
    }

    if (model.havePendingMarriages) {
      IOButton pendingMarriageButton = new IOButton(getActivity());
      pendingMarriageButton
          .setText(R.string.great_people_pending_marriages);
      pendingMarriageButton.setId(1);
      pendingMarriageButton.setOnClickListener(clickListener);
      views.add(pendingMarriageButton);
    }

    if (model.hasPersonInCourt) {
      IOButton courtButton = new IOButton(getActivity());
      courtButton.setText(R.string.great_people_court);
      courtButton.setId(2);
      courtButton.setOnClickListener(clickListener);
      views.add(courtButton);
    }

    if (model.haveRelatives) {
      IOButton relativesButton = new IOButton(getActivity());
      relativesButton
          .setText(R.string.great_people_relatives);
      relativesButton.setId(3);
      relativesButton.setOnClickListener(clickListener);
      views.add(relativesButton);
    }

    // When no flag is set, no footer is installed or shown; this method does not hide a footer set
    // earlier.
    if (!views.isEmpty()) {
      TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity());
      twoColumnsLayout.setViews(views);
      setFooterView(twoColumnsLayout);
      showFooter();
    }

    int marriedPeaceBrokenCount = model.maritalPeaceBrokenCount;

    circleGroup.setText(NumberFormatter
        .formatObject(marriedPeaceBrokenCount));

    // Missions and flags are allowed only on the viewer's own tree.
    boolean canStartMission = isOwnFamilyTree();
    Person emperor = model.emperors[0];
    boolean isEmperor = true;
    emperorView.setMissionIndicatorAllowed(canStartMission);
    emperorView.setShowFlags(canStartMission);
    // isEmperor true binds the main portrait; the spouse below is bound with false.
    emperorView.setPerson(emperor, isEmperor);

    // Only the first space becomes a line break, e.g. "X Y Z" shows as "X" over "Y Z". A name
    // without a space stays on one line.
    emperorName.setText(emperor.name.replaceFirst(" ", "\n"));
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) circleGroup
            .getLayoutParams();
    // Three layouts. With a spouse, the counter is centred at bias 0.5. A baby emperor gets no
    // marry control, while an adult single emperor shows emperorMarry. Without a spouse, the
    // counter moves to 0.25 in RTL or 0.75 in LTR.
    if (model.emperors.length > 1) {
      spouseView.setVisibility(View.VISIBLE);
      spouseName.setVisibility(View.VISIBLE);
      emperorSpreadHelper.setVisibility(View.VISIBLE);
      emperorMarry.setVisibility(View.GONE);
      spouseView.setShowFlags(canStartMission);
      spouseView.setMissionIndicatorAllowed(canStartMission);

      Person spouse = model.emperors[1];
      // Marks the model's spouse Person as married to the emperor before binding it.
      spouse.isMarryToEmperor = true;
      isEmperor = false;
      spouseView.setPerson(spouse, isEmperor);
      // Spouse taps go to the controller rather than to clickListener.
      spouseView.setOnGreatPersonClickController(controller);

      spouseName.setText(spouse.name.replaceFirst(" ", "\n"));
      params.horizontalBias = 0.5f;
    } else if (emperor.isBaby) {
      emperorSpreadHelper.setVisibility(View.GONE);
      spouseView.setVisibility(View.GONE);
      spouseName.setVisibility(View.GONE);
      emperorMarry.setVisibility(View.GONE);
      if (LocaleUtil.rtl) {
        params.horizontalBias = 0.25f;
      } else {
        params.horizontalBias = 0.75f;
      }
    } else {
      emperorSpreadHelper.setVisibility(View.GONE);
      spouseView.setVisibility(View.GONE);
      spouseName.setVisibility(View.GONE);
      emperorMarry.setVisibility(View.VISIBLE);
      if (LocaleUtil.rtl) {
        params.horizontalBias = 0.25f;
      } else {
        params.horizontalBias = 0.75f;
      }
    }
    // Reapplies the mutated params so the new horizontalBias takes effect.
    circleGroup.setLayoutParams(params);

    // The couple count decides the layout. Null or 0 hides every row. 1 shows only the odd slot
    // with the short pipe, and 2 shows the first row. 3 shows the first row plus couple 2 in the
    // odd slot with the tall pipe. 4 or more shows both rows, and couples past index 3 are not
    // displayed.
    ArrayList<ArrayList<Person>> couples = model.couples;
    if (couples != null && couples.size() != 0) {
      int couplesCount = couples.size();
      if (couplesCount == 1) {
          // hideFirstRow must run before showOddChild because both set rootOrnament. In the
          // reverse order, the ornament would end up hidden.
          hideFirstRow();
          hideSecondRow();
          showOddChild(model.couples.get(0), true);
      } else if (couplesCount == 2) {
          // hideOddChild also hides rootOrnament, so it must come before showFirstRow, which turns
          // it back on.
          hideOddChild();
          hideSecondRow();
          showFirstRow();
      } else if (couplesCount == 3) {
          hideSecondRow();
          showFirstRow();
          showOddChild(model.couples.get(2), false);
      } else if (couplesCount >= 4) {
          // Couples 2 and 3 are bound here. showFirstRow, called last, binds couples 0 and 1 and
          // restores the rootOrnament that hideOddChild cleared.
          hideOddChild();
          thirdChildView.setVisibility(View.VISIBLE);
          fourthChildView.setVisibility(View.VISIBLE);
          secondRow.setVisibility(View.VISIBLE);
          secondOrnament.setVisibility(View.VISIBLE);
          secondPipe.setVisibility(View.VISIBLE);

          boolean canMarry = isOwnFamilyTree();

          boolean canStartMission1 = canMarry;
          thirdChildView.setPersons(model.couples
              .get(2), canStartMission1);
          boolean canStartMission2 = canMarry;
          fourthChildView.setPersons(model.couples
              .get(3), canStartMission2);

          showFirstRow();
      }
    } else {
        hideOddChild();
        hideFirstRow();
        hideSecondRow();
    }

    // When userName is non-empty, the owner's name goes into the underlined header.
    if (!isOwnFamilyTree()) {
      String emperorName = model.userName;
      otherEmperorView.setVisibility(View.VISIBLE);
      otherEmperorName.setText(emperorName);
    } else {
      otherEmperorView.setVisibility(View.GONE);
    }
  }

  /**
   * Hides the odd slot with its pipe and ornaments, including the shared rootOrnament.
   */
  private void hideOddChild() {
    oddChildView.setVisibility(View.GONE);
    oddChildPipe.setVisibility(View.GONE);
    oddOrnament.setVisibility(View.GONE);
    rootOrnament.setVisibility(View.GONE);
  }

  /**
   * Hides both second-row couples with their row container, ornament and pipe.
   */
  private void hideSecondRow() {
    thirdChildView.setVisibility(View.GONE);
    fourthChildView.setVisibility(View.GONE);
    secondRow.setVisibility(View.GONE);
    secondOrnament.setVisibility(View.GONE);
    secondPipe.setVisibility(View.GONE);
  }

  /**
   * Hides the first row together with the root pipe and the shared rootOrnament.
   */
  private void hideFirstRow() {
    rootPipe.setVisibility(View.GONE);
    rootOrnament.setVisibility(View.GONE);
    firstOrnament.setVisibility(View.GONE);
    firstRow.setVisibility(View.GONE);
    firstChildView.setVisibility(View.GONE);
    secondChildView.setVisibility(View.GONE);
  }

  /**
   * Shows the first row and binds couples 0 and 1, so callers need at least two entries in
   * model.couples.
   */
  private void showFirstRow() {
    rootPipe.setVisibility(View.VISIBLE);
    rootOrnament.setVisibility(View.VISIBLE);
    firstOrnament.setVisibility(View.VISIBLE);
    firstRow.setVisibility(View.VISIBLE);
    firstChildView.setVisibility(View.VISIBLE);
    secondChildView.setVisibility(View.VISIBLE);
    boolean canMarry1 = isOwnFamilyTree();
    boolean canStartMission1 = canMarry1;
    firstChildView.setPersons(model.couples
        .get(0), canStartMission1);
    boolean canMarry2 = isOwnFamilyTree();
    boolean canStartMission2 = canMarry2;
    secondChildView.setPersons(model.couples
        .get(1), canStartMission2);
  }

  /**
   * Binds one couple list to the middle slot. If its first entry is an heir, oddOrnament is hidden
   * again after being shown above. reduceHeight selects the dp60 pipe when the odd slot is the
   * only child (one couple) and dp120 otherwise (three couples).
   */
  private void showOddChild(ArrayList<Person> person, boolean reduceHeight) {
    oddChildView.setVisibility(View.VISIBLE);
    oddChildPipe.setVisibility(View.VISIBLE);
    oddOrnament.setVisibility(View.VISIBLE);
    rootOrnament.setVisibility(View.VISIBLE);

    boolean canMarry1 = isOwnFamilyTree();
    boolean canStartMission1 = canMarry1;
    oddChildView.setPersons(person, canStartMission1);
    if (person.get(0).isHeir) {
      oddOrnament.setVisibility(View.GONE);
    } else {
      oddOrnament.setVisibility(View.VISIBLE);
    }
    ViewGroup.LayoutParams params = oddChildPipe
            .getLayoutParams();
    if (reduceHeight) {
      params.height = getResources().getDimensionPixelSize(R.dimen.dp60);
    } else {
      params.height = getResources().getDimensionPixelSize(R.dimen.dp120);
    }
    // The height is written into the existing params, which are set back so the pipe resizes.
    oddChildPipe.setLayoutParams(params);
  }

  @Override
  public final void restartWithArgs(Bundle instanceState) {
    super.restartWithArgs(instanceState);

    // params can still be null after the base restart, and the tags below need a Bundle.
    if (params == null) params = new Bundle();

    if (model != null && isOwnFamilyTree()) {
      setLoadingVisible(true);
      disableRootView();
      // reloadData later sees this key and reloads the palace home instead of the base reload.
      params.putString("fromPalace", "yes");
      Class<FamilyTreeAsyncService> clazz = FamilyTreeAsyncService.class;
      FamilyTreeAsyncService service = AsyncServiceFactory
          .createAsyncService(clazz, new EmperorViewCallback(
                  controller, controller.listener, params));
      service.loadFamilyTree();
      // The early return keeps the other-player load from also starting.
      return;
    }
    setLoadingVisible(true);
    disableRootView();
    params.putString("fromProfile", "yes");
    int userId = params.getInt("userId");
    Class<FamilyTreeAsyncService> clazz = FamilyTreeAsyncService.class;
    FamilyTreeAsyncService service = AsyncServiceFactory
        .createAsyncService(clazz, new EmperorViewDirectCallback(
                controller, controller.listener, params));
    service.loadOtherFamilyTree(userId);
  }

  @Override
  public final String getTitle() {
    return getStringSafely(R.string.palace_title);
  }

  @Override
  public final void reloadData() {
    // Key checks are ordered: fromPalace or fromMarry wins over closeEmperorView. With neither
    // key, for example only fromProfile, the base reload runs.
    if (params != null) {
      if (params.containsKey("fromPalace")
          || params.containsKey("fromMarry")) {
        Class<PalaceHomeAsyncService> clazz = PalaceHomeAsyncService.class;
        PalaceHomeAsyncService service = AsyncServiceFactory
            .createAsyncService(clazz, new PalaceViewCallback(
                controller, controller.listener));
        service.load();
        return;
      } else if (params.containsKey("closeEmperorView")) {
        super.closeView();
        return;
      }
    }
    super.reloadData();
  }

  @Override
  public final int getLayoutId() {
    return R.layout.great_people_emperor;
  }

  @Override
  public final <E extends Serializable, C extends Controller> void onResult(
      Object result, Bundle callbackFlags) {
    // The loading indicator is hidden for any result, but only a RankingPlayersDialogEntity is
    // acted on here.
    hideLoadingIndicator();
    if (result instanceof RankingPlayersDialogEntity) {
      final RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
      // The dialog gets its own SocialController whose listener is the hosting activity, so the
      // activity must implement Controller.ControllerListener or the cast fails.
      SocialController dialogController = (SocialController)
              ControllerFactory.createDialogController(RankingPlayerDialog.class);
      dialogController.listener = (Controller.ControllerListener) getActivity();
      ButtonDialog dialog = DialogFactory
              .createConfiguredEntityDialog(RankingPlayerDialog.class,
                      entity, dialogController, callbackFlags, null);
      // Closing the dialog clears the loading state and re-enables the screen.
      dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
        @Override
        public void onClosed() {
          setLoadingVisible(false);
          enableRootView();
        }
      });
      dialog.listener = new ButtonDialog.ButtonClickListener() {
        @Override
        public void onButtonClick(ButtonDialog dialog, Bundle transitionParams,
                                  int flag) {
          // Only flag 2 is handled: it invites the user whose id the dialog put into
          // transitionParams, then dismisses. Other flags leave the dialog open.
          if (flag == 2) {
            int uid = transitionParams.getInt("userId");
            Class<ProfileAsyncService> clazz = ProfileAsyncService.class;
            ProfileAsyncService service = AsyncServiceFactory
                    .createAsyncService(clazz, new DefaultUpdateCallback(
                            controller, controller.listener));
            service.invite(uid);
            dialog.dismiss();
          }
        }
      };

      dialog.show(getFragmentManager(), "playerDialog");
    }
  }

  private ViewClickListener clickListener = new ViewClickListener() {

    @Override
    public void onViewClick(View view) {
      // Each tap starts by showing loading and disabling the root. Branches that hand off to a
      // service or to controller.openProfile return without undoing this, and the rest reach the
      // re-enable at the end.
      setLoadingVisible(true);
      disableRootView();

      switch (view.getId()) {
        // For the own tree, the no-argument service method is called. For another player's tree,
        // the "2" callback variant is used with the userId from params.
        case 0:
          if (isOwnFamilyTree()) {
            FamilyTreeController controller_ = controller;
            Bundle params_ = params;
            OtherSetsAsyncService service_ = AsyncServiceFactory
                    .createAsyncService(
                            OtherSetsAsyncService.class,
                            new PendingCourtViewCallback(
                                    controller_, controller_.listener, params_));
            service_.pendingToCourt();
          } else {
            // Viewing another tree relies on "userId" in params, which restartWithArgs also reads.
            int userId = params.getInt("userId");

            FamilyTreeController controller_ = controller;
            Bundle params_ = params;
            OtherSetsAsyncService service_ = AsyncServiceFactory
                    .createAsyncService(
                            OtherSetsAsyncService.class,
                            new PendingCourtViewCallback2(
                                    controller_, controller_.listener, params_));
            service_.pendingToCourt(userId);
          }
          return;

        case 1:
          if (isOwnFamilyTree()) {
            FamilyTreeController controller_ = controller;
            Bundle params_ = params;
            OtherSetsAsyncService service_ = AsyncServiceFactory
                    .createAsyncService(
                            OtherSetsAsyncService.class,
                            new PendingMarriagesViewCallback(
                                    controller_, controller_.listener, params_));
            service_.pendingMarriages();
          } else {
            int userId = params.getInt("userId");

            FamilyTreeController controller_ = controller;
            Bundle params_ = params;
            OtherSetsAsyncService service_ = AsyncServiceFactory
                    .createAsyncService(
                            OtherSetsAsyncService.class,
                            new PendingMarriagesViewCallback2(
                                    controller_, controller_.listener, params_));
            service_.pendingMarriages(userId);
          }

          return;

        case 2:
          if (isOwnFamilyTree()) {
            FamilyTreeController controller_ = controller;
            Bundle params_ = params;
            OtherSetsAsyncService service_ = AsyncServiceFactory
                    .createAsyncService(
                            OtherSetsAsyncService.class,
                            new CourtPersonViewCallback(
                                    controller_, controller_.listener, params_));
            service_.courtMembers();
          } else {
            int userId = params.getInt("userId");

            FamilyTreeController controller_ = controller;
            Bundle params_ = params;
            OtherSetsAsyncService service_ = AsyncServiceFactory
                    .createAsyncService(
                            OtherSetsAsyncService.class,
                            new CourtPersonViewCallback2(
                                    controller_, controller_.listener, params_));
            service_.otherCourtMembers(userId);
          }
          return;

        // Relatives for the own tree use RelativesCallback without params, unlike the other footer
        // branches.
        case 3:
          if (isOwnFamilyTree()) {
            FamilyTreeController controller_ = controller;
            OtherSetsAsyncService service_ = AsyncServiceFactory
                    .createAsyncService(
                            OtherSetsAsyncService.class,
                            new RelativesCallback(
                                    controller_, controller_.listener));
            service_.relatives();
          } else {
            int userId = params.getInt("userId");

            FamilyTreeController controller_ = controller;
            Bundle params_ = params;
            OtherSetsAsyncService service_ = AsyncServiceFactory
                    .createAsyncService(
                            OtherSetsAsyncService.class,
                            new RelativesViewCallback(
                                    controller_, controller_.listener, params_));
            service_.otherRelatives(userId);
          }
          return;

        case R.id.emperor: {
          // Guards taps that arrive before a model is loaded; this path has to undo the loading
          // state itself.
          if (model == null
              || model.emperors == null
              || model.emperors.length <= 0) {
            setLoadingVisible(false);
            enableRootView();
            return;
          }
          final Person emperor = model.emperors[0];

          // When a spouse is present, tapping the emperor always opens the profile, even on the
          // own tree.
          if (model.emperors.length > 1) {
            controller.openProfile(emperor.id,
              false, emperor.isBaby, emperor.isAlive);
            return;
          }
          if (isOwnFamilyTree()) {
            boolean isEmperor = true;
            // A dead emperor on the own tree gets no dialog, and loading is still cleared below.
            if (emperor.isAlive) {
              PersonDialog.newInstance(emperor, isEmperor,
                  new ButtonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(
                            ButtonDialog dialog,
                            Bundle params,
                            int flag) {
                      dialog.dismissAllowingStateLoss();
                      // Flag 0 opens the profile. Flag 1 starts a marriage unless the emperor is
                      // on a mission, in which case an error message is shown.
                      switch (flag) {
                        case 0:
                          controller.openProfile(emperor.id,
                            false, emperor.isBaby, emperor.isAlive);
                        break;
                        case 1:
                          if (emperor == null || emperor.isOnMission) {
                            String message = getStringSafely(
                              R.string.marry_person_on_mission_error);
                            showMessage(message);
                            break;
                          }
                          // The fragment's params must be reached through
                          // FamilyTreeEmperorView.this because the callback parameter named params
                          // shadows it. That same Bundle, now carrying from_bloodlines and
                          // isEmperor, is what MarryPersonViewCallback receives.
                          if (FamilyTreeEmperorView.this.params == null) {
                            FamilyTreeEmperorView.this.params = new Bundle();
                          }
                          FamilyTreeEmperorView.this.params.putString("from_bloodlines",
                              "yes");
                          FamilyTreeEmperorView.this.params.putBoolean("isEmperor", true);
                          Class<MarryAsyncService> clazz =
                              MarryAsyncService.class;
                          int id = emperor.id;
                          FamilyTreeController controller_ = controller;
                          Bundle params_ = FamilyTreeEmperorView.this.params;
                          MarryAsyncService service = AsyncServiceFactory
                              .createAsyncService(clazz, new
                                  MarryPersonViewCallback(controller_,
                                  controller_.listener, params_));
                          service.openMarry(id);
                          break;
                      }
                    }
                  }).show(mCallbackSafeFragmentManager,
                  PersonDialog.class.getCanonicalName());
            }
            // Cleared right after the dialog is shown, since the dialog's buttons start their own
            // work.
            setLoadingVisible(false);
            enableRootView();
          } else {
            controller.openProfile(emperor.id,
                false, emperor.isBaby, emperor.isAlive);
          }
          return;
        }

        case R.id.odd_child:
        case R.id.first_child:
        case R.id.second_child:
        case R.id.third_child:
        case R.id.fourth_child:
          // The tapped CoupleView's tag holds the Person to act on. The view's canMarry decides
          // between the person dialog or profile path and the offspring path.
          final Person person = (Person) view.getTag();
          CoupleView coupleView = (CoupleView) view;
          if (coupleView.canMarry) {
            if (isOwnFamilyTree()) {
              boolean isEmperor = false;
              // A dead person on the own tree gets no dialog; loading is cleared just below.
              if (person.isAlive) {
                PersonDialog.newInstance(person, isEmperor,
                          new ButtonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(
                                            ButtonDialog dialog,
                                            Bundle params,
                                            int flag) {
                            dialog.dismissAllowingStateLoss();
                            // The same choices as the emperor dialog, except that isEmperor is
                            // stored as false for the marriage flow.
                            switch (flag) {
                              case 0:
                                controller.openProfile(person.id,
                                    false, person.isBaby, person.isAlive);
                              break;
                              case 1:
                                if (person == null || person.isOnMission) {
                                  String message = getStringSafely(
                                          R.string.marry_person_on_mission_error);
                                  showMessage(message);
                                  break;
                                }
                                if (FamilyTreeEmperorView.this.params == null) {
                                  FamilyTreeEmperorView.this.params = new Bundle();
                                }
                                FamilyTreeEmperorView.this.params.putString("from_bloodlines",
                                        "yes");
                                FamilyTreeEmperorView.this.params.putBoolean("isEmperor", false);
                                Class<MarryAsyncService> clazz =
                                        MarryAsyncService.class;
                                int id = person.id;
                                FamilyTreeController controller_ = controller;
                                Bundle params_ = FamilyTreeEmperorView.this.params;
                                MarryAsyncService service = AsyncServiceFactory
                                              .createAsyncService(clazz, new
                                                      MarryPersonViewCallback(controller_,
                                                      controller_.listener, params_));
                                service.openMarry(id);
                                break;
                            }
                            }
                          }).show(mCallbackSafeFragmentManager,
                                PersonDialog.class.getCanonicalName());
              }
              setLoadingVisible(false);
              enableRootView();
            } else {
              controller.openProfile(person.id,
                      false, person.isBaby, person.isAlive);
            }
          } else if (person.isBaby) {
            controller.openProfile(person.id,
                    false, person.isBaby, person.isAlive);
          } else {
            // Offspring of the own tree are loaded by person id alone.
            if (isOwnFamilyTree()) {
              Class<FamilyTreeAsyncService> clazz =
                      FamilyTreeAsyncService.class;
              int id = person.id;
              FamilyTreeController controller_ = controller;
              Bundle params_ = FamilyTreeEmperorView.this.params;
              FamilyTreeAsyncService service = AsyncServiceFactory
                      .createAsyncService(clazz, new
                              DescendantsViewCallback(controller_,
                              controller_.listener, params_));
              service.openOffsprings(id);
            } else {
              // Offspring on another player's tree need both the owner's userId and the person id.
              int userId = params.getInt("userId");
              Class<FamilyTreeAsyncService> clazz =
                      FamilyTreeAsyncService.class;
              int id = person.id;
              FamilyTreeController controller_ = controller;
              Bundle params_ = FamilyTreeEmperorView.this.params;
              FamilyTreeAsyncService service = AsyncServiceFactory
                      .createAsyncService(clazz, new
                              DescendantsViewCallback2(controller_,
                              controller_.listener, params_));
              service.openOtherOffsprings(userId, id);
            }
          }
          return;

        case R.id.circle_group:
          // Without a model the count falls back to 0, which gives the positive message. A count
          // of 1 uses the singular string, and any other count the plural, e.g. 3 formats
          // family_diplomacy_negative with 3.
          int marriedPeaceBroken;

          if (model != null) {
            marriedPeaceBroken = model.maritalPeaceBrokenCount;
          } else {
            marriedPeaceBroken = 0;
          }

          String msg;

          if (marriedPeaceBroken == 0) {
            msg = getString(R.string.family_diplomacy_possitive);
          } else if (marriedPeaceBroken == 1) {
            String msg1 = getStringSafely(R.string.family_diplomacy_negative_one);
            msg = String.format(msg1, marriedPeaceBroken);
          } else {
            String msg1 = getStringSafely(R.string.family_diplomacy_negative);
            msg = String.format(msg1, marriedPeaceBroken);
          }

          DialogFactory.createTextNoticeDialog(msg)
                  .show(mCallbackSafeFragmentManager, "dialog_notice");
          // Uses break rather than return so that loading is cleared below after the notice opens.
          break;

        case R.id.other_emperor:
          // A userId of 0 or less opens nothing and falls through to the re-enable.
          if (model.userId > 0) {
            Class<RankingAsyncService> clazz = RankingAsyncService.class;
            FamilyTreeController controller_ = controller;
            int userId = model.userId;
            AsyncServiceFactory.createAsyncService(clazz,
                    new UserIdUpdateCallback(controller_,
                            controller_.listener, userId))
                    .openPlayer(userId);
            return;
          }
      }
      setLoadingVisible(false);
      enableRootView();
    }
  };

  /**
   * The own tree is signalled solely by a null or empty userName; any other value means another
   * player's tree.
   */
  final boolean isOwnFamilyTree() {
    String userName = model.userName;
    return TextUtils.isEmpty(userName);
  }

  @Override
  public final boolean hasTitleBar() {
    return true;
  }
}
