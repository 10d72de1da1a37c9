/*
 * Builds two horizontally scrolling cloud layers from randomly picked images and hands them to the
 * parallax base class for loading and drawing. The cloud image list is read from resources once
 * and kept in static arrays shared by all instances, together with the per-image used flags.
 * Construction and each rebuild record the time in Settings, fill both layers, then load them,
 * throwing OutOfMemoryError if loading fails. A rebuild happens only from onVisibilityChanged,
 * while hidden and after the update interval.
 */
package com.lanvavik.wallpaper.whaletrail.scenery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;

import com.lanvavik.lib.util.BitmapUtils;
import com.lanvavik.wallpaper.whaletrail.R;
import com.lanvavik.wallpaper.whaletrail.scenery.parallax.ParallaxImage;
import com.lanvavik.wallpaper.whaletrail.scenery.parallax.ParallaxLayer;
import com.lanvavik.wallpaper.whaletrail.scenery.parallax.ParallaxView;
import com.lanvavik.wallpaper.whaletrail.setting.Settings;

import java.util.ArrayList;
import java.util.Arrays;

public class Clouds extends ParallaxView {

    /**
     * 96,000 ms, that is 96 seconds between cloud rebuilds.
     */
    private static final long UPDATE_INTERVAL = 96000L;
    private static final int MAX_CLOUD_LAYER = 2;
    private static final int CLOUD_BOTTOM_COLOR = 0xFFFFFFFF;

    private static int[] CLOUD_RESOURCES;
    private static boolean[] mUsedCloudResources;

    private ParallaxLayer[] mCloudLayers;
    private Context mContext;
    private long mCloudUpdatedTime;
    private int mLayerWidth;
    private Rect mViewBounds;

    public Clouds(Context context, Rect surfaceBounds, int layerWidth) {
        super(surfaceBounds);

        mViewBounds = surfaceBounds;

        // Only the first instance reads the resource array; later instances reuse the static
        // arrays and flags.
        if (CLOUD_RESOURCES == null) {
            TypedArray ta = context.getResources().obtainTypedArray(R.array.clouds);
            int len = ta.length();
            CLOUD_RESOURCES = new int[len];
            mUsedCloudResources = new boolean[len];

            for (int i = 0 ; i < len ; i++) {
                CLOUD_RESOURCES[i] = ta.getResourceId(i, 0);
            }
            ta.recycle();
        }

        mContext = context;
        mLayerWidth = layerWidth;

        mCloudUpdatedTime = System.currentTimeMillis();
        Settings.setLastCloudUpdatedTime(context, mCloudUpdatedTime);

        setCloudLayers();

        updateLayers();
    }

    private void setCloudLayers() {
        mCloudLayers = new ParallaxLayer[MAX_CLOUD_LAYER];

        float minMovingSpeed = 0.05f;
        float movingSpeedInterval = 0.02f;
        float minBottomPosition = 0.95f;
        float bottomPositionInterval = 0.05f;

        // Every resource is marked unused before a rebuild, so no image repeats within one
        // rebuild, across both layers, until every image is used.
        for (int i = 0; i < mUsedCloudResources.length; i++) {
            mUsedCloudResources[i] = false;
        }

        for (int i = 0; i < mCloudLayers.length; i++) {
            int layerX = 0;
            int layerY = 0;

            ArrayList<ParallaxImage> images = new ArrayList<ParallaxImage>();

            // Images are appended left to right until their summed width reaches the view width,
            // so the layer is at least as wide as the view; a view 1080 wide with images 400 wide
            // takes three, giving a layer width of 1200.
            while (layerX < mViewBounds.width()) {
                int res = getRandomCloudResourceId();
                Rect rect = BitmapUtils.getBitmapBounds(mContext, res);
                // The first image's height becomes the layer height, and each image's y offset is
                // that height minus its own, bottom-aligning every image; a 120-tall image after a
                // 100-tall first one gets offset -20.
                if (layerY == 0) {
                    layerY =  rect.height();
                }

                ParallaxImage image = new ParallaxImage(res, layerX, layerY - rect.height());
                layerX += rect.width();

                images.add(image);
            }

            mCloudLayers[i] = new ParallaxLayer(mContext, images, layerX, layerY, ParallaxLayer.ANCHOR_BOTTOM, minMovingSpeed);
            mCloudLayers[i].setViewYOffset(minBottomPosition);
            mCloudLayers[i].setLayerWidth(mLayerWidth);

            if (mViewBounds.height() * (1- minBottomPosition) > 0) {
                mCloudLayers[i].setFillBottom(true, CLOUD_BOTTOM_COLOR);
            }

            // Layer 0 moves at 0.05 with its bottom at 95% of the view height; layer 1 moves at
            // 0.07 and sits lower.
            minMovingSpeed += movingSpeedInterval;
            minBottomPosition += bottomPositionInterval;
        }
    }

    private int getRandomCloudResourceId() {

        // Once every image is used the flags are cleared, so a wide view repeats images rather
        // than waiting forever for an unused one.
        boolean allUsed = true;
        for (boolean used : mUsedCloudResources) {
            allUsed &= used;
        }
        if (allUsed) {
            Arrays.fill(mUsedCloudResources, false);
        }

        // Draws random indices until an unused one comes up; the reset above leaves at least one
        // unused, so the loop ends.
        int index = 0;
        do {
            index = (int) (Math.random() * CLOUD_RESOURCES.length);
        }
        while (mUsedCloudResources[index]);

        int res = CLOUD_RESOURCES[index];
        mUsedCloudResources[index] = true;

        return res;
    }

    private void updateLayers() {

        // On a failed load, these layers' bitmaps are erased from the cache before the error is
        // thrown.
        final ParallaxLayer[] layersToDeactivate = loadLayers(mCloudLayers) ? null : mCloudLayers;

        // let's clean up cache in case out of memory occurs
        if (layersToDeactivate != null) {

            for (ParallaxLayer layer : layersToDeactivate) {
                layer.clearBitmap();
            }

            throw new OutOfMemoryError("Insufficient memory exists for this scenery.");
        }

    }

    /*
     * While the wallpaper is hidden, the layers are rebuilt
     * once the update interval has passed.
     */
    public void onVisibilityChanged(boolean visible) {

        if (!visible && System.currentTimeMillis() > mCloudUpdatedTime + UPDATE_INTERVAL) {

            mCloudUpdatedTime = System.currentTimeMillis();
            Settings.setLastCloudUpdatedTime(mContext, mCloudUpdatedTime);

            setCloudLayers();

            updateLayers();
        }
    }

    public void onSurfaceChanged(int width, int height) {

        setViewBounds(new Rect(0, 0, width, height));
    }
}
