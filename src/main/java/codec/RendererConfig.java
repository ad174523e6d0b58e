package codec;

/** A codec that is set up and running. */
public interface RendererConfig {
    void release();
}
