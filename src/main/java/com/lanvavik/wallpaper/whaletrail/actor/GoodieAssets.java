/*
 * Drawable resource id arrays for the three goodie frame animations, played by FrameAnimation in
 * array order.
 */
package com.lanvavik.wallpaper.whaletrail.actor;

import com.lanvavik.wallpaper.whaletrail.R;

public class GoodieAssets {

	/**
	 * Ten frames; at the default 24 fps one pass lasts a little over 10/24 seconds.
	 */
	public static final int[] BLUE_FRAMES = new int[] {
			R.drawable.blue_fish_anim_001,
			R.drawable.blue_fish_anim_002,
			R.drawable.blue_fish_anim_003,
			R.drawable.blue_fish_anim_004,
			R.drawable.blue_fish_anim_005,
			R.drawable.blue_fish_anim_006,
			R.drawable.blue_fish_anim_007,
			R.drawable.blue_fish_anim_008,
			R.drawable.blue_fish_anim_009,
			R.drawable.blue_fish_anim_010
			};

	/**
	 * Nine frames; array order, not the numeric suffix, sets playback, and suffixes 002 and 003
	 * are absent.
	 */
	public static final int[] YELLOW_FRAMES = new int[] {
			R.drawable.yellow_fish_anim_001,
			R.drawable.yellow_fish_anim_004,
			R.drawable.yellow_fish_anim_005,
			R.drawable.yellow_fish_anim_006,
			R.drawable.yellow_fish_anim_007,
			R.drawable.yellow_fish_anim_008,
			R.drawable.yellow_fish_anim_009,
			R.drawable.yellow_fish_anim_010,
			R.drawable.yellow_fish_anim_011
			};

	/**
	 * Eleven frames; 002 and 003 play after 014, at the end of each pass.
	 */
	public static final int[] ORANGE_FRAMES = new int[] {
			R.drawable.orange_fish_anim_001,
			R.drawable.orange_fish_anim_004,
			R.drawable.orange_fish_anim_005,
			R.drawable.orange_fish_anim_006,
			R.drawable.orange_fish_anim_007,
			R.drawable.orange_fish_anim_008,
			R.drawable.orange_fish_anim_009,
			R.drawable.orange_fish_anim_010,
			R.drawable.orange_fish_anim_014,
			R.drawable.orange_fish_anim_002,
			R.drawable.orange_fish_anim_003
			};
}
