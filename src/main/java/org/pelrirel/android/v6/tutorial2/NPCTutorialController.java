/*
 * Guides the player through a tutorial step about an NPC, from mobilizing troops through attacking
 * to reading the report. The step object's flags mobilizationDone, attackIsGoing and
 * reportAvailable choose the stage, and each stage adds its own arrows, disabled buttons and
 * rerouted clicks. The base class calls the overridden entry points with the view being shown;
 * showStepForView, applyMapStep and applyVillageStep then branch on the type of the view and on
 * those flags. The attack screen keeps its view, step and hints in fields so that later callbacks
 * from that screen can switch the arrow between its buttons. A single step listener and a single
 * missions listener are reused for every view, so each attach call overwrites their targets.
 */
package org.pelrirel.android.v6.tutorial2;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;
import org.pelrirel.android.v6.custom.view.isometricMap.MapTile;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsSummary;
import org.pelrirel.android.v6.mvc.entity.tutorial.NPCData;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.NPCTutorialStep;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.mvc.view.BaseDialogView;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;
import org.pelrirel.android.v6.mvc.view.map.possessions.NpcDialog;
import org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView;
import org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesCategoryView;
import org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesView;
import org.pelrirel.android.v6.mvc.view.missions.MissionDetailsFragment;
import org.pelrirel.android.v6.mvc.view.missions.MissionsBaseFragment;
import org.pelrirel.android.v6.mvc.view.missions.MissionsPersonalTab;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageMissionsFragment;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.pelrirel.android.v6.util.IsoMath;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Registers itself as the listener on AttackView, MissionsPersonalTab and MissionDetailsFragment,
 * so those screens call back into the methods below while the step is active.
 */
public final class NPCTutorialController extends VillageBuildingTutorialStep2 implements AttackView.AttackListener, MissionsBaseFragment.MissionsCallback {

    /**
     * Set only while an AttackView is shown, and cleared at the start of every showStepForView
     * call, so setNextEnabled and onAttackStateChanged do nothing after another view has been
     * shown.
     */
    private AttackView attackView;
    private NPCTutorialStep currentStep;
    /**
     * Set to true by the tutorial hook on the mobilize-all button. Once it is set,
     * BarracksTrainingsView no longer gets the mobilize highlight.
     */
    boolean finished;
    /**
     * Both hints are rebuilt each time an attack-capable AttackView is shown. setNextEnabled shows
     * one or the other, depending on whether anything is selected.
     */
    private TutorialHint allButton;
    private TutorialHint nextButton;
    /**
     * Kept disabled until the attack screen reports a selection through setNextEnabled(false).
     */
    private Button nextButtonView;
    /**
     * Remembers which ClickListeners set already carries the tutorial hook.
     * createMobilizeHighlight runs again on every scroll, and this check stops it from adding the
     * hook twice. The reference is weak, so it does not keep that set reachable.
     */
    private WeakReference<ClickListeners> mobilizeListeners;

    /**
     * A single instance is shared by every view. attachStepListener overwrites step and view, so
     * any view still holding it sees the newest step.
     */
    private final class TutorialStepListener implements BaseDialogView.DataListener {
        NPCTutorialStep step;
        BaseDialogView<? extends Serializable, ? extends Controller> view;

        private TutorialStepListener() {

        }

        @Override
        public void onDataChanged(BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
            // While the attack is running, every data change redraws the arrow on the changed
            // fragment's mission details button, because the button can move or be recreated on
            // refresh.
            if (step.attackIsGoing) {
                NPCTutorialController.this.showArrows(new TutorialHint[]{createSideArrow(((Button) fragment.getView().findViewById(R.id.mission_details_button)), 0)}, step, fragment);
            }
        }
    }

    /**
     * Installed on the missions fragment found by tag. view stays null until attachMissionsView
     * sets it.
     */
    private final class MissionsViewListener implements VillageMissionsFragment.MissionListener {
        BaseViewFragment<? extends Serializable, ? extends Controller> view;

        private MissionsViewListener() {

        }

        @Override
        public void refresh() {
            // Old arrows are removed before the host fragment gets its null result, so stale hints
            // do not remain over the refreshed layout.
            dismissArrows();
            if (view != null) {
                view.onResult(null);
            }
        }
    }

