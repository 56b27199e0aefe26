// Stand-in written for this project: the B4A AdMob library's MobileAds and InterstitialAd (ads are not rebuilt).
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper {
	public static class MobileAdsWrapper {
		/** The SDK is ready at once: raises mobileads_ready, posted; returns the sender. */
		public Object Initialize(BA ba) {
			ba.raiseEventFromUI(this, "mobileads_ready");
			return this;
		}
	}

	public static class InterstitialAdWrapper extends AbsObjectWrapper<Object> {
		/** No ad ever fills. */
		public void LoadAd(BA ba) {}
	}
}
