// Stand-in for B4XCollections' B4XSet class (compiled by B4A into the app's package), which no registry
// serves: a set that keeps its items in insertion order (java.util.LinkedHashSet).
package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import java.util.LinkedHashSet;

public class b4xset extends B4AClass.ImplB4AClass {
    public LinkedHashSet<Object> _items = null;

    public String _initialize(BA _ba) throws Exception {
        if (ba == null) ba = new BA(_ba, this, null, null);
        _items = new LinkedHashSet<>();
        return "";
    }

    public String _add(Object _item) throws Exception {
        _items.add(_item);
        return "";
    }

    public String _remove(Object _item) throws Exception {
        _items.remove(_item);
        return "";
    }

    public boolean _contains(Object _item) throws Exception {
        return _items.contains(_item);
    }

    /** A new list of the items, in insertion order. */
    public List _aslist() throws Exception {
        return Common.ArrayToList(_items.toArray());
    }

    public int _getsize() throws Exception {
        return _items.size();
    }
}
