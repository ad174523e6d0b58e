/*
 * STAND-IN for the data-transport library's encoding exception (not on Maven Central under these
 * names): an object that no encoder can write.
 */
package w9;

public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
