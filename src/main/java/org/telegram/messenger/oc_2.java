package org.telegram.messenger;

import java.util.Locale;

/**
 * The app's current language (short name): c is its code, d() the code to use for texts
 * (e.g. "pt_br"), b() the base language of that code ("pt").
 */
public class oc_2 {
    public String c;

    public oc_2(Locale locale) {
        String country = locale.getCountry();
        c = locale.getLanguage() + (country.isEmpty() ? "" : "_" + country.toLowerCase(Locale.ROOT));
    }

    public String d() {
        return c;
    }

    public String b() {
        int underscore = c.indexOf('_');
        return underscore < 0 ? c : c.substring(0, underscore);
    }
}
