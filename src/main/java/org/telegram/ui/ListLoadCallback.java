package org.telegram.ui;

import java.util.List;

/** Handed the store's products once a product query has answered; an empty list when it failed. */
public interface ListLoadCallback {
    void onProductsLoaded(List products);
}
