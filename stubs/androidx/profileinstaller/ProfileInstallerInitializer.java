package androidx.profileinstaller;

/**
 * Stand-in for androidx.profileinstaller's startup initializer (the library is not served on Maven
 * Central). Its delayed profile write is the app's own app.animation.listeners.StartupTask, which
 * is made from it; the type only marks that origin.
 */
public class ProfileInstallerInitializer {
}
