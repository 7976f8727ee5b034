// Stand-in for the AHLocale library's AHLocale (de.amberhome.locale), which no registry serves: a locale
// over java.util.Locale, with its language, country and AM/PM strings from DateFormatSymbols.
package de.amberhome.locale;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class AHLocale {
    private Locale locale;

    /** The device's default locale. */
    public void Initialize() {
        locale = Locale.getDefault();
    }

    public void Initialize2(String language) {
        locale = new Locale(language);
    }

    public void Initialize3(String language, String country) {
        locale = new Locale(language, country);
    }

    public String getLanguage() {
        return locale.getLanguage();
    }

    public String getCountry() {
        return locale.getCountry();
    }

    public String[] getAmPmStrings() {
        return DateFormatSymbols.getInstance(locale).getAmPmStrings();
    }
}
