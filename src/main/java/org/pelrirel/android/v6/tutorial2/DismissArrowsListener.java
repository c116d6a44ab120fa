/*
 * Forwards a button dialog's close event to a tutorial step, so closing that dialog dismisses
 * every arrow the step shows.
 */
package org.pelrirel.android.v6.tutorial2;

import org.pelrirel.android.v6.dialog.ButtonDialog;

final class DismissArrowsListener implements ButtonDialog.DismissCallback {
    
    final TutorialStepAction action;
    
    DismissArrowsListener(TutorialStepAction action) {
        this.action = action;
    }

    @Override
    public void onClosed() {
        action.dismissArrows();
    }

}
