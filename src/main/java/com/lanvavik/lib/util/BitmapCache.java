/*
 * Caches bitmaps decoded from Android resources in a static map keyed by resource id, each entry
 * holding either the Bitmap or a WeakReference to it, alongside a queue of ids ordered from least
 * to most recently loaded. getBitmap returns a cached entry only when its strength matches the
 * request; otherwise it drops the entry and decodes again, evicting the oldest queued ids while
 * decoding runs out of memory. erase and eraseAll recycle the bitmaps they remove. The map's
 * monitor guards both the map and the queue.
 */
package com.lanvavik.lib.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class BitmapCache 
{
	private static final HashMap<Integer, BitmapItem<?>> BITMAPS = new HashMap<Integer, BitmapItem<?>>();
	
	/**
	 * The front holds the oldest loaded id; cache hits do not reorder it, and only a fresh decode
	 * moves an id to the back.
	 */
	private static Vector<Integer> mQueue = new Vector<Integer>();
	
	private static final BitmapFactory.Options OPTIONS = new BitmapFactory.Options();
	
	/**
	 * The decode options are filled in only when an instance is constructed, and until then the
	 * static methods decode with default options.
	 */
	public BitmapCache() 
	{
    	// RGB_565 stores 2 bytes per pixel with no alpha channel.
    	OPTIONS.inPreferredConfig = Bitmap.Config.RGB_565;
    	OPTIONS.inPurgeable = true;
	}
	
	//----------------------------------------------------------------------------------------------
	/**
	 * Container for a cached entry, holding either a Bitmap or a WeakReference to one, so that
	 * weakly held bitmaps within HashMap<Integer, BitmapItem<?>> can be garbage collected.
	 */
	public static class BitmapItem<T>
	{
		private T item;
		public BitmapItem(T item) { this.item = item; }
		public T get() { return item; }
	}
	
	//----------------------------------------------------------------------------------------------
	public static Bitmap getBitmap(Resources resources, int resourceId) {
		return getBitmap(resources, resourceId, false);
	}
	
	//----------------------------------------------------------------------------------------------
	public static Bitmap getBitmap(Resources resources, int resourceId, boolean weak)
	{
		Bitmap bitmap = null;
		
		synchronized (BITMAPS) 
		{
			if (BITMAPS.containsKey(resourceId)) 
			{
				try {
					BitmapItem<?> item = BITMAPS.get(resourceId);
					
					// A weak entry whose bitmap was already collected yields null here, which
					// falls through to a fresh decode that replaces the entry.
					if (item.get() instanceof WeakReference && weak) {
						WeakReference<?> weakRef = (WeakReference<?>)item.get();
						bitmap = (Bitmap)weakRef.get();
					}
					else if (item.get() instanceof Bitmap && !weak) {
						bitmap = (Bitmap)item.get();
					}
					else {
						// The cached strength differs from the request, so the entry is dropped
						// and reloaded with the requested strength.
						bitmap = null;
						BITMAPS.remove(resourceId);
						mQueue.remove(Integer.valueOf(resourceId));
					}
				} catch (Exception e) {
					bitmap = null;
					BITMAPS.remove(resourceId);
					mQueue.remove(Integer.valueOf(resourceId));
				}
			}
			
			if (bitmap == null) 
			{
				// Keep freeing the least recently used bitmap while decoding runs out of memory
				while (bitmap == null) 
				{
					boolean outOfMemory = false;
					try {
				    	// When memory runs out the loop evicts the oldest entry and tries again, and
				    	// gives up with null once the queue is empty; any other failure gives up at once.
				    	bitmap = BitmapFactory.decodeResource(resources, resourceId, OPTIONS);
				    } catch (Throwable t) {
				    	Log.e("BitmapCache.getBitmap", "Error loading bitmap: " + t);
				    	outOfMemory = t instanceof OutOfMemoryError;
				    }
				    
				    if (bitmap == null) {
				    	// Stops when decoding failed for a reason other than memory, or when
				    	// memory ran out and the queue had nothing left to evict; bitmap is then
				    	// null.
				    	if (!outOfMemory || !eraseLeastRecentlyUsedBitmap()) {
				    		break;
				    	}
				    }
				}
				
				if (bitmap != null) 
				{
					if (weak) {
						WeakReference<Bitmap> w = new WeakReference<Bitmap>(bitmap);
						BITMAPS.put(resourceId, new BitmapItem<WeakReference<Bitmap>>(w));
					}
					else {
						BITMAPS.put(resourceId, new BitmapItem<Bitmap>(bitmap));
					}
					// Removing first and then appending moves the id to the newest end without
					// leaving a duplicate in the queue.
					mQueue.remove(Integer.valueOf(resourceId));
					mQueue.add(Integer.valueOf(resourceId));
				}
			}
		}
		return bitmap;
	}
	
	//----------------------------------------------------------------------------------------------
	public static Rect getBitmapsBounds(Resources resources, int[] resourceIds, boolean weak) 
	{
		// right starts at MAX_VALUE so that min keeps the narrowest width, and bottom starts at
		// MIN_VALUE so that max keeps the tallest height; e.g. sizes 40x10 and 30x20 give right 30
		// and bottom 20, and if nothing loads both sentinels remain.
		Rect r = new Rect(0, 0, Integer.MAX_VALUE, Integer.MIN_VALUE);
		for(int i = 0; i < resourceIds.length; i++) {
			Bitmap b = getBitmap(resources, resourceIds[i], weak);
			if (b != null) {
				r.right = Math.min(r.right, b.getWidth());
				r.bottom = Math.max(r.bottom, b.getHeight());
			}
		}
		return r;
	}
	
	//----------------------------------------------------------------------------------------------	
	public static void eraseAll() 
	{
		synchronized (BITMAPS) 
		{
			Bitmap bitmap;
			// Each entry's bitmap is recycled, whether it was held strongly or through a
			// still-live weak reference.
			Iterator<BitmapItem<?>> i = BITMAPS.values().iterator();
			
			while (i.hasNext()) 
			{
				bitmap = null;
				try {
					BitmapItem<?> item = i.next();
					if (item.get() instanceof WeakReference<?>) {
						WeakReference<?> weakRef = (WeakReference<?>)item.get();
						bitmap = (Bitmap)weakRef.get();
					}
					else if (item.get() instanceof Bitmap) {
						bitmap = (Bitmap)item.get();
					}
				} catch (Exception e) { }
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
			BITMAPS.clear();
			mQueue.clear();
			System.gc();
		}
	}
	
	//----------------------------------------------------------------------------------------------
	public static void erase(int resourceId) {
		synchronized (BITMAPS) {
			Bitmap bitmap = null;
			try {
				// The id is removed from both the map and the queue even when the entry turns out
				// empty, keeping the two in step.
				BitmapItem<?> item = BITMAPS.remove(resourceId);
				mQueue.remove(Integer.valueOf(resourceId));
				if (item != null) {
					if (item.get() instanceof WeakReference<?>) {
						WeakReference<?> weakRef = (WeakReference<?>)item.get();
						bitmap = (Bitmap)weakRef.get();
					}
					else if (item.get() instanceof Bitmap) {
						bitmap = (Bitmap)item.get();
					}
				}
			} catch (Exception e) { }
			if (bitmap != null) {
				bitmap.recycle();
				System.gc();
			}
		}
	}
	
	//----------------------------------------------------------------------------------------------
	public static boolean eraseLeastRecentlyUsedBitmap() {
		synchronized (BITMAPS) {
			boolean lostMem = false;
			if (!mQueue.isEmpty()) {
				// firstElement is the oldest loaded id, and erase removes it from the queue, so
				// repeated calls walk forward through it; true is returned even if that entry's
				// weak reference was already cleared and nothing was recycled.
				Integer lruKey = mQueue.firstElement();
				erase(lruKey);
				lostMem = true;
			}
			return lostMem;
		}
	}
	
}
