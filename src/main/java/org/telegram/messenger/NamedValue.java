package org.telegram.messenger;

/** A name with its string value, as TargetWrapper kind 27 holds it. */
public class NamedValue {
    public final String name;
    public final String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
