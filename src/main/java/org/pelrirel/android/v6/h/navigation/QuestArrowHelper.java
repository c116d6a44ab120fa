/*
 * Drives quest guidance in the UI: static methods copy a quest's navigation target into the shared
 * NavigationState and reset the one-shot flags views use to auto-navigate. An instance shows
 * tutorial arrow dialogs under a fixed fragment tag and remembers them so the next arrow replaces
 * the previous one. It also draws a one-time build glow animation inside a container when the
 * three build glow listeners report the container is laid out. The glowShown flag is
 * package-visible so BuildGlowScrollListener can read it.
 */
package org.pelrirel.android.v6.h.navigation;

import android.app.Activity;
import android.graphics.PointF;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;
import org.pelrirel.android.v6.dialog.base.TutorialArrowDialog;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.bank.BankDepositsTabView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksHomeView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksTrainingsView;
import org.pelrirel.android.v6.mvc.view.build.BaseBuildScreenView;
import org.pelrirel.android.v6.mvc.view.build.TownHallFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;
import org.pelrirel.android.v6.mvc.view.greatpeople.PalaceView;
import org.pelrirel.android.v6.mvc.view.market.MarketFragment;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.tavern.TavernHomeView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageMenuView;
import org.pelrirel.android.v6.tutorial.TutorialHint;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.TutorialArrows;
import org.kingdomsonline.android.cafebazaar.R;

public final class QuestArrowHelper {
    /**
     * True from showQuestArrow until hideArrows; dismissArrow does nothing while it is false.
     */
    private boolean arrowShown;
    /**
     * Once set by showBuildGlow it stays true for this instance, so the glow is drawn at most once
     * per helper.
     */
    boolean glowShown;
    /**
     * Arrow dialogs shown by this instance, dismissed together by hideArrows.
     */
    private List<TutorialArrowDialog> arrows = new ArrayList<TutorialArrowDialog>();

    /**
     * Saves quest navigation data.
     *
     * @param nav        the quest navigation entity
     * @param questIndex the index of the active quest
     */
    public static void storeQuestData(QuestNavigationEntity nav, int questIndex) {
        // NavigationState is a shared singleton, so these values stay visible to whatever reads
        // them after this call returns.
        NavigationState state = NavigationState.get();
        state.location = nav.location;
        state.method = nav.navMethod;
        state.type = nav.type;
        state.param = nav.param;
        state.index = questIndex;
        state.message = nav.navMessage;
        Log.d("active_quest_data", "location: " + nav.location);
        Log.d("active_quest_data", "method: " + nav.navMethod);
        Log.d("active_quest_data", "type: " + nav.type);
        Log.d("active_quest_data", "param: " + nav.param);
        Log.d("active_quest_data", "message: " + nav.navMessage);
    }

    /**
     * Resets the stored quest location, method, type and index.
     */
    public static void clearQuestData() {
        // Only location, method, type and index are reset; param and message keep their last
        // stored values.
        NavigationState state = NavigationState.get();
        state.location = 0;
        state.method = 0;
        state.type = null;
        state.index = 0;
    }

    /**
     * Resets the static quest navigation flags of the views.
     */
    public static void resetTutorialFlags() {
        // Each flag marks that a view has already run its one-time tutorial or auto-navigation
        // step; clearing them lets those steps run again.
        VillageFragment.isActive = false;
        BarracksHomeView.alreadyShown = false;
        BarracksRecruitView.hasShownTutorialHint = false;
        BarracksTrainingsView.initialLayoutDone = false;
        BarracksTrainingsView.pendingLayoutScroll = false;
        MarketFragment.initialized = false;
        TownHallFragment.hasAutoOpened = false;
        BaseBuildScreenView.autoNavigated = false;
        AllianceHomeView.tutorialShown = false;
        PremiumHomeView.promotionShown = false;
        TavernHomeView.navigationHandled = false;
        CommandCenterHomeView.hasShownIntro = false;
        BankDepositsTabView.autoNavigated = false;
        VillageMenuView.hasShownMenu = false;
        PalaceView.hasShownPrompt = false;
    }

    /**
     * Shows a quest arrow pointing from {@code anchor}.
     *
     * @param anchor    the view the arrow should point to
     * @param direction arrow direction (0 down, 1 left, 2 up, 3 right)
     * @param align     arrow alignment passed to {@link TutorialArrows#getArrowPosition}
     * @param fm        the fragment manager to register the dialog on
     * @param adjustY   whether to offset Y by a fraction of the arrow's Y position
     * @param mirrorRtl if true, mirrors direction/align on RTL layouts
     * @return the newly shown arrow dialog
     */
    public TutorialArrowDialog showQuestArrow(View anchor, int direction, int align,
                                              FragmentManager fm, boolean adjustY, boolean mirrorRtl) {
        // Any earlier arrow is dismissed first, so at most one arrow from this helper stays on
        // screen.
        hideArrows();
        TutorialHint hint = computeArrowPosition(anchor, align, direction, adjustY, mirrorRtl);
        TutorialArrowDialog dialog = TutorialArrowDialog.newInstance(
                hint.posX, hint.posY, hint.style, null, false, null, null);
        // The tag matches the lookup in dismissArrow, which lets that method find the dialog
        // without this instance's list.
        dialog.show(fm, "quest_navigation_arrow");
        arrows.add(dialog);
        arrowShown = true;
        return dialog;
    }

