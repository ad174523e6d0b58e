package app.platform;

/** The platform settings a logging component is made with. */
public final class PlatformConfig {
}
