package premium;

import store.Catalog;

/** Handed the store's answer to a product-details query: the query's result and the products found. */
public interface CallResultListener {
    void onCallResult(c5.h result, Catalog catalog);
}
