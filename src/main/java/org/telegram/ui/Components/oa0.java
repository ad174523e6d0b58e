package org.telegram.ui.Components;

/** Told of each change of a {@link qa0} picker's value. */
public interface oa0 {
    void p(qa0 picker, int value);
}
