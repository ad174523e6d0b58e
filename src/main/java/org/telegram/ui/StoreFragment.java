package org.telegram.ui;

import java.util.ArrayList;
import java.util.List;

import org.telegram.ui.ActionBar.BaseFragment;

/** The store screen (Premium or Stars packages): it lists the products the store query returned. */
public class StoreFragment extends BaseFragment {
    public final ArrayList products = new ArrayList();
    public String source;

    /** The products of a store query arrived (an empty list when it failed); the list shows them. */
    public void onProductsLoaded(String source, c5.h result, List loaded, String productType, String purpose) {
        this.source = source;
        products.clear();
        if (result != null && result.a == c5.h.OK && loaded != null) {
            products.addAll(loaded);
        }
    }
}
