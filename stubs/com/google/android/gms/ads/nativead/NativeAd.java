// Stand-in written for this project: Google Mobile Ads' NativeAd (ads are not rebuilt; no ad ever fills).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
	public interface OnNativeAdLoadedListener {
		void onNativeAdLoaded(NativeAd ad);
	}
}
