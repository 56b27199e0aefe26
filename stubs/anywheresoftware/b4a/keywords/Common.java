// Stand-in written for this project: the B4A runtime's keywords (Common) that main.java calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.util.Arrays;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
	public static final Object Null = null;
	public static float Density = 1.0F;

	public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
		public String getMessage() {
			return getObject().getMessage();
		}
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static double Abs(double value) {
		return Math.abs(value);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	/**
	 * The format is ignored in this stub, which gives String.valueOf(value); B4A applies the
	 * format.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return String.valueOf(value);
	}

	public static ExceptionWrapper LastException(BA ba) {
		ExceptionWrapper wrapper = new ExceptionWrapper();
		wrapper.setObject(ba.getLastException());
		return wrapper;
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static List ArrayToList(Object[] items) {
		List list = new List();
		list.setObject(Arrays.asList(items));
		return list;
	}

	/**
	 * The dir argument is ignored and the file always comes from the app's assets in this stub,
	 * unlike B4A, which reads it from the given folder.
	 */
	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
		CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
		try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
			bitmap.setObject(BitmapFactory.decodeStream(in));
		}
		return bitmap;
	}

	/**
	 * keepAspectRatio is ignored here, so the bitmap is stretched to exactly width by height,
	 * whereas B4A keeps the ratio when it is true.
	 */
	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height,
			boolean keepAspectRatio) throws Exception {
		CanvasWrapper.BitmapWrapper bitmap = LoadBitmap(dir, fileName);
		bitmap.setObject(Bitmap.createScaledBitmap(bitmap.getObject(), width, height, true));
		return bitmap;
	}

	public static void StartActivity(BA ba, Object intent) {
		Intent i = (Intent) intent;
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}

	/** The processBA of a module given as its class. */
	public static BA processBAOf(Object component) throws Exception {
		return (BA) ((Class<?>) component).getField("processBA").get(null);
	}

	public static boolean IsPaused(BA ba, Object component) throws Exception {
		BA target = processBAOf(component);
		return target == null || target.isActivityPaused();
	}

	/** Calls the component's sub later, from the main thread. */
	public static void CallSubDelayed(BA ba, Object component, String sub, Object... args) {
		BA.handler.post(() -> {
			try {
				processBAOf(component).raiseEvent2(null, true, sub, false, args);
			} catch (Exception e) {
				ba.setLastException(e);
			}
		});
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs, sender);
	}

	/** Shows a single-choice list; raises inputlist_result(index), or DialogResponse.CANCEL when cancelled. */
	public static void InputListAsync(List items, CharSequence title, int checkedItem, BA ba, boolean cancelable) {
		CharSequence[] names = new CharSequence[items.getSize()];
		for (int i = 0; i < names.length; i++) {
			names[i] = BA.ObjectToCharSequence(items.Get(i));
		}
		Activity activity = ba.currentActivity();
		new AlertDialog.Builder(activity).setTitle(title).setCancelable(cancelable)
				.setSingleChoiceItems(names, checkedItem, (dialog, which) -> {
					dialog.dismiss();
					ba.raiseEventFromUI(null, "inputlist_result", which);
				})
				.setOnCancelListener(dialog -> ba.raiseEventFromUI(null, "inputlist_result", DialogResponse.CANCEL))
				.show();
	}
}
