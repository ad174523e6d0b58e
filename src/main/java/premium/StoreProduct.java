package premium;

/** A product of the app store (a Premium or Stars package), by its store id. */
public class StoreProduct {
    public final String productId;

    public StoreProduct(String productId) {
        this.productId = productId;
    }
}
