package org.telegram.ui;

/** Told when a control is enabled or disabled. */
public interface q11 {
    void H(boolean enabled);
}
