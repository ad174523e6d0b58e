package org.telegram.messenger;

/** One suggestion for typed text (an emoji), told apart from the others by its key. */
public class SuggestionItem {
    public final String key;

    public SuggestionItem(String key) {
        this.key = key;
    }
}
