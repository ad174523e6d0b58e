package webapp;

/** What a web sheet is opened for: the account, and the request that was pending when it was kept. */
public class Target {
    public int currentAccount;
    /** The request still waiting when the sheet was kept, and when it was sent (ms). */
    public Object pendingRequest;
    public long requestTime;
}
