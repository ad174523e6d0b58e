package org.telegram.ui.Components;

/** Follows a text input: text typed, committed, and searched for. */
public interface TextInputListener {
    void onTextChanged(CharSequence text, boolean fromUser, boolean composing);

    void onTextCommitted(CharSequence text, boolean fromUser, int start, int end, long time);

    void onSearch(CharSequence query);
}
