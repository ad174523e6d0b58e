/*
 * Copies three fields from the given options object into typed final fields; a field of the wrong
 * type makes the constructor throw ClassCastException.
 */
package app.support;

import org.telegram.ui.Components.rw0;

public final class TripleHolder {
    public final ImageSource primary;
    public final ResourcesProvider secondary;
    public final ImageTarget tertiary;

    public TripleHolder(rw0 options) {
        super();
        this.primary = (ImageSource)options.b;
        this.secondary = (ResourcesProvider)options.c;
        this.tertiary = (ImageTarget)options.d_2;
    }
}
