package org.telegram.messenger;

/** Another name of FileLoader under which part of the code calls it. */
public class FileLoaderHelper extends FileLoader {
    private FileLoaderHelper() {
        super(0);
    }
}
