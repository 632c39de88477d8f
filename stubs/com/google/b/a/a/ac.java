// Stand-in for the analytics library's tracker (obfuscated name ac): keeps its fields and each hit it is given, and sends nothing.
package com.google.b.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ac {

	final Map<String, String> fields = new HashMap<String, String>();
	final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public void a(String key, String value) {
		fields.put(key, value);
	}

	public void a(Map<String, String> hit) {
		Map<String, String> kept = new HashMap<String, String>(fields);
		kept.putAll(hit);
		hits.add(kept);
	}
}
