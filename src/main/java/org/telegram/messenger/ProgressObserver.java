package org.telegram.messenger;

/** Follows the download of a file, registered under its name (NotificationCenterHolder.addObserver). */
public interface ProgressObserver {
    /** Tells the observers apart; one tag per observer. */
    int getObserverTag();

    void onProgressChanged(long loaded, long total);

    void onDownloadComplete(String path);

    void onTotalProgress(long currentSize, long expectedSize);
}
