// Stand-in written for this project: the B4A TabStrip custom view: a row of tabs (tabStrip.tabsContainer) over
// the pages loaded into it.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class TabStripViewPager {
	public TabStrip tabStrip;
	private FrameLayout pages;
	private BA ba;
	private String eventName;

	public static class TabStrip extends HorizontalScrollView {
		public final LinearLayout tabsContainer;

		public TabStrip(Context context) {
			super(context);
			addView(tabsContainer = new LinearLayout(context));
		}
	}

	/**
	 * callback is ignored here, whereas B4A custom views raise their events on it.
	 */
	public void _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void _designercreateview(Object base) {
		Context context = ((View) base).getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(tabStrip = new TabStrip(context));
		root.addView(pages = new FrameLayout(context), new LinearLayout.LayoutParams(-1, 0, 1));
		((ViewGroup) base).addView(root, -1, -1);
	}

	/** Adds a page with the layout and its tab. */
	public void LoadLayout(String layout, CharSequence title) throws Exception {
		pages.addView(ActivityWrapper.inflate(ba, layout), -1, -1);
		TextView tab = new TextView(pages.getContext());
		int index = tabStrip.tabsContainer.getChildCount();
		tab.setText(title);
		tab.setOnClickListener(v -> ScrollTo(index, true));
		tabStrip.tabsContainer.addView(tab);
	}

	/** Shows the page and raises event_pageselected(index). */
	public void ScrollTo(int index, boolean smoothScroll) {
		for (int i = 0; i < pages.getChildCount(); i++) {
			pages.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
		ba.raiseEventFromUI(this, eventName + "_pageselected", index);
	}
}
