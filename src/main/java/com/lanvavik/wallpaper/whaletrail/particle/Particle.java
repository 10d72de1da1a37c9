/*
 * Models one trail particle. reset gives it a random cached image, a start point, a lifetime from
 * LIFE_RANGE, and interpolators that grow its radius and then shrink it and step its tint through
 * a colour list. update ages it, applies those interpolators and jitters its position, and draw
 * tints and scales the image around its point. Image ids, colours and radius limits are static and
 * loaded by init, which must run before any reset; isDead tells the owner when to drop it.
 */
package com.lanvavik.wallpaper.whaletrail.particle;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanvavik.lib.easing.Easing;
import com.lanvavik.lib.easing.TimedInterpolator;
import com.lanvavik.lib.util.BitmapCache;
import com.lanvavik.lib.util.RangeF;
import com.lanvavik.wallpaper.whaletrail.R;

public class Particle {

    // ===========================================================
    // Constants
    // ===========================================================

    // The time that the particle vanishes.
    private static final RangeF LIFE_RANGE = new RangeF(1.75f, 2.25f);
    /**
     * Jitter added once per update and not scaled by deltaTime, so drift speed follows the frame
     * rate.
     */
    private static final RangeF MOVE_X_RANGE = new RangeF(4.0f, -4.0f);
    private static final RangeF MOVE_Y_RANGE = new RangeF(4.0f, -4.0f);

    // ===========================================================
    // Fields
    // ===========================================================

    public float mRedColor;
    public float mGreenColor;
    public float mBlueColor;
    public float mOpacity;
    public float mLife;
    public float mAge;
    public float mX;
    public float mY;
    public float mRadius;

    /**
     * Static, so they are shared by every particle and replaced by each init call.
     */
    private static int[] mTrailImageResourceIds;
    private static int[] COLORS;
    private static float mMinRadius, mMaxRadius;
    private Bitmap mBitmap;
    private TimedInterpolator mRadiusIncreaseInterpolator;
    private TimedInterpolator mRadiusDecreaseInterpolator;
    private TimedInterpolator mColorInterpolator;

    /**
     * One Paint per particle; draw replaces its colour filter on every call.
     */
    Paint mPaint = new Paint();

    // ===========================================================
    // Constructors
    // ===========================================================

    public static void init(Resources res) {
        TypedArray ar = res.obtainTypedArray(R.array.trails);
        final int length = ar.length();
        mTrailImageResourceIds = new int[length];
        for (int i = 0; i < length; i++) {
            mTrailImageResourceIds[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();

        ar = res.obtainTypedArray(R.array.trail_colors);
        final int colorLength = ar.length();
        COLORS = new int[colorLength];
        for (int i = 0; i < colorLength; i++) {
            COLORS[i] = ar.getColor(i, 0);
        }
        ar.recycle();

        mMinRadius = res.getDimension(R.dimen.trail_min_radius);
        mMaxRadius = res.getDimension(R.dimen.trail_max_radius);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public void reset(Context context, float x, float y) {
        mBitmap = getRandomImage(context);

        mX = x;
        mY = y;

        // 1 - r² with r uniform skews the factor toward 1: r = 0.5 gives 0.75.
        float lifeFactor = (float) (1.0f - Math.pow(Math.random(), 2.0));
        mLife = LIFE_RANGE.getValue(lifeFactor);
        mAge = 0;

        mRadius = mMinRadius;

        // The radius grows over the first 70% of the life and shrinks over the last 30%, so both
        // phases end together at mLife.
        float growLife = mLife * 0.7f;
        mRadiusIncreaseInterpolator = new TimedInterpolator(mMinRadius, mMaxRadius, growLife, Easing.QUAD_OUT);

        float shrinkLife = mLife * 0.3f;
        mRadiusDecreaseInterpolator = new TimedInterpolator(mMaxRadius, mMinRadius, shrinkLife, Easing.QUAD_OUT);

        mOpacity = 0.9f;

        // Channels are unpacked to 0..1 for the colour matrix; the colour's own alpha is ignored.
        mRedColor = ((COLORS[0] & 0x00FF0000) >> 16) / 255.0f;
        mGreenColor = ((COLORS[0] & 0x0000FF00) >> 8) / 255.0f;
        mBlueColor = ((COLORS[0] & 0x000000FF)) / 255.0f;

        // The index runs from 0 to n - 1 over (n - 1) / n of the life, so each colour holds for
        // about life / n. Example: 4 colours and a 2 s life go from 0 to 3 over 1.5 s, giving
        // indices 0, 1 and 2 for 0.5 s each, then 3 until death.
        mColorInterpolator = new TimedInterpolator(0, COLORS.length - 1, mLife * (COLORS.length - 1) / COLORS.length, Easing.LINEAR);
    }

    public void update(float deltaTime) {
        mAge += deltaTime;

        // --- Expand Speed --- //
        if (!mRadiusIncreaseInterpolator.isComplete()) {
            mRadiusIncreaseInterpolator.update(deltaTime);
            mRadius += mRadiusIncreaseInterpolator.getDelta();
        } else {
            mRadiusDecreaseInterpolator.update(deltaTime);
            mRadius += mRadiusDecreaseInterpolator.getDelta();
        }

        // --- Color --- //
        if (!mColorInterpolator.isComplete()) {
            mColorInterpolator.update(deltaTime);

            int idx = (int) mColorInterpolator.getValue();
            int color = COLORS[idx];
            mRedColor = ((color & 0x00FF0000) >> 16) / 255.0f;
            mGreenColor = ((color & 0x0000FF00) >> 8) / 255.0f;
            mBlueColor = ((color & 0x000000FF)) / 255.0f;
        }

        // --- Move Position --- //
        mX += MOVE_X_RANGE.getRandom();
        mY += MOVE_Y_RANGE.getRandom();
    }

    public void draw(Canvas canvas) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }

        // The matrix scales R, G and B by the tint and alpha by mOpacity with no offsets, so white
        // parts of the image take the tint colour.
        float[] values = new float[] {
                mRedColor, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, mGreenColor, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, mBlueColor, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, mOpacity, 0.0f
        };
        mPaint.setColorFilter(new ColorMatrixColorFilter(values));

        final int w = mBitmap.getWidth() / 2;
        final int h = mBitmap.getHeight() / 2;
        // The half-height is scaled by the same factor as the half-width, keeping the aspect
        // ratio: a 64x32 bitmap with radius 20 gives 16 * 20 / 32 = 10, a 40x20 rect.
        final int ratio = (int) ((h * mRadius) / w);
        Rect rect = new Rect(
                (int) (mX - mRadius),
                (int) (mY - ratio),
                (int) (mX + mRadius),
                (int) (mY + ratio));

        canvas.drawBitmap(mBitmap, null, rect, mPaint);
    }

    public boolean isDead() {
        // Strictly greater, so a particle still lives after an update that lands exactly on its
        // lifetime.
        return mAge > mLife;
    }

    private static Bitmap getRandomImage(Context context) {
        int idx = (int) (Math.random() * mTrailImageResourceIds.length);
        return BitmapCache.getBitmap(context.getResources(), mTrailImageResourceIds[idx]);
    }

    /**
     * Only frees the cached images; the static ids and colours stay loaded.
     */
    public static void reset() {
        eraseBitmap();
    }

    private static void eraseBitmap() {
        for (int resourceId : mTrailImageResourceIds) {
            BitmapCache.erase(resourceId);
        }
    }
}
