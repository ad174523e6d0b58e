/*
 * Holds a numeric id and fixed-size list views over the component and dependency arrays given to
 * the constructor, exposed as public final fields.
 */
package app.group;

import java.util.Arrays;
import java.util.List;

import app.services.MapsFeatureHub;

public final class ModuleBundle {

    public final int id;
    public final List components;
    public final List dependencies;

    public ModuleBundle(
            int id,
            Element[] components,
            MapsFeatureHub[] dependencies) {
        this.id = id;
        // Arrays.asList wraps the array without copying it, so later writes into the caller's
        // array show through the list.
        this.components = Arrays.asList(components);
        this.dependencies = Arrays.asList(dependencies);
    }
}
