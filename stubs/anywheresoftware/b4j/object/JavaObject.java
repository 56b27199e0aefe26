// Stand-in written for this project: the B4X JavaObject library (methods, constructors and fields by reflection).
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** The module's current activity where it has one, else the module's context. */
	public void InitializeContext(BA ba) {
		setObject(ba.currentActivity() != null ? ba.currentActivity() : ba.context);
	}

	public void InitializeStatic(String className) throws ClassNotFoundException {
		setObject(findClass(className));
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		Constructor<?> c = (Constructor<?>) match(findClass(className).getConstructors(), null, a);
		setObject(invoke(() -> c.newInstance(convert(c, a))));
	}

	/** "A.B" names the nested class A$B where there is no class A.B. */
	private static Class<?> findClass(String name) throws ClassNotFoundException {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			int dot = name.lastIndexOf('.');
			if (dot < 0) {
				throw e;
			}
			return findClass(name.substring(0, dot) + "$" + name.substring(dot + 1));
		}
	}

	private Class<?> targetClass() {
		return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		Method m = (Method) match(targetClass().getMethods(), name, a);
		m.trySetAccessible();
		Object target = getObject() instanceof Class ? null : getObject();
		return invoke(() -> m.invoke(target, convert(m, a)));
	}

	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		return (JavaObject) ConvertToWrapper(new JavaObject(), RunMethod(name, args));
	}

	public Object GetField(String name) throws Exception {
		return targetClass().getField(name).get(getObject() instanceof Class ? null : getObject());
	}

	/** An implementation of the interface whose calls raise event_event(methodName, args) from the UI thread. */
	public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object returnValue)
			throws ClassNotFoundException {
		String event = eventName.toLowerCase(BA.cul) + "_event";
		Object sender = getObject();
		return Proxy.newProxyInstance(JavaObject.class.getClassLoader(), new Class<?>[]{findClass(interfaceName)},
				(proxy, method, args) -> {
					ba.raiseEventFromUI(sender, event, method.getName(), args);
					return returnValue;
				});
	}

	private interface Call {
		Object run() throws Exception;
	}

	private static Object invoke(Call call) throws Exception {
		try {
			return call.run();
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/** The first method or constructor with that name whose parameters take the arguments. */
	private static Executable match(Executable[] candidates, String name, Object[] args) throws NoSuchMethodException {
		for (Executable e : candidates) {
			if ((name == null || e.getName().equals(name)) && e.getParameterCount() == args.length) {
				Class<?>[] types = e.getParameterTypes();
				boolean fits = true;
				for (int i = 0; i < args.length && fits; i++) {
					fits = args[i] == null ? !types[i].isPrimitive() : box(types[i]).isInstance(args[i])
							|| types[i].isEnum() && args[i] instanceof String;
				}
				if (fits) {
					return e;
				}
			}
		}
		throw new NoSuchMethodException(name + " with " + args.length + " arguments");
	}

	/** Strings given for enum parameters become the enum's constant of that name. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object[] convert(Executable e, Object[] args) {
		Object[] converted = args.clone();
		for (int i = 0; i < args.length; i++) {
			Class<?> type = e.getParameterTypes()[i];
			if (type.isEnum() && args[i] instanceof String) {
				converted[i] = Enum.valueOf((Class<? extends Enum>) type, (String) args[i]);
			}
		}
		return converted;
	}

	private static Class<?> box(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		}
		return type == int.class ? Integer.class : type == boolean.class ? Boolean.class : type == short.class
				? Short.class : type == long.class ? Long.class : type == float.class ? Float.class
				: type == double.class ? Double.class : type == byte.class ? Byte.class : Character.class;
	}
}
