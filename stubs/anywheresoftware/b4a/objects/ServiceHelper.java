// Stand-in written for this project: the B4A runtime's service helper; starts the starter service once.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		private static Object startedIn;

		/** Starts the starter service once in the process (application); true: the activity lays out at once. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
				boolean unused) {
			if (startedIn != activity.getApplication()) {
				startedIn = activity.getApplication();
				activity.startService(new Intent().setClassName(activity, BA.packageName + ".starter"));
			}
			return true;
		}
	}
}
