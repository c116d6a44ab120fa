/*
 * Adapts player events for FlashAnimationDialog: a pause closes the dialog and is forwarded to the
 * dialog's own callback, while a resume is only forwarded.
 */
package org.pelrirel.android.v6.dialog;

import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer.FlaEventListener;

final class FlashAnimationCallback implements FlaEventListener {
    final FlashAnimationDialog dialog;
    FlashAnimationCallback(FlashAnimationDialog flashAnimationDialog) {
        dialog = flashAnimationDialog;
    }

    @Override
    public void onPlaybackPaused() {
        // runOnUiThread runs the dismissal at once when already on the UI thread and posts it
        // otherwise, so forwarding may happen before the dialog closes.
        dialog.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
        if (dialog.callback != null) {
            dialog.callback.onPlaybackPaused();
        }
    }

    @Override
    public void onPlaybackResumed() {
        if (dialog.callback != null) {
            dialog.callback.onPlaybackResumed();
        }
    }
}
