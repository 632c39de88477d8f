// Adapter: the image loader the code names com.b.a.b.d_2 is Universal Image Loader's ImageLoader; a() gives its one instance.
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 extends ImageLoader {

	private static d_2 instance;

	public static synchronized d_2 a() {
		if (instance == null) {
			instance = new d_2();
		}
		return instance;
	}
}
