/* STAND-IN for the billing library's client holder under the app's shrunk name (billing is not served on Maven Central and not rebuilt): b the purchases list it holds. */
package a6;

public class i_2 {
    public Object b;
}
