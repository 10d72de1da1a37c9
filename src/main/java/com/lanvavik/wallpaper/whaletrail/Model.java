/*
 * Owns the scene's layers (a background, worlds, clouds and a character controller) and fans each
 * lifecycle, update, draw and offset call out to them in a fixed order. The layers are built in
 * the constructor, sized from the default display. If construction fails, the failure is logged
 * and the failing layer and all later ones stay null, and every method skips null layers, so a
 * partly loaded scene still runs. The background receives only visibility, surface and draw calls,
 * with no update or offset.
 */
package com.lanvavik.wallpaper.whaletrail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import com.lanvavik.lib.util.Debug;
import com.lanvavik.wallpaper.whaletrail.actor.CharacterController;
import com.lanvavik.wallpaper.whaletrail.scenery.Background;
import com.lanvavik.wallpaper.whaletrail.scenery.Clouds;
import com.lanvavik.wallpaper.whaletrail.scenery.Worlds;

public class Model {

	private static final float FG_TO_BG_WIDTH_RATIO = 1.3f;

	private Background			mBackground;
	private Worlds				mWorlds;
	private Clouds				mClouds;
	
	private CharacterController mCharacterController;
	
	public int 					mDisplayWidth;
	public int 					mDisplayHeight;
	
	public Model(Context context) {
		
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		
		mDisplayWidth = display.getWidth();
		mDisplayHeight = display.getHeight();
		Rect viewBounds = new Rect(0, 0, mDisplayWidth, mDisplayHeight);
		
		try {
			mBackground = new Background(context);
			mWorlds = new Worlds(context, viewBounds);
			// Clouds get a strip three display widths wide; e.g. a 1080 px display gives 3240 px.
			int cloudsWidth = mDisplayWidth * 3;
			mClouds = new Clouds(context, viewBounds, cloudsWidth);
			mCharacterController = new CharacterController(context, viewBounds);
		} catch (Throwable t) {
			Debug.error("Could not load model. " + t.getMessage());
		}
	}

	//----------------------------------------------------------------------------------------------
	public void onVisibilityChanged(boolean visible) {
		try {
			if (mBackground != null) mBackground.onVisibilityChanged(visible);
			if (mWorlds != null) mWorlds.onVisibilityChanged(visible);
			if (mClouds != null) mClouds.onVisibilityChanged(visible);
			if (mCharacterController != null) mCharacterController.onVisibilityChanged(visible);
		} catch(Throwable t) {
			Debug.error("Could not handle visibility changed on model." + t.getMessage());
		}
	}

	//----------------------------------------------------------------------------------------------
	public void onSurfaceChanged(int width, int height) {
		// When the size is unchanged, nothing is forwarded to the layers.
		if (mDisplayWidth != width || mDisplayHeight != height) {
			mDisplayWidth = width;
			mDisplayHeight = height;
			if (mBackground != null) mBackground.onSurfaceChanged(width, height);
			if (mWorlds != null) mWorlds.onSurfaceChanged(width, height);
			if (mClouds != null) mClouds.onSurfaceChanged(width, height);
			if (mCharacterController != null) mCharacterController.onSurfaceChanged(width, height);
		}
	}
	
	//----------------------------------------------------------------------------------------------
	public void update(float deltaSeconds) {
		if (mWorlds != null) mWorlds.update(deltaSeconds);
		if (mClouds != null) mClouds.update(deltaSeconds);
		if (mCharacterController != null) mCharacterController.update(deltaSeconds);
	}
	
	//----------------------------------------------------------------------------------------------
	public void draw(Canvas c) {
		// Paints back to front, so the characters cover the worlds and the clouds are drawn over
		// everything.
		if (mBackground != null) mBackground.draw(c);
		if (mWorlds != null) mWorlds.draw(c);
		if (mCharacterController != null) mCharacterController.draw(c);
		if (mClouds != null) mClouds.draw(c);
	}
	
	//----------------------------------------------------------------------------------------------
	public void setXOffset(float xOffset) {
		if (mWorlds != null) mWorlds.setXOffset(xOffset);
		if (mClouds != null) mClouds.setXOffset(xOffset);
	}
}
