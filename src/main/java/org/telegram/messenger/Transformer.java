package org.telegram.messenger;

/** Turns a value into another. */
public interface Transformer {
    Object apply(Object input);
}
