/*
 * STAND-IN for the data-transport library's field descriptor (not on Maven Central under these
 * names): a field's name and its properties, keyed by annotation type.
 */
package w9;

import java.util.Map;

public class c_2 {
    public final String name;
    public final Map properties;

    public c_2(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
