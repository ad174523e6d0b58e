package org.telegram.messenger;

/** A file an image is decoded from: its path, or the fallback path while it has none. */
public class FileSource {
    public String path;
    public String fallbackPath;
}
