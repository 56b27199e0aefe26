/*
 * Checks main's key handling: back shows and hides the exit panel, whose first child rates the app
 * in the store and whose second finishes main; menu is consumed and logged.
 */
package com.obtafen.loudspeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

public class BackTest extends AppHarness {
	private void press(int keyCode) {
		// onKeyDown must return true, meaning main consumed the key.
		assertTrue(activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
		idle();
	}

	private ViewGroup exitPanel() {
		return main.mostCurrent._panelad.getObject();
	}

	@Test
	public void backTogglesExitPanel() {
		start();
		assertFalse(exitPanel().isShown());
		press(KeyEvent.KEYCODE_BACK);
		assertTrue(exitPanel().isShown());
		press(KeyEvent.KEYCODE_BACK);
		assertFalse(exitPanel().isShown());
		assertTrue(log().contains("onEvent back_click"));
	}

	@Test
	public void exitFinishes() {
		start();
		press(KeyEvent.KEYCODE_BACK);
		// the label check has finished main at its start already; reset that to see Exit's own finish
		shadowOf(activity).resetIsFinishing();
		click(exitPanel().getChildAt(1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateMeOpensStorePage() {
		start();
		press(KeyEvent.KEYCODE_BACK);
		View rateMe = exitPanel().getChildAt(0);
		click(rateMe);
		// Rate me opens the store page found by the app's package name.
		assertEquals("market://details?id=com.obtafen.loudspeaker",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void menuKeyIsConsumedAndCounted() {
		start();
		press(KeyEvent.KEYCODE_MENU);
		assertTrue(log().contains("onEvent menu_click"));
	}
}
