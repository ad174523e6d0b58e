/*
 * Builds GlassLayers from two same-package AppConfig settings. It checks whether a glass layer
 * exists, the scale of each layer, and whether the blur's down and up node arrays are shared. It
 * also checks how snapRect turns a float rectangle into clipRect.
 */
package app.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlassLayersTest {
    @Test
    public void layersFollowTheConfigAndTheClipSnapsToTheGrid() {
        // With the first flag off there is no glass layer, and the blur layer scales by 8.
        GlassLayers plain = new GlassLayers(new AppConfig(false, false, false, 1));
        assertNull(plain.glassLayer);
        assertEquals(8, plain.blurLayer.scaleX);
        // one extra pass gives separate up nodes
        assertEquals(2, plain.blurLayer.downNodes.length);

        GlassLayers glass = new GlassLayers(new AppConfig(true, true, false, 1));
        // Turning the first two flags on adds a glass layer scaled by 4.
        assertEquals(4, glass.glassLayer.scaleX);
        // without extra passes the blur's down nodes scale themselves
        assertSame(glass.blurLayer.downNodes, glass.blurLayer.upNodes);

        // (23.5, 0, 32, 47) becomes (16, 0, 48, 48): both edges move outward, and the rectangle
        // grows from 8.5 by 47 to 32 by 48.
        GlassLayers.snapRect(plain, new RectF(23.5f, 0f, 32f, 47f));
        assertEquals(new Rect(16, 0, 48, 48), plain.clipRect);
    }
}
