/*
 * STAND-IN for the data-transport library's object encoder context (not on Maven Central under
 * these names): b adds a field's value under its descriptor.
 */
package w9;

public interface e_2 {
    e_2 b(c_2 field, Object value) throws java.io.IOException;
}
