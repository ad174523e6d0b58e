package org.telegram.messenger;

import java.util.List;

/** Handed the store's answer to a product-details query: the result and the products (c5.o_2). */
public interface ProductDetailsListener extends c5.q_2 {
    void onProductDetails(c5.h result, List products);

    @Override
    default void n(c5.h result, List products) {
        onProductDetails(result, products);
    }
}
