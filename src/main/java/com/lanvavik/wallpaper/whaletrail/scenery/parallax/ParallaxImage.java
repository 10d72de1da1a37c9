/*
 * Holds one image's resource id and its x and y offsets from the layer's origin, which
 * ParallaxLayer adds to the layer position when drawing; offsets may be negative, as Clouds gives
 * to images taller than the first.
 */
package com.lanvavik.wallpaper.whaletrail.scenery.parallax;

public class ParallaxImage {
    private int mResourceId;
    private float mOffsetX;
    private float mOffsetY;

    public ParallaxImage(int resId, float offsetX, float offsetY) {

        setResourceId(resId);
        setOffsetX(offsetX);
        setOffsetY(offsetY);
    }

    public int getResourceId() {
        return mResourceId;
    }

    public void setResourceId(int resourceId) {
        this.mResourceId = resourceId;
    }

    public float getOffsetX() {
        return mOffsetX;
    }

    public void setOffsetX(float offsetX) {
        this.mOffsetX = offsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void setOffsetY(float offsetY) {
        this.mOffsetY = offsetY;
    }

}
