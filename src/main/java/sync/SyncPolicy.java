package sync;

/** The client a wallet token is fetched through: delegate is its connection to the token service. */
public class SyncPolicy {
    public Object delegate;
}
