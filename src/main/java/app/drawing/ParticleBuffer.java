/*
 * Holds particle state as parallel arrays with a fixed capacity of 4096, so index i in every array
 * describes the same particle.
 */
package app.drawing;

public final class ParticleBuffer {
    public final long[] times;
    public final boolean[] active;

    public final float[] posX;
    public final float[] posY;
    public final float[] velX;
    public final float[] velY;
    public final float[] scale;
    public final float[] alpha;
    public final float[] rotation;
    public final float[] angularVelocity;

    public final int[] colorA;
    public final int[] colorB;
    /**
     * The constructor does not bound count. Callers must keep it at or below 4096, because every
     * array has that fixed length.
     */
    public int count;

    public ParticleBuffer() {
        times = new long[4096];
        active = new boolean[4096];
        posX  = new float[4096];
        posY  = new float[4096];
        velX  = new float[4096];
        velY  = new float[4096];
        scale = new float[4096];
        alpha = new float[4096];
        rotation = new float[4096];
        angularVelocity = new float[4096];
        colorA = new int[4096];
        colorB = new int[4096];
    }
}
