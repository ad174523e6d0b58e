package org.telegram.ui.Components;

/** An overlay shown over a screen (short name); a hides it. */
public interface os0 {
    void a();
}
