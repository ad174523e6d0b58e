/*
 * STAND-IN for the data-transport library's annotation type that marks a field's number (not on
 * Maven Central under these names); its class is the key a field's properties are kept under.
 */
package z7;

public interface v_2 {
}
