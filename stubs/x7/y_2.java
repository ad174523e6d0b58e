/*
 * STAND-IN for an annotation of the data-transport library's object encoder (not on Maven Central
 * under these names): the field number a that a field is encoded under.
 */
package x7;

public class y_2 {
    public final int a;

    public y_2(int a) {
        this.a = a;
    }
}
