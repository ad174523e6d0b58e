package org.telegram.messenger;

/** Short name under which part of the code calls UserConfig. */
public class q00 extends UserConfig {
    private q00() {
        super(0);
    }
}
