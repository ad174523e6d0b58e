/*
 * STAND-IN for the data-transport library's object encoder (not on Maven Central under these
 * names): writes an object's fields into an encoder context.
 */
package w9;

public interface d {
    void a(Object value, Object context) throws java.io.IOException;
}
