/*
 * Paints a backdrop on each frame: the top half of the canvas's clip area in the sky color, the
 * bottom half in the ground color, then a gradient drawable over the upper 65%. Colors and
 * drawable are read once, at construction.
 */
package com.lanvavik.wallpaper.whaletrail.scenery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import com.lanvavik.wallpaper.whaletrail.R;

public class Background {

    private Paint mPaint;

    private int mSkyColor;
    private int mGroundColor;
    private GradientDrawable mDrawable;

    public Background(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(false);
        mPaint.setDither(false);

        Resources res = context.getResources();
        // The cast requires the background drawable resource to be a gradient; any other drawable
        // type throws ClassCastException here.
        mDrawable = (GradientDrawable) res.getDrawable(R.drawable.background);
        mSkyColor = res.getColor(R.color.background_sky);
        mGroundColor = res.getColor(R.color.background_ground);
    }

    public void draw(Canvas canvas) {
        Rect bounds = canvas.getClipBounds();

        int fillWidth = bounds.width();

        // Integer division: a clip 1001 pixels tall gives a sky from 0 to 500 and ground from 500
        // to 1001.
        int skyLineHeight = bounds.height() / 2;

        // draw sky
        mPaint.setColor(mSkyColor);
        canvas.drawRect(0, 0, fillWidth, skyLineHeight, mPaint);

        // draw ground
        mPaint.setColor(mGroundColor);
        canvas.drawRect(0, skyLineHeight, fillWidth, bounds.height(), mPaint);

        // draw background gradation
        int left = 0;
        int top = 0;
        int right = bounds.width();
        // The gradient is drawn after both fills so it overlays them; a height of 1000 gives 0 to
        // 650.
        int bottom = (int) (bounds.height() * 0.65f);

        Rect rect = new Rect(left, top, right, bottom);
        mDrawable.setBounds(rect);
        mDrawable.draw(canvas);
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onSurfaceChanged(int width, int height) {
    }
}
