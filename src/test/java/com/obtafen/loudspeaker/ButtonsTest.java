/*
 * Checks main's buttons. Microphone and speaker each toggle audio and switch the other off, the
 * microphone asks for RECORD_AUDIO when it is missing, and More Apps opens the developer page in a
 * browser.
 */
package com.obtafen.loudspeaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.constants.Colors;
import org.junit.Test;

public class ButtonsTest extends AppHarness {
	private static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void microphoneAsksForPermissionAndGrantStartsThread() {
		start();
		click(activity._button1.getObject());
		assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// Without the permission, the click only asks for it and starts no thread.
		assertFalse(main.recordingThread.IsInitialized());
		grantRecordAudio();
		// Hands main the result for request code 1 with grant value 0, PERMISSION_GRANTED, as the
		// system would after the user allows it.
		activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{0});
		idle();
		assertTrue(main.recordingThread.getRunning());
	}

	@Test
	public void microphoneOnThenPause() throws Exception {
		grantRecordAudio();
		start();
		click(activity._button1.getObject());
		assertEquals("Microphone On", text(activity._button1.getObject()));
		// Turning the microphone on switches the speaker off, so only one mode runs at a time.
		assertEquals("Speaker Off", text(activity._button3.getObject()));
		assertTrue(main.micSelected);
		// The thread reaches play asynchronously, so the test waits before the second click, which
		// must then move the state to pause.
		waitFor(() -> main.audioState.equals("play"));
		click(activity._button1.getObject());
		assertEquals("pause", main.audioState);
		assertEquals("Microphone Off", text(activity._button1.getObject()));
		assertEquals(Colors.White, activity._label3.getObject().getCurrentTextColor());
		assertEquals(Colors.White, activity._label6.getObject().getCurrentTextColor());
	}

	@Test
	public void speakerOnThenPause() throws Exception {
		grantRecordAudio();
		start();
		click(activity._button3.getObject());
		assertEquals("Speaker On", text(activity._button3.getObject()));
		assertEquals("Microphone Off", text(activity._button1.getObject()));
		// micSelected is false in speaker mode.
		assertFalse(main.micSelected);
		waitFor(() -> main.audioState.equals("play"));
		click(activity._button3.getObject());
		assertEquals("pause", main.audioState);
		assertEquals("Speaker Off", text(activity._button3.getObject()));
	}

	@Test
	public void moreAppsOpensBrowser() {
		start();
		click(activity._button2.getObject());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer"));
	}
}
