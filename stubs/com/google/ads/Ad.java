// Stand-in for the ad SDK: no ad library is served here, so this folder lets Game build and run.
package com.google.ads;

/** Something that shows an ad; handed to the AdListener callbacks. */
public interface Ad {
}
