package results;

/** The payload of a remote call that answers with a status alone. */
public class ResultPayload {
}
