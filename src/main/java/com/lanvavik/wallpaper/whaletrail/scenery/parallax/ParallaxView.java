package com.lanvavik.wallpaper.whaletrail.scenery.parallax;

import android.graphics.Canvas;
import android.graphics.Rect;

/*
 * Image loading and rendering routine
 */
public class ParallaxView {

    protected ParallaxLayer[] mActiveLayers;

    private Rect mViewBounds;
    private float mXOffset;

    public ParallaxView(Rect surfaceBounds) {
        mViewBounds = surfaceBounds;
    }

    // Update all active Parallax Layers
    public void update(float timeDelta) {
        for (ParallaxLayer pl : mActiveLayers) {
            pl.update(timeDelta);
        }
    }

    public void setViewBounds(Rect viewBounds) {
        mViewBounds = viewBounds;
    }

    /**
     * Makes layers the active set and caches its bitmaps; returns true at once when the set is
     * unchanged.
     */
    protected boolean loadLayers(ParallaxLayer[] layers) {
        if (mActiveLayers != layers) {
            if (mActiveLayers == null) {
                mActiveLayers = layers;
            } else {
                // The old set's bitmaps are erased and the set replaced while holding the view's
                // lock, the same lock draw takes, so neither happens during a draw.
                synchronized (this) {
                    if (mActiveLayers != layers) {
                        for (ParallaxLayer layer : mActiveLayers) {
                            layer.clearBitmap();
                        }
                    }
                    mActiveLayers = layers;
                }
            }

            boolean result = true;

            for (ParallaxLayer layer : mActiveLayers) {
                if (!layer.cacheBitmap()) {
                    result = false;
                }
            }

            return result;
        }
        else {
            return true;
        }
    }

    // Horizontal offset passed to every layer when drawing
    public void setXOffset(float offset) {
        mXOffset = offset;
    }

    public void draw(Canvas canvas) {
        // Nothing is drawn until a set of layers has been loaded.
        if (mActiveLayers != null) {
            synchronized (this) {
                for (ParallaxLayer pl : mActiveLayers) {
                    pl.draw(canvas, mXOffset, mViewBounds);
                }
            }
        }
    }
}
