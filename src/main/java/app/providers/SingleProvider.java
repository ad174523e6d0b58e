package app.providers;

import app.inject.ValueProvider;

/** A provider registered with the component container, handing out what the wrapped provider gives. */
public final class SingleProvider implements ValueProvider {
    public final ValueProvider provider;

    public SingleProvider(ValueProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return provider.get();
    }
}
