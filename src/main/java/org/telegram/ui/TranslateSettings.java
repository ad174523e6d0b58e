package org.telegram.ui;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** What translation offers: the languages (two-letter ISO codes) a text can be translated from. */
public final class TranslateSettings {
    private static Set<String> supported;

    private TranslateSettings() {
    }

    public static synchronized Set<String> getSupportedLanguages() {
        if (supported == null) {
            supported = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(Locale.getISOLanguages())));
        }
        return supported;
    }
}
