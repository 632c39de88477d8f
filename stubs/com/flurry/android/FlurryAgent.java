// Stand-in for the Flurry analytics agent: the code only names the type, and nothing is reported.
package com.flurry.android;

public final class FlurryAgent {
}
