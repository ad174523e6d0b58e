package org.telegram.messenger;

/** Told the language detected in a text (an ISO code, "und" when unknown, null on failure). */
public interface LanguageCallback {
    void onLanguage(String language);
}
