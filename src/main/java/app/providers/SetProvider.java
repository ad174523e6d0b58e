package app.providers;

import java.util.Set;

/** The set of registered providers that the component container gathers. */
public final class SetProvider {
    private static volatile SetProvider last;

    public final Set providers;

    public SetProvider(Set providers) {
        this.providers = providers;
        last = this;
    }

    /** Whether a container has gathered at least one provider. */
    public static boolean isSupported() {
        SetProvider provider = last;
        return provider != null && provider.providers != null && !provider.providers.isEmpty();
    }
}
