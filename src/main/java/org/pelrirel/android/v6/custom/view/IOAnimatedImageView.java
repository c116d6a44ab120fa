/*
 * Image view whose click handling first plays a one-shot glow burst from a raw FLA resource over
 * the image, then passes the click on to the caller's listener. The wrapped listener builds the
 * player on click, onDraw paints its current frame after the image, and the player's pause
 * callback or detaching from the window stops and clears it. While a burst is playing, further
 * clicks are swallowed. When animations are turned off in AnimationSettings, clicks go straight to
 * the listener.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * {@link ImageView} that uses {@link FLAViewPlayer} to draw itself.
 */

public class IOAnimatedImageView extends ImageView {

    private FLAViewPlayer animation;

    public IOAnimatedImageView(Context context) {
        super(context);
    }

    public IOAnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IOAnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IOAnimatedImageView(final Context context, final AttributeSet attrs,
                               final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animation != null) {
            animation.draw(canvas);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!AnimationSettings.isEnabled()) {
                    // if the user decides to disable animations, shortcut all of them
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    return;
                }
                // A click that arrives while a burst is still playing does nothing at all, the
                // caller's listener included; the next click works once the player has been
                // cleared.
                if (animation == null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    // Turning off the parent's clipping lets the burst be drawn outside this
                    // view's bounds.
                    parent.setClipChildren(false);
                    parent.setClipToPadding(false);

                    AnimationFactory.AnimationOptions options = new AnimationFactory
                            .AnimationOptions(R.raw.glow_burst_fast);
                    // Pivot is the content size inside the padding and position is the top-left
                    // padding corner, e.g. a 100x60 view with 10px padding all round gives pivot
                    // 80x40 at (10, 10).
                    options.setPivot(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
                    options.setPosition(getPaddingLeft(), getPaddingTop());
                    options.frameRate = 45;
                    animation = (FLAViewPlayer) options.build(IOAnimatedImageView.this);
                    animation.listener = new FlaPlayer.FlaEventListener() {
                        @Override
                        public void onPlaybackResumed() {
                        }

                        // Clearing the player when playback pauses is what lets the next click
                        // start a new burst.
                        @Override
                        public void onPlaybackPaused() {
                            if (animation != null) {
                                animation.stop();
                                animation = null;
                            }
                        }
                    };
                    animation.play();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        super.onDetachedFromWindow();
    }

}
