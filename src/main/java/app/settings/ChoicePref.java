/*
 * String setting limited to a fixed set of allowed values. A stored value outside the set reads as
 * defaultValue, while setValue rejects it.
 */
package app.settings;

import android.text.TextUtils;

public final class ChoicePref extends StringPref {
    public final String[] allowedValues;

    public ChoicePref(String key, String defaultValue, String... allowedValues) {
        super(key, defaultValue);
        this.allowedValues = allowedValues;
    }

    @Override
    public String coerce(String value) {
        // coerce runs on load. For example, with allowed values {"a","b"} and default "a", a
        // stored "x" or null reads as "a".
        if (value != null) {
            for (String allowedValue : allowedValues) {
                if (allowedValue.equals(value)) {
                    return value;
                }
            }
        }
        return defaultValue;
    }

    @Override
    public String sanitize(String value) {
        if (value != null) {
            for (String allowedValue : allowedValues) {
                if (allowedValue.equals(value)) {
                    return value;
                }
            }
        }
        // setValue calls sanitize, so a disallowed value throws before anything is cached or
        // written.
        throw new IllegalArgumentException((String) key + " does not accept '" + value + "'");
    }

    public boolean isValue(String other) {
        // TextUtils.equals compares by content and treats two nulls as equal.
        return TextUtils.equals(getValue(), other);
    }

    public boolean matches(String other) {
        return isValue(other);
    }
}
