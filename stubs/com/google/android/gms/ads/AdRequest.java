// Stand-in written for this project: Google Mobile Ads' AdRequest (ads are not rebuilt; no ad ever fills).
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
