package com.obtafen.loudspeaker;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

/** Page indicator custom view: one dot per page (the child views of its place in the layout). */
public class b4xpageindicator {
	public static final int SELECTED_COLOR = 0xFF0065CB;
	public static final int DOT_COLOR = 0xFFBDBDBD;
	private ViewGroup _base = null;

	public String _initialize(BA ba, Object callback, String eventName) {
		return "";
	}

	public String _designercreateview(Object base) {
		_base = (ViewGroup) base;
		// The first dot starts selected; setPageIndex before this call throws, as _base is still
		// null.
		setPageIndex(0);
		return "";
	}

	/** Highlights the dot of the page. */
	public void setPageIndex(int index) {
		// An index outside the children leaves every dot grey.
		for (int i = 0; i < _base.getChildCount(); i++) {
			_base.getChildAt(i).setBackgroundColor(i == index ? SELECTED_COLOR : DOT_COLOR);
		}
	}
}
