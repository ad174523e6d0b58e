/*
 * Renders a source RenderNode through a chain of downscaled nodes so that a RenderEffect such as a
 * blur runs at reduced resolution, then scales the result back up. recordSource re-records the
 * chain only when a key built from the source id and its sizes changes, or when any node has lost
 * its display list. blur, blurChained and applyEffectToStage set effects on the first or second
 * down node. scaleX and scaleY are downscale divisors that the owner sets after construction; they
 * feed both the recorded sizes and the blur radius. translate keeps a sub-cell offset that is
 * applied to the source and up nodes when config.translateNodes is set.
 */
package app.glass;

import android.graphics.Canvas;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.support.v4.media.session.v_2;

import org.telegram.messenger.di_2;

public final class BlurLayer {
    public final AppConfig config;
    public final RenderNode[] downNodes;
    public final RenderNode[] upNodes;
    public final RenderNode sourceNode;
    public final boolean sharedNodes;

    /**
     * Creates blurPasses + 1 down nodes. Separate up nodes exist only when blurPasses > 0 or
     * separateUp is set. Otherwise upNodes is the very same array, and upscaling is done through
     * node scale properties instead of another recording. For example, blurPasses 0 with
     * separateUp false gives one node that is both down and up.
     */
    public BlurLayer(AppConfig config, String name, int blurPasses, boolean separateUp) {
        this.config = config;
        this.sourceNode = v_2.b();
        int nodeCount = blurPasses + 1;
        this.downNodes = new RenderNode[nodeCount];
        for (int i = 0; i < nodeCount; ++i) {
            v_2.i();
            // Every down node gets the same name, built from blurPasses rather than the loop
            // index.
            this.downNodes[i] = v_2.c(name + "_down_" + blurPasses);
        }
        if (blurPasses > 0 || separateUp) {
            this.upNodes = new RenderNode[nodeCount];
            for (int i = 0; i < nodeCount; ++i) {
                this.upNodes[i] = v_2.b();
            }
        } else {
            this.upNodes = this.downNodes;
        }
        this.sharedNodes = this.upNodes == this.downNodes;
        // A divisor of 1 means no downscale until the owner sets a larger one.
        this.scaleY = 1;
        this.scaleX = 1;
    }

    /**
     * Worked example: width 1080, height 1920, resolutionScale 1 and scaleX = scaleY = 8 give
     * scaled sizes 135 by 240, source scales of 0.125 and destination scales of 8.0. Rounding the
     * scaled size is why the destination scale is derived from it rather than taken as plain
     * scaleX.
     */
    public final void recordSource(RenderNode renderNode) {
        int width = renderNode.getWidth();
        int height = renderNode.getHeight();
        int resolution = this.config.resolutionScale;
        float number = resolution;
        float temp = width;
        int scaledWidth = Math.round((temp * number) / this.scaleX);
        int scaledHeight = Math.round((number * height) / this.scaleY);
        float scaledWidthf = scaledWidth;
        float scaledHeightf = scaledHeight;
        float srcScaleX = scaledWidthf / width;
        float srcScaleY = scaledHeightf / height;
        int scale = this.config.resolutionScale;
        float dstScaleX = (scale * temp) / scaledWidthf;
        float dstScaleY = (scale * (float) height) / scaledHeightf;

        // The key folds in the source's unique id and both pairs of sizes. A new source or a
        // resize therefore forces a re-record, while an unchanged key with intact display lists
        // skips all recording.
        long hash_key = 0;
        hash_key = di_2.p(hash_key, renderNode.getUniqueId());
        hash_key = di_2.p(hash_key, scaledWidth);
        hash_key = di_2.p(hash_key, scaledHeight);
        hash_key = di_2.p(hash_key, width);
        hash_key = di_2.p(hash_key, height);

        // Any node without a display list forces a re-record.
        boolean invalidated = !this.sourceNode.hasDisplayList() || !this.downNodes[0].hasDisplayList();
        for (int pass = 0; pass < this.downNodes.length; pass++) {
            invalidated |= !this.downNodes[pass].hasDisplayList();
            if (!this.sharedNodes) {
                invalidated |= !this.upNodes[pass].hasDisplayList();
            }
        }

        if (this.lastKey != hash_key || invalidated) {
            this.lastKey = hash_key;

            // The source node copies the incoming node at full size, so the down chain draws from
            // a node this layer owns.
            this.sourceNode.setPosition(0, 0, width, height);
            Canvas sourceCanvas = this.sourceNode.beginRecording(width, height);
            sourceCanvas.drawRenderNode(renderNode);
            this.sourceNode.endRecording();

            this.downNodes[0].setPosition(0, 0, scaledWidth, scaledHeight);
            Canvas downCanvas = this.downNodes[0].beginRecording(scaledWidth, scaledHeight);
            downCanvas.scale(srcScaleX, srcScaleY);
            downCanvas.drawRenderNode(this.sourceNode);
            this.downNodes[0].endRecording();

            for (int pass = 0; pass < this.downNodes.length; pass++) {
                this.downNodes[pass].setPosition(0, 0, scaledWidth, scaledHeight);
                Canvas passCanvas = this.downNodes[pass].beginRecording(scaledWidth, scaledHeight);

                if (pass > 0) {
                    // Every later pass draws the node before it, so it starts from the previous
                    // pass's output, effect included.
                    passCanvas.drawRenderNode(this.downNodes[pass - 1]);
                } else {
                    passCanvas.scale(srcScaleX, srcScaleY);
                    passCanvas.drawRenderNode(this.sourceNode);
                }

                this.downNodes[pass].endRecording();

                // With shared nodes there is no up node, so the down node itself is enlarged about
                // its top-left corner to cover width by height.
                if (this.sharedNodes) {
                    this.downNodes[pass].setScaleX(dstScaleX);
                    this.downNodes[pass].setScaleY(dstScaleY);
                    this.downNodes[pass].setPivotX(0.0f);
                    this.downNodes[pass].setPivotY(0.0f);
                } else {
                    // A separate up node draws the down node enlarged, so the effect set on the
                    // down node is baked into the full-size up node.
                    this.upNodes[pass].setPosition(0, 0, width, height);
                    Canvas upCanvas = this.upNodes[pass].beginRecording(width, height);
                    upCanvas.scale(dstScaleX, dstScaleY);
                    upCanvas.drawRenderNode(this.downNodes[pass]);
                    this.upNodes[pass].endRecording();
                }
            }
        }
    }

