package gift;

/** The entry of a gift list that a deposit into the wallet is for; told when the deposit stopped short. */
public interface GiftEntry {
    void onDepositStopped();
}
