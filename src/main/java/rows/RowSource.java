package rows;

/** A source of a stream's rows (a playlist parser), made by a session.SessionProvider. */
public interface RowSource {
}
