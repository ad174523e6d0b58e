/*
 * Stand-in for Play services' client base (not served on Maven Central): n() is the connected
 * service's interface.
 */
package n6;

public abstract class d {
    public abstract Object n();
}
