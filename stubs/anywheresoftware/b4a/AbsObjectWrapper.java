// Stand-in written for this project: the B4A runtime's base of all object wrappers.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private T object;

	@SuppressWarnings("unchecked")
	public static AbsObjectWrapper ConvertToWrapper(AbsObjectWrapper wrapper, Object o) {
		wrapper.setObject(o);
		return wrapper;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public T getObject() {
		if (object == null) {
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		}
		return object;
	}

	public T getObjectOrNull() {
		return object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AbsObjectWrapper && object != null && object.equals(((AbsObjectWrapper<?>) o).object);
	}

	@Override
	public int hashCode() {
		return object == null ? 0 : object.hashCode();
	}
}
