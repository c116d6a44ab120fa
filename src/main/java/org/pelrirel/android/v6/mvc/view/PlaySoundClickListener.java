package org.pelrirel.android.v6.mvc.view;

import android.view.View;

final class PlaySoundClickListener implements View.OnClickListener {
    final BaseViewFragment outer;

    PlaySoundClickListener(BaseViewFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Passes every tap straight to the fragment's playSound.
        outer.playSound();
    }
}
