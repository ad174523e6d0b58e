package org.telegram.messenger;

/** Told which option of a list was picked. */
public interface OptionCallback {
    void onOptionSelected(int option);
}
