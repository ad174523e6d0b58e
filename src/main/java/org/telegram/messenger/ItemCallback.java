package org.telegram.messenger;

/** Handed the products that a store query returned, with the query's result. */
public interface ItemCallback {
    void onListLoaded(c5.h result, java.util.List products);
}
