package accounts;

/** An account whose address is being looked up: the lookup's timeout (null when none), the address found and the lookup's state. */
public class AccountState {
    public final StatusTracker status = new StatusTracker();
    public TimeoutTask pendingRequest;
    public String address;
    public int state;
    public boolean active = true;
}
