package app.ipc;

/** A remote service reached through a binder proxy. */
public interface RemoteService {
}
