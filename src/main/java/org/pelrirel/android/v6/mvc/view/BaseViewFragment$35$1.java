package org.pelrirel.android.v6.mvc.view;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory.AnimationOptions;
import org.kingdomsonline.android.cafebazaar.R;

final class BaseViewFragment$35$1 implements Runnable {
    final BaseViewFragment$35 sizeListener;
    final int width;
    final int height;

    BaseViewFragment$35$1(BaseViewFragment$35 sizeListener, int width, int height) {
        this.sizeListener = sizeListener;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        // Skipped when the fragment is hidden, when isAdded() is false, or when there is no layout. The
        // delayed run may happen after any of these has changed.
        if (sizeListener.fragment.isHidden() || !sizeListener.fragment.isAdded() || sizeListener.layout == null) {
            return;
        }
        // The glow is two dp10 margins narrower than the view. If dp10 is 15px, a width of 300
        // gives 270.
        int glowWidth = width - sizeListener.fragment.getResources().getDimensionPixelSize(R.dimen.dp10) * 2;
        final AnimationOptions options = new AnimationOptions(R.raw.title_glow);
        options.setPivot(glowWidth, height);


        options.reversed = true;
        options.frameRate = 24;
        // Earlier animations are cleared so repeated size callbacks do not stack glows.
        sizeListener.layout.clearAnimations();
        sizeListener.layout.setOnAnimation(new BaseViewFragment$35$1$1(this));
        sizeListener.layout.startAnimation(options, null, -1);
    }
}
