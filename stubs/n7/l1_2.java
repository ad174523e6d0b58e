/*
 * STAND-IN for a Play services client under the app's shrunk name (play-services is not served on
 * Maven Central; the remote services are not rebuilt): n gives the connected service.
 */
package n7;

public class l1_2 extends n6.d {
    public Object service;

    @Override
    public Object n() {
        return service;
    }
}
