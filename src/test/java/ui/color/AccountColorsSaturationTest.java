/*
 * Checks that the account colour saturation setting scales the avatar's circle colour. It draws an
 * avatar with the setting at 100, lowers the setting to 40, draws it again and expects 40% of the
 * first reading.
 */
package ui.color;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.settings.Settings2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.Components.AvatarDrawable;

@RunWith(RobolectricTestRunner.class)
public class AccountColorsSaturationTest {
    @After
    public void restore() {
        // The setting is shared state, so it goes back to 100 after each test.
        Settings2.accountColorsSaturation.setValue(100);
    }

    /** The saturation of the avatar's circle, read near its top edge, away from the initials. */
    private static float saturationOf(AvatarDrawable avatar) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        avatar.setBounds(0, 0, 100, 100);
        avatar.draw(new Canvas(bitmap));
        float[] hsv = new float[3];
        Color.colorToHSV(bitmap.getPixel(50, 10), hsv);
        return hsv[1];
    }

    @Test
    public void theAccountColoursSettingTonesDownTheAvatarPalette() {
        AvatarDrawable avatar = new AvatarDrawable();
        avatar.setInfo(0, "Ann", null);
        float full = saturationOf(avatar);

        Settings2.accountColorsSaturation.setValue(40);
        // The info is set again after the setting changes, before the second reading.
        avatar.setInfo(0, "Ann", null);
        // For example, a first reading of 0.5 must come back within 0.01 of 0.2.
        assertEquals(full * 0.4f, saturationOf(avatar), 0.01f);
    }
}
