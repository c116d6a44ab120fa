package org.pelrirel.android.v6.mvc.view.village;

import android.widget.PopupWindow;

final class VillageFragment$20$1 implements PopupWindow.OnDismissListener {
    final VillageFragment$20 hintTask;

    VillageFragment$20$1(VillageFragment$20 hintTask) {
        this.hintTask = hintTask;
    }

    @Override
    public final void onDismiss() {
        // Detaches the scroll follower when the popup closes. bottomBarMenu may already be null by
        // then.
        if (this.hintTask.fragment.bottomBarMenu != null) {
            this.hintTask.fragment.bottomBarMenu.setOnScrollChangedListenerFreeOfTutorial(null);
        }
    }
}
