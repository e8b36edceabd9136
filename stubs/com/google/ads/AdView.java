// Stand-in for the ad SDK: no ad library is served here, so this folder lets Game build and run.
package com.google.ads;

import android.app.Activity;
import android.view.View;

/** A banner view. The stand-in loads no ad: it stays empty and never calls its listener. */
public class AdView extends View implements Ad {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	/**
	 * Requests nothing here, unlike the SDK.
	 */
	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void destroy() {
	}
}
