package org.telegram.messenger;

/** Told the language that was detected for a text (a language tag such as "en"). */
public interface zb_2 {
    void a(String language);
}
