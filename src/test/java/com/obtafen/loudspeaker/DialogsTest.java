/*
 * Checks main's list dialogs and settings. The effect list sets the pitch seek bar, cancelling
 * changes nothing, and the reverb list changes the live reverb's preset. The settings dialog
 * toggles boost and whether main posts its notification when paused.
 */
package com.obtafen.loudspeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.media.audiofx.PresetReverb;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class DialogsTest extends AppHarness {
	private static AlertDialog openList(android.view.View label) {
		click(label);
		// Takes the AlertDialog that the click opened last.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void effectListSetsPitch() {
		start();
		AlertDialog list = openList(activity._label2.getObject());
		assertEquals(7, list.getListView().getCount());
		shadowOf(list).clickOnItem(1); // Man to Child
		idle();
		// Item 1 moves the seek bar to 100, which gives a 5-semitone pitch.
		assertEquals(100, activity._seekbar1.getObject().getProgress());
		assertEquals(5.0F, main.targetPitch, 0);
		assertEquals(1, main.effectIndex);
	}

	@Test
	public void effectListCancelChangesNothing() {
		start();
		openList(activity._label5.getObject()).cancel();
		idle();
		assertEquals(50, activity._seekbar1.getObject().getProgress());
		// After a cancel, the seek bar stays at 50 and the effect index at 6, their values after
		// start.
		assertEquals(6, main.effectIndex);
	}

	@Test
	public void reverbListSetsPresetOfPlayingReverb() throws Exception {
		grantRecordAudio();
		start();
		click(activity._button1.getObject());
		// Waits for play so that reverbEffect exists before the preset is picked.
		waitFor(() -> main.audioState.equals("play"));
		shadowOf(openList(activity._label7.getObject())).clickOnItem(3); // Large Room
		idle();
		assertEquals(3, main.reverbPreset);
		assertEquals(3, ((PresetReverb) main.reverbEffect.getObject()).getPreset());
	}

	@Test
	public void settingsBoostAndNotification() throws Exception {
		start();
		// The menu sub is static and is called directly, without going through the options menu.
		main._mnu_click();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		CheckBox notify = activity._checkbox1.getObject();
		CheckBox boost = activity._checkbox2.getObject();
		assertEquals("Show Notification", notify.getText().toString());
		assertEquals("Boost microphone", boost.getText().toString());
		assertFalse(main.boostEnabled);
		boost.performClick();
		assertTrue(main.boostEnabled);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first click turns the notification off: after the pause there is no notification
		// with id 4. The second click turns it back on, and the next pause posts it.
		notify.performClick();
		controller.pause();
		assertNull(shadowOf(nm).getNotification(4));
		controller.resume();
		notify.performClick();
		controller.pause();
		assertNotNull(shadowOf(nm).getNotification(4));
	}
}
