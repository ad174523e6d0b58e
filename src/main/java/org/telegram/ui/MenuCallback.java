package org.telegram.ui;

/** The message menu that a button of it belongs to; a button that acts closes it first. */
public interface MenuCallback {
    void dismiss();
}
