/* STAND-IN for the cast library's session under the app's shrunk name (Cast is not served on Maven Central; devices are not rebuilt): c its cast client. */
package d6;

public class j_2 {
    public Object c;
}
