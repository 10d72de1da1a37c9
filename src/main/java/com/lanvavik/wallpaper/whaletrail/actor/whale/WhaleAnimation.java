/*
 * Computes the whale's swim path. x advances steadily across the view while an angle sweeps from π
 * to 3π, and y moves by a sine of that angle scaled by an amplitude, so the whale weaves up and
 * down as it travels. reset must run before update because it sets the bounds, start point,
 * amplitude and interpolators. update then advances both interpolators, restarting each after its
 * four-second cycle, until x passes 2.5 view widths or stop is called. getDegree turns the current
 * angle into a tilt for drawing.
 */
package com.lanvavik.wallpaper.whaletrail.actor.whale;

import android.graphics.Rect;

import com.lanvavik.lib.easing.Easing;
import com.lanvavik.lib.easing.TimedInterpolator;
import com.lanvavik.lib.util.RangeF;

public class WhaleAnimation {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final double MAX_RADIAN = Math.PI * 2;

    // ===========================================================
    // Fields
    // ===========================================================

    private double mAngle;
    private float mX, mY;
    /**
     * Peak vertical speed in px per second, since dy is amplitude * deltaTime * sin(angle); set to
     * 35% of the view's shorter side.
     */
    private float mYAmplitude;
    private boolean mIsCompleted;
    private Rect mViewBounds;
    private TimedInterpolator mXDistanceInterpolator;
    private TimedInterpolator mYAngleInterpolator;

    // ===========================================================
    // Methods
    // ===========================================================

    public void update(final float deltaTime) {

        // Set 0.5 to avoid an error that the angle speed is too fast.
        if (mIsCompleted || deltaTime >= 0.5f) {
            // Large steps are skipped entirely rather than clamped, so neither x nor y moves on
            // that frame.
            return;
        }

        // --- X --- //
        // Increase X value by Y value increasing amount.
        if (mXDistanceInterpolator != null) {
            mXDistanceInterpolator.update(deltaTime);

            // The x interpolator covers 6 amplitudes in 4 s, so the whale moves 1.5 amplitudes per
            // second: with a 1000 px tall landscape view, 350 * 1.5 = 525 px/s.
            float dx = mXDistanceInterpolator.getDelta();
            mX += dx;

            // Exit the screen then escaped.
            if (mX > mViewBounds.width() * 2.5f) {
                mIsCompleted = true;
            }

            // Restarting keeps x moving without end; only the 2.5-width check finishes the run.
            if (mXDistanceInterpolator.isComplete()) {
                mXDistanceInterpolator.restart();
            }
        }

        // --- Y --- //
        if (mYAngleInterpolator != null) {
            mYAngleInterpolator.update(deltaTime);
            mAngle = mYAngleInterpolator.getValue();

            // With the angle running from π to 3π, sin is negative first, moving the whale up the
            // screen, then positive, moving it down.
            double dy = mYAmplitude * deltaTime * Math.sin(mAngle);
            mY += dy;

            if (mYAngleInterpolator.isComplete()) {
                mYAngleInterpolator.restart();
            }
        }
    }

    public void reset(Rect viewBounds, int actualW) {
        mViewBounds = viewBounds;

        final int w = viewBounds.width();
        final int h = viewBounds.height();
        // Landscape uses the height and portrait the width, so the sweep is always 35% of the
        // shorter side.
        if (w > h) {
            // Horizontal screen.
            mYAmplitude = h * 0.35f;

            // Calculate from the image coordinates,
            // Because flying distance.
            mX = -1.1f * actualW;
            // A start x of -1.1 frame widths keeps the centred sprite fully off the left edge.
            mY = 0.5f * h;
        } else {
            // Vertical screen.
            mYAmplitude = w * 0.35f;
            mX = -1.1f * actualW;
            mY = 0.55f * h;
        }

        final float animationTime = 4.0f;
        // Built only on the first reset; later resets reuse the interpolators with their original
        // ranges.
        if (mXDistanceInterpolator == null) {
            mXDistanceInterpolator = new TimedInterpolator(0, 6.0f * mYAmplitude, animationTime, Easing.LINEAR);
        }
        mXDistanceInterpolator.restart();

        if (mYAngleInterpolator == null) {
            float startAngle = (float) Math.PI;
            float endAngle = (float) (Math.PI * 3f);
            mYAngleInterpolator = new TimedInterpolator(startAngle, endAngle, animationTime, Easing.LINEAR);
        }
        mYAngleInterpolator.restart();

        // Randomize the position where the whale swims.
        // Move to a different position each horizontal and vertical,
        // To prevent stopping at the top or bottom when animation completes.
        RangeF playRange = new RangeF(0f, animationTime);
        // Picks a random start time within the 4 s cycle, outside rejected windows, then
        // fast-forwards the angle by it so each run starts at a different phase. With a quarter of
        // 1 s, landscape rejects (0.5, 2) and (2.5, 4); portrait rejects (0.75, 1.5) and (2.75,
        // 3.25).
        float quartOfTime = playRange.max / 4f;
        float randomAngleTime;
        while (true) {
            randomAngleTime = playRange.getRandom();
            if (w > h) {
                if ((randomAngleTime > quartOfTime * 0.5f && randomAngleTime < quartOfTime * 2f)
                        || (randomAngleTime > quartOfTime * 2.5f && randomAngleTime < quartOfTime * 4f)) {
                    continue;
                }
            } else {
                if ((randomAngleTime > quartOfTime * 0.75f && randomAngleTime < quartOfTime * 1.5f)
                        || (randomAngleTime > quartOfTime * 2.75f && randomAngleTime < quartOfTime * 3.25f)) {
                    continue;
                }
            }
            break;
        }
        // Only the interpolator advances here; mAngle, x and y pick up the new phase on the next
        // update.
        mYAngleInterpolator.update(randomAngleTime);


        // Clearing the flag lets update resume after a stop or a finished run.
        mIsCompleted = false;
    }

    public void stop() {
        mIsCompleted = true;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public double getAngle() {
        return mAngle;
    }

    public void setViewBounds(Rect viewBounds) {
        mViewBounds = viewBounds;
    }

    /**
     * Halves the angle's distance from the nearest level point to give a tilt in degrees. Example:
     * 1.5π gives 270 and (180 - 270) / 2 = -45, nose up while y falls; 2π gives 0; 2.5π gives (450
     * - 360) / 2 = 45, nose down.
     */
    public float getDegree() {
        float ret;
        float degree = (float) ((mAngle / Math.PI) * 180f);

        if (degree <= 360f) {
            // Right heading.
            if (degree <= 270f) {
                // Up
                ret = (180f - degree) / 2f;
            } else {
                // Down
                ret = (degree - 360f) / 2f;
            }
        } else {
            // Left heading.
            if (degree <= 360f + 90f) {
                // Up
                ret = (degree - 360f) / 2f;
            } else {
                ret = (540f - degree) / 2f;
            }
        }
        return ret;
    }

    public boolean isCompleted() {
        return mIsCompleted;
    }
}
