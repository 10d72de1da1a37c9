/*
 * Holds one scene's layout: the pixel sizes of a front and a back layer, plus the images placed on
 * each. A parser fills it in piece by piece, and callers read it back through getters. Both image
 * lists start empty and change only through the add methods or when a setter swaps in a whole new
 * list.
 */
package com.lanvavik.wallpaper.whaletrail.scenery.world;

import com.lanvavik.wallpaper.whaletrail.scenery.parallax.ParallaxImage;

import java.util.ArrayList;

public class World {

	private float mFrontWidth;
	private float mFrontHeight;

	private float mBackWidth;
	private float mBackHeight;

	/**
	 * The getters return these live lists, so changing a returned list changes the world. A setter
	 * replaces the list, and the add methods then append to the new one.
	 */
	private ArrayList<ParallaxImage> mFronts = new ArrayList<ParallaxImage>();
	private ArrayList<ParallaxImage> mBacks = new ArrayList<ParallaxImage>();
	
	public float getFrontWidth() {
		return mFrontWidth;
	}

	public void setFrontWidth(float frontWidth) {
		mFrontWidth = frontWidth;
	}

	public float getFrontHeight() {
		return mFrontHeight;
	}

	public void setFrontHeight(float frontHeight) {
		mFrontHeight = frontHeight;
	}

	public float getBackWidth() {
		return mBackWidth;
	}

	public void setBackWidth(float backWidth) {
		mBackWidth = backWidth;
	}

	public float getBackHeight() {
		return mBackHeight;
	}

	public void setBackHeight(float backHeight) {
		mBackHeight = backHeight;
	}

	public ArrayList<ParallaxImage> getFronts() {
		return mFronts;
	}

	public void setFronts(ArrayList<ParallaxImage> fronts) {
		mFronts = fronts;
	}

	public ArrayList<ParallaxImage> getBacks() {
		return mBacks;
	}

	public void setBacks(ArrayList<ParallaxImage> backs) {
		mBacks = backs;
	}
	
	public void addFrontImage(ParallaxImage pi){
		mFronts.add(pi);
	}
	
	public void addBackImage(ParallaxImage pi){
		mBacks.add(pi);
	}
	
	@Override
	public String toString(){
		// Writes the front size and each front image offset, then the same for the back. With no
		// images, only the four size lines appear.
		StringBuffer sb = new StringBuffer();
		sb.append("Front width: " + mFrontWidth +"\n");
		sb.append("Front height: " + mFrontHeight +"\n");
		for(ParallaxImage pi : mFronts){
			sb.append("Front image X: " + pi.getOffsetX() + ", Y: " + pi.getOffsetY() + "\n");
		}
		sb.append("Back width: " + mBackWidth +"\n");
		sb.append("Back height: " + mBackHeight +"\n");
		for(ParallaxImage pi : mBacks){
			sb.append("Back image X: " + pi.getOffsetX() + ", Y: " + pi.getOffsetY() + "\n");
		}
		return sb.toString();
	}

}
