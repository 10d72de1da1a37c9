/*
 * Draws an animated whale sprite whose path comes from WhaleAnimation, with a particle trail
 * behind it. start creates the animation and trail once, resets the path from the view bounds and
 * the first frame's width, and sets the play flag. While playing, update pulls the position from
 * the animation and feeds a tail point to the trail, and draw rotates and centres the sprite for
 * the current tilt before drawing the trail over it. The sprite frame is chosen from a resource
 * array by the angle, and stop or a bounds change drops those frames from the cache and halts
 * play.
 */
package com.lanvavik.wallpaper.whaletrail.actor.whale;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanvavik.lib.util.BitmapCache;
import com.lanvavik.wallpaper.whaletrail.R;
import com.lanvavik.wallpaper.whaletrail.actor.AnimationCharacter;

/**
 * Whale
 */
public class Whale extends AnimationCharacter {

    // ===========================================================
    // Fields
    // ===========================================================

    private Context mContext;
    /**
     * Passed to the animation on reset; a later change is forwarded by setViewBounds.
     */
    private Rect mViewBounds;

    private WhaleAnimation mWhaleAnimation;
    private Trail mTrail;

    /**
     * Resource ids of the sprite frames; getBitmapIndex maps the animation angle to an index into
     * this array.
     */
    private int[] mWillowResourceIds;
    private float mDrawX, mDrawY;    // Result from animation object.
    private boolean mIsPlay = false; // If it stops, animation completes.

    // ===========================================================
    // Constructors
    // ===========================================================

    public Whale(Context context, Rect viewBounds) {
        mContext = context;
        mViewBounds = viewBounds;

        // Develop bit map array.
        TypedArray willowResources = mContext.getResources().obtainTypedArray(R.array.willows);
        final int length = willowResources.length();
        mWillowResourceIds = new int[length];
        for (int i = 0; i < length; i++) {
            mWillowResourceIds[i] = willowResources.getResourceId(i, 0);
        }
        // The ids are already copied into the int array, so the typed array can be released here.
        willowResources.recycle();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public void setViewBounds(Rect viewBounds) {
        mViewBounds = viewBounds;

        // Bounds can change before start has ever created the animation, so the null check is
        // needed.
        if (mWhaleAnimation != null) {
            mWhaleAnimation.setViewBounds(viewBounds);
        }

        // It stops when the rotation condition changes,
        // Because the range of motion is changed.
        stop();
    }

    @Override
    public void update(float deltaTime) {
        if (mIsPlay) {
            mWhaleAnimation.update(deltaTime);
            mDrawX = mWhaleAnimation.getX();
            mDrawY = mWhaleAnimation.getY();

            // The trail is fed after the position is refreshed so particles spawn at this frame's
            // tail, not the previous frame's.
            mTrail.update(deltaTime, getTrailX(), getTrailY());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mIsPlay) {
            final float degree = mWhaleAnimation.getDegree();
            // The frame is picked from the raw angle while rotation uses the derived degree, so
            // the sprite both swaps image and tilts.
            Bitmap bitmap = getAngleBitmap(mWhaleAnimation.getAngle());
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }

            // Set angle.
            canvas.save();
            // Translating to the whale's position before rotating makes the rotation pivot on that
            // point rather than the canvas origin.
            canvas.translate(mDrawX, mDrawY);
            canvas.rotate(degree);

            final int w = bitmap.getWidth() / 2;
            final int h = bitmap.getHeight() / 2;
            // Offsetting by minus half the width and height puts the bitmap's centre on the pivot.
            canvas.drawBitmap(bitmap, -w, -h, null);

            // Reset to avoid affecting other processes.
            canvas.restore();

            // Drawn after restore, so particles use the unrotated canvas and their own absolute
            // coordinates.
            mTrail.draw(canvas);
        }
    }

    @Override
    public void start() {
        // The animation and trail are made once and reused on every restart.
        if (mWhaleAnimation == null) {
            mWhaleAnimation = new WhaleAnimation();
            mTrail = new Trail(mContext);
        }

        // The width of frame 0 sets how far off the left edge the whale starts; if that bitmap is
        // unavailable the path reset is skipped.
        Bitmap bitmap = getBitmap(0);
        if (bitmap != null && !bitmap.isRecycled()) {
            mWhaleAnimation.reset(mViewBounds, bitmap.getWidth());
        }

        mTrail.reset();
        mIsPlay = true;
    }

