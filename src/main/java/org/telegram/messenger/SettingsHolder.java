package org.telegram.messenger;

/** A named count, as TargetWrapper kind 26 holds it and hands it out through getCount. */
public class SettingsHolder {
    public final String name;
    public final int count;

    public SettingsHolder(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
