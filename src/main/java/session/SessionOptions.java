package session;

/** The earlier media playlist that a session's follow-up source continues from. */
public class SessionOptions {
}
