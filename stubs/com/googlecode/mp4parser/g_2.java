package com.googlecode.mp4parser;

import java.util.ArrayList;
import java.util.List;

import media.MediaEntry;

/**
 * Stand-in for the MP4 parser's media registry (the obfuscated build the app was made against is
 * not served): one shared registry that keeps the media entries handed to it.
 */
public final class g_2 {
    private static final g_2 INSTANCE = new g_2();
    public final List<MediaEntry> entries = new ArrayList<>();

    public static g_2 a() {
        return INSTANCE;
    }

    public static void b(MediaEntry entry) {
        synchronized (INSTANCE) {
            INSTANCE.entries.add(entry);
        }
    }
}
