package app.locale;

import app.consent.ConsentManifest;

/** The app language an import runs in: the base language code, lower case ("uz", "ru", "en", ...). */
public final class LanguageSpec {
    public final String language;
    public final int kind;

    public LanguageSpec(String language, int kind) {
        this.language = language;
        this.kind = kind;
    }

    public static String normalize(String language) {
        return ConsentManifest.normalizeLocale(language);
    }
}
