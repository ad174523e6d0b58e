/*
 * Supplies the photo filter's renderer with every adjustment it reads. These are the curves data,
 * tone, colour and texture amounts, and tint colours with their intensities. They also include the
 * blur's type and angle, and the point and sizes of the area the blur excludes.
 */
package org.telegram.ui.Components;

import android.graphics.PointF;

import java.nio.ByteBuffer;

/** The values the photo filter's renderer draws with, as fractions and colours. */
public interface FilterValuesDelegate {
    ByteBuffer getCurvesBuffer();

    boolean shouldDrawCurves();

    float getEnhanceValue();

    float getSoftenSkinValue();

    float getExposureValue();

    float getContrastValue();

    float getWarmthValue();

    float getSaturationValue();

    float getFadeValue();

    int getTintShadowsColor();

    int getTintHighlightsColor();

    float getHighlightsValue();

    float getShadowsValue();

    float getVignetteValue();

    float getGrainValue();

    int getBlurType();

    float getSharpenValue();

    float getTintHighlightsIntensityValue();

    float getTintShadowsIntensityValue();

    float getBlurAngle();

    PointF getBlurExcludePoint();

    float getBlurExcludeSize();

    float getBlurExcludeBlurSize();
}
