// Stand-in for the ad SDK: no ad library is served here, so this folder lets Game build and run.
package com.google.ads;

/** A request for an ad. */
public class AdRequest {
	/** Why an ad did not arrive. */
	public enum ErrorCode {
	}
}
