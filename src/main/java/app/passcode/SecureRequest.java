package app.passcode;

/** Something that, while registered with SecureWindowManager, keeps the app's windows out of Recents. */
public interface SecureRequest {
}
