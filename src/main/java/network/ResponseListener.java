package network;

/** Reads a server reply: the body, the HTTP status and one more value the request carried; answers the parsed result. */
public interface ResponseListener {
    Object d(String body, Integer responseCode, String extra);
}
