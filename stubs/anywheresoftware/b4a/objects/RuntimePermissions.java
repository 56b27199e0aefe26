// Stand-in written for this project: the B4A RuntimePermissions library.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** Asks the current activity; its onRequestPermissionsResult raises activity_permissionresult. */
	public void CheckAndRequest(BA ba, String permission) {
		ba.currentActivity().requestPermissions(new String[]{permission}, 1);
	}
}
