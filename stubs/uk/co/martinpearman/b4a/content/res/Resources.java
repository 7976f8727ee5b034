// Stand-in for the Resources wrapper of Martin Pearman's B4A utilities (uk.co.martinpearman.b4a.content.res),
// which no registry serves: the application's android.content.res.Resources and its locale.
package uk.co.martinpearman.b4a.content.res;

import android.content.res.Configuration;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.util.Locale;

public class Resources extends AbsObjectWrapper<android.content.res.Resources> {
    public static final int RESOURCE_SOURCE_APPLICATION = 0;

    public void Initialize(int source) {
        setObject(BA.context().getResources());
    }

    /** Makes the locale the default one and the one the application's resources are read in. */
    @SuppressWarnings("deprecation")
    public void SetDefaultLocale(Locale locale) {
        Locale.setDefault(locale);
        android.content.res.Resources r = BA.context().getResources();
        Configuration c = new Configuration(r.getConfiguration());
        c.setLocale(locale);
        r.updateConfiguration(c, r.getDisplayMetrics());
    }
}
