// Stand-in for the B4A runtime's Map (anywheresoftware.b4a.objects.collections), which no registry serves:
// a wrapper over an insertion-ordered java.util.LinkedHashMap.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {
    public void Initialize() {
        setObject(new LinkedHashMap<Object, Object>());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public Object Remove(Object key) {
        return getObject().remove(key);
    }

    public int getSize() {
        return getObject().size();
    }

    /** A snapshot of the keys in insertion order. */
    public List Keys() {
        return ConvertToWrapper(new List(), new ArrayList<Object>(getObject().keySet()));
    }
}
