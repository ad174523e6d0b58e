package org.telegram.ui;

/** Builds links of the app's share host. */
public final class LinkBuilder {
    private LinkBuilder() {
    }

    /** The prefix with the segment appended as its last path part. */
    public static String appendPath(String prefix, String segment) {
        return prefix.endsWith("/") ? prefix + segment : prefix + "/" + segment;
    }
}
