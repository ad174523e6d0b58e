package org.telegram.messenger;

/** The value a setting has when nothing is stored for it. */
public interface DefaultValueProvider {
    Object getDefaultValue(Object key);
}
