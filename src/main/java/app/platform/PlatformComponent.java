package app.platform;

/** The component that stands for the platform the app runs on. */
public final class PlatformComponent {
}
