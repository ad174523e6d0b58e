package app.paint;

import android.graphics.Color;
import android.opengl.GLES20;

import java.util.HashMap;

/** A linked GL program of a vertex and a fragment shader, with its uniforms looked up by name once. */
public class ShaderProgram {
    public final int program;
    private final HashMap<String, Integer> uniforms = new HashMap<>();

    public ShaderProgram(String vertexSource, String fragmentSource) {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glBindAttribLocation(program, 0, "inPosition");
        GLES20.glBindAttribLocation(program, 1, "inTexcoord");
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /** The location of the named uniform, -1 when the program has none. */
    public int uniform(String name) {
        Integer location = uniforms.get(name);
        if (location == null) {
            location = GLES20.glGetUniformLocation(program, name);
            uniforms.put(name, location);
        }
        return location;
    }

    /** Sets a vec4 colour uniform from an ARGB colour, premultiplied by its alpha. */
    public static void setColor(int location, int color) {
        float alpha = Color.alpha(color) / 255F;
        GLES20.glUniform4f(location, Color.red(color) / 255F * alpha, Color.green(color) / 255F * alpha,
                Color.blue(color) / 255F * alpha, alpha);
    }

    public void destroy() {
        GLES20.glDeleteProgram(program);
    }
}
