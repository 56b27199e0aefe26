// Stand-in written for this project: the B4A Intent wrapper.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public void Initialize(String action, String uri) {
		setObject(uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
	}

	public void setAction(String action) {
		getObject().setAction(action);
	}

	public void SetComponent(String component) {
		getObject().setComponent(ComponentName.unflattenFromString(component));
	}

	public void PutExtra(String name, Object value) {
		if (value instanceof Parcelable) {
			getObject().putExtra(name, (Parcelable) value);
		} else {
			// Other values become strings, while B4A keeps numbers and booleans typed.
			getObject().putExtra(name, String.valueOf(value));
		}
	}

	public boolean HasExtra(String name) {
		return getObject().hasExtra(name);
	}

	public Object GetExtra(String name) {
		return getObject().getExtras().get(name);
	}

	public String ExtrasToString() {
		Bundle extras = getObject().getExtras();
		return extras == null ? "no extras" : extras.keySet().toString();
	}
}