    @Override
    public void stop() {
        // Drops every sprite frame from the shared bitmap cache.
        eraseBitmap(mContext);

        if (mWhaleAnimation != null) {
            mWhaleAnimation.stop();
        }
        mIsPlay = false;
    }

    @Override
    public boolean isCompleted() {
        boolean isCompleted = false;
        // Before the first start there is no animation, so it reports not completed.
        if (mWhaleAnimation != null) {
            isCompleted = mWhaleAnimation.isCompleted();
        }
        return isCompleted;
    }

    // ===========================================================
    // General Method
    // ===========================================================

    private float getTrailX() {
        // Get actual center position of the Whale.
        float whaleX = mDrawX;
        // Steps back from the centre by half the frame width along the tilt, with degrees
        // converted to radians. Example: tilt 0 and a 200 px wide frame give w = 100, so the tail
        // x is mDrawX - 100.
        final float degree = mWhaleAnimation.getDegree();
        Bitmap bitmap = getAngleBitmap(mWhaleAnimation.getAngle());
        if (bitmap != null && !bitmap.isRecycled()) {
            final int w = bitmap.getWidth() / 2;
            float decreaseW = (float) (w * Math.cos(degree * Math.PI / 180d));
            whaleX -= decreaseW;
        }
        return whaleX;
    }

    private float getTrailY() {
        // Get actual center position of the Whale.
        float whaleY = mDrawY;
        final float degree = mWhaleAnimation.getDegree();
        double angle = mWhaleAnimation.getAngle();
        Bitmap bitmap = getAngleBitmap(angle);
        if (bitmap != null && !bitmap.isRecycled()) {
            final int w = bitmap.getWidth() / 2;
            final int h = bitmap.getHeight() / 4; // Set coefficient, bitmap has a transparent color on top.

            // The sine term follows the tilt; correctionH adds a share of a quarter of the height
            // that grows as the frame index falls. With integer division, h = 40, 8 frames and
            // index 2 give (40 / 8) * (8 - 2) = 30.
            float decreaseW = (float) (w * Math.sin(degree * Math.PI / 180d));
            // Corrected because the center of rotation is not the center of Bitmap.
            float correctionH = (h / mWillowResourceIds.length) * (mWillowResourceIds.length - getBitmapIndex(angle));

            whaleY = whaleY - decreaseW - correctionH;
        }
        return whaleY;
    }

    private void eraseBitmap(Context context) {
        for (int resourceId : mWillowResourceIds) {
            BitmapCache.erase(resourceId);
        }
    }

    private Bitmap getAngleBitmap(double angle) {
        return getBitmap(getBitmapIndex(angle));
    }

    private Bitmap getBitmap(int index) {
        return BitmapCache.getBitmap(mContext.getResources(), mWillowResourceIds[index]);
    }

    /**
     * Converts radians to degrees and buckets them at 22.5 degree steps bounded by odd multiples
     * of gap. Up to 360 it subtracts 180 and takes the first i with degree <= (2i + 1) * 11.25,
     * defaulting to the last index; above 360 it subtracts 360 and counts from the end, defaulting
     * to 0. Example: angle 1.25π gives 225, then 45, and 45 <= 56.25 gives index 2.
     */
    private int getBitmapIndex(double angle) {
        float gap = 11.25f;
        float degree = (float) ((angle / Math.PI) * 180f);
        int numOfBitmap = mWillowResourceIds.length;

        int idx = 0;
        if (degree <= 360f) {
            idx = numOfBitmap - 1;
            degree -= 180f;
            for (int i = 0; i < numOfBitmap; i++) {
                if (degree <= (i * 2 + 1) * gap) {
                    idx = i;
                    break;
                }
            }

        } else {
            degree -= 360f;
            for (int i = 0; i < numOfBitmap; i++) {
                if (degree <= (i * 2 + 1) * gap) {
                    idx = numOfBitmap - 1 - i;
                    break;
                }
            }
        }
        return idx;
    }
}
