package network;

/** Reads a server reply (body, HTTP status or wire version, and one more value the request carried): the reply parser under this package's name. */
public interface ResponseListener extends org.telegram.messenger.ConfigParser {
}
