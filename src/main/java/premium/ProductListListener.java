package premium;

import java.util.List;

import c5.h;

/** Handed the store's product details (ProductOffer) with the query's result. */
public interface ProductListListener extends c5.q_2 {
    void applyStoreCurrency(h result, List offers);

    @Override
    default void n(h result, List offers) {
        applyStoreCurrency(result, offers);
    }
}
