package premium;

/** A store product with its price, as a product-details query returns it. */
public class ProductOffer extends StoreProduct {
    public final PriceInfo price;

    public ProductOffer(String productId, PriceInfo price) {
        super(productId);
        this.price = price;
    }

    public PriceInfo getPrice() {
        return price;
    }
}
