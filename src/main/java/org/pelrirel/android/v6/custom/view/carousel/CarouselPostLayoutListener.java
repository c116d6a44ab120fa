package org.pelrirel.android.v6.custom.view.carousel;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Shrinks and fades the items beside the centre: one item away they are drawn at 70% size and
 * half opaque. The centred item is raised above its neighbours.
 */
public class CarouselPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    private final float elevation;

    public CarouselPostLayoutListener(Context context) {
        // 4 dp
        elevation = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float distance = Math.min(Math.abs(itemPositionToCenterDiff), 1f);
        float scale = 1f - 0.3f * distance;
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setAlpha(1f - 0.5f * distance);
        ViewCompat.setElevation(child, elevation * (1f - distance));
    }
}
