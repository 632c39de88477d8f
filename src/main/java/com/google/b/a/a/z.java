/*
 * Declares two package-private abstract methods that every concrete subclass, which must be in
 * this package, implements.
 */
package com.google.b.a.a;

public abstract class z {

	abstract void a(boolean value);

	abstract void e();
}
