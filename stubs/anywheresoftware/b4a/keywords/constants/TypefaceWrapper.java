// Stand-in for the B4A runtime's TypefaceWrapper, which no registry serves: a wrapper over an
// android.graphics.Typeface, with the icon fonts loaded once from the assets materialicons.ttf and fontawesome.ttf.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.HashMap;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    private static final HashMap<String, Typeface> loaded = new HashMap<String, Typeface>();

    private static Typeface asset(String file) {
        if (!loaded.containsKey(file)) loaded.put(file, Typeface.createFromAsset(BA.context().getAssets(), file));
        return loaded.get(file);
    }

    public static Typeface getMATERIALICONS() { return asset("materialicons.ttf"); }
    public static Typeface getFONTAWESOME() { return asset("fontawesome.ttf"); }
}
