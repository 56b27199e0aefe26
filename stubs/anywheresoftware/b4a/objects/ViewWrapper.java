// Stand-in written for this project: the B4A runtime's base view wrapper; raises a view's events to the module's subs.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** Makes the view in code; its events are raised under eventName. */
	@SuppressWarnings("unchecked")
	public void Initialize(BA ba, String eventName) {
		setObject((T) make(ba.context));
		hookEvents(ba, getObject(), eventName);
	}

	protected View make(Context context) {
		return new View(context);
	}

	/** click -> event_click; SeekBar -> event_valuechanged(value, userChanged); CheckBox -> event_checkedchange(checked). */
	public static void hookEvents(BA ba, View view, String eventName) {
		String event = eventName.toLowerCase(BA.cul);
		if (view instanceof SeekBar) {
			((SeekBar) view).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int value, boolean userChanged) {
					ba.raiseEvent(view, event + "_valuechanged", value, userChanged);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {}
			});
		} else if (view instanceof CompoundButton) {
			((CompoundButton) view).setOnCheckedChangeListener(
					(button, checked) -> ba.raiseEvent(view, event + "_checkedchange", checked));
		} else {
			// Only the click is hooked here, so this stub never raises event_longclick on a long
			// press, unlike B4A's own views, which raise that event too.
			view.setOnClickListener(v -> ba.raiseEvent(v, event + "_click"));
		}
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setPadding(int[] padding) {
		getObject().setPadding(padding[0], padding[1], padding[2], padding[3]);
	}

	public void RemoveView() {
		if (getObject().getParent() instanceof ViewGroup) {
			((ViewGroup) getObject().getParent()).removeView(getObject());
		}
	}
}
