package org.telegram.messenger;

import java.util.List;

/** Handed the store's products (cards) with the query's result. */
public interface CardClickListener {
    void onResult(c5.h result, List products);

    default void onCards(c5.h result, List products) {
        onResult(result, products);
    }
}
