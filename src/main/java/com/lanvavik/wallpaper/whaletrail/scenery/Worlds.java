/*
 * Shows one world, a back and a front scrolling layer built from a parsed world list, and moves to
 * the next world in order while the wallpaper is hidden once the update interval has passed. The
 * current index and the switch time are persisted in Settings, so the choice survives a restart:
 * the constructor resumes the stored world, or advances if the stored time is overdue. Each switch
 * rebuilds both layers and loads them, throwing OutOfMemoryError if loading fails.
 */
package com.lanvavik.wallpaper.whaletrail.scenery;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.lanvavik.wallpaper.whaletrail.scenery.parallax.ParallaxLayer;
import com.lanvavik.wallpaper.whaletrail.scenery.parallax.ParallaxView;
import com.lanvavik.wallpaper.whaletrail.scenery.world.World;
import com.lanvavik.wallpaper.whaletrail.scenery.world.WorldParser;
import com.lanvavik.wallpaper.whaletrail.setting.Settings;

import java.util.ArrayList;

public class Worlds extends ParallaxView {

    /**
     * 1000 * 60 * 210 ms is 210 minutes, three and a half hours per world.
     */
    private static final long UPDATE_INTERVAL = 1000 * 60 * 210;

    private ArrayList<World> mWorlds;

    private ParallaxLayer[] mWorldLayers;

    private Context mContext;
    private long mWorldUpdatedTime;

    private int mWorldIndex = 0;

    public Worlds(Context context, Rect surfaceBounds) {
        super(surfaceBounds);

        mContext = context;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        mWorlds = WorldParser.parse(context, density);

        int lastSeenWorldIndex = Settings.getLastSeenWorldIndex(context);
        long time = Settings.getLastWorldUpdatedTime(context);

        if (time == 0) {
            // No update time stored yet
            mWorldIndex = lastSeenWorldIndex;
            mWorldUpdatedTime = System.currentTimeMillis();
            Settings.setLastWorldUpdatedTime(context, mWorldUpdatedTime);
        }
        else if (System.currentTimeMillis() > time + UPDATE_INTERVAL) {
            // When update interval times out
            mWorldIndex = getNextWorldIndex(context);
            Settings.setLastSeenWorldIndex(context, mWorldIndex);
            mWorldUpdatedTime = System.currentTimeMillis();
            Settings.setLastWorldUpdatedTime(context, mWorldUpdatedTime);
        }
        else {
            mWorldIndex = lastSeenWorldIndex;
            mWorldUpdatedTime = time;
        }

        // The stored index must lie within the parsed list; an empty list or an index past its end
        // makes get throw.
        World world = mWorlds.get(mWorldIndex);

        setWorldLayer(world);

        updateLayers();

    }

    private void setWorldLayer(World world) {
        mWorldLayers = new ParallaxLayer[2];

        float movingSpeedBack = 0.01f;
        float movingSpeedInterval = 0.01f;
        float bottomPositionMin = 0.75f;
        float bottomPositionInterval = 0.06f;

        // The back layer moves at 0.01 with its bottom at 75% of the view height, the front at
        // 0.02 with its bottom at 81%, so the nearer layer scrolls faster and sits lower.
        mWorldLayers[0] = new ParallaxLayer(mContext, world.getBacks(), world.getBackWidth(), world.getBackHeight(), ParallaxLayer.ANCHOR_BOTTOM, movingSpeedBack);
        mWorldLayers[0].setViewYOffset(bottomPositionMin);

        mWorldLayers[1] = new ParallaxLayer(mContext, world.getFronts(), world.getFrontWidth(), world.getFrontHeight(), ParallaxLayer.ANCHOR_BOTTOM, movingSpeedBack + movingSpeedInterval);
        mWorldLayers[1].setViewYOffset(bottomPositionMin + bottomPositionInterval);
    }

    private void updateLayers() {

        final ParallaxLayer[] layersToDeactivate = loadLayers(mWorldLayers) ? null : mWorldLayers;

        // let's clean up cache in case out of memory occurs
        if (layersToDeactivate != null) {

            for (ParallaxLayer layer : layersToDeactivate) {
                layer.clearBitmap();
            }

            throw new OutOfMemoryError("Insufficient memory exists for this scenery.");
        }
    }
    /*
     * While the wallpaper is hidden, the next world is shown
     * once the update interval has passed.
     */
    public void onVisibilityChanged(boolean visible) {

        if (!visible && System.currentTimeMillis() > mWorldUpdatedTime + UPDATE_INTERVAL) {

            mWorldIndex = getNextWorldIndex(mContext);
            Settings.setLastSeenWorldIndex(mContext, mWorldIndex);

            mWorldUpdatedTime = System.currentTimeMillis();
            Settings.setLastWorldUpdatedTime(mContext, mWorldUpdatedTime);

            World world = mWorlds.get(mWorldIndex);

            setWorldLayer(world);

            updateLayers();
        }
    }

    public void onSurfaceChanged(int width, int height) {

        setViewBounds(new Rect(0, 0, width, height));

        long lastWorldUpdatedTime = Settings.getLastWorldUpdatedTime(mContext);

        // Postpone an overdue world change by a few seconds
        if (System.currentTimeMillis() > lastWorldUpdatedTime + UPDATE_INTERVAL) {
            // Setting the time to now minus the interval plus 5000 ms makes the check in
            // onVisibilityChanged pass once 5 seconds have elapsed, so the change waits for the
            // next hide after that.
            mWorldUpdatedTime = System.currentTimeMillis() - UPDATE_INTERVAL + 5000;
            Settings.setLastWorldUpdatedTime(mContext, mWorldUpdatedTime);
        }
    }

    /**
     * Reads the stored index rather than mWorldIndex and wraps past the last world to 0; with
     * three worlds, index 2 gives 0.
     */
    private int getNextWorldIndex(Context context) {
        int lastSeenWorldIndex = Settings.getLastSeenWorldIndex(context);

        int index = lastSeenWorldIndex + 1;

        if (index > mWorlds.size() - 1) {
            index = 0;
        }

        return index;
    }
}
