// Stand-in for the ad SDK: no ad library is served here, so this folder lets Game build and run.
package com.google.ads;

/** The size of a banner. */
public class AdSize {
	/**
	 * No size here; the SDK's BANNER is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
}
