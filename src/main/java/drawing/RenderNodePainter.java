/*
 * Draws through a RenderNode on hardware-accelerated canvases and falls back to drawing content
 * directly on software ones. Callers fill the node by pairing beginRecording with endRecording,
 * and draw refuses to run in between. On API 31 and up, a LayerPainter in nativePainter, or else
 * an AppConfig in animator, replaces the recorded node as the source of pixels. The same priority
 * decides drawScaled, the offsets and getLayerCount. Bound BackgroundDrawables are collected in
 * callbacks through onBind and getState.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.os.Build;
import android.support.v4.media.session.v_2;

import app.glass.AppConfig;
import app.glass.GlassLayers;
import app.glass.StateHolder;
import app.glass.BackgroundDrawable;
import blocks.BlockState;
import layers.LayerPainter;
import app.views.ViewList;

public final class RenderNodePainter implements RectPainter, StateHolder, BlockState {
    public final RectPainter content;
    public final RenderNode renderNode;
    public final ViewList callbacks = new ViewList();

    /**
     * Canvas of the recording in progress; it is null outside beginRecording and endRecording.
     */
    public RecordingCanvas activeCanvas;
    public boolean recording;
    /**
     * When true, draw does not clip to the rectangle, so the node may paint outside it.
     */
    public boolean skipClip;

    public AppConfig animator;
    /**
     * Passed to AppConfig.drawLayers; in getLayerCount, the values -2 and -4 select the glass
     * layer's scale.
     */
    public int repeatMode;
    public RectPainter overlay;
    public LayerPainter nativePainter;

    public RenderNodePainter(final RectPainter content) {
        this.content = content;
        this.renderNode = v_2.b();
    }

    @Override
    public final void draw(final Canvas canvas, final float left, final float top, final float right, final float bottom) {
        if (!canvas.isHardwareAccelerated()) {
            if (content != null) {
                content.draw(canvas, left, top, right, bottom);
            }
            return;
        }

        if (recording) {
            // Drawing between beginRecording and endRecording is rejected.
            throw new IllegalStateException();
        }

        if (overlay != null) {
            // The overlay is painted before the save and clip, so skipClip has no effect on it.
            overlay.draw(canvas, left, top, right, bottom);
        }

        canvas.save();

        if (!skipClip) {
            canvas.clipRect(left, top, right, bottom);
        }

        if (Build.VERSION.SDK_INT >= 31 && nativePainter != null) {
            nativePainter.draw(canvas, left, top, right, bottom);
        } else if (Build.VERSION.SDK_INT >= 31 && animator != null) {
            animator.drawLayers(canvas, repeatMode);
        } else {
            canvas.drawRenderNode(renderNode);
        }

        canvas.restore();
    }

    @Override
    public final int getOffsetX() {
        final LayerPainter p = nativePainter;
        LayerPainter c = null;
        if (p != null) {
            c = p;
        }
        return (c != null) ? c.getOffsetX() : 0;
    }

    @Override
    public final int getOffsetY() {
        final LayerPainter p = nativePainter;
        LayerPainter c = null;
        if (p != null) {
            c = p;
        }
        return (c != null) ? c.getOffsetY() : 0;
    }

    @Override
    public final boolean isLayered() {
        return getLayerCount() > 1;
    }

    @Override
    public final void onBind(final BackgroundDrawable callback) {
        callbacks.add(callback);
    }

    @Override
    public final BackgroundDrawable getState() {
        final BackgroundDrawable state = new BackgroundDrawable(this, this, this);
        onBind(state);
        return state;
    }

    public final RecordingCanvas beginRecording(final int width, final int height) {
        if (recording) {
            throw new IllegalStateException();
        }
        recording = true;
        renderNode.setPosition(0, 0, width, height);
        activeCanvas = renderNode.beginRecording(width, height);
        return activeCanvas;
    }

    public final void endRecording() {
        if (!recording) {
            throw new IllegalStateException();
        }
        renderNode.endRecording();
        recording = false;
        activeCanvas = null;
    }

    public final void setSize(final int width, final int height) {
        renderNode.setPosition(0, 0, width, height);
    }

    public final boolean isSizeChanged(final int width, final int height) {
        // Also true before anything has been recorded, so the first check asks for a recording.
        return !renderNode.hasDisplayList() || renderNode.getWidth() != width || renderNode.getHeight() != height;
    }

    public final void setBlurRadius(final float radius) {
        // A zero or negative radius removes any effect, including one set by setBlurWithEffect.
        renderNode.setRenderEffect(radius > 0f
            ? RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
            : null);
    }

    public final void setBlurWithEffect(final float radius, final RenderEffect effect) {
        // RenderEffect.createChainEffect applies its second argument first, so effect runs on the
        // content and its output is then blurred.
        RenderEffect chainedEffect = RenderEffect.createChainEffect(
            RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP),
            effect
        );
        renderNode.setRenderEffect(chainedEffect);
    }

    @Override
    public final void drawScaled(final float left, final float top, final int downscale, final Canvas canvas, final RectF area) {
        final LayerPainter p = nativePainter;
        LayerPainter nativeCopy = p;

        // Draw the overlay and layers here unless only the native painter is present
        if (overlay != null || nativeCopy == null) {
            canvas.save();
            // After scaling by 1/downscale and translating by -left, -top, a point (x, y) lands at
            // ((x - left) / downscale, (y - top) / downscale); with left 100 and downscale 4, x =
            // 140 lands at 10.
            final float scale = 1f / downscale;
            canvas.scale(scale, scale);
            canvas.translate(-left, -top);

            if (overlay != null) {
                // The overlay covers area grown by two downscale units per side; for example,
                // downscale 4 turns 0..100 into -8..108.
                float drawLeft = area.left - downscale * 2f;
                float drawTop = area.top - downscale * 2f;
                float drawRight = area.right + downscale * 2f;
                float drawBottom = area.bottom + downscale * 2f;

                overlay.draw(canvas, drawLeft, drawTop, drawRight, drawBottom);
            }

            // Draw AppConfig layers if present
            if (nativeCopy == null && Build.VERSION.SDK_INT >= 31 && animator != null) {
                animator.drawLayers(canvas, repeatMode);
            }

            canvas.restore();
        }

        if (nativeCopy != null) {
            // The native painter gets the same arguments on the canvas as it was before the save
            // and transform above.
            nativeCopy.drawScaled(left, top, downscale, canvas, area);
        }
    }

    @Override
    public int getLayerCount() {
        // 1. The native painter has the highest priority
        final LayerPainter p = nativePainter;
        LayerPainter c = null;
        if (p != null) {
            c = p;
        }
        if (c != null) {
            return c.getLayerCount();
        }

        // 2. Fallback to AppConfig composite layers
        if (Build.VERSION.SDK_INT >= 31 && animator != null) {
            int mode = repeatMode;
            // A disabled config, or one with no layers, counts as a single layer.
            if (!animator.enabled || animator.layerCount == 0) return 1;

            GlassLayers item = (GlassLayers) animator.layers.get(0);
            if (mode == -2 || mode == -4) {
                // The count here comes from scaleX of the first GlassLayers entry: the glass layer
                // for modes -2 and -4 when it exists, otherwise the blur layer.
                if (item.glassLayer != null) return item.glassLayer.scaleX;
            }
            return item.blurLayer.scaleX;
        }
        return 1;
    }
}
