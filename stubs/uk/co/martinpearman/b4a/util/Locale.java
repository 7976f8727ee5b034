// Stand-in for the Locale wrapper of Martin Pearman's B4A utilities (uk.co.martinpearman.b4a.util),
// which no registry serves: a wrapper of java.util.Locale.
package uk.co.martinpearman.b4a.util;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Locale extends AbsObjectWrapper<java.util.Locale> {
    public static final Locale KOREAN = ConvertToWrapper(new Locale(), java.util.Locale.KOREAN);

    public void Initialize(String language) {
        setObject(new java.util.Locale(language));
    }

    public Locale GetDefault() {
        return ConvertToWrapper(new Locale(), java.util.Locale.getDefault());
    }

    public String GetLanguage() {
        return getObject().getLanguage();
    }

    public String GetCountry() {
        return getObject().getCountry();
    }
}
