package core;

/** A call preset: the network types the call may use. */
public class Call {
    public final int allowNetworkType;

    public Call(int allowNetworkType) {
        this.allowNetworkType = allowNetworkType;
    }
}
