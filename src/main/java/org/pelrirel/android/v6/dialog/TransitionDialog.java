/*
 * Covers the screen with a non-focusable transition overlay that plays an intro, holds until told
 * to leave, then plays an outro and dismisses itself. When AnimationSettings is enabled, the intro
 * is a looping animation started through FrameAnimationRunnable with TransitionCallback. Otherwise
 * two curtain views slide in, watched by CurtainAnimatorListener. Both paths report through
 * completionListener, and dismissWithTransition or dismissWithCallback then plays the outro. If
 * the player does not exist yet, the static dismissPending flag defers the request until one of
 * those listeners fires, and the static transistionActive flag tells other code whether a
 * transition is showing.
 */
package org.pelrirel.android.v6.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.FrameAnimationRunnable;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory.AnimationOptions;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationCache;
import org.pelrirel.android.v6.animation.flashanimation.FLAAnimationEntity;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer.FlaEventListener;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.village.IOVillage;
import org.kingdomsonline.android.cafebazaar.R;

public final class TransitionDialog extends BaseDialog {
    /**
     * Static, so it is shared by all instances. It is set when a dismissal arrives before the
     * intro can handle it, and reset by show and by the listener that consumes it.
     */
    static boolean dismissPending = false;
    /**
     * True from newInstance or show until dismiss, dismissAllowingStateLoss or onDismiss runs.
     */
    private static boolean transistionActive;
    BaseDialog.DoneCallback completionListener;
    AnimationLayerFrameLayout layout;
    /**
     * On the curtain path, phase 0 slides the curtains in, and any other phase shows them without
     * sliding and reports done at once. The frames and the phase are passed to
     * FrameAnimationRunnable.
     */
    private int phase, startFrame, endFrame;
    /**
     * newInstance sets this to true, so the animation options are reversed for every instance it
     * builds.
     */
    private boolean animated;
    private View leftCurtain, rightCurtain;
    private FLAAnimationEntity transitionEntity;

