package org.telegram.messenger;

import collection.ChatMessagesMap;

/**
 * A small holder of results and settings, tagged with the kind of use: a value, loaded values
 * (e.g. a language pack's strings), a per-dialog messages map, and the owner it belongs to.
 */
public class ConfigData {
    public final int kind;
    public final boolean flag;
    public Object value;
    public Object values;
    public Object messagesMap = new ChatMessagesMap<>();
    public Object owner;

    public ConfigData(int kind) {
        this(kind, false);
    }

    public ConfigData(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /** The screen a listener of kind 24 serves (PremiumFragment's link state). */
    public Object target;

    public ConfigData(Object target, int kind) {
        this(kind, false);
        this.target = target;
    }
}
