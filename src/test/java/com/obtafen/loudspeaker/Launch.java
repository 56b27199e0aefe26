/*
 * Runs the app once as a launcher would and prints what a user would see, asserting nothing: the
 * title, every visible text view (buttons included), and each posted notification's title and
 * text.
 */
package com.obtafen.loudspeaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: does the host's part (a launcher's start, the services asked for, the main looper) and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		// Sends android.util.Log output to standard output, so the app's logs appear alongside the
		// printout.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		main activity = Robolectric.buildActivity(main.class, new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Robolectric only records started services. Each one is built here, created and given one
		// start command until none is left, so services started by those services run too.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
			Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(
					android.app.Service.class), service).create().startCommand(0, 1);
		}
		// Two seconds of looper time lets posted and delayed tasks run before anything is printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("== Title: " + activity.getTitle());
		print(activity.getWindow().getDecorView());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			System.out.println("== Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}

	private static void print(View view) {
		// isShown is false when any ancestor is hidden, so text on the unselected page is skipped.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("== Text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
