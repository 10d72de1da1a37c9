package com.lanvavik.wallpaper.whaletrail.scenery.parallax;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanvavik.lib.util.BitmapCache;
import com.lanvavik.lib.util.Debug;

import java.util.ArrayList;

/*
 * A single layer of images that scrolls horizontally for the parallax effect.
 */
public class ParallaxLayer {
    // Y Axis Anchor
    public static final int ANCHOR_TOP = 0;
    public static final int ANCHOR_VCENTRE = 1;
    public static final int ANCHOR_BOTTOM = 2;

    private Resources mResources;

    private ArrayList<ParallaxImage> mParallaxImages;

    // Y Axis Anchor position (there is no x axis anchor)
    private int mYAnchor = ANCHOR_TOP;

    private int mLayerWidth = 0;
    private float mWidth;
    private float mHeight;

    private float mLayerXOffset;    // x axis offset, scaled by the layer width when drawn

    private float mViewYOffset;     // How far from top of screen the layer is, relative to the view height

    private float mMovingSpeed;     // How much to increase the x offset per unit of time delta

    private boolean mIsFillBottom = false;
    private int mBottomColor;

    public ParallaxLayer(Context context, ArrayList<ParallaxImage> images, float width, float height,
                         int anchor, float movingSpeed) {

        mParallaxImages = images;
        mWidth = width;
        mHeight = height;
        mYAnchor = anchor;
        mMovingSpeed = movingSpeed;

        mResources = context.getResources();

    }


    // x axis offset of the layer
    public void setLayerXOffset(float offset) {
        mLayerXOffset = offset;
    }

    // Y axis offset which is mostly fixed
    public void setViewYOffset(float offset) {
        mViewYOffset = offset;
    }

    public void setLayerWidth(int layerWidth) {
        mLayerWidth = layerWidth;
    }

    public void update(float timeDelta) {

        // The offset grows by speed times delta and drops back by one mWidth once it passes
        // mWidth, so it does not grow without bound.
        mLayerXOffset += mMovingSpeed * timeDelta;

        if (mLayerXOffset > mWidth) {
            mLayerXOffset -= mWidth;
        }
    }

    public void draw(Canvas cv, float xOffset, Rect viewBounds) {
        try {
            // A layer width of 0 means none was set, so the layer's own width is used.
            float displayWidth = (mLayerWidth == 0)?mWidth:mLayerWidth;

            // Both offsets are scaled by displayWidth and negated so a growing offset moves the
            // layer left; each product is truncated to whole pixels separately.
            float xPos = (int) (displayWidth * xOffset * -1.0f) + (int) (displayWidth * mLayerXOffset * -1.0f);

            // Java's remainder keeps the sign, so e.g. -1250 with a width of 1000 gives -250, a
            // start within one strip width of 0.
            xPos %= mWidth;

            int yPos = (int) (viewBounds.height() * mViewYOffset);

            // The view Y offset marks the layer's bottom, middle or top by anchor; e.g. height
            // 1000 at 0.95, bottom anchor, 80px layer puts the top at 870.
            if (mYAnchor == ANCHOR_BOTTOM) {
                yPos -= mHeight;

            }
            else if (mYAnchor == ANCHOR_VCENTRE) {
                yPos -= (mHeight / 2);
            }

            // Repeats the strip every mWidth until it passes displayWidth, tiling the layer across
            // the screen.
            while (xPos < displayWidth) {
                // Only draw within view bounds
                if ((xPos + mWidth) > 0 && (xPos + mWidth) <= (viewBounds.width() + mWidth)) {
                    for (ParallaxImage image : mParallaxImages) {

                        float x = xPos + image.getOffsetX();
                        float y = yPos + image.getOffsetY();

                        Bitmap bm = image != null ? BitmapCache.getBitmap(mResources, image.getResourceId()) : null;
                        // The break skips only the remaining images of this tile; the next tile
                        // still tries to draw.
                        if (bm == null || bm.isRecycled()) {
                            // Bitmap is missing or recycled, stop drawing this pass
                            break;
                        } else {
                            // draw layers
                            Rect rect = new Rect((int)x, (int)y, (int)(x + bm.getWidth()), (int)(y + bm.getHeight()));
                            cv.drawBitmap(bm, null, rect, null);

                            // The fill runs from each image's bottom to the view's bottom,
                            // covering the gap below the layer.
                            if (mIsFillBottom) {
                                Paint p = new Paint();
                                p.setColor(mBottomColor);
                                p.setStyle(Paint.Style.FILL_AND_STROKE);

                                Rect rectBottom = new Rect((int)x, (int) (y + bm.getHeight()), (int) (x + bm.getWidth()), viewBounds.bottom);
                                cv.drawRect(rectBottom, p);
                            }
                        }
                    }
                }
                xPos += mWidth;
            }
        }
        catch (Exception ex) {
            // An exception is logged and the rest of this layer's frame is skipped.
            Debug.error(ex.getMessage());
        }
    }

    /**
     * Loads every image of the layer into BitmapCache ahead of drawing.
     */
    public boolean cacheBitmap() {
        boolean result = true;

        for (ParallaxImage image : mParallaxImages) {
            // load bitmap in cache
            BitmapCache.getBitmap(mResources, image.getResourceId());
        }

        return result;
    }

    public void clearBitmap() {

        for (ParallaxImage image : mParallaxImages) {
            BitmapCache.erase(image.getResourceId());
        }
    }

    public void setFillBottom(boolean isFillBottom, int color) {
        mIsFillBottom = isFillBottom;

        mBottomColor = color;
    }
}
