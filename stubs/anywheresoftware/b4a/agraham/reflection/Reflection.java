// Stand-in written for this project: agraham's Reflection library (fields through the class chain).
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;

import java.lang.reflect.Field;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	private Field field(String name) throws NoSuchFieldException {
		for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	public Object GetField(String name) throws Exception {
		return field(name).get(Target);
	}

	/** Sets the field to value, given as text, of the type named as "java.lang.int" and the like. */
	public void SetField(String name, String value, String type) throws Exception {
		// Only java.lang.int is converted; the library converts other types too.
		Object v = type.equals("java.lang.int") ? Integer.valueOf(value) : value;
		field(name).set(Target, v);
	}

	public Activity GetActivity(BA ba) {
		return ba.currentActivity();
	}
}
