// Stand-in for the B4XCollections library module (compiled by B4A into the app's package), which no
// registry serves: builds a b4xset from a list.
package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class b4xcollections {
    public static b4xset _createset2(BA _ba, List _items) throws Exception {
        b4xset set = new b4xset();
        set._initialize(_ba);
        for (int i = 0; i < _items.getSize(); i++) set._add(_items.Get(i));
        return set;
    }
}
