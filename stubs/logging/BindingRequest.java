/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a load event's details: the settings and the results it records.
 */
package logging;

import binding.RowBinder;

public final class BindingRequest {
    public final Object settings;
    public final Object results;

    public BindingRequest(RowBinder binder) {
        this.settings = binder.settings;
        this.results = binder.results;
    }
}
