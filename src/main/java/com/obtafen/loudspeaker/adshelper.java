package com.obtafen.loudspeaker;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.keywords.Common;

/** Consent and app-open ads. Each form call returns its sender and raises complete(success) on the module. */
public class adshelper {
	private BA _ba = null;

	public String _initialize(BA ba) {
		_ba = ba;
		return "";
	}

	/** NOT_REQUIRED outside the EEA; else REQUIRED until the user has answered, then OBTAINED. */
	public String getConsentStatus() {
		// Needs starter's process globals to have run first; before that _consentmanager is null
		// and this throws.
		ConsentManager consent = starter._consentmanager;
		if (!consent.getIsRequestLocationInEeaOrUnknown()) {
			return "NOT_REQUIRED";
		}
		// Outside the EEA the answer is NOT_REQUIRED whatever the stored state; inside, any state
		// other than unknown counts as OBTAINED.
		return consent.getConsentState().equals(consent.STATE_UNKNOWN) ? "REQUIRED" : "OBTAINED";
	}

	public boolean isFormAvailable() {
		return starter._consentmanager.getIsRequestLocationInEeaOrUnknown();
	}

	public Object ShowConsentForm(boolean privacyOptions) {
		return showRequiredForm();
	}

	public Object showRequiredForm() {
		starter._consentmanager.ShowConsentForm(_ba, "", true, true, false);
		// complete is posted to the main looper, so it arrives after the caller holds the returned
		// sender, and always with true.
		_ba.raiseEventFromUI(this, "complete", true);
		return this;
	}

	/** Loads an app-open ad; raises (event)_FailedToReceiveAd(error) on the module when none fills. */
	public void loadOpenAd(String adUnit, Object module, String event) {
		new AdLoader.Builder(_ba.context, adUnit).withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				// The sub name is the event plus a suffix: "OpenAd" calls
				// OpenAd_FailedToReceiveAd, with the error as its text.
				Common.CallSubDelayed(_ba, module, event + "_FailedToReceiveAd", String.valueOf(error));
			}
		}).build().loadAd(new AdRequest.Builder().build());
	}

	/** Would show a loaded open ad; none ever loads. */
	public void onActivityResume(int unused) {}
}
