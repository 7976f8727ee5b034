// Stand-in for AndroidResources of Martin Pearman's B4A utilities (uk.co.martinpearman.b4a.androidresources),
// which no registry serves: the app's own resources looked up by name.
package uk.co.martinpearman.b4a.androidresources;

import android.content.Context;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Field;

public class AndroidResources {
    /** The names of the app's resources of a type ("string", ...), read off its generated R class. */
    public BA.IterableList GetApplicationResourceNames(String type) throws ClassNotFoundException {
        List l = new List();
        l.Initialize();
        for (Field f : Class.forName(BA.context().getPackageName() + ".R$" + type).getFields()) l.Add(f.getName());
        return l;
    }

    /** Puts into the map, for each key that names a string resource, that string in the current locale. */
    public Map GetApplicationStrings(Map names) {
        Context c = BA.context();
        for (Object k : names.getObject().keySet().toArray()) {
            int id = c.getResources().getIdentifier(String.valueOf(k), "string", c.getPackageName());
            if (id != 0) names.Put(k, c.getResources().getString(id));
        }
        return names;
    }
}
