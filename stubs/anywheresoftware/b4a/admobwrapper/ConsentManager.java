// Stand-in written for this project: the B4A AdMob library's ConsentManager (consent service not rebuilt).
// The request is outside the EEA unless a test sets requestInEea; the form answers as closed with consent given.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;

public class ConsentManager {
	public static boolean requestInEea;
	public final String STATE_UNKNOWN = "UNKNOWN";
	private String state = STATE_UNKNOWN;
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Raises event_infoupdated(success), posted. */
	public void RequestInfoUpdate() {
		ba.raiseEventFromUI(this, eventName + "_infoupdated", true);
	}

	public String getConsentState() {
		return state;
	}

	public boolean getIsRequestLocationInEeaOrUnknown() {
		return requestInEea;
	}

	/** Raises event_formresult(success, userPrefersAdFreeOption) on ba, posted. */
	public void ShowConsentForm(BA ba, String privacyUrl, boolean personalized, boolean nonPersonalized,
			boolean adFree) {
		// Fixed whatever the arguments are, while the real form stores the user's choice.
		state = "NON_PERSONALIZED";
		ba.raiseEventFromUI(this, eventName + "_formresult", true, false);
	}
}
