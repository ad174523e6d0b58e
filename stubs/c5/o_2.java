package c5;

/**
 * Stand-in for the Play Billing Library's ProductDetails (the library is not served): a store
 * product and its one-time offer (a()). The stand-in store sells nothing, so none is ever made by it.
 */
public class o_2 extends premium.ProductOffer {
    public o_2(String productId, k_2 offer) {
        super(productId, offer);
    }

    public k_2 a() {
        return (k_2) price;
    }
}
