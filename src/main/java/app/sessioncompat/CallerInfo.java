package app.sessioncompat;

/** Who sent a media session command: the package and uid of the calling app. */
public final class CallerInfo {
    public final String packageName;
    public final int uid;

    public CallerInfo(String packageName, int uid) {
        this.packageName = packageName;
        this.uid = uid;
    }
}