    private MissionsViewListener missionsListener = new MissionsViewListener();
    private TutorialStepListener stepListener = new TutorialStepListener();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this controller, so
     * delayed tutorial work runs on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected final void onDialogStep(TutorialData data, ButtonDialog dialog) {
        // data must be an NPCTutorialStep; any other TutorialData throws ClassCastException here.
        NPCTutorialStep npcTutorialStep = (NPCTutorialStep) data;
        super.onDialogStep(npcTutorialStep, dialog);
        if (dialog instanceof NpcDialog) {
            final NpcDialog npcDialog = (NpcDialog) dialog;
            View view = npcDialog.getView().findViewById(R.id.dialogContent);
            GlobalMapButton findGlobalMapButton = findGlobalMapButton(view, 18);
            // Buttons 24 and 25 are disabled every time the NPC dialog shows, whatever the step
            // flags say.
            findGlobalMapButton(view, 24).setEnabled(false);
            findGlobalMapButton(view, 25).setEnabled(false);
            // Button 18 gets an arrow only in the stage after mobilization, before an attack is
            // running or a report exists, and only while it is enabled.
            if (findGlobalMapButton != null && findGlobalMapButton.isEnabled() && npcTutorialStep.mobilizationDone && !npcTutorialStep.attackIsGoing && !npcTutorialStep.reportAvailable) {
                showDialogArrow(new TutorialHint[]{createArrowForView(findGlobalMapButton)}, npcDialog);
                // Closing the dialog removes the arrow, so it does not outlive the dialog.
                npcDialog.addCloseCallback(new DismissArrowsListener(this));
                // The replacement listener removes the arrow first and then forwards to the
                // dialog's own onClick, so the button keeps its normal action.
                findGlobalMapButton(view, 18).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        NPCTutorialController.this.dismissArrows();
                        npcDialog.onClick(v);
                    }
                });
            }
        }
    }

    @Override
    protected final void showStepForView(TutorialData data, final BaseViewFragment fragment) {
        final NPCTutorialStep npcTutorialStep = (NPCTutorialStep) data;
        // The checks below are separate ifs, not else-ifs, so a fragment that matches several
        // types gets every matching treatment in this order.
        super.showStepForView(npcTutorialStep, fragment);
        this.attackView = null;
        this.currentStep = null;
        if (fragment instanceof BarracksHomeView) {
            BarracksHomeView barracksHomeView = (BarracksHomeView) fragment;
            // The barracks list arrow appears only in the first stage, when none of the three step
            // flags is set yet.
            if (!npcTutorialStep.mobilizationDone && !npcTutorialStep.attackIsGoing && !npcTutorialStep.reportAvailable) {
                showArrows(createListArrows(barracksHomeView, 1), npcTutorialStep, barracksHomeView);
            }
        }
        if (fragment instanceof BarracksTrainingsView) {
            final BarracksTrainingsView trainingsView = (BarracksTrainingsView) fragment;
            // The mobilize highlight needs the first tab (selectedTab 0), mobilization not yet
            // done, and the finished flag still false.
            if (!this.finished && !npcTutorialStep.mobilizationDone && trainingsView.selectedTab == 0) {
                View mView = trainingsView.getView();
                if (mView != null) {
                    // The scroll listener is stored on the fragment's own view, and the weak
                    // reference stops it from keeping the fragment reachable.
                    final WeakReference weakReference = new WeakReference(trainingsView);
                    ((NestedScrollView) mView.findViewById(R.id.nested)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                        @Override
                        public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // Scrolling moves the button on screen, so each scroll event removes
                            // the arrow and builds it again at the new position. If the fragment
                            // has been collected, the event is ignored.
                            BarracksTrainingsView barracksTrainingsView = (BarracksTrainingsView) weakReference.get();
                            if (barracksTrainingsView != null) {
                                NPCTutorialController.this.dismissArrows();
                                NPCTutorialController.this.showArrows(NPCTutorialController.this.createMobilizeHighlight(barracksTrainingsView), npcTutorialStep, barracksTrainingsView);
                            }
                        }
                    });
                    showArrows(createMobilizeHighlight(trainingsView), npcTutorialStep, trainingsView);
                }
            }
        }
        if (fragment instanceof GlobalMapView) {
            applyMapStep(npcTutorialStep, (GlobalMapView) fragment);
        }
        // Stores the view and step for the later attack-state callbacks, which need both to redraw
        // arrows.
        if (fragment instanceof AttackView) {
            AttackView attack = (AttackView) fragment;
            this.attackView = attack;
            this.currentStep = npcTutorialStep;
            View attackRootView = this.attackView.getView();
            ImageView reloadButton = (ImageView) attackRootView.findViewById(R.id.person_reload);
            ImageView stopButton = (ImageView) attackRootView.findViewById(R.id.person_stop);
            // The stop button is hidden in both branches below, whether or not an attack is
            // possible.
            if (stopButton != null) {
                // The stop button is hidden.
                stopButton.setVisibility(View.GONE);
            }
            if (attack.isAttackPossible()) {
                attack.attackListener = this;
                // Both hints are built now, but only the one for the all button is shown at first.
                // The hint for the next button waits until something is selected.
                this.allButton = createArrowByEdge(attackRootView.findViewById(R.id.attack_footer_all_button), 0);
                this.nextButton = createSideArrow(attackRootView.findViewById(R.id.attack_footer_next_button), 0);
                final ImageButton qmarkButton = findQmarkButton(attack);
                // 0 and 8 match View.VISIBLE and View.GONE. The question-mark button is shown now
                // and hidden on its first click, which also shows the balloon stored in the step
                // under "attack_with_emperor".
                setButtonVisibility(qmarkButton, 0);
                final AttackView attackView = attack;
                final NPCTutorialStep npcTutorialStep2 = npcTutorialStep;
                qmarkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        setButtonVisibility(qmarkButton, 8);
                        String balloon = npcTutorialStep2.balloons.get("attack_with_emperor");
                        NPCTutorialController.this.showBalloon(balloon, attackView);
                    }
                });
                // The reload button is turned into an advice trigger, in this branch and in the
                // one below.
                setAdviceListener(attack, reloadButton);
                this.nextButtonView = (Button) attackRootView.findViewById(R.id.attack_footer_next_button);
                this.nextButtonView.setEnabled(false);
                showArrow(this.allButton, 1, this.attackView, npcTutorialStep);
            } else if (stopButton != null) {
                stopButton.setVisibility(View.GONE);
                setAdviceListener(attack, reloadButton);
            }
        }
        // The personal missions tab is guided only while the attack is running. Registering this
        // controller as completionListener lets onCompleted clear the arrows.
        if (fragment instanceof MissionsPersonalTab) {
            final MissionsPersonalTab personalTab = (MissionsPersonalTab) fragment;
            if (npcTutorialStep.attackIsGoing) {
                personalTab.completionListener = this;
                IOButton iOButton = (IOButton) personalTab.getView().findViewById(R.id.mission_type_one_button_now);
                // The arrow and the click hook apply only to a visible button.
                if (iOButton != null && iOButton.getVisibility() == View.VISIBLE) {
                    showArrow(createArrowByEdge(iOButton, 2), 2, personalTab, npcTutorialStep);
                    iOButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The tab's own onClick runs before closeView, so its action happens
                            // before the tutorial closes the tab.
                            personalTab.onClick(view);
                            NPCTutorialController.this.closeView(personalTab);
                        }
                    });
                }
            }
        }
        if (fragment instanceof MissionDetailsFragment) {
            final MissionDetailsFragment details = (MissionDetailsFragment) fragment;
            if (npcTutorialStep.attackIsGoing) {
                details.detailsListener = this;
                View detailsRootView = details.getView();
                // The views with raw ids 20 and 19 are disabled when they exist, leaving the
                // highlighted button as the only action.
                View findViewById = detailsRootView.findViewById(20);
                if (findViewById != null) {
                    findViewById.setEnabled(false);
                }
                findViewById = detailsRootView.findViewById(19);
                if (findViewById != null) {
                    findViewById.setEnabled(false);
                }
                // Uses the same pattern as the personal tab: the arrow goes on the visible button,
                // and a click runs the fragment's handler and then closes it.
                IOButton detailsNowButton = (IOButton) detailsRootView.findViewById(R.id.mission_details_button_now);
                if (detailsNowButton != null && detailsNowButton.getVisibility() == View.VISIBLE) {
                    showArrow(createArrowByEdge(detailsNowButton, 2), 2, details, npcTutorialStep);
                    detailsNowButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            details.onClick(view);
                            NPCTutorialController.this.closeView(details);
                        }
                    });
                }
            }
        }
        if (fragment instanceof MessagesHomeView) {
            MessagesHomeView messagesHomeView = (MessagesHomeView) fragment;
            // The message list arrow appears only once the step reports that a report is
            // available.
            if (npcTutorialStep.reportAvailable) {
                showArrows(createListArrows(messagesHomeView, 1), npcTutorialStep, messagesHomeView);
            }
        }
        if (fragment instanceof SystemMessagesView) {
            SystemMessagesView systemMessagesView = (SystemMessagesView) fragment;
            // The index is passed to ListView.getChildAt, which counts only the rows currently on
            // screen. The highlighted row is therefore chosen among the visible rows.
            int findFirstUnread = systemMessagesView.findFirstUnread();
            if (npcTutorialStep.reportAvailable) {
                showArrows(createListItemHighlight(systemMessagesView, findFirstUnread, true), npcTutorialStep, systemMessagesView);
            }
        }
        if (fragment instanceof SystemMessagesCategoryView) {
            SystemMessagesCategoryView categoryView = (SystemMessagesCategoryView) fragment;
            int categoryId = categoryView.categoryId;
            // Only category 1 is guided. Its first on-screen row gets an arrow on the whole row
            // instead of on the player name.
            if (npcTutorialStep.reportAvailable && categoryId == 1) {
                showArrows(createListItemHighlight(categoryView, 0, false), npcTutorialStep, categoryView);
            }
        }
    }

    @Override
    protected final void showMapStep(TutorialData data, GlobalMapView globalMapView) {
        applyMapStep((NPCTutorialStep) data, globalMapView);
    }

    @Override
    protected final void onStepShown(TutorialData data, VillageFragment villageFragment) {
        NPCTutorialStep npcTutorialStep = (NPCTutorialStep) data;
        // The village button is highlighted only in the first stage, before any of the three flags
        // is set.
        if (!npcTutorialStep.mobilizationDone && !npcTutorialStep.attackIsGoing && !npcTutorialStep.reportAvailable) {
            highlightVillageButton(npcTutorialStep, villageFragment);
        }
    }

    @Override
    public final void showVillageStep(TutorialData data, VillageFragment villageFragment, boolean alreadyShown) {
        applyVillageStep((NPCTutorialStep) data, villageFragment, alreadyShown);
    }

    @Override
    public final void showVillageStep(VillageBuildingTutorialStep step, VillageFragment villageFragment, boolean alreadyShown) {
        applyVillageStep((NPCTutorialStep) step, villageFragment, alreadyShown);
    }

    /**
     * Runs showStepForView again 2000 ms later on the handler's thread. For example, a call at
     * time t shows the arrows at t + 2 s, when the fragment's views are more likely to be laid
     * out.
     */
    protected final void delayViewTutorial(TutorialData data, final BaseViewFragment<?, ?> fragment) {
        final NPCTutorialStep step = (NPCTutorialStep) data;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showStepForView(step, fragment);
            }
        }, 2000L);
    }

    @Override
    protected final void showArrows(VillageBuildingTutorialStep step, VillageFragment villageFragment) {
        NPCTutorialStep npcTutorialStep = (NPCTutorialStep) step;
        // Unlike onStepShown, this checks only mobilizationDone, so the highlight also appears
        // when attackIsGoing or reportAvailable is set without mobilization.
        if (!npcTutorialStep.mobilizationDone) {
            highlightVillageButton(npcTutorialStep, villageFragment);
        }
    }

    private void highlightVillageButton(NPCTutorialStep step, VillageFragment villageFragment) {
        // Passes a one-element id list, 22, to the base highlighting routine.
        highlightArrows(villageFragment, new Integer[]{Integer.valueOf(22)}, step);
    }

    private void setAdviceListener(final AttackView attack, ImageView imageView) {
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The advice text is read from the application's resources at click time, not
                    // when the listener is set.
                    showAdviceDialog(PelriRelV6App.getInstance().getResources().getString(R.string.tutorial_attack_advice), attack);
                }
            });
        }
    }

    @Override
    public final void setNextEnabled(boolean nothingSelected) {
        dismissArrows();
        if (this.attackView != null && this.attackView.isAttackPossible()) {
            if (nothingSelected) {
                showArrow(this.allButton, 1, this.attackView, this.currentStep);
                if (this.nextButtonView != null) {
                    this.nextButtonView.setEnabled(false);
                    return;
                }
                return;
            }
            showArrow(this.nextButton, 1, this.attackView, this.currentStep);
            if (this.nextButtonView != null) {
                this.nextButtonView.setEnabled(true);
            }
        }
    }

    @Override
    public final void onAttackStateChanged(int index, boolean nothingSelected) {
        // Arrows are always cleared, but only index 0 brings them back. For example, index 1
        // leaves the screen with no arrow.
        dismissArrows();
        if (this.attackView != null && this.attackView.isAttackPossible() && index == 0) {
            setNextEnabled(nothingSelected);
        }
    }

    /**
     * Checks the stages from latest to earliest: a report, then a finished first personal mission,
     * then a running attack, then completed mobilization. The first that matches wins.
     */
    private void applyMapStep(NPCTutorialStep step, GlobalMapView globalMapView) {
        super.showMapStep(step, globalMapView);
        if (step.reportAvailable) {
            // When the report is ready, the mission and step listeners from the attack stage are
            // detached before the arrow moves to footer icon 14.
            detachMissionsView(globalMapView);
            removeStepListener(globalMapView);
            highlightFooterIcon(step, globalMapView, 14);
            return;
        }
        // the first personal mission has already finished
        boolean missionFinished = false;
        GlobalMapEntity globalMapEntity = globalMapView.mapEntity;
        if (globalMapEntity != null) {
            MissionsSummary missionsSummary = globalMapEntity.missions;
            if (missionsSummary != null) {
                IMissionItem[] personalItems = missionsSummary.getPersonalItems();
                // A mission counts as finished when the first personal item has timeLeft of 0 or
                // less. For example, timeLeft 0 reloads the map blocks instead of showing arrows.
                // A missing entity, summary or list leaves the flag false.
                if (personalItems != null && personalItems.length > 0 && personalItems[0].getTimeLeft() <= 0) {
                    missionFinished = true;
                }
            }
        }
        if (missionFinished) {
            if (globalMapView.mapView != null) {
                globalMapView.mapView.loadBlocks(true);
            }
        } else if (step.attackIsGoing) {
            // While the attack runs, the arrow points at the personal missions area and follows
            // mission refreshes through the listeners.
            applyStepToView(step, (BaseDialogView) globalMapView);
        } else if (step.mobilizationDone) {
            NPCData npcData = step.npc;
            final Point point = new Point();
            point.x = npcData.x;
            point.y = npcData.y;
            View mView = globalMapView.getView();
            if (mView != null) {
                final IsometricGlobalMapView isometricGlobalMapView = (IsometricGlobalMapView) mView.findViewById(R.id.map_main_view);
                isometricGlobalMapView.setOnDrawCompletedListener(new IsometricMapView.OnDrawCompletedListener() {
                    @Override
                    public final void onDrawCompleted(Canvas canvas) {
                        // The pulse is advanced on each completed draw, so the arrow animates at
                        // the map's redraw rate.
                        NPCTutorialController.this.advancePulse();
                        NPCTutorialController.this.drawGlobalMapArrow(canvas, isometricGlobalMapView, point);
                    }
                });
                // The NPC's screen position is computed once, when this step is applied, and is
                // reused as the snap target for every tap.
                final PointF screenPoint = isometricGlobalMapView.getScreenPoint(point.x, point.y);
                isometricGlobalMapView.setOnTapDetectedListener(new IsometricMapView.OnTapDetectedListener() {
                    @Override
                    public final <T, E extends MapTile<T>> boolean onTapDetected(PointF tap) {
                        // The tap is converted to tile coordinates, and taps within a Euclidean
                        // distance of 1.2 tiles are moved onto the NPC. For example, with the NPC
                        // at (10,10), a tap at (11,10) is 1.0 away and snaps, but (11,11) is about
                        // 1.41 away and does not.
                        Point iso = IsoMath.screenToIso(tap.x, tap.y, IsometricGlobalMapView.MAP_PIXEL_WIDTH, IsometricGlobalMapView.tileWidth);
                        // snap taps close to the NPC onto its position
                        if (Math.sqrt(Math.pow((double) (point.x - iso.x), 2.0d) + Math.pow((double) (point.y - iso.y), 2.0d)) <= 1.2d) {
                            tap.x = screenPoint.x;
                            tap.y = screenPoint.y;
                        }
                        // Returns false in every case and only adjusts the tap point in place.
                        return false;
                    }
                });
                // Called after both listeners are installed, so the next redraw uses them.
                isometricGlobalMapView.applyPendingReload();
            }
        }
    }

    private void applyVillageStep(NPCTutorialStep step, VillageFragment villageFragment, boolean alreadyShown) {
        // Each special branch requires alreadyShown to be false. A repeat call, or one in the
        // first stage, falls through to the base village step. The stage order matches
        // applyMapStep.
        if (step.reportAvailable && !alreadyShown) {
            detachMissionsView(villageFragment);
            removeStepListener(villageFragment);
            highlightFooterIcon(step, villageFragment, 14);
        } else if (step.attackIsGoing && !alreadyShown) {
            applyStepToView(step, (BaseDialogView) villageFragment);
        } else if (step.mobilizationDone && !alreadyShown) {
            // Resets the step view with 0 before the arrow moves to footer icon 13.
            super.resetStepView(villageFragment, 0);
            highlightFooterIcon(step, (BaseDialogView) villageFragment, 13);
        } else {
            super.showVillageStep(step, villageFragment, alreadyShown);
        }
    }

    private void applyStepToView(NPCTutorialStep step, BaseDialogView<? extends Serializable, ? extends Controller> view) {
        // The listeners are attached before old arrows are dismissed. The new arrow is placed only
        // after layout, when the missions area has a position on screen.
        attachMissionsView(view);
        attachStepListener(step, view);
        dismissArrows();
        waitForLayout(step, view);
    }

    private void attachStepListener(NPCTutorialStep step, BaseDialogView<? extends Serializable, ? extends Controller> view) {
        // The shared listener is removed before it is re-added, so this view never holds it twice.
        removeStepListener(view);
        this.stepListener.step = step;
        this.stepListener.view = view;
        view.addDataListener(this.stepListener);
    }

    private void removeStepListener(BaseDialogView<? extends Serializable, ? extends Controller> view) {
        view.removeDataListener(this.stepListener);
    }

    private void attachMissionsView(BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
        // Looks up the missions fragment by the tag "missions_view_tag" in the host's
        // FragmentManager. It returns null when the fragment, its manager or the tag is missing,
        // so the attach and detach calls then do nothing.
        VillageMissionsFragment findMissionsView = findMissionsView(fragment);
        if (findMissionsView != null) {
            this.missionsListener.view = fragment;
            findMissionsView.setViewStateListener(this.missionsListener);
        }
    }

    private void detachMissionsView(BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
        VillageMissionsFragment findMissionsView = findMissionsView(fragment);
        if (findMissionsView != null) {
            findMissionsView.removeListener(this.missionsListener);
        }
    }

    private static VillageMissionsFragment findMissionsView(BaseViewFragment<? extends Serializable, ? extends Controller> fragment) {
        if (fragment != null) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                return (VillageMissionsFragment) fragmentManager.findFragmentByTag("missions_view_tag");
            }
        }
        return null;
    }

    private void waitForLayout(final NPCTutorialStep step, final BaseDialogView<? extends Serializable, ? extends Controller> view) {
        // A global layout listener fires after the view is measured and placed, so the arrow can
        // use the real on-screen bounds of the missions layout.
        final View mView = view.getView();
        final GlobalLayoutListenerRegistrar globalLayoutListenerRegistrar = new GlobalLayoutListenerRegistrar(mView.getViewTreeObserver());
        globalLayoutListenerRegistrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                View missionsLayout = null;
                // Only village and map views have a missions layout. Any other view type leaves
                // missionsLayout null.
                if (view instanceof VillageFragment) {
                    missionsLayout = mView.findViewById(R.id.village_personal_missions_layout);
                } else if (view instanceof GlobalMapView) {
                    missionsLayout = mView.findViewById(R.id.global_map_personal_missions_layout);
                }
                int direction = 2;
                // Right-to-left locales mirror the arrow: left-to-right uses direction 2 and
                // anchor 1, and right-to-left uses direction 0 and anchor 3.
                int anchor = LocaleUtil.rtl ? 3 : 1;
                if (LocaleUtil.rtl) {
                    direction = 0;
                }
                // The listener removes itself at the end of its first call, so the arrow is placed
                // once per registration.
                NPCTutorialController.this.showArrow(createArrow(missionsLayout, direction, anchor, false), 0, view, step);
                // the observer may have died since registration, so a fresh one is needed to unregister
                (globalLayoutListenerRegistrar.observer.isAlive() ? globalLayoutListenerRegistrar
                        : new GlobalLayoutListenerRegistrar(mView.getViewTreeObserver())).removeListener(this);
            }
        });
    }

    private void highlightFooterIcon(NPCTutorialStep step, BaseDialogView<?, ?> view, int icon) {
        View mView = view.getView();
        if (mView != null) {
            View findViewById;
            TutorialHint createSideArrow;
            // Icons 13 and 14 each choose between two targets, depending on
            // PelriRelV6App.isPendingAction(). For example, icon 14 with a pending action looks up
            // the view tagged with Integer 14 instead of footer_right_icon_msg. Any other value
            // passes a null hint.
            switch (icon) {
                case 13:
                    findViewById = mView.findViewById(PelriRelV6App.isPendingAction() ? R.id.footer_global_map_image : R.id.footer_left_icon);
                    createSideArrow = createSideArrow(findViewById, 0);
                    break;
                case 14:
                    findViewById = PelriRelV6App.isPendingAction() ? mView.findViewWithTag(Integer.valueOf(14)) : mView.findViewById(R.id.footer_right_icon_msg);
                    createSideArrow = createSideArrow(findViewById, 0);
                    break;
                default:
                    createSideArrow = null;
                    break;
            }
            showArrows(new TutorialHint[]{createSideArrow}, step, view);
        }
    }

    private TutorialHint[] createMobilizeHighlight(final BarracksTrainingsView trainingsView) {
        View mView = trainingsView.getView();
        TutorialHint[] tutorialHintArr = new TutorialHint[1];
        // The mobilize-all button is searched only inside completed_group. Its ClickListeners set
        // is stored in the button's tag under R.id.LISTENER_KEY.
        Button findViewById = (Button) mView.findViewById(R.id.completed_group).findViewById(R.id.barracks_training_group_mobilize_all_btn);
        ClickListeners clickListeners = (ClickListeners) findViewById.getTag(R.id.LISTENER_KEY);
        // The hook is added only when this ClickListeners instance differs from the remembered
        // one. A recreated button with a new set gets the hook again.
        if (this.mobilizeListeners == null || this.mobilizeListeners.get() != clickListeners) {
            this.mobilizeListeners = new WeakReference<ClickListeners>(clickListeners);
            clickListeners.addListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    NPCTutorialController.this.dismissArrows();
                    // finished is set before the view closes, so any later showStepForView for the
                    // trainings view skips the highlight.
                    NPCTutorialController.this.finished = true;
                    NPCTutorialController.this.closeView(trainingsView);
                }
            });
        }
        tutorialHintArr[0] = createSideArrow(findViewById, 2);
        return tutorialHintArr;
    }

    private static TutorialHint[] createListItemHighlight(BaseViewFragment<? extends Serializable, ? extends Controller> fragment, int position, boolean onPlayerName) {
        // The row is taken from the ListView's on-screen children. onPlayerName chooses between an
        // arrow at the row's player-name text and an arrow at the whole row.
        View childAt = ((ListView) fragment.getView().findViewById(R.id.listView)).getChildAt(position);
        TutorialHint[] tutorialHintArr = new TutorialHint[1];
        if (onPlayerName) {
            tutorialHintArr[0] = createArrowByEdge((TextView) childAt.findViewById(R.id.msg_player_name), 1);
        } else {
            tutorialHintArr[0] = createArrow(childAt, 1, 2, false);
        }
        return tutorialHintArr;
    }

    @Override
    public final void onCompleted() {
        // Called back by the mission tabs registered above. It clears the arrows once a mission
        // completes.
        dismissArrows();
    }
}
