/*
 * Shows a quest hint from a bottom-menu entry as a popup just above fragment.headerView, grows its
 * text in, and posts HintFadeOutTask on fragment.handler to shrink and fade it after four seconds
 * and then dismiss it. The fragment carries the shared state: popupWindow holds the current popup,
 * isAnimating is set while one is shown and cleared when it is dismissed, and dismissRunnable and
 * questHintRunnable hold the pending tasks. On large screens the popup sits at absolute window
 * coordinates, HintPopupScrollListener moves it as bottomBarMenu scrolls, and
 * HintPopupDismissListener detaches that listener on dismiss.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.kingdomsonline.android.cafebazaar.R;

final class VillageQuestHintTask implements Runnable {
    final VillageEntity.BottomMenuHint hint;
    final VillageFragment fragment;

    VillageQuestHintTask(VillageFragment fragment, VillageEntity.BottomMenuHint bottomMenuHint) {
        this.fragment = fragment;
        this.hint = bottomMenuHint;
    }

    @Override
    public final void run() {
        View contentView = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.bottom_bar_hint_layout, null);
        TextView bottomBarHintTv = (TextView) contentView.findViewById(R.id.bottom_bar_menu_item_hint);
        bottomBarHintTv.setText(this.hint.goal);
        // The field is replaced even when isAnimating skips the show below.
        this.fragment.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A hint still on screen blocks showing this one; the grow animation and the delayed
        // fade-out below still run on the new, unshown popup's text.
        if (!this.fragment.isAnimating) {
            if (DeviceUtil.isLargeScreen()) {
                // Scrolls the bar so the header is in view before its window position is read.
                this.fragment.bottomBarMenu.scrollToView(this.fragment.headerView);
                this.fragment.popupWindow.setOnDismissListener(new HintPopupDismissListener(this));
                // One scroll listener is kept on the fragment and reused by later hints; it reads
                // fragment.popupWindow on each scroll, so it follows whichever popup is current.
                if (this.fragment.scrollListener == null) {
                    this.fragment.scrollListener = new HintPopupScrollListener(this);
                }
                this.fragment.bottomBarMenu.setOnScrollChangedListenerFreeOfTutorial(this.fragment.scrollListener);
                int[] pos = new int[2];
                this.fragment.headerView.getLocationInWindow(pos);
                // x is 20 px left of the header; y is its top plus (int)(height * -1.2) plus
                // height. For a 50 px header that is -60 + 50, so the popup's top sits 10 px above
                // the header's top.
                this.fragment.popupWindow.showAtLocation(this.fragment.headerView, 0, pos[0] - 20, pos[1] + ((int) (((double) this.fragment.headerView.getHeight()) * -1.2d)) + this.fragment.headerView.getHeight());
            } else {
                // A drop-down starts at the header's bottom edge and the -1.2 times height offset
                // lifts it, so for a 50 px header it starts 60 px up, 10 px above the header's
                // top, as on large screens.
                this.fragment.popupWindow.showAsDropDown(this.fragment.headerView, -20, (int) (((double) this.fragment.headerView.getHeight()) * -1.2d));
            }
            this.fragment.isAnimating = true;
        }
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(bottomBarHintTv, View.SCALE_X, new float[]{0.0f, 1.0f});
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(bottomBarHintTv, View.ALPHA, new float[]{0.0f, 1.0f});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(350);
        set.playTogether(new Animator[]{scaleXAnim, alphaAnim});
        set.start();
        this.fragment.dismissRunnable = new HintFadeOutTask(this, bottomBarHintTv);
        // The fade-out starts 4000 ms after this point, well after the 350 ms grow has ended.
        this.fragment.handler.postDelayed(this.fragment.dismissRunnable, 4000);
        // This task has run, so the fragment no longer holds it as pending.
        this.fragment.questHintRunnable = null;
    }

    static final class HintPopupDismissListener implements PopupWindow.OnDismissListener {
        final VillageQuestHintTask hintTask;

        HintPopupDismissListener(VillageQuestHintTask hintTask) {
            this.hintTask = hintTask;
        }

        @Override
        public final void onDismiss() {
            // The bar may already be gone by the time the popup is dismissed.
            if (this.hintTask.fragment.bottomBarMenu != null) {
                this.hintTask.fragment.bottomBarMenu.setOnScrollChangedListenerFreeOfTutorial(null);
            }
        }
    }

    static final class HintPopupScrollListener implements CustomHorizontalScrollView.OnScrollChangedListener {
        final VillageQuestHintTask hintTask;

        HintPopupScrollListener(VillageQuestHintTask hintTask) {
            this.hintTask = hintTask;
        }

        @Override
        public final void onScrolled(int l, int t, int oldl, int oldt) {
            // Scrolls after the fade-out has cleared the popup are ignored.
            if (this.hintTask.fragment.popupWindow != null) {
                int[] pos = new int[2];
                this.hintTask.fragment.headerView.getLocationInWindow(pos);
                // Same position as when the popup was shown, with its size left as it is.
                this.hintTask.fragment.popupWindow.update(pos[0] - 20, pos[1] + ((int) (((double) this.hintTask.fragment.headerView.getHeight()) * -1.2d)) + this.hintTask.fragment.headerView.getHeight(), this.hintTask.fragment.popupWindow.getWidth(), this.hintTask.fragment.popupWindow.getHeight());
            }
        }
    }

    static final class HintFadeOutTask implements Runnable {
        final TextView hintView;
        final VillageQuestHintTask hintTask;

        HintFadeOutTask(VillageQuestHintTask hintTask, TextView textView) {
            this.hintTask = hintTask;
            this.hintView = textView;
        }

        @Override
        public final void run() {
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this.hintView, View.SCALE_X, new float[]{1.0f, 0.2f});
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this.hintView, View.ALPHA, new float[]{1.0f, 0.0f});
            AnimatorSet set = new AnimatorSet();
            set.setDuration(300);
            set.addListener(new FadeOutEndListener(this));
            set.playTogether(new Animator[]{scaleXAnim, alphaAnim});
            set.start();
            // It has now run, so no delayed dismiss is pending.
            this.hintTask.fragment.dismissRunnable = null;
        }

        static final class FadeOutEndListener extends AnimatorListenerAdapter {
            final HintFadeOutTask dismissTask;

            FadeOutEndListener(HintFadeOutTask dismissTask) {
                this.dismissTask = dismissTask;
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (this.dismissTask.hintTask.fragment.popupWindow != null) {
                    // Dismissing fires the dismiss listener set on large screens; clearing
                    // isAnimating afterwards lets the next hint be shown.
                    this.dismissTask.hintTask.fragment.popupWindow.dismiss();
                }
                this.dismissTask.hintTask.fragment.popupWindow = null;
                this.dismissTask.hintTask.fragment.isAnimating = false;
            }
        }
    }
}
