package org.telegram.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;

/**
 * The languages the user does not want translated (the "do not translate" list): kept in the
 * app's main preferences, the app's own language when nothing was chosen.
 */
public class uy0 {
    public static HashSet<String> e0() {
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
        Set<String> saved = prefs.getStringSet("translate_button_restricted_languages", null);
        HashSet<String> languages = new HashSet<>();
        if (saved != null) {
            languages.addAll(saved);
        } else {
            Locale locale = LocaleController.getInstance().currentLocale;
            languages.add((locale == null ? Locale.getDefault() : locale).getLanguage());
        }
        return languages;
    }
}
