/*
 * Plays a list of FrameAnimation objects one after another as a single Animatable. When the
 * current child completes, update moves to the next one. After the last child, the set completes
 * and index stays on that child, so getFrame keeps showing its final frame. getFrame, getType and
 * getCurrentAnimation need at least one added child.
 */
package com.lanvavik.wallpaper.whaletrail.actor;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class FrameAnimationSet implements Animatable {

	private ArrayList<FrameAnimation> animations = new ArrayList<FrameAnimation>();
	private int index = 0;
	private boolean complete;

	public void add(FrameAnimation animation) {
		animations.add(animation);
	}

	@Override
	public void update(float deltaTime) {
		if (index < animations.size()) {
			// Update current animation
			animations.get(index).update(deltaTime);
			// Did it complete?
			if (animations.get(index).isComplete()) {
				// Update index, is this animation over?
				index++;
				if (index >= animations.size()) {
					// The whole set is complete
					complete = true;
					index = animations.size() - 1;
				}
			}
		}
	}

	@Override
	public void reset() {
		index = 0;
		complete = false;
		for (FrameAnimation animation : animations) {
			animation.reset();
		}
	}

	@Override
	public void stopLooping() {
		for (FrameAnimation animation : animations) {
			animation.stopLooping();
		}
	}

	@Override
	public boolean isComplete() {
		return this.complete;
	}

	@Override
	public Bitmap getFrame() {
		return animations.get(index).getFrame();
	}

	@Override
	public int getType() {
		return animations.get(index).getType();
	}

	public FrameAnimation getCurrentAnimation() {
		return animations.get(index);
	}

	public boolean contains(FrameAnimation animation) {
		return animations.contains(animation);
	}

	/**
	 * Checks by identity only the children after the current one, so the child now playing is not
	 * pending.
	 */
	public boolean isPending(FrameAnimation animation) {
		boolean contains = false;
		int startIndex = index + 1;
		for (int i = startIndex; i < animations.size(); i++) {
			if (animations.get(i) == animation) {
				contains = true;
				break;
			}
		}
		return contains;

	}

	@Override
	public void stop() {
		// Marks only the set complete; the children and the index are left unchanged.
		this.complete = true;
	}

}
