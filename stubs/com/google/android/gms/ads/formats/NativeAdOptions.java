// Stand-in written for this project: Google Mobile Ads' NativeAdOptions (ads are not rebuilt).
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
	public static class Builder {
		/**
		 * The placement is ignored here, unlike the SDK's builder, which keeps it for the ad.
		 */
		public Builder setAdChoicesPlacement(int placement) {
			return this;
		}

		public NativeAdOptions build() {
			return new NativeAdOptions();
		}
	}
}