    /**
     * Starts at 0, so the first recordSource compares against 0.
     */
    public long lastKey;
    public int scaleY;
    public int scaleX;
    public float offsetY;
    public float offsetX;

    /**
     * Keeps the offset inside one downscaled cell. For example, with scaleX 8, offset 0 and dx 13,
     * the offset becomes 5. A divisor below 2 resets the offset to 0.
     */
    public final void translate(float dx, float dy) {
        float rx = 0.0f, ry = 0.0f;

        int sx = this.scaleX;
        if (sx >= 2) {
            // Java's float % keeps the sign of the dividend, so a negative move gives a negative
            // offset: -3 % 8 is -3.
            rx = (dx + this.offsetX) % (float) sx;
        }
        this.offsetX = rx;

        int sy = this.scaleY;
        if (sy >= 2) {
            ry = (dy + this.offsetY) % (float) sy;
        }
        this.offsetY = ry;

        // The source moves by +offset and the up nodes by -offset, cancelling the shift in the
        // output. With shared nodes, upNodes are the down nodes, so those receive the negative
        // shift.
        if (this.config.translateNodes) {
            this.sourceNode.setTranslationX(this.offsetX);
            this.sourceNode.setTranslationY(this.offsetY);
            for (RenderNode node : this.upNodes) {
                node.setTranslationX(-this.offsetX);
                node.setTranslationY(-this.offsetY);
            }
        }
    }

    /**
     * The radius is converted for each axis's divisor through AppConfig.scaledRadius, so scaleX
     * and scaleY must be set before this call. The effect sits on down node 0, so every later pass
     * inherits it.
     */
    public final void blur(float radius) {
        RenderEffect blurEffect = RenderEffect.createBlurEffect(AppConfig.scaledRadius(radius, this.scaleX), AppConfig.scaledRadius(radius, this.scaleY), Shader.TileMode.CLAMP);
        this.downNodes[0].setRenderEffect(blurEffect);
    }

    public final void blurChained(float radius, RenderEffect chainEffect) {
        RenderEffect blurEffect = RenderEffect.createBlurEffect(AppConfig.scaledRadius(radius, this.scaleX), AppConfig.scaledRadius(radius, this.scaleY), Shader.TileMode.CLAMP);
        // The blur is the outer effect of the chain and chainEffect is the inner one.
        RenderEffect combined = RenderEffect.createChainEffect(blurEffect, chainEffect);
        this.downNodes[0].setRenderEffect(combined);
    }

    public final void applyEffectToStage(RenderEffect renderEffect) {
        // Requires at least two down nodes, which means blurPasses of 1 or more. With blurPasses
        // 0, index 1 throws ArrayIndexOutOfBoundsException.
        this.downNodes[1].setRenderEffect(renderEffect);
    }
}
