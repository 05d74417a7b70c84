// Stand-in for the ad service's listener: the real ad service can't be had here.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
