package remote;

/** A binder transport to a remote service. */
public interface RemoteTransport {
}
