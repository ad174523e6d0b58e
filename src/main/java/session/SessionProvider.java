package session;

import rows.RowSource;

/** Makes the row sources (playlist parsers) of a stream session: a first one, and one for a follow-up of an earlier pair. */
public interface SessionProvider {
    RowSource buildSession();

    RowSource createSession(SessionParams params, SessionOptions options);
}
