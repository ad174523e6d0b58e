package app.paint;

import java.util.ArrayList;

import org.telegram.messenger.DispatchQueue;

/** A painting: the strokes painted so far, the path in progress (null when none) and the queue its work runs on. */
public class RenderNode2 {
    public final ArrayList<Stroke> strokes = new ArrayList<>();
    public final DispatchQueue queue;
    public Object currentPath;

    public RenderNode2(DispatchQueue queue) {
        this.queue = queue;
    }

    /** The painting's session (its saved state), the stroke waiting to be committed and the step in progress. */
    public org.telegram.messenger.t9_2 session;
    public Stroke pendingStroke;
    public Object pendingAction;
    public final ColorPicker colorPicker = new ColorPicker();
    public Brush brush = Brush.BRUSHES.get(0);
    /** The area the last commit touched, and how far a playback has gone. */
    public android.graphics.RectF bounds = new android.graphics.RectF();
    public float progress;
    public boolean playing;
    /** The undoable steps, oldest first. */
    public final ArrayList<Object> undoActions = new ArrayList<>();

    public void applyBrush(Brush brush, boolean animated, boolean notify) {
        this.brush = brush;
    }

    /** A step that records the brush and colour over the area. */
    public app.actions.ColorFilterCache createAction(Brush brush, int color, android.graphics.RectF area) {
        return new app.actions.ColorFilterCache(brush, color, area, null);
    }

    public void clearPlayback() {
        playing = false;
        progress = 0;
    }

    /** Adds an undoable step; merge replaces the last one. */
    public void pushAction(Object action, boolean merge) {
        if (action == null) {
            return;
        }
        if (merge && !undoActions.isEmpty()) {
            undoActions.set(undoActions.size() - 1, action);
        } else {
            undoActions.add(action);
        }
    }

    /**
     * The undoable step of a stroke over the area; with no area the stroke is painted instead
     * (added to the painting) and there is no step.
     */
    public app.actions.ColorFilterCache createStrokeAction(Stroke stroke, int color, android.graphics.RectF area) {
        if (area == null) {
            strokes.add(stroke);
            return null;
        }
        return new app.actions.ColorFilterCache(stroke.brush, color, area, stroke);
    }

    /** What the GL frame (DispatchRunnable kind 8) is drawn from: the shaders by name, the textures and the quad. */
    public java.util.HashMap<String, ShaderProgram> shaders;
    public float[] mvpMatrix = new float[16];
    public java.nio.FloatBuffer vertexBuffer;
    public java.nio.FloatBuffer texCoordBuffer;
    public int paintTextureId;
    public int maskTextureId;
    public int strokeTexture;
    public TextureSource videoTexture;
    public TextureSource previewTexture;
    public TextureSource blurTexture;
    public org.telegram.ui.Components.BlurLayer blurLayer;
    public boolean blurEnabled;
    /** The stroke being drawn and its look, a mask being painted, and how far a stroke fades in or out. */
    public BrushStyle currentStyle;
    public Stroke activeStroke;
    public boolean masking;
    public float transitionIn;
    public float transitionOut;

    public int paintTexture() {
        return paintTextureId;
    }

    public int maskTexture() {
        return maskTextureId;
    }

    /** Draws a stroke's texture over the frame with its brush's shader, masked, at alpha. */
    public void drawStroke(int texture, int mask, Stroke stroke, float alpha) {
        ShaderProgram shader = shaders == null ? null : shaders.get(stroke.brush.shaderName(1));
        if (shader == null) {
            shader = shaders == null ? null : shaders.get("blit");
        }
        if (shader == null || texture == 0) {
            return;
        }
        android.opengl.GLES20.glUseProgram(shader.program);
        android.opengl.GLES20.glUniformMatrix4fv(shader.uniform("mvpMatrix"), 1, false, java.nio.FloatBuffer.wrap(mvpMatrix));
        android.opengl.GLES20.glUniform1f(shader.uniform("alpha"), alpha);
        android.opengl.GLES20.glUniform1i(shader.uniform("texture"), 0);
        android.opengl.GLES20.glActiveTexture(android.opengl.GLES20.GL_TEXTURE0);
        android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, texture);
        android.opengl.GLES20.glUniform1i(shader.uniform("mask"), 1);
        android.opengl.GLES20.glActiveTexture(android.opengl.GLES20.GL_TEXTURE1);
        android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, mask);
        android.opengl.GLES20.glBlendFunc(android.opengl.GLES20.GL_ONE, android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA);
        android.opengl.GLES20.glVertexAttribPointer(0, 2, android.opengl.GLES20.GL_FLOAT, false, 8, vertexBuffer);
        android.opengl.GLES20.glEnableVertexAttribArray(0);
        android.opengl.GLES20.glVertexAttribPointer(1, 2, android.opengl.GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        android.opengl.GLES20.glEnableVertexAttribArray(1);
        android.opengl.GLES20.glDrawArrays(android.opengl.GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
