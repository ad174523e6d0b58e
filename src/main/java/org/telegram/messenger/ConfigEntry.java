package org.telegram.messenger;

/** One value of an account's server config, replaced whole when the config changes. */
public final class ConfigEntry {
    public volatile Object value;

    public ConfigEntry(Object value) {
        this.value = value;
    }
}
