// Stand-in written for this project: Google Mobile Ads' AdLoader. Ads are not rebuilt: no ad ever fills, and
// each load reports "no fill" to its AdListener from the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
	private final AdListener listener;

	private AdLoader(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(new LoadAdError(3, "No fill.")));
	}

	public static class Builder {
		private AdListener listener = new AdListener() {};

		public Builder(Context context, String adUnitId) {}

		/**
		 * The listener is dropped here, unlike the SDK's builder, which calls it with each loaded
		 * native ad.
		 */
		public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		public AdLoader build() {
			return new AdLoader(listener);
		}
	}
}
