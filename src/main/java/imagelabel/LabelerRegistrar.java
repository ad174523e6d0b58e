/*
 * Builds one component per registrar from the container, chosen by kind: 0 makes the
 * LabelerFactory, 1 the LabelerComponents bundle from the container's factory and dispatcher, and
 * anything else the ImageLabelerProvider.
 */
package imagelabel;

import com.google.android.gms.internal.cast.w5_2;

import providers.ImageLabelerProvider;

import components.Monitor;

import core.ContextProvider;
import core.Dispatcher;

public final class LabelerRegistrar implements Monitor {
    public static final LabelerRegistrar LABELER_COMPONENTS = new LabelerRegistrar(1);
    public static final LabelerRegistrar LABELER_IMPL = new LabelerRegistrar(2);
    public static final LabelerRegistrar LABELER_FACTORY = new LabelerRegistrar(0);
    public final int kind;

    public LabelerRegistrar(int i) {
        this.kind = i;
    }

    @Override
    public final Object create(w5_2 container) {
        switch (this.kind) {
            case 0:
                return new LabelerFactory((ContextProvider) container.a(ContextProvider.class));
            case 1:
                return new LabelerComponents((LabelerFactory) container.a(LabelerFactory.class), (Dispatcher) container.a(Dispatcher.class));
            default:
                // Reached by LABELER_IMPL's kind 2 and by any kind other than 0 or 1.
                return new ImageLabelerProvider(container.c(LabelerComponents.class));
        }
    }
}
