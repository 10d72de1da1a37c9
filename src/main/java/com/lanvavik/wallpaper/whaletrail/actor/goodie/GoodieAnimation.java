/*
 * Computes a straight, linearly eased path from fully off one edge of the view to off the opposite
 * edge over 8 time units. reset must run first: it picks the direction and random start and end
 * points, and builds one TimedInterpolator per axis. update then adds each interpolator's delta to
 * the position. Completion is read from the X interpolator alone.
 */
package com.lanvavik.wallpaper.whaletrail.actor.goodie;

import android.graphics.Rect;

import com.lanvavik.lib.easing.Easing;
import com.lanvavik.lib.easing.TimedInterpolator;
import com.lanvavik.lib.util.RangeF;

public class GoodieAnimation {

	public static final int DIRECTION_RANDOM = -1;
	public static final int DIRECTION_RIGHT_LEFT = 0;
	public static final int DIRECTION_LEFT_RIGHT = 1;
	public static final int DIRECTION_UP_DOWN = 2;
	public static final int DIRECTION_DOWN_UP = 3;

	private int mDirection;
	private TimedInterpolator mXMoveDistanceInterpolator;
	private TimedInterpolator mYMoveDistanceInterpolator;
	private float mX;
	private float mY;

	public GoodieAnimation(int direction) {
		mDirection = direction;
	}

	/**
	 * Returns true before any reset, while isCompleted returns false in that state.
	 */
	public boolean update(float deltaTime) {
		boolean complete = true;
		if (mXMoveDistanceInterpolator != null) {
			complete = mXMoveDistanceInterpolator.isComplete();
			if (!complete) {
				mXMoveDistanceInterpolator.update(deltaTime);
				mYMoveDistanceInterpolator.update(deltaTime);
				mX += mXMoveDistanceInterpolator.getDelta();
				mY += mYMoveDistanceInterpolator.getDelta();
			}
		}
		return complete;
	}

	public void reset(Rect viewBounds, int imageWidth, int imageHeight) {
		int direction;
		if (mDirection == DIRECTION_RANDOM) {
			// Truncating a random value between 0 and 3.99 picks one of the four fixed directions.
			direction = (int) new RangeF(DIRECTION_RIGHT_LEFT, DIRECTION_DOWN_UP + .99f).getRandom();
		} else {
			direction = mDirection;
		}

		float xStartPos = 0;
		float yStartPos = 0;
		float xEndPos = 0;
		float yEndPos = 0;
		// Cross-axis ranges keep the sprite on screen; the Y range runs from half the image height
		// to the view height minus a full image height.
		RangeF xRangeF = new RangeF(imageWidth / 2, viewBounds.width() - imageWidth / 2);
		RangeF yRangeF = new RangeF(imageHeight / 2, viewBounds.height() - imageHeight);
		if (direction == DIRECTION_RIGHT_LEFT) {
			// Right to left
			xStartPos = viewBounds.width() + imageWidth;
			yStartPos = yRangeF.getRandom();
			xEndPos = -imageWidth;
			yEndPos = yRangeF.getRandom();
		} else if (direction == DIRECTION_LEFT_RIGHT) {
			// Left to right
			xStartPos = -imageWidth;
			yStartPos = yRangeF.getRandom();
			xEndPos = viewBounds.width() + imageWidth;
			yEndPos = yRangeF.getRandom();
		} else if (direction == DIRECTION_UP_DOWN) {
			// Top to bottom
			xStartPos = xRangeF.getRandom();
			yStartPos = -imageHeight;
			xEndPos = xRangeF.getRandom();
			yEndPos = viewBounds.height() + imageHeight;
		} else if (direction == DIRECTION_DOWN_UP) {
			// Bottom to top
			xStartPos = xRangeF.getRandom();
			yStartPos = viewBounds.height() + imageHeight;
			xEndPos = xRangeF.getRandom();
			yEndPos = -imageHeight;
		}

		// Both axes share this duration and linear easing, in the same units as deltaTime.
		float time = 8f;
		mXMoveDistanceInterpolator = new TimedInterpolator(xStartPos, xEndPos, time, Easing.LINEAR);
		mXMoveDistanceInterpolator.restart();
		mYMoveDistanceInterpolator = new TimedInterpolator(yStartPos, yEndPos, time, Easing.LINEAR);
		mYMoveDistanceInterpolator.restart();
		// Position starts at the start point because update only adds deltas.
		mX = xStartPos;
		mY = yStartPos;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public boolean isCompleted() {
		boolean complete = false;
		if (mXMoveDistanceInterpolator != null) {
			complete = mXMoveDistanceInterpolator.isComplete();
		}
		return complete;
	}

	public void stop() {
		if (mXMoveDistanceInterpolator != null) {
			mXMoveDistanceInterpolator.stop();
		}
		if (mYMoveDistanceInterpolator != null) {
			mYMoveDistanceInterpolator.stop();
		}
	}

}
