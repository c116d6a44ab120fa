/*
 * Ends the curtain slide-in of a TransitionDialog: it reports completion, then carries out any
 * dismissal that was requested while the curtains were still moving.
 */
package org.pelrirel.android.v6.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CurtainAnimatorListener extends AnimatorListenerAdapter {
    final TransitionDialog dialog;
    CurtainAnimatorListener(TransitionDialog transitionDialog) {
        this.dialog = transitionDialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (dialog.completionListener != null) {
            dialog.completionListener.onDone();
        }
        // The flag is static and shared with TransitionCallback. It is cleared before dismissing
        // so the request runs only once.
        if (TransitionDialog.dismissPending) {
            TransitionDialog.dismissPending = false;
            dialog.dismissWithTransition();
        }
    }
}
