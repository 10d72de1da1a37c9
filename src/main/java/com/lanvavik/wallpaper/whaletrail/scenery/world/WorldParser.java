/*
 * Builds the list of worlds from the app's world XML resource in one pass of a pull parser. Every
 * size and offset read from the file is scaled to pixels by the screen density. A world object is
 * created at each opening world tag but is added to the result only at its closing tag. Front and
 * back tags set the layer sizes and decide which layer the following image tags go into.
 */
package com.lanvavik.wallpaper.whaletrail.scenery.world;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.lanvavik.wallpaper.whaletrail.R;
import com.lanvavik.wallpaper.whaletrail.scenery.parallax.ParallaxImage;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WorldParser {

	private static final String TAG_WORLD = "world";
	private static final String TAG_FRONT = "front";
	private static final String TAG_BACK = "back";
	private static final String TAG_WIDTH = "width";
	private static final String TAG_HEIGHT = "height";
	private static final String TAG_IMAGE = "image";
	private static final String TAG_DRAWABLE = "drawable";
	private static final String TAG_X = "x";
	private static final String TAG_Y = "y";

	public static ArrayList<World> parse(Context context, float density) {
		ArrayList<World> worlds = new ArrayList<World>();

		XmlResourceParser parser = context.getResources().getXml(R.xml.world);

		World w = null;

		// Keeps its value from the most recent front or back tag, so each image goes to whichever
		// of the two came last before it. Images that appear before either tag go to the back
		// list.
		boolean isFront = false;

		try {
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();

				if (parser.getEventType() == XmlPullParser.START_TAG) {
					float width, height;
					if (name.equals(TAG_WORLD)) {
						w = new World();
					} else if (name.equals(TAG_FRONT)) {
						// Calculate front size
						width = Float.parseFloat(parser.getAttributeValue(null, TAG_WIDTH));
						height = Float.parseFloat(parser.getAttributeValue(null, TAG_HEIGHT));
						w.setFrontWidth(getPixel(width, density));
						w.setFrontHeight(getPixel(height, density));
						isFront = true;
					} else if (name.equals(TAG_BACK)) {
						// Calculate back size
						width = Float.parseFloat(parser.getAttributeValue(null, TAG_WIDTH));
						height = Float.parseFloat(parser.getAttributeValue(null, TAG_HEIGHT));
						w.setBackWidth(getPixel(width, density));
						w.setBackHeight(getPixel(height, density));
						isFront = false;
					} else if (name.equals(TAG_IMAGE)) {
						// If the drawable attribute is missing, the resource id passed on is 0.
						int drawable = parser.getAttributeResourceValue(null, TAG_DRAWABLE, 0);
						float x = Float.parseFloat(parser.getAttributeValue(null, TAG_X));
						float y = Float.parseFloat(parser.getAttributeValue(null, TAG_Y));
						ParallaxImage pi = new ParallaxImage(drawable, getPixel(x, density), getPixel(y, density));
						if (isFront) {
							w.addFrontImage(pi);
						} else {
							w.addBackImage(pi);
						}
					}
				} else if (parser.getEventType() == XmlPullParser.END_TAG) {
					if (name.equals(TAG_WORLD)) {
						worlds.add(w);
					}
				}
				parser.next();
			}
			parser.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return worlds;
	}

	/**
	 * Scales by density relative to 1.5. For density 3.0, a value of 100 becomes 3.0 / 1.5 * 100 =
	 * 200, while density 1.5 leaves values unchanged.
	 */
	private static float getPixel(float d, float density) {
		return density / 1.5f * d;
	}

}
