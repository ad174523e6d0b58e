/*
 * STAND-IN for an annotation of the data-transport library's object encoder (not on Maven Central
 * under these names): the field number a that a field is encoded under.
 */
package z7;

public class r_2 {
    public final int a;

    public r_2(int a) {
        this.a = a;
    }
}
