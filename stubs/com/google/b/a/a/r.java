// Stand-in for the analytics library's tracker factory (obfuscated name r): keeps its settings in memory and sends nothing.
package com.google.b.a.a;

import android.content.Context;

public class r {

	private static r instance;
	private final v logger = new v();
	boolean dryRun;
	boolean optOut;

	public static synchronized r a(Context context) {
		if (instance == null) {
			instance = new r();
		}
		return instance;
	}

	public ac a(String trackingId) {
		ac tracker = new ac();
		tracker.a("&tid", trackingId);
		return tracker;
	}

	public void a(boolean dryRun) {
		this.dryRun = dryRun;
	}

	public void b(boolean optOut) {
		this.optOut = optOut;
	}

	public v d() {
		return logger;
	}
}
