/*
 * Checks how PathPainter and its selected and fill variants take paint colours from a ShapeSpec:
 * the plain colour, colorOnDark when the anonymous g6_2 makes Theme.d6 black, or the colour behind
 * colorKey when it is set.
 */
package app.drawing3;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.graphics.PointF;

import app.shapes.ShapeSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.g6_2;

@RunWith(RobolectricTestRunner.class)
public class PathPainterTest {
    private static ShapeSpec shape() {
        ShapeSpec s = new ShapeSpec();
        s.points = new PointF[5];
        s.color = 0xff112233;
        s.colorOnDark = 0xffeeddcc;
        return s;
    }

    @Test
    public void colourFollowsTheKeyOrTheBackgroundBrightness() {
        PathPainter light = new PathPainter(shape(), true, null);
        // With the flag true the painter holds 40 points in pointsFirst; the false case below
        // holds 20 in pointsSecond.
        assertEquals(40, light.pointsFirst.length);
        light.updateColors();
        assertEquals(0xff112233, light.thickPaint.getColor());

        // Overriding h makes Theme.d6 resolve to black while every other key falls through to
        // Theme.getColor; that black is what switches the painter to colorOnDark.
        g6_2 dark = new g6_2() {
            @Override
            public int h(int key) {
                return key == Theme.d6 ? 0xff000000 : Theme.getColor(key);
            }
        };
        PathPainter onDark = new PathPainter(shape(), false, dark);
        assertEquals(20, onDark.pointsSecond.length);
        onDark.updateColors();
        assertEquals(0xffeeddcc, onDark.strokePaint.getColor());

        ShapeSpec keyed = shape();
        // A set colorKey takes precedence over both fixed colours: d6 resolves to black through
        // the override, so thinPaint turns black.
        keyed.colorKey = Theme.d6;
        PathPainter themed = new PathPainter(keyed, false, dark);
        themed.updateColors();
        assertEquals(0xff000000, themed.thinPaint.getColor());
    }

    @Test
    public void selectedPainterBlendsBackgroundTowardsItsColour() {
        SelectedPathPainter p = new SelectedPathPainter(shape(), null);
        p.updateColors();
        int bg = Theme.getColor(Theme.d6);
        // The red channel of highlightColor should be 70% of the background's 0xff plus 30% of the
        // shape's 0x11, that is 178.5 + 5.1 = 183.6, within a tolerance of 1.
        assertEquals(0xff * .7 + 0x11 * .3, (p.highlightColor >> 16) & 0xff, 1);
        // FillPathPainter's strokePaint is set to fill rather than stroke.
        assertEquals(Paint.Style.FILL, new FillPathPainter(shape()).strokePaint.getStyle());
        assertEquals(0xffffffff, bg);
    }
}
