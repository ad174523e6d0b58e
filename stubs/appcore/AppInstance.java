/*
 * STAND-IN for the Firebase app (Firebase is not served on Maven Central): its name ("[DEFAULT]"
 * for the default app) and the key its stored data is kept under; a deleted app refuses use.
 */
package appcore;

public class AppInstance {
    public static final String DEFAULT_NAME = "[DEFAULT]";

    public final String name;
    public final String persistenceKey;
    public boolean deleted;

    public AppInstance(String name, String persistenceKey) {
        this.name = name;
        this.persistenceKey = persistenceKey;
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public String getKey() {
        return persistenceKey;
    }
}
