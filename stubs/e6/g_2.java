/* STAND-IN for a library listener under the app's shrunk name (not served under this name): a is told of a change. */
package e6;

public interface g_2 {
    void a();
}
