package app.consent;

/** One locale's consent template in the manifest: its path under zenlygram/consent/ and hash. */
public final class LocaleFile {
    public final String path;
    public final String sha256;

    public LocaleFile(String path, String sha256) {
        this.path = path;
        this.sha256 = sha256;
    }
}
