/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): hands out the labeller's components when a labeller is made.
 */
package providers;

import app.inject.ValueProvider;

public final class ImageLabelerProvider {
    public final ValueProvider components;

    public ImageLabelerProvider(ValueProvider components) {
        this.components = components;
    }
}
