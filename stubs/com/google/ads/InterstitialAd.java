// Stand-in for the ad SDK: no ad library is served here, so this folder lets Game build and run.
package com.google.ads;

import android.app.Activity;

/** A full-screen ad. The stand-in loads none, so it is never ready and shows nothing. */
public class InterstitialAd implements Ad {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Always false here; the SDK's turns true once loaded.
	 */
	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
