/*
 * Immutable bundle pairing a video output with a renderer config and an integer index.
 */
package app.bratavio;

import r2.RendererConfig;

public final class RenderRequest {
    public final VideoOutput owner;
    public final RendererConfig config;
    public final int index;
    public RenderRequest(VideoOutput owner, RendererConfig config, int index, long hops) {
        this.owner = owner;
        this.config = config;
        this.index = index;
    }
}
