/*
 * Stand-in for Play services' Feature (not served on Maven Central): a named API feature and its
 * version.
 */
package features;

public final class FeatureInfo {
    public final String name;
    private final long version;

    public FeatureInfo(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
