package org.telegram.messenger;

/** What a converted video came out as: its picture's size and its length. */
public class MediaInfo {
    public int width;
    public int height;
    public long durationMs;
}
