/* Stand-in for Kotlin's Pair under the app's shrunk name: first and second. */
package n4;

public class Catalog {
    public final Object first;
    public final Object second;

    public Catalog(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
