/*
 * Runs one actor at a time in a fixed rotation: whale, blue goodie, whale, yellow goodie, whale,
 * orange goodie, then back to the start. onVisibilityChanged(true) must come first, because update
 * and draw do nothing while no character is enabled. Once the running character reports
 * completion, update stops it, waits ten seconds of wall-clock time, then starts the next one. The
 * same Whale instance fills three slots. onSurfaceChanged passes the new size to all four actors.
 */
package com.lanvavik.wallpaper.whaletrail.actor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanvavik.wallpaper.whaletrail.actor.goodie.Goodie;
import com.lanvavik.wallpaper.whaletrail.actor.goodie.GoodieAnimation;
import com.lanvavik.wallpaper.whaletrail.actor.whale.Whale;

public class CharacterController {

    /**
     * Pause in milliseconds between one character completing and the next starting, measured with
     * System.currentTimeMillis.
     */
    private static final long ANIMATION_INTERVAL = 10000L;

    /**
     * Sentinel for mCompletedTime meaning the current character has not yet been seen completed.
     */
    private static final int RESET_COMPLETE_TIME = -1;
    /**
     * Slot indices checked by getAnimationCharacter: even slots are the whale, odd slots the
     * goodies, and index 6 falls past the end.
     */
    private static final int INDEX_GOODIE_BLUE = 1;
    private static final int INDEX_GOODIE_YELLOW = 3;
    private static final int INDEX_GOODIE_ORANGE = 5;
    private static final int INDEX_WHALE_FIRST = 0;
    private static final int INDEX_WHALE_SECOND = 2;
    private static final int INDEX_WHALE_THIRD = 4;

    private AnimationCharacter mGoodieBlue;
    private AnimationCharacter mGoodieYellow;
    private AnimationCharacter mGoodieOrange;
    private AnimationCharacter mWhale;
    private AnimationCharacter mEnabledCharacter;
    private int mEnabledCharacterIndex;

    private long mCompletedTime = RESET_COMPLETE_TIME;

    public CharacterController(Context context, Rect viewBounds) {
        mGoodieBlue = new Goodie(context, viewBounds, GoodieAnimation.DIRECTION_RANDOM, GoodieAssets.BLUE_FRAMES);
        mGoodieYellow = new Goodie(context, viewBounds, GoodieAnimation.DIRECTION_RIGHT_LEFT, GoodieAssets.YELLOW_FRAMES);
        mGoodieOrange = new Goodie(context, viewBounds, GoodieAnimation.DIRECTION_RANDOM, GoodieAssets.ORANGE_FRAMES);
        mWhale = new Whale(context, viewBounds);
    }

    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            mCompletedTime = RESET_COMPLETE_TIME;
            // Restarts the character in the current slot rather than advancing, so hiding and
            // showing replays the same one.
            mEnabledCharacter = getAnimationCharacter(mEnabledCharacterIndex);
            mEnabledCharacter.start();
        } else if (mEnabledCharacter != null) {
            mEnabledCharacter.stop();
        }
    }

    public void onSurfaceChanged(int width, int height) {
        Rect viewBounds = new Rect(0, 0, width, height);
        mGoodieBlue.setViewBounds(viewBounds);
        mGoodieYellow.setViewBounds(viewBounds);
        mGoodieOrange.setViewBounds(viewBounds);
        mWhale.setViewBounds(viewBounds);
    }

    public void update(float deltaTime) {
        if (mEnabledCharacter != null) {
            mEnabledCharacter.update(deltaTime);

            if (mEnabledCharacter.isCompleted()) {
                // On the first tick after completion, stop the character and record the time;
                // later ticks only wait for the interval.
                if (mCompletedTime == RESET_COMPLETE_TIME) {
                    mEnabledCharacter.stop();
                    mCompletedTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() > (mCompletedTime + ANIMATION_INTERVAL)) {
                    mCompletedTime = RESET_COMPLETE_TIME;
                    mEnabledCharacterIndex += 1;
                    mEnabledCharacter = getAnimationCharacter(mEnabledCharacterIndex);
                    // Index 6 has no character, so the rotation wraps to slot 0, the whale.
                    if (mEnabledCharacter == null) {
                        mEnabledCharacterIndex = 0;
                        mEnabledCharacter = getAnimationCharacter(mEnabledCharacterIndex);
                    }
                    mEnabledCharacter.start();
                }
            }
        }
    }

    public void draw(Canvas canvas) {
        // Nothing is drawn during the ten-second gap, because the character stays completed.
        if (mEnabledCharacter != null && !mEnabledCharacter.isCompleted()) {
            mEnabledCharacter.draw(canvas);
        }
    }

    private AnimationCharacter getAnimationCharacter(int index) {
        AnimationCharacter animationCharacter = null;
        switch (index) {
        case INDEX_WHALE_FIRST:
            animationCharacter = mWhale;
            break;
        case INDEX_GOODIE_BLUE:
            animationCharacter = mGoodieBlue;
            break;
        case INDEX_WHALE_SECOND:
            animationCharacter = mWhale;
            break;
        case INDEX_GOODIE_YELLOW:
            animationCharacter = mGoodieYellow;
            break;
        case INDEX_WHALE_THIRD:
            animationCharacter = mWhale;
            break;
        case INDEX_GOODIE_ORANGE:
            animationCharacter = mGoodieOrange;
            break;
        default:// past the last index
            break;
        }
        return animationCharacter;
    }
}
