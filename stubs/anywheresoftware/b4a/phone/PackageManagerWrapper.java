// Stand-in written for this project: the B4A Phone library's PackageManager wrapper.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class PackageManagerWrapper {
	/** The label of the named package; throws NameNotFoundException where there is none. */
	public String GetApplicationLabel(String packageName) throws Exception {
		PackageManager pm = BA.applicationContext.getPackageManager();
		return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
	}
}
