package org.telegram.messenger;

import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The settings of the photo filter as the editor keeps them, most in percent (-100..100 or
 * 0..100): enhance, soften skin, exposure, contrast, warmth, saturation, fade, highlights, shadows,
 * vignette, grain, sharpen; the tint colours (0 for none); the blur (type 0 none, 1 radial, 2
 * linear, its angle, centre and sizes); and the tone curves.
 */
public class PhotoFilterValues {
    /**
     * Tone curves of luminance, red, green and blue, each through five points (at 0, 25, 50, 75,
     * 100 % of input, as outputs in percent). prepareBuffer() samples them into buffer: 200 values
     * a curve, interleaved per sample as r, g, b, luminance.
     */
    public static class Curves {
        public static final int SAMPLES = 200;
        public final float[][] points = new float[4][];
        public Object buffer;

        public Curves() {
            for (int i = 0; i < 4; i++) {
                points[i] = new float[]{0, 25, 50, 75, 100};
            }
        }

        public boolean isDefault() {
            for (float[] curve : points) {
                for (int i = 0; i < curve.length; i++) {
                    if (Math.abs(curve[i] - i * 25) > 0.00001f) {
                        return false;
                    }
                }
            }
            return true;
        }

        private static float sample(float[] curve, float x) {
            final float position = x * (curve.length - 1);
            final int i = Math.min(curve.length - 2, (int) position);
            final float t = position - i;
            return (curve[i] + (curve[i + 1] - curve[i]) * t) / 100f;
        }

        public void prepareBuffer() {
            final ByteBuffer out = ByteBuffer.allocateDirect(SAMPLES * 4 * 4).order(ByteOrder.nativeOrder());
            for (int s = 0; s < SAMPLES; s++) {
                final float x = s / (float) (SAMPLES - 1);
                out.putFloat(sample(points[1], x));
                out.putFloat(sample(points[2], x));
                out.putFloat(sample(points[3], x));
                out.putFloat(sample(points[0], x));
            }
            out.position(0);
            buffer = out;
        }
    }

    public final Curves curves = new Curves();
    public float enhanceValue;
    public float softenSkinValue;
    public float exposureValue;
    public float contrastValue;
    public float warmthValue;
    public float saturationValue;
    public float fadeValue;
    public int tintShadowsColor;
    public int tintHighlightsColor;
    public float highlightsValue;
    public float shadowsValue;
    public float vignetteValue;
    public float grainValue;
    public int blurType;
    public float sharpenValue;
    public float blurAngle = (float) (Math.PI / 2);
    public PointF blurExcludePoint = new PointF(0.5f, 0.5f);
    public float blurExcludeSize = 0.35f;
    public float blurExcludeBlurSize = 0.15f;
}
