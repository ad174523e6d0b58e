package org.telegram.ui.Components;

/** What shows a sliding panel; its callbacks hear when the panel is in or out. */
public interface InOutHost {
}
