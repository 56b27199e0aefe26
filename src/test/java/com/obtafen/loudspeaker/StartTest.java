/*
 * Checks what a normal start produces: the title and first page, the page indicator, the options
 * menu, the notification, translation into the device language, the one-time shortcut, the
 * recording thread when permitted, a link from the start intent, the wake lock, and moving between
 * tabs.
 */
package com.obtafen.loudspeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;

public class StartTest extends AppHarness {
	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void startShowsTheFirstScreen() {
		start();
		assertEquals("Voice Changer for Loudspeaker", activity.getTitle().toString());
		ViewGroup tabs = main.mostCurrent._tabstrip1.tabStrip.tabsContainer;
		// endsWith allows any prefix the tab strip puts before the title.
		assertTrue(((android.widget.TextView) tabs.getChildAt(0)).getText().toString().endsWith("Phone as Microphone"));
		assertTrue(((android.widget.TextView) tabs.getChildAt(1)).getText().toString().endsWith("Phone as Speaker"));
		assertTrue(activity._button1.getObject().isShown());
		// The speaker button is on the second page, which is not shown at start.
		assertFalse(activity._button3.getObject().isShown());
		assertEquals("Microphone Off", activity._button1.getObject().getText().toString());
		assertEquals("More Apps", activity._button2.getObject().getText().toString());
		assertNotNull(activity._imageview1.getObject().getDrawable());
		assertEquals("Setting", shadowOf(activity).getOptionsMenu().getItem(0).getTitle().toString());
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.b4xpageindicator1);
		// Dot 0, for the first page, is highlighted and dot 1 is not.
		assertEquals(b4xpageindicator.SELECTED_COLOR, color(dots.getChildAt(0)));
		assertEquals(b4xpageindicator.DOT_COLOR, color(dots.getChildAt(1)));
		// the label check finds no package under the hidden name: main finishes itself, and goes on behind it
		assertTrue(activity.isFinishing());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 4 is the notification main posts at start, and tapping it must reopen main.
		Notification notification = shadowOf(nm).getNotification(4);
		assertEquals("Voice Changer for Loudspeaker", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Tap here to set", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(main.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// Without the microphone permission, no recording thread is created.
		assertFalse(main.recordingThread.IsInitialized());
	}

	@Test
	public void textsComeInTheDeviceLanguage() throws Exception {
		Locale locale = Locale.getDefault();
		// Spanish is set before start because the translator reads the default locale when it
		// first loads its table.
		Locale.setDefault(new Locale("es"));
		try {
			start();
			assertEquals("Cambiador de voz para altavoz", activity.getTitle().toString());
			assertEquals("Micrófono apagado", activity._button1.getObject().getText().toString());
			// A text missing from the table comes back unchanged.
			assertEquals("Not in the table", starter._translator.translate("Not in the table"));
		} finally {
			// Restores the locale so later tests in the same JVM see their usual language.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void shortcutIsInstalledOnce() {
		start();
		// The second start is in the same test, so the preference set by the first persists and no
		// second broadcast is sent.
		start();
		assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count());
		assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(app)
				.getBoolean("lssettingshortcutinstalled", false));
	}

	@Test
	public void recordingThreadRunsWithPermission() throws Exception {
		grantRecordAudio();
		start();
		assertTrue(main.recordingThread.getRunning());
	}

	@Test
	public void startIntentLinkOpensOnce() {
		// The link is picked out of the body text and opened as a view intent.
		start(new Intent(Intent.ACTION_MAIN).putExtra("body", "news at https://example.com/a"));
		assertEquals("https://example.com/a", shadowOf(app).getNextStartedActivity().getDataString());
		controller.pause().resume();
		idle();
		// Pausing and resuming must not open the link again.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void wakeLockHeldWhileResumed() {
		start();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		idle();
		// Fetches the latest wake lock again, since resuming may acquire a new one.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void tabSelectionMovesPageIndicator() {
		start();
		// Selecting the second tab shows its page and moves the highlight to dot 1.
		click(main.mostCurrent._tabstrip1.tabStrip.tabsContainer.getChildAt(1));
		assertTrue(activity._button3.getObject().isShown());
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.b4xpageindicator1);
		assertEquals(b4xpageindicator.DOT_COLOR, color(dots.getChildAt(0)));
		assertEquals(b4xpageindicator.SELECTED_COLOR, color(dots.getChildAt(1)));
	}
}
