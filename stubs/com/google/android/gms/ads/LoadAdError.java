// Stand-in written for this project: Google Mobile Ads' LoadAdError (ads are not rebuilt; no ad ever fills).
package com.google.android.gms.ads;

public class LoadAdError {
	private final int code;
	private final String message;

	public LoadAdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		// Only Code and Message, unlike the SDK's string, which also holds Domain and Cause.
		return "{ \"Code\": " + code + ", \"Message\": \"" + message + "\" }";
	}
}
