package org.telegram.ui;

/** Told which item of a message's options menu was chosen, by the item's id. */
public interface se_2 {
    void a(int option);
}
