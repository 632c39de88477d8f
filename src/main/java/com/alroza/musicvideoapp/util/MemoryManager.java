package com.alroza.musicvideoapp.util;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Frees and caps the shared in-memory image cache.
 */
public class MemoryManager {
	private static final MemoryManager instance = new MemoryManager();
	private long maxCacheSize;

	public static MemoryManager getInstance() {
		return instance;
	}

	public void collectGarbage() {
		System.gc();
	}

	public void clearCache() {
		// The library throws on cache calls before it is initialised, so nothing is cleared until
		// then.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	/** Takes effect when the image loader is initialised. */
	public void setMaxCacheSize(long bytes) {
		maxCacheSize = bytes;
	}

	/**
	 * Read by ImageLoader.prepare; the default 0 means no cap.
	 */
	long getMaxCacheSize() {
		return maxCacheSize;
	}
}
