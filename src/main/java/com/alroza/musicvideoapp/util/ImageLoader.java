/*
 * Wraps the Universal Image Loader singleton. getInstance keeps one wrapper holding a context,
 * prepare configures and initialises the library on its first call, and displayImage passes a URL
 * and view straight to the library. prepare has to run before any displayImage. A MemoryManager
 * cache cap only counts if it is set before that first prepare.
 */
package com.alroza.musicvideoapp.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's shared image loader, a thin wrapper over Universal Image Loader.
 */
public class ImageLoader {
	private static ImageLoader instance;
	private final Context context;

	private ImageLoader(Context context) {
		// Prefers the application context, so the process-wide singleton does not keep the calling
		// activity alive.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/** Initialises the library once, with MemoryManager's cache cap if one is set. */
	public void prepare() {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The library can be initialised only once, so later calls skip configuration and any cap
		// set after that point is ignored.
		if (!loader.isInited()) {
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
			if (MemoryManager.getInstance().getMaxCacheSize() > 0) {
				builder.memoryCacheSize((int) MemoryManager.getInstance().getMaxCacheSize());
			}
			loader.init(builder.build());
		}
	}

	public void displayImage(String url, ImageView view) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view);
	}
}