    public static TransitionDialog newInstance(int phase, int startFrame, int endFrame, BaseDialog.DoneCallback completionListener) {
        TransitionDialog.transistionActive = true;
        TransitionDialog dialog = new TransitionDialog();
        dialog.setCancelable(false);
        dialog.phase = phase;
        dialog.startFrame = startFrame;
        dialog.endFrame = endFrame;
        dialog.animated = true;
        dialog.completionListener = completionListener;
        // The entity is fetched from the cache when the dialog is built, before any view exists.
        dialog.transitionEntity = FLAAnimationCache.getAnimation(R.raw.transition_summer);
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CloudsDialog);
        return dialog;
    }

    @Override
    protected final void applyWindowFlags(Dialog dialog) {
        Window window = dialog.getWindow();
        // The window never takes input focus, so key events stay with the window behind it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The curtains may be absent from the layout, in which case the curtain path does nothing
        // and completionListener is never called.
        layout = (AnimationLayerFrameLayout) inflater.inflate(R.layout.animation_layer_frame, container, false);
        leftCurtain = layout.findViewById(R.id.left_curtain_d);
        rightCurtain = layout.findViewById(R.id.right_curtain_d);
        ViewUtils.runOnGlobalLayout(layout, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (AnimationSettings.isEnabled()) {
                    AnimationOptions options = new AnimationOptions(R.raw.transition_summer);
                    // The pivot is the full layout size, so the layout must be measured first;
                    // this is why the code waits for global layout.
                    options.setPivot(layout.getWidth(), layout.getHeight());
                    options.reversed = animated;
                    options.looping = true;
                    options.frameRate = 35;
                    TransitionCallback callback = new TransitionCallback(TransitionDialog.this);
                    layout.post(new FrameAnimationRunnable(layout, options, transitionEntity, endFrame, callback, startFrame,
                            phase));
                } else {
                    if (leftCurtain != null && rightCurtain != null && layout != null) {
                        if (phase == 0) {
                            // The curtains start one layout width off each side and reach
                            // translation 0 together over 400 ms. For a width of 1080, the left
                            // curtain runs from -1080 to 0 and the right from 1080 to 0.
                            leftCurtain.setTranslationX(-layout.getWidth());
                            leftCurtain.setVisibility(View.VISIBLE);
                            ObjectAnimator objAnimLeft = ObjectAnimator.ofFloat(leftCurtain, View.TRANSLATION_X, 0);
                            objAnimLeft.setInterpolator(new LinearInterpolator());
                            rightCurtain.setTranslationX(layout.getWidth());
                            rightCurtain.setVisibility(View.VISIBLE);
                            ObjectAnimator objAnimRight = ObjectAnimator.ofFloat(rightCurtain, View.TRANSLATION_X, 0);
                            objAnimRight.setInterpolator(new LinearInterpolator());
                            AnimatorSet animSet = new AnimatorSet();
                            animSet.setDuration(400);
                            animSet.addListener(new CurtainAnimatorListener(TransitionDialog.this));
                            animSet.playTogether(objAnimLeft, objAnimRight);
                            animSet.start();
                        } else {
                            leftCurtain.setVisibility(View.VISIBLE);
                            rightCurtain.setVisibility(View.VISIBLE);
                            if (completionListener != null) {
                                completionListener.onDone();
                            }
                        }
                    }
                }
            }
        });
        return layout;
    }

    public final void dismissWithTransition() {
        playDismissAnimation(new FlaEventListener() {
            public void onPlaybackPaused() {
                dismiss();
            }

            public void onPlaybackResumed() {

            }
        });
        // The window is made untouchable right away, so taps during the outro reach the window
        // below.
        makeWindowUntouchable();
    }

    public final void dismissWithCallback(final BaseDialog.ReadyCallback callback) {
        playDismissAnimation(new FlaEventListener() {
            public void onPlaybackPaused() {
                if (callback != null) {
                    // onReady runs before dismiss, so the caller acts while the overlay is still
                    // showing.
                    callback.onReady();
                }
                dismiss();
            }

            public void onPlaybackResumed() {

            }
        });
        makeWindowUntouchable();
    }

    @Override
    public final void dismiss() {
        TransitionDialog.transistionActive = false;
        IOVillage.setIsAnimationPaused(false);
        // Without a fragment manager the dialog is not attached, so there is nothing to remove.
        if (getFragmentManager() != null) {
            try {
                super.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void dismissAllowingStateLoss() {
        // Same cleanup as dismiss, but the removal may happen after the state is saved.
        IOVillage.setIsAnimationPaused(false);
        TransitionDialog.transistionActive = false;
        super.dismissAllowingStateLoss();
    }

    private void makeWindowUntouchable() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window w = dialog.getWindow();
            if (w != null) {
                w.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                w.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    private void playDismissAnimation(final FlaEventListener callback) {
        if (AnimationSettings.isEnabled()) {
            FLAViewPlayer player = layout.getCurrentAnimation();
            if (player != null) {
                player.pausePlayback();
                // The given listener replaces TransitionCallback, so the outro's pause event
                // performs the dismissal instead of the intro handling.
                player.listener = callback;
                player.seekToFrame(-1);
                player.stopLooping();
                player.playFromFrame(20);
            } else {
                // With no player yet, the request is parked in dismissPending and later replayed
                // through dismissWithTransition, so a callback passed to dismissWithCallback is
                // dropped here.
                TransitionDialog.dismissPending = true;
            }
        } else {
            if (leftCurtain != null && rightCurtain != null) {
                // Each curtain slides outward by its own width over 400 ms.
                ObjectAnimator objAnimLeft = ObjectAnimator.ofFloat(leftCurtain, View.TRANSLATION_X, -leftCurtain.getWidth());
                objAnimLeft.setInterpolator(new LinearInterpolator());
                ObjectAnimator objAnimRight = ObjectAnimator.ofFloat(rightCurtain, View.TRANSLATION_X, rightCurtain.getWidth());
                objAnimRight.setInterpolator(new LinearInterpolator());
                AnimatorSet animSet = new AnimatorSet();
                animSet.setDuration(400);
                animSet.addListener(new AnimatorListenerAdapter() {
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (callback != null) {
                            callback.onPlaybackPaused();
                        }
                    }

                    // A cancelled slide still completes the dismissal.
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        if (callback != null) {
                            callback.onPlaybackPaused();
                        }
                    }
                });
                animSet.playTogether(objAnimLeft, objAnimRight);
                animSet.start();
            } else {
                // Without curtains the callback runs at once, so the dismissal happens
                // synchronously.
                callback.onPlaybackPaused();
            }
        }
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // Clears a pending request left over from an earlier transition before this one starts.
        TransitionDialog.dismissPending = false;
        TransitionDialog.transistionActive = true;
        super.show(manager, tag);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        TransitionDialog.transistionActive = false;
        super.onDismiss(dialog);
    }

    /**
     * Lets outside code ask for dismissal before the intro ends. The request is acted on only when
     * CurtainAnimatorListener or TransitionCallback fires.
     */
    public static void setDismissPending() {
        TransitionDialog.dismissPending = true;
    }

    public static boolean isTransitionActive() {
        return TransitionDialog.transistionActive;
    }
}
