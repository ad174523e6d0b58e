/*
 * STAND-IN for the collections library's joiner under the app's shrunk name (not served under this
 * name): b the separator; h the text of one part, which may not be null.
 */
package d9;

import java.util.Objects;

public class l_2 {
    public final String b;

    public l_2(String b) {
        this.b = b;
    }

    public static CharSequence h(Object part) {
        Objects.requireNonNull(part);
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
