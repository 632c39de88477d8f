// Stand-in for the analytics library's logger (obfuscated name v): keeps the log level it is given.
package com.google.b.a.a;

public class v {

	public enum a_2 {
		INFO
	}

	a_2 level;

	public void a(a_2 level) {
		this.level = level;
	}
}
