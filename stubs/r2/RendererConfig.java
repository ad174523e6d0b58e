/*
 * STAND-IN for the media player library's renderer configuration (not on Maven Central under
 * these names); a render request only carries it.
 */
package r2;

public class RendererConfig {
}
