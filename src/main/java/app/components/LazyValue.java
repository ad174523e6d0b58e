/*
 * Wraps a provider so its value is computed once, using double-checked locking on a volatile
 * field.
 */
package app.components;

import app.inject.ValueProvider;

/** A value made by its provider on first use and kept after that. */
public final class LazyValue implements ValueProvider {
    private ValueProvider provider;
    private volatile Object value;

    public LazyValue(ValueProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == null) {
            synchronized (this) {
                // The value is read again under the lock because another thread may have set it
                // while this one waited.
                result = value;
                if (result == null) {
                    result = provider.get();
                    value = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
