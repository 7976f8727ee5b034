// Stand-in for the B4A runtime's designer-layout loading, which no registry serves: LoadLayout(name, ba) inflates
// the Android layout R.layout.<name lower-cased> into a panel, sets each field "_<id lower-cased>" of ba's target
// to a wrapper of the field's type over the view with that id, wires the events whose subs exist, and creates
// custom views (field types with _designercreateview) on their placeholder panels.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

final class LayoutLoader {
    static void load(ViewGroup parent, String name, BA ba) throws Exception {
        Context c = parent.getContext();
        int first = parent.getChildCount();
        LayoutInflater.from(c).inflate(c.getResources().getIdentifier(name.toLowerCase(Locale.US), "layout", c.getPackageName()), parent, true);
        ArrayList<View> views = new ArrayList<View>();
        collect(parent, first, views);
        Object target = ba.target;
        for (View v : views) {
            if (v.getId() == View.NO_ID) continue;
            String dn = c.getResources().getResourceEntryName(v.getId());
            Field f = null;
            try {
                f = target.getClass().getField("_" + dn.toLowerCase(Locale.US));
            } catch (NoSuchFieldException e) {
            }
            Class<?> t = f == null ? null : f.getType();
            if (t != null && method(t, "_designercreateview") != null) {
                Object cv = t.getDeclaredConstructor().newInstance();
                method(t, "_initialize").invoke(cv, ba, target, dn);
                f.set(target, cv);
                LabelWrapper lbl = new LabelWrapper();
                lbl.Initialize(ba, "");
                Map props = new Map();
                props.Initialize();
                method(t, "_designercreateview").invoke(cv, AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), v), lbl, props);
                continue;
            }
            wrapperFor(v).events(ba, dn);
            if (t != null && AbsObjectWrapper.class.isAssignableFrom(t)) f.set(target, AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) t.getDeclaredConstructor().newInstance(), v));
        }
    }

    /** Adds the children of g from index "from" on, each followed by its own descendants. */
    static void collect(ViewGroup g, int from, ArrayList<View> out) {
        for (int i = from; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            out.add(v);
            if (v instanceof ViewGroup) collect((ViewGroup) v, 0, out);
        }
    }

    private static Method method(Class<?> t, String name) {
        for (Method m : t.getMethods()) if (m.getName().equals(name)) return m;
        return null;
    }

    /** The wrapper that knows the events of this kind of view (the other kinds have only Click). */
    private static ViewWrapper<?> wrapperFor(View v) {
        ViewWrapper<?> w = v instanceof WebView ? new WebViewWrapper() : v instanceof Switch ? new SwitchWrapper()
                : v instanceof EditText ? new EditTextWrapper() : new ConcreteViewWrapper();
        return AbsObjectWrapper.ConvertToWrapper(w, v);
    }
}
