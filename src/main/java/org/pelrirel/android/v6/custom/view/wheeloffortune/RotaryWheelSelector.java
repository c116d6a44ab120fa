/*
 * A circular prize wheel view. An adapter supplies one child view per sector, and each is placed
 * and rotated around a shared center at (sectorLength, sectorLength), with a counter-rotated text
 * view on top. Drags turn the wheel directly and nudge an optional pointer image, while a fast
 * fling or a direct call starts spin. In the default mode the wheel loops until setReward stores a
 * sector index; the deceleration listener in this package then brings it to rest on that sector,
 * and revealPrize fades the neighbors, lifts the prize icon and calls the SpinListener. The
 * spinning flag is written here and by those listeners, and it blocks touches and setSector while
 * the wheel turns.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.observer.GlobalLayoutListenerRegistrar;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.geometry.GeometryUtils;
import org.pelrirel.android.v6.util.geometry.LineSegment;
import org.pelrirel.android.v6.util.geometry.Point2;
import org.kingdomsonline.android.cafebazaar.R;

public class RotaryWheelSelector extends FrameLayout {

    // Reference point of the wheel; its y is where the revealed prize icon is moved to
    static PointF center;
    private final Paint paint;
    /**
     * Pivot y given to the pointer image after its first layout, read from a dimension resource.
     */
    private final int pointerPivotY;
    // Y position of the prize icon before it is moved on reveal
    float prizeIconY;
    // Represents the amount of sectors on the wheel
    int sectorCount = 16;
    /**
     * Turns a fling faster than 2000 px/s into a spin. For example, velocities 1500 and 1500 give
     * about 2121 and spin, while 1400 and 1400 give about 1980 and are ignored. The sign of the
     * angle swept from the down point to the up point picks the direction, and that direction is
     * flipped when the magnitude passes 180.
     */
    private GestureDetector.SimpleOnGestureListener flingListener =
            new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            double velocity = Math.sqrt(Math.pow(velocityX, 2)
                    + Math.pow(velocityY, 2));
            // Set minimal velocity
            if (velocity > 2000) {
                // A null event is replaced by (0,0) for the start and (MAX_VALUE, MAX_VALUE) for
                // the end, so angleBetween always gets two points.
                double angle = angleBetween(toPoint(e1, 0, 0),
                        toPoint(e2, Integer.MAX_VALUE, Integer.MAX_VALUE));
                int direction = angle > 0 ? -1 : 1;
                if (Math.abs(angle) > 180)
                    direction *= -1;
                spin(direction);
            }
            return true;
        }
    };
    /**
     * Held weakly, so the caller must keep its own reference or the callbacks stop arriving.
     */
    private WeakReference<SpinListener> listener;
    private Adapter adapter;
    // Size of the circle in the center of the wheel; touches inside it do
    // nothing
    private int centerSize;
    private GestureDetector gestureDetector;
    // Represents the length from the center of the wheel to edge of a sector
    private int sectorLength;
    // Represents the width from the start of the sector image to the end
    // horizontally through its center point
    private int sectorWidth;
    private WeakReference<TextView> centerText;
    private int centerTextSize = 44;
    private int centerTextColor;
    /**
     * When true, spin loops until a reward is set. When false, it makes minimumSpins full turns
     * over 6 s and never calls revealPrize itself.
     */
    private boolean waitForResultOnSpin = true;
    private int minimumSpins = 3;
    private DataSetObserver observer;
    boolean spinning = false;
    /**
     * Index of the sector that holds the reward, -1 while it is not known
     */
    int selectedSector = -1;
    /**
     * Optional pointer image beside the wheel. It is tilted while dragging and wobbled while
     * spinning, and the listener classes also read it.
     */
    WeakReference<ImageView> pointer;
    // Angle of a single sector in radians
    private float sectorStep = (float) Math.toRadians(360 / 16.0);
    /**
     * Rotates the wheel by the angle the finger sweeps around its center between MOVE events, then
     * hands every event to the fling detector.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        private Point2 lastPoint;
        private float previousDelta = 0F;
        private float lastDelta = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While spinning, or for touches inside the center area, events are consumed without
            // effect. Clearing lastPoint on DOWN keeps a later MOVE from measuring from a stale
            // point.
            if (spinning || isInCenter(event)) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastPoint = null;
                }
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastPoint = new Point2(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    Point2 point = new Point2(event.getX(), event.getY());
                    // A MOVE without a prior DOWN starts from its own point, so its delta is zero.
                    if (lastPoint == null)
                        lastPoint = new Point2(event.getX(), event.getY());
                    final float delta = (float) -angleBetween(lastPoint, point);
                    // A sample whose sign differs from both the previous sample and the last
                    // applied delta is dropped, so one stray reversed reading does not jerk the
                    // wheel back. It still becomes previousDelta, so a second reversed sample in a
                    // row is applied.
                    if (previousDelta == 0 || previousDelta / delta > 0 || lastDelta / delta > 0) {
                        final float rotation = getRotation() + delta;
                        setRotation(rotation);
                        lastDelta = delta;
                        // Adding half a sector makes angle % sectorStep the distance past a sector
                        // edge. Within 0.04 rad after an edge, or about 0.053 rad (0.3927 - 0.34)
                        // before it, the pointer is kicked 45 degrees against the drag; otherwise
                        // it is set back to 0.
                        float angle = Math.abs((float) Math.toRadians(rotation))
                                + (sectorStep / 2);
                        float value = 0;
                        if (angle % sectorStep < 0.04 || angle % sectorStep > 0.34) {
                            value = delta > 0 ? -sectorStep * 2 : sectorStep * 2;
                        }
                        if (pointer != null && pointer.get() != null) {
                            pointer.get().setRotation((float) Math.toDegrees(value));
                        }
                    }
                    previousDelta = delta;
                    lastPoint = point;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            // Every event reaches the gesture detector, so a fling at the end of a drag starts
            // spin.
            gestureDetector.onTouchEvent(event);
            return true;
        }
    };
    /**
     * Resting angle of a sector in degrees; for example, sector 4 of 16 gives 90.
     */
    static float sectorAngle(int sector, int sectorTotal) {
        return 360.0F / sectorTotal * sector;
    }
    public RotaryWheelSelector(Context context) {
        this(context, null);
    }
    public RotaryWheelSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Derives the geometry from the sector bitmap: its height becomes the radius sectorLength and
     * its width the sector width, which puts the wheel center at (sectorLength, sectorLength).
     * Sectors are not built here; they appear when the adapter reports a change.
     */
    public RotaryWheelSelector(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int dp = DeviceUtil.isTablet() ? 480 : 320;
        final Bitmap bVertical = ImageUtil.loadRawBitmap(context.getResources(),
                R.drawable.wheel_of_fortune_sector_vertical, true, dp, 0);
        sectorLength = bVertical.getHeight();
        sectorWidth = bVertical.getWidth();
        centerSize = getResources()
                .getDimensionPixelSize(R.dimen.wheel_circle_in_center_size);
        // center.y is a third of the radius; revealPrize lifts the prize icon toward it.
        center = new PointF(sectorLength, (sectorLength / 3.f));
        gestureDetector = new GestureDetector(context, flingListener);
        setOnTouchListener(touchListener);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(sectorLength * 0.029999971F);
        paint.setColor(getResources().getColor(R.color.ViewWindowBackground));
        pointerPivotY = getResources()
                .getDimensionPixelOffset(R.dimen.wheel_pointer_pivot_y);
        // Both change and invalidation rebuild the sectors against the current adapter.
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                refreshSectors();
            }
            @Override
            public void onInvalidated() {
                super.onInvalidated();
                refreshSectors();
            }
        };
    }
    /**
     * Passing null drops the current listener; any other value replaces it with a new weak
     * reference.
     */
    public void setListener(SpinListener listener) {
        if (listener == null && this.listener != null) {
            this.listener.clear();
            this.listener = null;
        } else {
            this.listener = new WeakReference<>(listener);
        }
    }
    /**
     * Marks the wheel as spinning and forgets the previous reward before calling onSpinStarted, so
     * a reward must be set after this call for the wheel to stop on it. direction is 1 or -1 and
     * sets the sign of every turn.
     */
    public final void spin(int direction) {
        spinning = true;
        selectedSector = -1;
        if (listener != null && listener.get() != null) {
            listener.get().onSpinStarted();
        }
        // Looping mode makes one linear turn every 800 ms and repeats forever until the
        // deceleration listener cancels it once a reward is known.
        if (waitForResultOnSpin) {
            ObjectAnimator spin = ObjectAnimator.ofFloat(this, "rotation",
                    getRotation(), getRotation() + direction * 360);
            spin.setInterpolator(new LinearInterpolator());
            spin.setRepeatCount(ValueAnimator.INFINITE);
            spin.addListener(new RotaryWheelSelectorDecelerationListener(this, direction));
            final int duration = 800;
            spin.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        // The wobble parameter starts at 0.02 and moves 0.016 per frame. Every
                        // duration/16 = 50 frames the step changes sign, so the parameter climbs
                        // to about 0.8, falls back, and the pointer swings through wobbleAngle
                        // values.
                        int frameCount = 0;
                        float angle = 0.02F;
                        float accelerationStep = 0.016f;
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            frameCount++;
                            if (frameCount % (duration / 16) == 0) {
                                accelerationStep = -accelerationStep;
                            }
                            if (pointer != null && pointer.get() != null) {
                                pointer.get()
                                        .setRotation(-direction *
                                                wobbleAngle(angle += accelerationStep));
                            }
                        }
                    });
            spin.setDuration(duration).start();
        } else {
            // Fixed mode makes minimumSpins full turns (3 by default), decelerating over 6000 ms.
            // Its end only clears spinning; no reveal follows.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(this,
                    "rotation", getRotation(),
                    getRotation() + minimumSpins * 360f * direction);
            rotate.setInterpolator(new DecelerateInterpolator(1.1f));
            rotate.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    spinning = false;
                }
            });
            rotate.setDuration(6000).start();
        }
    }
    /**
     * Counter-rotates the center text by the same amount so it stays upright. ObjectAnimator's
     * rotation property also goes through this setter, so the text stays upright during spins too.
     */
    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        if (centerText != null && centerText.get() != null) {
            centerText.get().setRotation(-rotation);
        }
    }
    /**
     * Turns the idle wheel the short way until sector rests at 360 minus its sectorAngle, the same
     * rest angle the deceleration listener aims for. For sector 4 of 16 the target is 270; from a
     * rotation of 30 the difference 240 wraps to -120 and takes 120*2000/360 = 666 ms. The call is
     * ignored while spinning or when the wheel is already there.
     */
    public void setSector(int sector) {
        if (spinning) {
            return;
        }
        final float from = (360 - sectorAngle(sector, sectorCount)) % 360;
        // Java's % keeps the sign, so a rotation of -30 stays -30, and with a target of 270 the
        // difference 300 wraps to -60.
        final float rotation = getRotation() % 360;
        if (rotation == from) {
            return;
        }
        float difference = from - rotation;
        if (difference > 180) {
            difference -= 360;
        } else if (difference < -180) {
            difference += 360;
        }
        final int duration = (int) (Math.abs(difference) * 2000 / 360);
        // ViewPropertyAnimator starts on the next frame without start(). Clearing the listener
        // keeps one previously set on this view's animator from firing here.
        animate().setListener(null).rotationBy(difference)
                .setDuration(duration)
                .setInterpolator(new DecelerateInterpolator(1.1f));
        // The text turns the opposite way with the same timing, which keeps it upright.
        if (centerText != null && centerText.get() != null) {
            centerText.get().animate().setListener(null)
                    .rotationBy(-difference)
                    .setDuration(duration)
                    .setInterpolator(new DecelerateInterpolator(1.1f));
        }
    }
    /**
     * Only stores the index; nothing moves until onRewardSet is called or the looping spin notices
     * it. revealPrize and the deceleration check both ignore out-of-range values.
     */
    public void setReward(int reward) {
        selectedSector = reward;
    }

    /**
     * Told after setReward. A spinning wheel reveals the prize when it stops; an idle one reveals
     * it now.
     */
    public final void onRewardSet() {
        if (!spinning) {
            revealPrize();
        }
    }
    /**
     * The fallback coordinates cover a null event, which onFling can pass as its first argument.
     */
    private static Point2 toPoint(MotionEvent motionEvent, int defaultX,
                                  int defaultY) {
        Point2 point;
        if (motionEvent == null) {
            point = new Point2(defaultX, defaultY);
        } else {
            point = new Point2(motionEvent.getX(), motionEvent.getY());
        }
        return point;
    }
    /**
     * Returns the signed degrees swept around the wheel center (sectorLength, sectorLength) from
     * previousPoint to point. Normally this is the plain difference of the two center angles. When
     * the move segment crosses the horizontal segment from the center to the right edge, the
     * difference is taken across 360 instead: first 350 and second 10 give 10 - (350 - 360) = 20,
     * and first 10 and second 350 give (350 - 360) - 10 = -20.
     */
    private double angleBetween(Point2 previousPoint, Point2 point) {
        final double firstDegree = GeometryUtils.computeAngleDegrees(previousPoint.x,
                previousPoint.y, sectorLength, sectorLength);
        final double secondDegree = GeometryUtils
                .computeAngleDegrees(point.x, point.y, sectorLength,
                        sectorLength);
        final LineSegment line1 = new LineSegment(
                new Point2(previousPoint.x, previousPoint.y),
                new Point2(point.x, point.y));
        final LineSegment line2 = new LineSegment(
                new Point2(sectorLength, sectorLength),
                new Point2(sectorLength * 2, sectorLength));
        Point2[] bb1 = line1.getBounds();
        Point2[] bb2 = line2.getBounds();
        // A bounding-box overlap test comes first, then segment intersection is checked in both
        // argument orders.
        if ((bb1[0].x <= bb2[1].x && bb1[1].x >= bb2[0].x &&
                bb1[0].y <= bb2[1].y && bb1[1].y >= bb2[0].y)
                && GeometryUtils.segmentsIntersect(line1, line2)
                && GeometryUtils.segmentsIntersect(line2, line1)) {
            if (firstDegree > secondDegree) {
                return secondDegree - (firstDegree - 360);
            } else {
                return (secondDegree - 360) - firstDegree;
            }
        } else {
            return secondDegree - firstDegree;
        }
    }
    /**
     * Acts only for an in-range sector index whose child exists. It fades the two neighbor sectors
     * (wrapping at 0 and sectorCount - 1) and the prize amount over 400 ms. After 100 ms it moves
     * the prize icon so its top sits three quarters of its height above center.y, and
     * onPrizeRevealed fires when the icon's animation ends.
     */
    public final void revealPrize() {
        if (selectedSector >= 0 && selectedSector < sectorCount) {
            final View spinnedSector = getChildAt(selectedSector);
            if (spinnedSector != null) {
                int sideSector1 = selectedSector == 0
                        ? sectorCount - 1
                        : selectedSector - 1;
                int sideSector2 = selectedSector == (sectorCount - 1)
                        ? 0
                        : selectedSector + 1;
                final View prizeAmount = spinnedSector
                        .findViewById(R.id.tv_wheel_prize_amount);
                getChildAt(sideSector1).animate().setStartDelay(0).alpha(0.f)
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(400).start();
                getChildAt(sideSector2).animate().setStartDelay(0).alpha(0.f)
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(400).start();
                prizeAmount.animate().setStartDelay(0).alpha(0.f)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(null)
                        .setDuration(400).start();
                final View prizeIcon = spinnedSector
                        .findViewById(R.id.iv_wheel_prize_icon);
                prizeIconY = prizeIcon.getY();
                final float y = center.y -
                        (prizeIcon.getHeight() * 0.75f);
                prizeIcon.animate().setDuration(350).setStartDelay(100)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (listener != null &&
                                        listener.get() != null) {
                                    listener.get().onPrizeRevealed(selectedSector);
                                }
                            }
                        })
                        .y(y).scaleX(1.0f).scaleY(1.0f).start();
            }
        }
    }
    public int getSectorLength() {
        return sectorLength;
    }
    public void setCenterText(String text) {
        if (centerText != null && centerText.get() != null) {
            centerText.get().setText(text);
        }
    }
    public Adapter getAdapter() {
        return adapter;
    }
    /**
     * Moves the observer from the old adapter to the new one; sectors are built only when the new
     * adapter later reports a change through it.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(observer);
        }
    }
    /**
     * Holds the pointer weakly. After its first layout, it pivots the pointer at its horizontal
     * center and pointerPivotY so tilts swing about that point. The listener then removes itself,
     * through a fresh ViewTreeObserver if the one held by the registrar is no longer alive,
     * because a dead ViewTreeObserver rejects removal.
     */
    public void setPointer(final ImageView pointerView) {
        this.pointer = new WeakReference<>(pointerView);
        final GlobalLayoutListenerRegistrar registrar =
                new GlobalLayoutListenerRegistrar(
                        pointerView.getViewTreeObserver());
        registrar.addListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pointerView.setPivotX(pointerView.getWidth() / 2);
                pointerView.setPivotY(pointerPivotY);
                if (registrar.observer.isAlive()) {
                    registrar.removeListener(this);
                    return;
                }
                new GlobalLayoutListenerRegistrar(pointerView.getViewTreeObserver())
                        .removeListener(this);
            }
        });
    }
    public void setWaitForResultOnSpin(boolean wait) {
        this.waitForResultOnSpin = wait;
    }
    /**
     * Read only by the non-waiting branch of spin, whether the spin comes from a fling or a direct
     * call.
     */
    public void setMinimumSpinsOnFling(int spins) {
        this.minimumSpins = spins;
    }
    /**
     * With frequencyEasing at 0, Math.pow(t / 30, 0) is 1, so the result is 43 - (0.88t)^2 + (2 +
     * 8t)|sin(2πt)| degrees. The final radians-to-degrees round trip returns that value unchanged;
     * for example, t = 0.25 gives 43 - 0.048 + 4, about 46.95.
     */
    static float wobbleAngle(float t) {
        // Define the constants
        final float startAngle = 43f;
        final float initialAmplitude = 2f;
        final float amplitudeIncrement = 8f;
        final double easing = 0.88;
        final float frequencyEasing = 0.0f;
        // Calculate the current amplitude
        float amplitude = initialAmplitude + amplitudeIncrement * t;
        // Calculate the change in the angle over time
        double angle = startAngle - Math.pow(easing * t, 2) +
                amplitude * Math.abs(Math.sin(2 * Math.PI * t / Math.pow(t / 30, frequencyEasing)));
        return (float) Math.toDegrees(angle * (Math.PI / 180f));
    }
    /**
     * Tests a square of side centerSize around the wheel center, not a circle.
     */
    private boolean isInCenter(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        return x > sectorLength - (centerSize / 2)
                && x < sectorLength + (centerSize / 2)
                && y > sectorLength - (centerSize / 2)
                && y < sectorLength + (centerSize / 2);
    }
    /**
     * Requires exactly sectorCount items and throws otherwise. Each existing child is offered to
     * the adapter for reuse. If the adapter returns a different view, that view replaces the child
     * at the same index, is placed with its bottom-center on the wheel center, and is rotated to i
     * * 360 / sectorCount.
     */
    private void refreshSectors() {
        if (adapter.getCount() != sectorCount) {
            throw new RuntimeException("Adapter count is not equal to " +
                    "the number of sectors on the wheel");
        }
        for (int i = 0; i < sectorCount; i++) {
            final View previous = getChildAt(i);
            final View sector =
                    adapter.getView(i, previous, this);
            if (!sector.equals(previous)) {
                if (previous != null) {
                    removeViewAt(i);
                }
                // Keeping sectors at indices 0 to sectorCount - 1 lets revealPrize find them with
                // getChildAt.
                addView(sector, i,
                        new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
                sector.setX(sectorLength - (sectorWidth / 2));
                sector.setY(0);
                sector.setPivotX(sectorWidth / 2);
                sector.setPivotY(sectorLength);
                sector.setRotation(sectorAngle(i, sectorCount));
            }
        }
        // The center text is created once and added after the sectors, at index sectorCount.
        if (centerText == null || centerText.get() == null) {
            final TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, centerTextSize);
            textView.setBackgroundResource(
                    R.drawable.wheel_of_fortune_center_overlay);
            centerTextColor =
                    getResources().getColor(R.color.TextColorLightTheme);
            textView.setTextColor(centerTextColor);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setGravity(Gravity.CENTER);
            this.centerText = new WeakReference<>(textView);
            LayoutParams layoutParams =
                    new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addView(textView, sectorCount, layoutParams);
        }
    }

    /**
     * onSpinStarted comes at the start of every spin, and onPrizeRevealed comes with the sector
     * index once the prize icon has finished moving.
     */
    public interface SpinListener {
        void onSpinStarted();
        void onPrizeRevealed(int sector);
    }
}
