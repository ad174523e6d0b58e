package app.dispatch3;

/** Where a gift's price text is shown; it takes the formatted price. */
public class GiftPriceHolder {
    public CharSequence priceText;
}
