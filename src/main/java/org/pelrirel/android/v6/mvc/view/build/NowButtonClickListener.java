/*
 * Waits until the NOW button of the quest's queue row has a size, then has the owner's navigation
 * helper show the quest arrow on it through the callback-safe fragment manager.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.widget.Button;

import org.pelrirel.android.v6.util.ViewHolders;

final class NowButtonClickListener implements ViewHolders.OnSizeListener {
    final BaseBuildScreenView owner;
    final Button nowButton;

    NowButtonClickListener(BaseBuildScreenView owner, Button nowButton) {
        this.owner = owner;
        this.nowButton = nowButton;
    }

    @Override
    public void onSize(int width, int height) {
        owner.navHelper.showQuestArrow(nowButton, 2, 1,
                owner.mCallbackSafeFragmentManager, false, false);
    }
}
