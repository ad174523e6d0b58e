package premium;

/** Told how a Premium giveaway's store purchase went (an error, or whether the store's purchase started). */
public interface PurchaseCallback extends gift.GiftCallback {
}
