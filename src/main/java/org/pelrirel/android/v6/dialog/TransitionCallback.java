/*
 * Handles player events for TransitionDialog's animated intro. A resume marks the intro as done,
 * freezes the player and carries out any dismissal requested in the meantime; pauses are ignored.
 */
package org.pelrirel.android.v6.dialog;

import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer.FlaEventListener;

final class TransitionCallback implements FlaEventListener {
    final TransitionDialog dialog;
    TransitionCallback(TransitionDialog transitionDialog) {
        dialog = transitionDialog;
    }

    @Override
    public void onPlaybackPaused() {

    }

    @Override
    public void onPlaybackResumed() {
        if (dialog.completionListener != null) {
            dialog.completionListener.onDone();
            // The player is paused only when a completion listener is set; without one it keeps
            // looping.
            FLAViewPlayer player = dialog.layout.getCurrentAnimation();
            if (player != null) {
                player.pausePlayback();
            }
        }
        if (TransitionDialog.dismissPending) {
            TransitionDialog.dismissPending = false;
            dialog.dismissWithTransition();
        }
    }
}
