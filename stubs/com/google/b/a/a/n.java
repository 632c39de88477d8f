// Stand-in for the analytics library's dispatcher (obfuscated name n): keeps the dispatch period; there is nothing to dispatch.
package com.google.b.a.a;

public class n {

	private static n instance;
	int periodSeconds;

	public static synchronized n a() {
		if (instance == null) {
			instance = new n();
		}
		return instance;
	}

	public void a(int periodSeconds) {
		this.periodSeconds = periodSeconds;
	}
}
