// Stand-in written for this project: the B4A PreferenceActivity library's PreferenceManager (default preferences).
package anywheresoftware.b4a.objects;

import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

public class preferenceactivity {
	public static class PreferenceManager {
		private static SharedPreferences preferences() {
			return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
		}

		public boolean GetBoolean(String key) {
			return preferences().getBoolean(key, false);
		}

		public void SetBoolean(String key, boolean value) {
			preferences().edit().putBoolean(key, value).apply();
		}
	}
}
