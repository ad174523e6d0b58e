package session;

/** Something a playback session holds. */
public interface SessionHolder {
}
