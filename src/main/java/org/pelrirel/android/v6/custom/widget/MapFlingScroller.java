/*
 * Animates a two-axis map fling with one ScrollerState per axis, and each axis can pass through up
 * to three phases. The first is a spline-shaped fling (SCROLL_MODE), the second a
 * constant-deceleration overshoot past a bound (FLING_MODE), and the third a cubic springback to
 * that bound (SPRINGBACK_MODE). fling() sets up a phase from a start position, velocity and
 * bounds, and computeOffset() samples mCurrX at the current animation time. When computeOffset()
 * returns false, updateState() starts the next phase, or returns false if none remains. The spline
 * tables and PHYSICAL_COEFF are static and shared by every instance, and the constructor sets
 * PHYSICAL_COEFF, so an instance must exist before any fling.
 */
package org.pelrirel.android.v6.custom.widget;

import android.content.Context;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class MapFlingScroller {
    /**
     * Phase codes for ScrollerState.mState; updateState() only moves forward, from SCROLL_MODE to
     * FLING_MODE to SPRINGBACK_MODE.
     */
    private static final int SCROLL_MODE = 0;
    private static final int SPRINGBACK_MODE = 1;
    private static final int FLING_MODE = 2;
    /**
     * Position of the spline's inflexion; it scales the velocity inside getSplineDeceleration.
     */
    private static final float INFLEXION = 0.35f;

    private static final int NB_SAMPLES = 100;
    private static final float MAX_SCROLL_FRICTION_COEFFICIENT = 0.84f;
    /**
     * Gravity in inches per second squared; initPhysicalCoeff multiplies it by pixels per inch to
     * get a pixel-based coefficient.
     */
    private static final float GRAVITY = 386.0878f;

    public final boolean flywheelEnabled;
    public final Interpolator interpolator = null;
    public final ScrollerState horizontalScroller = new ScrollerState();
    public final ScrollerState verticalScroller = new ScrollerState();
    /**
     * Scale and normaliser for viscousFluid; the static block below replaces the normaliser so
     * that the curve ends at exactly 1.
     */
    private static float viscousFluidNormalize = 1.0f;
    private static float viscousFluidScale = 8.0f;
    public int mode;

    static {
        // The normaliser is reset to 1 first because viscousFluid multiplies its result by it; a
        // raw viscousFluid(1) is about 0.99942, so the normaliser becomes about 1.00058.
        viscousFluidNormalize = 1.0f;
        // Normalize so that viscousFluid(1) == 1
        viscousFluidNormalize = 1.0f / viscousFluid(1.0f);
    }

    public MapFlingScroller(Context context) {
        this(context, true);
    }

    private MapFlingScroller(Context context, boolean flywheel) {
        flywheelEnabled = flywheel;
        ScrollerState.initPhysicalCoeff(context);
    }


    /**
     * Input is scaled by 8, so inputs below 0.125 follow x - (1 - e^-x), and larger inputs follow
     * an exponential approach to 1 joined at 1/e; the result is then multiplied by the normaliser.
     */
    public static float viscousFluid(float x) {
        x *= viscousFluidScale;
        if (x < 1.0f) {
            x -= (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787945f;  // 1/e == exp(-1)
            x = 1.0f - (float) Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        x *= viscousFluidNormalize;
        return x;
    }

    public boolean isFinished() {
        return ScrollerState.isFinished(horizontalScroller) && ScrollerState.isFinished(verticalScroller);
    }

    /**
     * Only the finished flags change; mCurrX keeps its last sampled value, which
     * MapViewport.settleFling reads right after this call.
     */
    public void abortAnimation() {
        horizontalScroller.mFinished = verticalScroller.mFinished = true;
    }

    /**
     * One axis of the fling; the fields are named after X but the same class drives the vertical
     * axis too.
     */
    public static final class ScrollerState {

        private static float PHYSICAL_COEFF;

        /**
         * ln(0.78)/ln(0.9) is about 2.358; the distance and duration exponents in the spline
         * methods are built from it.
         */
        private static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

        // Sampled spline curves (position and time), NB_SAMPLES + 1 points each
        private static final float[] SPLINE_POSITION = new float[NB_SAMPLES + 1];
        private static final float[] SPLINE_TIME = new float[NB_SAMPLES + 1];

        /**
         * Per-instance friction, taken from the platform's default scroll friction.
         */
        private float mFlingFriction = ViewConfiguration.getScrollFriction();

        private int mState = MapFlingScroller.SCROLL_MODE;

        private int mCurrX; // the current position
        private int mStartX; // the position at which the current animation phase started
        private int mFinalX; // the position at which the current animation phase ends

        /**
         * Starts true, so a new state counts as finished until fling() runs.
         */
        private boolean mFinished = true;

        private int mDuration;

        private int mSplineDuration;

        private int mSplineDistance;

        /**
         * Holds the overscroll allowance passed to fling() until setupDeceleration or
         * startSpringback replaces it with the distance of that phase.
         */
        private int mDeltaX;
        private int mVelocity;
        private float mCurrVelocity;
        private float mDeceleration;

        /**
         * Animation-clock milliseconds at which the current phase began; phase switches shift it
         * forward rather than reading the clock, so phases follow each other with no gap.
         */
        private long mStartTime;

        static {

            // Bisection per sample. x_min and y_min are not reset because alpha rises and both
            // curves are monotonic, so the previous root is a valid lower bound for the next one.
            float x_min = 0.0f;
            float y_min = 0.0f;
            for (int i = 0; i < NB_SAMPLES; i++) {
                final float alpha = i / (float) NB_SAMPLES;

                float x_max = 1.0f;
                float x, tx, coef;
                while (true) {
                    // Cubic Bezier from 0 to 1: coef*((1-x)*P1 + x*P2) + x^3 expands to
                    // 3x(1-x)^2*P1 + 3x^2(1-x)*P2 + x^3; the time curve uses control points 0.175
                    // and 0.35, the position curve 0.5 and 1.
                    x = x_min + (x_max - x_min) / 2.0f;
                    coef = 3.0f * x * (1.0f - x);
                    tx = coef * ((1.0f - x) * 0.175f + x * 0.35000002f) + x * x * x;
                    if (Math.abs(tx - alpha) < 1E-5)
                        break;
                    if (tx > alpha)
                        x_max = x;
                    else
                        x_min = x;
                }
                // SPLINE_POSITION[i] is the fraction of the distance covered at time fraction
                // i/100.
                SPLINE_POSITION[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;

                float y_max = 1.0f;
                float y, dy;
                while (true) {
                    y = y_min + (y_max - y_min) / 2.0f;
                    coef = 3.0f * y * (1.0f - y);
                    dy = coef * ((1.0f - y) * 0.5f + y) + y * y * y;
                    if (Math.abs(dy - alpha) < 1E-5)
                        break;
                    if (dy > alpha)
                        y_max = y;
                    else
                        y_min = y;
                }
                // SPLINE_TIME[i] is the time fraction at which distance fraction i/100 is reached;
                // adjustDuration interpolates in it.
                SPLINE_TIME[i] = coef * ((1.0f - y) * 0.175f + y * 0.35000002f) + y * y * y;
            }
            // Both endpoints are fixed at exactly 1, so interpolating between samples 99 and 100
            // ends at full distance and full time.
            SPLINE_TIME[NB_SAMPLES] = SPLINE_POSITION[NB_SAMPLES] = 1.0f;
        }

        public static boolean isFinished(ScrollerState scrollerState) {
            return scrollerState.mFinished;
        }

        public static int getCurrX(ScrollerState scrollerState) {
            return scrollerState.mCurrX;
        }

        public static float getCurrVelocity(ScrollerState scrollerState) {
            return scrollerState.mCurrVelocity;
        }

        public static int getDuration(ScrollerState scrollerState) {
            return scrollerState.mDuration;
        }

        public static long getStartTime(ScrollerState scrollerState) {
            return scrollerState.mStartTime;
        }

        /**
         * Example at density 2.0: inch is 320 px and the coefficient is 386.0878 * 320 * 0.84,
         * about 103780.
         */
        static void initPhysicalCoeff(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            float inch = 160.0f * density;
            PHYSICAL_COEFF = GRAVITY * inch * MAX_SCROLL_FRICTION_COEFFICIENT;
        }

        /**
         * Example: start 100, final 300, scale 0.25 gives mCurrX 150.
         */
        public void scaleToFinal(float scale) {
            mCurrX = mStartX + Math.round((mFinalX - mStartX) * scale);
        }

        /**
         * Always opposes the sign of velocity at 2000 px/s²; a velocity of zero gives +2000.
         */
        private static float getDeceleration(int velocity) {
            return velocity > 0 ? -2000.0f : 2000.0f;
        }

        /**
         * Shortens mDuration to the time the spline needs for the clipped distance. Example: old
         * distance 400, new 100 gives x 0.25, index 25, and timeCoef between SPLINE_TIME[25] and
         * [26]. It is only called when the start lies inside the bound and the final position lies
         * outside it, so oldDistance is nonzero.
         */
        private void adjustDuration(int oldX, int oldFinal, int newFinal) {
            final int oldDistance = oldFinal - oldX;
            final int newDistance = newFinal - oldX;
            final float x = Math.abs((float) newDistance / oldDistance);
            final int index = (int) (NB_SAMPLES * x);
            if (index < NB_SAMPLES) {
                final float x_inf = (float) index / NB_SAMPLES;
                final float x_sup = (float) (index + 1) / NB_SAMPLES;
                float t_inf = SPLINE_TIME[index];
                float t_sup = SPLINE_TIME[index + 1];
                float timeCoef = t_inf + (x - x_inf) / (x_sup - x_inf) * (t_sup - t_inf);
                // The compound assignment truncates the scaled duration back to int.
                mDuration *= timeCoef;
            }
        }

        public void finish() {
            mCurrX = mFinalX;
            mFinished = true;
        }

        /**
         * Example: start 120, end 100 gives delta 20, deceleration -2000, mVelocity -20, mDeltaX
         * 20, and a duration of sqrt(40/2000) s, which is 141 ms. mStartTime is left to the
         * caller.
         */
        private void startSpringback(int start, int end) {
            mFinished = false;
            mState = MapFlingScroller.SPRINGBACK_MODE;
            mStartX = start;
            mFinalX = end;
            final int delta = start - end;
            mDeceleration = getDeceleration(delta);
            mVelocity = -delta;
            mDeltaX = Math.abs(delta);
            // From d = a*t²/2; getDeceleration gives the opposite sign to delta, so the quotient
            // is non-negative, and delta 0 gives duration 0.
            double timeCoeff = -2.0 * delta / mDeceleration;
            mDuration = (int) (1000.0 * Math.sqrt(timeCoeff));
        }

        public void fling(int start, int velocity, int min, int max, int over) {
            mDeltaX = over;
            mFinished = false;
            mVelocity = velocity;
            mCurrVelocity = velocity;
            mDuration = mSplineDuration = 0;
            mStartTime = AnimationUtils.currentAnimationTimeMillis();
            mStartX = start;
            mCurrX = start;
            // A start outside [min, max] is handed to startAfterEdge, which may call fling again
            // with bounds that contain the start.
            if (start > max || start < min) {
                startAfterEdge(start, min, max, velocity);
                return;
            }
            mState = MapFlingScroller.SCROLL_MODE;
            double totalDistance = 0.0;
            // Velocity 0 keeps duration and distance at 0, so mFinalX equals start, and
            // getSplineDeceleration never sees log(0).
            if (velocity != 0) {
                mDuration = mSplineDuration = getSplineFlingDuration(velocity);
                totalDistance = getSplineFlingDistance(velocity);
            }
            // The spline distance is unsigned; the velocity supplies the direction.
            mSplineDistance = (int) (totalDistance * Math.signum(mCurrVelocity));
            mFinalX = start + mSplineDistance;

            // Clipping makes mDuration shorter than mSplineDuration, which is how updateState
            // later detects the bound hit and switches to FLING_MODE.
            if (mFinalX < min) {
                adjustDuration(mStartX, mFinalX, min);
                mFinalX = min;
            }
            if (mFinalX > max) {
                adjustDuration(mStartX, mFinalX, max);
                mFinalX = max;
            }
        }

        /**
         * With l = ln(0.35*|v| / (friction*coeff)) and D = DECELERATION_RATE, distance is
         * friction*coeff*exp(D/(D-1)*l) and duration in ms is 1000*exp(l/(D-1)).
         */
        private double getSplineDeceleration(int velocity) {
            return Math.log(INFLEXION * Math.abs(velocity) / (mFlingFriction * PHYSICAL_COEFF));
        }

        private double getSplineFlingDistance(int velocity) {
            return mFlingFriction * PHYSICAL_COEFF *
                    Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * getSplineDeceleration(velocity));
        }

        private int getSplineFlingDuration(int velocity) {
            return (int) (1000.0 * Math.exp(
                    getSplineDeceleration(velocity) / (DECELERATION_RATE - 1.0)));
        }

        /**
         * Treats the position past the edge as a throw launched from the edge earlier. Example:
         * start 120, edge 100, velocity 500 gives deceleration -2000, 0.25 s to stop, total
         * distance 62.5+20 = 82.5, and time sqrt(0.0825), about 0.287 s. mStartTime moves back 37
         * ms, mStartX becomes 100 and mVelocity 574, and at 37 ms elapsed the parabola gives about
         * 20 px, matching start.
         */
        private void startSpringbackFromVelocity(int start, int end, int velocity) {
            mDeceleration = getDeceleration(velocity == 0 ? start - end : velocity);
            float deltaTime = -velocity / mDeceleration;
            double totalDistance = velocity * velocity / 2.0f / Math.abs(mDeceleration) + Math.abs(end - start);
            float time = (float) Math.sqrt(2.0 * totalDistance / Math.abs(mDeceleration));
            mStartTime -= (int) ((time - deltaTime) * 1000.0f);
            mStartX = end;
            mVelocity = (int) (-mDeceleration * time);
            setupDeceleration();
        }

        /**
         * Moving further out or standing still (overDiff*velocity >= 0, which includes velocity 0)
         * decelerates from the edge. Moving back re-flings with start as the bound on its own side
         * if the spline distance would carry past the edge, and springs back otherwise.
         */
        private void startAfterEdge(int start, int min, int max, int velocity) {
            if (start > min && start < max) {
                Log.e("OverScroller", "startAfterEdge called from a valid position");
                mFinished = true;
                return;
            }
            boolean positive = start > max;
            int edge = positive ? max : min;
            int overDiff = start - edge;
            boolean keepIncreasing = overDiff * velocity >= 0;
            if (keepIncreasing) {
                startSpringbackFromVelocity(start, edge, velocity);
            } else {
                double totalDistance = getSplineFlingDistance(velocity);
                if (totalDistance > Math.abs(overDiff)) {
                    fling(start, velocity, positive ? min : start, positive ? start : max, mDeltaX);
                } else {
                    startSpringback(start, edge);
                }
            }
        }

        /**
         * Sets the FLING_MODE kinematics and caps the travel at mDeltaX. Example: mVelocity 574,
         * deceleration -2000, mDeltaX 50 gives a natural distance of 82.4, which exceeds 50. The
         * deceleration becomes -574²/100, about -3295, mFinalX becomes start+50, and the duration
         * is about 174 ms.
         */
        private void setupDeceleration() {
            float velLimit = Math.abs(mDeceleration) * 2.0f;
            float totalDistance = (mVelocity * mVelocity) / velLimit;
            // Cap the travelled distance at mDeltaX
            final float direction = Math.signum(mVelocity);
            if (totalDistance > mDeltaX) {
                mDeceleration = -direction * mVelocity * mVelocity / (2.0f * mDeltaX);
                totalDistance = mDeltaX;
            }
            mDeltaX = (int) totalDistance;
            mState = MapFlingScroller.FLING_MODE;
            mFinalX = mStartX + (int) (mVelocity > 0 ? totalDistance : -totalDistance);
            // Time for the velocity to reach zero; it is positive because the deceleration opposes
            // the velocity.
            mDuration = -(int) (mVelocity * 1000.0f / mDeceleration);
        }

        public boolean updateState() {
            switch (mState) {
                case SCROLL_MODE:
                    // True only when fling() clipped at a bound; the overshoot then starts at that
                    // bound with the spline's current velocity.
                    if (mDuration < mSplineDuration) {
                        // overscroll is allowed, switch modes
                        mStartX = mFinalX;
                        mVelocity = (int) mCurrVelocity;

                        mDeceleration = getDeceleration(mVelocity);
                        // Adding the old duration puts the new phase start at the moment the old
                        // phase ended.
                        mStartTime += mDuration;
                        setupDeceleration();
                    } else {
                        // We're finished
                        return false;
                    }
                    break;
                case SPRINGBACK_MODE:
                    return false;
                case FLING_MODE:
                    // FLING_MODE ends at the overshoot peak, and the springback runs from there
                    // (mFinalX) back to the bound (mStartX).
                    mStartTime += mDuration;
                    startSpringback(mFinalX, mStartX);
                    break;
            }
            computeOffset();
            return true;
        }

        /**
         * Returns false once elapsed time passes mDuration and leaves mCurrX at its last sample;
         * finish() snaps it to mFinalX.
         */
        public boolean computeOffset() {
            long time = AnimationUtils.currentAnimationTimeMillis() - mStartTime;
            if (time > mDuration) {
                return false;
            }
            double distance = 0.0;
            switch (mState) {
                case SCROLL_MODE: {
                    // Example: mSplineDuration 1000, elapsed 255 gives t 0.255 and index 25, and
                    // distance is interpolated between SPLINE_POSITION[25] and [26]. The slope is
                    // scaled by distance/duration*1000 to get px/s.
                    float t = (float) time / mSplineDuration;
                    final int index = (int) (NB_SAMPLES * t);
                    float distanceCoef = 1.f;
                    float velocityCoef = 0.f;
                    // At t >= 1 the defaults give the full distance and zero velocity.
                    if (index < NB_SAMPLES) {
                        final float t_inf = (float) index / NB_SAMPLES;
                        final float t_sup = (float) (index + 1) / NB_SAMPLES;
                        final float d_inf = SPLINE_POSITION[index];
                        final float d_sup = SPLINE_POSITION[index + 1];
                        velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
                        distanceCoef = d_inf + (t - t_inf) * velocityCoef;
                    }
                    distance = distanceCoef * mSplineDistance;
                    mCurrVelocity = velocityCoef * mSplineDistance / mSplineDuration * 1000.0f;
                    break;
                }
                case SPRINGBACK_MODE: {
                    final float t = (float) time / mDuration;
                    final float t2 = t * t;
                    final float sign = Math.signum(mVelocity);
                    // Smoothstep 3t²-2t³ runs from 0 to 1 with zero slope at both ends; the sign
                    // of mVelocity points from start toward end. mCurrVelocity is the derivative
                    // with respect to the normalised t.
                    distance = sign * mDeltaX * (3.0f * t2 - 2.0f * t * t2);
                    mCurrVelocity = sign * mDeltaX * 6.0f * (-t + t2);
                    break;
                }
                case FLING_MODE: {
                    // Seconds, for s = v*t + a*t²/2 and v = v0 + a*t.
                    final float t = time / 1000.0f;
                    mCurrVelocity = mVelocity + mDeceleration * t;
                    distance = mVelocity * t + mDeceleration * t * t / 2.0f;
                    break;
                }
            }
            mCurrX = mStartX + (int) Math.round(distance);
            return true;
        }
    }
}
