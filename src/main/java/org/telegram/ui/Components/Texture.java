package org.telegram.ui.Components;

import android.opengl.GLES20;

/** GL textures made together (textures holds their names); release deletes them. */
public class Texture {
    public final int[] textures;

    public Texture(int count) {
        textures = new int[count];
        GLES20.glGenTextures(count, textures, 0);
    }

    public void release() {
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }
}
