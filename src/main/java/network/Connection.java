package network;

/** A connection to the server; snapshot gives its state as of now. */
public class Connection {
    public volatile Object state;

    public Object snapshot() {
        return state;
    }
}
