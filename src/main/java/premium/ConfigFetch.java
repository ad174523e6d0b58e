package premium;

/** A fetch of the policy config; result is the status it found, or null before it ended. */
public final class ConfigFetch {
    public volatile Object result;
}
