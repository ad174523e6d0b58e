package org.telegram.messenger;

/** A callback of a number and a value that answers a result. */
public interface x00 {
    Object c(Number number, Object value);
}
