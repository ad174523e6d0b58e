package org.telegram.messenger;

import java.io.Serializable;

/** Told of a tap on a list row: the row, its view, its position and the touch point. */
public interface b10 {
    void l(Object item, Object view, Number position, Serializable x, Serializable y);
}
