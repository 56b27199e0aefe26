// Stand-in written for this project: Google Mobile Ads' AdListener (ads are not rebuilt; no ad ever fills).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}

	public void onAdFailedToLoad(LoadAdError error) {}

	public void onAdOpened() {}

	public void onAdLoaded() {}
}