    /**
     * Dismisses all currently shown quest arrow dialogs.
     */
    public void hideArrows() {
        // The flag is cleared even when no arrows are stored.
        arrowShown = false;
        if (arrows != null && !arrows.isEmpty()) {
            for (TutorialArrowDialog arrowDialog : arrows) {
                arrowDialog.dismiss();
            }
            arrows.clear();
        }
    }

    final void showBuildGlow(int width, int height, final ViewGroup container,
                             final SparseArray<FlaPlayer> glows) {
        // Skips when a glow player is already cached for this animation or a glow was shown
        // before; the flag below is set in either case.
        if (glows.get(R.raw.build_glow_row) == null && !glowShown) {
            // Turning off clipping lets the glow draw into the container's padding.
            container.setClipToPadding(false);
            container.setClipChildren(false);
            final AnimationFactory.AnimationOptions options = new AnimationFactory
                    .AnimationOptions(R.raw.build_glow_row);
            options.setPivot(width, height);
            // Negative padding offsets place the animation's origin at the container's outer edge
            // instead of its content area.
            options.setPosition(-container.getPaddingLeft(), -container.getPaddingTop());
            options.endFrame = 3;
            options.reversed = true;
            final AnimationLayerFrameLayout glowLayer = new AnimationLayerFrameLayout(
                    container.getContext());
            glowLayer.setId(741);
            // The layer covers the content area; e.g. width 400 with left and right padding 10
            // gives 380.
            glowLayer.setLayoutParams(new ViewGroup.LayoutParams(
                    width - container.getPaddingLeft() - container.getPaddingRight(),
                    height - container.getPaddingTop() - container.getPaddingBottom()));
            container.addView(glowLayer);
            // Any touch removes the glow; returning false leaves the event to reach the views
            // underneath.
            glowLayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    container.removeView(glowLayer);
                    return false;
                }
            });
            glowLayer.setOnAnimation(new AnimationLayerFrameLayout.OnAnimationListener() {
                @Override
                public void onAnimationStarted(FLAViewPlayer flaViewPlayer) {
                    // Caching the player under the animation's id makes later showBuildGlow calls
                    // skip, even on a new helper that shares the same cache.
                    glows.put(R.raw.build_glow_row, flaViewPlayer);
                }
            });
            glowLayer.startAnimation(options, new FlaPlayer.FlaEventListener() {
                @Override
                public void onPlaybackPaused() {
                    // The layer is removed when playback pauses, so the glow disappears once its
                    // run stops.
                    container.removeView(glowLayer);
                }

                @Override
                public void onPlaybackResumed() {
                }
            }, -1);
        }
        // Set outside the check so that a skipped call also blocks later attempts.
        glowShown = true;
    }

    private static TutorialHint computeArrowPosition(View anchor, int align, int direction,
                                                     boolean adjustY, boolean mirrorRtl) {
        // On right-to-left layouts when mirroring is asked for, directions 1 and 3 and alignments
        // 0 and 2 are swapped; e.g. direction 1 with align 0 becomes direction 3 with align 2.
        if (mirrorRtl && LocaleUtil.rtl) {
            // swap left (1) and right (3)
            if (direction == 1) {
                direction = 3;
            } else if (direction == 3) {
                direction = 1;
            }
            if (align == 0) {
                align = 2;
            } else if (align == 2) {
                align = 0;
            }
        }
        PointF pos = TutorialArrows.getArrowPosition(anchor, align, direction, 0, true);
        TutorialHint hint = new TutorialHint();
        hint.posX = pos.x;
        // The optional Y shift is a tenth of Y on tablets and a sixth otherwise; e.g. Y 300 on a
        // phone gives 350 and on a tablet 330.
        float yOffset = DisplayUtils.isTablet(PelriRelV6App.getInstance())
                ? pos.y / 10
                : pos.y / 6;
        hint.posY = adjustY ? pos.y + yOffset : pos.y;
        // A direction outside 0 to 3 gives style 0.
        hint.style = arrowDrawableFor(direction);
        return hint;
    }

    /**
     * Dismisses the quest arrow dialog from the given activity, if it is shown.
     *
     * @param activity  the activity owning the arrow dialog fragment
     * @param navHelper the shared QuestArrowHelper instance
     */
    public static void dismissArrow(Activity activity, QuestArrowHelper navHelper) {
        // Returns early unless this helper shows an arrow; a null activity or one that is not a
        // BaseActivity also leaves the dialog in place.
        if (navHelper == null || !navHelper.arrowShown) {
            return;
        }
        if (activity != null && activity instanceof BaseActivity) {
            FragmentManager fm = ((BaseActivity) activity).getSafeFragmentManager();
            if (fm == null) {
                return;
            }
            Fragment arrowFragment = fm.findFragmentByTag("quest_navigation_arrow");
            if (arrowFragment != null) {
                try {
                    ((android.support.v4.app.DialogFragment) arrowFragment).dismissAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static int arrowDrawableFor(int direction) {
        // Maps direction 0 to 3 to the down, left, up and right arrow images.
        switch (direction) {
            case 0: return R.drawable.img_tutorial_arrow_down;
            case 1: return R.drawable.img_tutorial_arrow_left;
            case 2: return R.drawable.img_tutorial_arrow_up;
            case 3: return R.drawable.img_tutorial_arrow_right;
            default: return 0;
        }
    }

}
