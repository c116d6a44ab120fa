/*
 * Image button that draws an attached animation player over its normal image, inside a clip
 * rectangle enlarged beyond the view's own clip. The clip is computed on the first animated draw
 * and cached for later draws. Detaching from the window stops and drops the player.
 */
package org.pelrirel.android.v6.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class IOAnimatedImageButton extends AppCompatImageButton {
    private FLAViewPlayer animation;
    private Rect clipBounds;

    public IOAnimatedImageButton(Context context) {
        super(context);
    }

    public IOAnimatedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IOAnimatedImageButton(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animation != null) {
            // The saved count lets restoreToCount undo the clip once the animation is drawn,
            // leaving the canvas as super left it.
            int save = canvas.save();

            // Cached from the first animated draw; later draws reuse the same rectangle.
            if (clipBounds == null) {
                clipBounds = canvas.getClipBounds();

                Resources res = getResources();
                int outdent = res.getDimensionPixelSize(R.dimen.dp20);

                // For RTL on a tablet, top, right and bottom grow while the left edge stays;
                // otherwise all four sides grow. Example: if dp20 resolves to 40px and the clip is
                // (0,0,100,100), the results are (0,-40,140,140) and (-40,-40,140,140).
                if (LocaleUtil.rtl && DisplayUtils.isTablet(getContext())) {
                    clipBounds.set(clipBounds.left, clipBounds.top - outdent,
                                   clipBounds.right + outdent, clipBounds.bottom + outdent);
                } else {
                    clipBounds.inset(-outdent, -outdent);
                }
            }
            // REPLACE discards the inherited clip, so the animation can paint outside the button's
            // bounds.
            canvas.clipRect(clipBounds, Region.Op.REPLACE);

            animation.draw(canvas);

            canvas.restoreToCount(save);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops playback before dropping the reference.
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        super.onDetachedFromWindow();
    }
}
