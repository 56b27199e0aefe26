/*
 * Starts main and checks the log for the consent and ad-loading chain, inside and outside the EEA.
 */
package com.obtafen.loudspeaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.admobwrapper.ConsentManager;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsTest extends AppHarness {
	@After
	public void consentOutsideEea() {
		// Clears the static EEA flag so an in-EEA test does not leak into the next one.
		ConsentManager.requestInEea = false;
	}

	@Test
	public void initChainReportsNoFillAndBuildsExitPanel() {
		start();
		String log = log();
		assertTrue(log.contains("Consent: NOT_REQUIRED"));
		assertTrue(log.contains("OpenAd_FailedToReceiveAd ErrorCode="));
		assertTrue(log.contains("UnifiedNativeAd_FailedToReceiveAd"));
		assertTrue(main.mostCurrent._panelad.IsInitialized());
		// The exit panel is built at start but stays hidden until back is pressed.
		assertFalse(main.mostCurrent._panelad.getVisible());
	}

	@Test
	public void requiredConsentRunsFormAndChainCompletes() {
		ConsentManager.requestInEea = true;
		start();
		String log = log();
		assertTrue(log.contains("Consent: OBTAINED"));
		assertTrue(log.contains("OpenAd_FailedToReceiveAd"));
	}

	@Test
	public void starterRunsConsentStateAvailable() {
		start();
		// Creating the starter a second time raises service_create again, which ends in main's
		// ConsentStateAvailable.
		Robolectric.buildService(starter.class).create();
		idle();
		assertTrue(log().contains("ConsentStateAvailable:UNKNOWN"));
	}
}
