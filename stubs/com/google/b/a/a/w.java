// Stand-in for the analytics library's hit builder (obfuscated name w): builds a screen-view hit as a field map.
package com.google.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class w {

	private final Map<String, String> hit = new HashMap<String, String>();

	public static w b() {
		w builder = new w();
		builder.hit.put("&t", "appview");
		return builder;
	}

	public Map<String, String> a() {
		return new HashMap<String, String>(hit);
	}
}
