/* Stand-in for the maps SDK renderer that renderer.RendererInitializer loads: no renderer is installed here. */
package codec;

/** The renderer's creator of map views. */
public interface RendererDelegate {
}
