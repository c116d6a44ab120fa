/*
 * A circle click is forwarded to the dialog's arrowClickListener. The field is read at click time,
 * and the click is ignored while it is null.
 */
package org.pelrirel.android.v6.dialog.base;

import android.view.View;

final class ArrowClickHandler implements View.OnClickListener {
    final TutorialArrowDialog dialog;

    ArrowClickHandler(TutorialArrowDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (this.dialog.arrowClickListener != null) {
            this.dialog.arrowClickListener.onArrowClick();
        }
    }
}
