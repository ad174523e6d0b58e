/* Stand-in for the collection library's array-backed set. */
package y;

public class d<E> extends java.util.LinkedHashSet<E> {
}
