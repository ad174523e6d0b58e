package org.telegram.messenger;

/**
 * The app's foreground state (short name): f, the one instance once the app has set it up; a, the
 * number of its activities that are started. Prompts wait while a is 0.
 */
public final class p0_2 {
    public static p0_2 f;
    public int a;
}
