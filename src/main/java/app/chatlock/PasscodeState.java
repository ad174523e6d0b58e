package app.chatlock;

/**
 * Mutable holder for an enabled flag and a timestamp, with no synchronization.
 */
public final class PasscodeState {
  public boolean enabled;
  public long lastTime;
}
