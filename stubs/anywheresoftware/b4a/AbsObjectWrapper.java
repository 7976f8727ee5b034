// Stand-in for the B4A runtime's AbsObjectWrapper (anywheresoftware.b4a), which no registry serves:
// the base of every wrapper, holding the wrapped Android or Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    public void setObject(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /** Sets obj on the given wrapper and returns that wrapper. */
    @SuppressWarnings("unchecked")
    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object obj) {
        ((AbsObjectWrapper<Object>) wrapper).setObject(obj);
        return wrapper;
    }

    /** Wrappers are equal when they wrap the same object. */
    @Override
    public boolean equals(Object o) {
        return o instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) o).object == object;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(object);
    }

    @Override
    public String toString() {
        return String.valueOf(object);
    }
}
