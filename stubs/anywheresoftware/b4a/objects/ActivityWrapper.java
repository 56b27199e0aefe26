// Stand-in written for this project: the B4A runtime's Activity wrapper; loads layouts from res/layout and binds
// each view with an id to the activity's field "_" + id.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	private final BA ba;

	/**
	 * eventName is ignored in this stub, whereas B4A uses it to name the activity's events.
	 */
	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {}

	/**
	 * Layouts come from res/layout XML in this stub, not from the designer files that B4A's
	 * LoadLayout reads.
	 */
	public void LoadLayout(String layout, BA ba) throws Exception {
		AddView(inflate(ba, layout), 0, 0, getObject().getWidth(), getObject().getHeight());
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}

	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	public void Finish() {
		ba.activity.finish();
	}

	public IntentWrapper GetStartingIntent() {
		IntentWrapper intent = new IntentWrapper();
		intent.setObject(ba.activity.getIntent());
		return intent;
	}

	/** Inflates res/layout/(layout lowercased).xml and binds its views to the activity's fields. */
	public static View inflate(BA ba, String layout) throws Exception {
		int id = ba.context.getResources().getIdentifier(layout.toLowerCase(BA.cul), "layout", BA.packageName);
		View root = LayoutInflater.from(ba.context).inflate(id, null);
		bind(ba, root);
		return root;
	}

	private static void bind(BA ba, View view) throws Exception {
		if (view.getId() != View.NO_ID) {
			String name = view.getResources().getResourceEntryName(view.getId());
			String event = view.getTag() != null ? view.getTag().toString() : name;
			Field field = ba.activity.getClass().getField("_" + name);
			Object target = field.get(ba.activity);
			if (target instanceof AbsObjectWrapper) {
				((AbsObjectWrapper<View>) target).setObject(view);
				hookEvents(ba, view, event);
			} else {
				call(target, "_initialize", ba, ba.activity, event);
				call(target, "_designercreateview", view);
				return;
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				bind(ba, ((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void call(Object target, String name, Object... args) throws Exception {
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.invoke(target, args);
			}
		}
	}
}
