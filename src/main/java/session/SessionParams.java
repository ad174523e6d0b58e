package session;

/** The main (multivariant) playlist that a session's follow-up source is made for. */
public class SessionParams {
}
