package org.telegram.messenger;

/** Told of a long press on an item (its id and view); answers Boolean.TRUE when it was handled. */
public interface ItemLongPressCallback {
    Object onCollectionMenu(Number id, Object view);
}
