package app.autolink;

/** Whether this build is set up for Pro at all. */
public final class ProSettings {
    private ProSettings() {
    }

    public static boolean isEnabled() {
        return ProAccount.currentConfig().isConfigured();
    }
}
