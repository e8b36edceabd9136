// Stand-in for the ad SDK: no ad library is served here, so this folder lets Game build and run.
package com.google.ads;

/** Callbacks of an ad's life. The stand-in serves no ad, so it calls none of them. */
public interface AdListener {
	void onDismissScreen(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onLeaveApplication(Ad ad);

	void onPresentScreen(Ad ad);

	void onReceiveAd(Ad ad);
}
