/* Stand-in for the maps SDK renderer that renderer.RendererInitializer loads: no renderer is installed here. */
package availability;

/** Loading failed; errorCode tells why (1: the service is missing). */
public class InitializationException extends Exception {
    public final int errorCode;

    public InitializationException(int errorCode) {
        super("renderer unavailable: " + errorCode);
        this.errorCode = errorCode;
    }
}
