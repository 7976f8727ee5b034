// Stand-in for B4XCollections' B4XOrderedMap class (compiled by B4A into the app's package), which no
// registry serves: a map that keeps its keys in insertion order (java.util.LinkedHashMap).
package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import java.util.LinkedHashMap;

public class b4xorderedmap extends B4AClass.ImplB4AClass {
    public LinkedHashMap<Object, Object> _map = null;

    public String _initialize(BA _ba) throws Exception {
        if (ba == null) ba = new BA(_ba, this, null, null);
        _map = new LinkedHashMap<>();
        return "";
    }

    public String _put(Object _key, Object _value) throws Exception {
        _map.put(_key, _value);
        return "";
    }

    public Object _get(Object _key) throws Exception {
        return _map.get(_key);
    }

    public boolean _containskey(Object _key) throws Exception {
        return _map.containsKey(_key);
    }

    public String _remove(Object _key) throws Exception {
        _map.remove(_key);
        return "";
    }

    /** A new list of the keys (callers sort it), in insertion order. */
    public List _getkeys() throws Exception {
        return Common.ArrayToList(_map.keySet().toArray());
    }

    public List _getvalues() throws Exception {
        return Common.ArrayToList(_map.values().toArray());
    }

    public int _getsize() throws Exception {
        return _map.size();
    }
}
