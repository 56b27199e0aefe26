/*
 * Base for the app's Robolectric tests. Before each test it clears main's static state; start
 * builds main through setup and runs the main looper briefly; after each test the recording thread
 * is stopped. Helpers grant the microphone permission, click views, poll a condition while running
 * the looper, and join every logged message into one string for contains checks.
 */
package com.obtafen.loudspeaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Starts main as a launcher would, each test in a new app lifetime (main's process statics reset). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	Application app;
	ActivityController<main> controller;
	main activity;

	@Before
	public void resetApp() {
		app = RuntimeEnvironment.getApplication();
		// These statics survive between tests in the same Robolectric sandbox, so without this a
		// test would see the previous test's activity and globals.
		main.processBA = null;
		main.mostCurrent = null;
		main.isFirst = true;
		main.afterFirstLayout = false;
		// processGlobalsRun cannot be reached directly, so reflection clears it; the next start
		// then reruns the process globals.
		ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
	}

	@After
	public void stopThread() throws Exception {
		main.threadRunning = false;
		// Waits until the thread ends, or gives up silently after about five seconds.
		waitFor(() -> main.recordingThread == null || !main.recordingThread.getRunning());
	}

	void grantRecordAudio() {
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
	}

	main start(Intent intent) {
		// setup() takes the activity through create, start, post-create and resume, and makes it
		// visible.
		controller = Robolectric.buildActivity(main.class, intent).setup();
		idle();
		return activity = controller.get();
	}

	main start() {
		return start(new Intent(Intent.ACTION_MAIN));
	}

	static void idle() {
		// Runs the main-looper tasks that fall due within the next 100 ms of Robolectric's clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	/** Runs the main looper until the condition holds (the recording thread posts to it). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of a 10 ms sleep plus a looper idle. On timeout it returns without
		// failing, so callers assert afterwards.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	static String log() {
		return ShadowLog.getLogs().stream().map(l -> l.msg).collect(Collectors.joining("\n"));
	}
}
