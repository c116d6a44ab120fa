/*
 * RangeBar draws a grey bar with evenly spaced tick marks, a darker line between the two chosen
 * ticks and a thumb on each of them. leftIndex and rightIndex hold the chosen ticks and stay
 * within 0 to tickCount - 1, with leftIndex never above rightIndex. setTickCount and touch drags
 * are the only ways they change, and both report the new pair to the listener. A drag picks a
 * thumb on ACTION_DOWN and snaps it to the tick nearest each move.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Holder of the two-thumb range slider.
 */
public final class TwoThumbSlider {

    private TwoThumbSlider() {
    }

    /**
     * A bar of evenly spaced ticks with two thumbs that snap to them; the range runs from the left
     * thumb's tick to the right thumb's. Both thumbs may rest on one tick. In a layout:
     * {@code <view class="org.pelrirel.android.v6.custom.view.TwoThumbSlider$RangeBar" .../>}.
     */
    public static class RangeBar extends View {

        /**
         * Both values are tick indices, with start no greater than end; they are equal when the
         * thumbs share a tick.
         */
        public interface OnRangeBarChangeListener {
            void onRangeChanged(int start, int end);
        }

        private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private final float thumbRadius;
        /**
         * Two ticks with the thumbs on both ends until setTickCount runs.
         */
        private int tickCount = 2;
        private int leftIndex = 0;
        private int rightIndex = 1;
        /** The thumb being dragged: 0 none, 1 left, 2 right. */
        private int dragging;
        private OnRangeBarChangeListener listener;

        public RangeBar(Context context) {
            this(context, null);
        }

        public RangeBar(Context context, AttributeSet attrs) {
            super(context, attrs);
            density = getResources().getDisplayMetrics().density;
            // 10 dp, e.g. 20 px at density 2.
            thumbRadius = 10 * density;
            barPaint.setColor(Color.LTGRAY);
            barPaint.setStrokeWidth(2 * density);
            rangePaint.setColor(Color.DKGRAY);
            rangePaint.setStrokeWidth(4 * density);
            thumbPaint.setColor(Color.WHITE);
        }

        public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
            this.listener = listener;
        }

        /**
         * The same paint fills the thumb centres, so they change colour too.
         */
        public void setConnectingLineColor(int color) {
            rangePaint.setColor(color);
            invalidate();
        }

        /**
         * Needs at least 2 ticks. The thumbs go back to the first and last tick, and the listener
         * hears of it.
         */
        public void setTickCount(int tickCount) {
            // A smaller count is ignored and leaves the ticks and thumbs as they were; tickX and
            // nearestTick divide by tickCount - 1, which this keeps at 1 or more.
            if (tickCount < 2) {
                return;
            }
            this.tickCount = tickCount;
            leftIndex = 0;
            rightIndex = tickCount - 1;
            // The listener hears of the reset even when the thumbs were already at both ends.
            notifyRange();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The thumb's diameter plus 8 dp plus padding: at density 2, 40 + 16 = 56 px before
            // padding.
            int wanted = (int) (2 * thumbRadius + 8 * density) + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(wanted, heightMeasureSpec));
        }

        /**
         * The bar is inset by thumbRadius on both sides so a thumb on an end tick is drawn fully
         * inside the padding.
         */
        private float barLeft() {
            return getPaddingLeft() + thumbRadius;
        }

        private float barRight() {
            return getWidth() - getPaddingRight() - thumbRadius;
        }

        private float tickX(int index) {
            // With barLeft 10, barRight 210 and 5 ticks, index 2 lies at 10 + 200 * 2 / 4 = 110.
            return barLeft() + (barRight() - barLeft()) * index / (tickCount - 1);
        }

        private int nearestTick(float x) {
            // The divisor is at least 1 px, so a view narrower than two thumbs still gives a
            // finite fraction. With the bar above, x = 160 gives 0.75 and tick 3; x = 130 gives
            // 0.6, then 2.4 and tick 2; a touch past either end is clamped to the first or last
            // tick.
            float fraction = (x - barLeft()) / Math.max(1f, barRight() - barLeft());
            return Math.max(0, Math.min(tickCount - 1, Math.round(fraction * (tickCount - 1))));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            canvas.drawLine(barLeft(), y, barRight(), y, barPaint);
            for (int i = 0; i < tickCount; i++) {
                float x = tickX(i);
                canvas.drawLine(x, y - 3 * density, x, y + 3 * density, barPaint);
            }
            // Drawn after the bar and ticks so the chosen range covers them, and the thumbs after
            // that on top.
            canvas.drawLine(tickX(leftIndex), y, tickX(rightIndex), y, rangePaint);
            for (float x : new float[]{tickX(leftIndex), tickX(rightIndex)}) {
                canvas.drawCircle(x, y, thumbRadius, thumbPaint);
                canvas.drawCircle(x, y, thumbRadius / 2, rangePaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled()) {
                return false;
            }
            float x = event.getX();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The nearer thumb is taken; on a shared tick, the side the touch lies on.
                    float toLeft = Math.abs(x - tickX(leftIndex));
                    float toRight = Math.abs(x - tickX(rightIndex));
                    // On a tie, a touch left of the left thumb's tick takes the left thumb; one on
                    // or right of it takes the right thumb, so the thumbs can be pulled apart from
                    // a shared tick.
                    dragging = toLeft < toRight || (toLeft == toRight && x < tickX(leftIndex)) ? 1 : 2;
                    // Keeps a scrolling parent from taking over the drag until ACTION_UP or
                    // ACTION_CANCEL releases it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    moveThumb(x);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    moveThumb(x);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = 0;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        private void moveThumb(float x) {
            int tick = nearestTick(x);
            // A thumb stops at the other's tick: with the right thumb on 2, dragging the left one
            // to tick 3 leaves it on 2.
            int left = dragging == 1 ? Math.min(tick, rightIndex) : leftIndex;
            int right = dragging == 2 ? Math.max(tick, leftIndex) : rightIndex;
            // Only a real change reaches the listener and redraws, so moves within one tick are
            // dropped.
            if (left == leftIndex && right == rightIndex) {
                return;
            }
            leftIndex = left;
            rightIndex = right;
            notifyRange();
            invalidate();
        }

        private void notifyRange() {
            if (listener != null) {
                listener.onRangeChanged(leftIndex, rightIndex);
            }
        }
    }
}
