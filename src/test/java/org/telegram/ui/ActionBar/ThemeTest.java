/*
 * Checks Theme lookups against the default theme: a colour by key, a named paint, a lookup through
 * an optional ThemeResourceProvider, drawable tinting, and setColor. Every expectation rests on
 * the divider colour 0xffe0e0e0. Because setColor changes static theme state, the test writes the
 * default back in a finally block, so later tests in the same process still see it.
 */
package org.telegram.ui.ActionBar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zenlygram.android.R;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    @Test
    public void coloursPaintsAndDrawablesComeByKeyFromTheDefaultTheme() {
        assertEquals(0xffe0e0e0, Theme.getColor(Theme.key_divider));
        // The paint registered as "paintDivider" carries the same colour as key_divider.
        assertEquals(0xffe0e0e0, Theme.getThemePaint("paintDivider").getColor());

        // A screen's provider answers for its own keys; without one the theme does.
        ThemeResourceProvider dark = new ThemeResourceProvider() {
            @Override
            public int h(int key) {
                // Only key_divider is overridden; every other key falls back to the theme.
                return key == Theme.key_divider ? 0xff101010 : Theme.getColor(key);
            }
        };
        assertEquals(0xff101010, Theme.getColor(Theme.key_divider, dark));
        assertEquals(0xffe0e0e0, Theme.getColor(Theme.key_divider, null));

        // A drawable is tinted by a key's colour, or by a colour that is no key.
        Context context = RuntimeEnvironment.getApplication();
        // PorterDuffColorFilter compares equal when colour and mode match, so assertEquals can
        // check the tint that was applied.
        assertEquals(new PorterDuffColorFilter(0xffe0e0e0, PorterDuff.Mode.MULTIPLY),
                Theme.getThemedDrawable(context, R.drawable.arrow_more, Theme.key_divider).getColorFilter());
        assertEquals(new PorterDuffColorFilter(0xff00ff00, PorterDuff.Mode.MULTIPLY),
                Theme.getThemedDrawable(context, R.drawable.arrow_more, 0xff00ff00).getColorFilter());

        Theme.setColor(Theme.key_divider, 0xff123456);
        try {
            assertEquals(0xff123456, Theme.getColor(Theme.key_divider));
        } finally {
            // The default is written back even when the assertion fails, so later tests see
            // 0xffe0e0e0.
            Theme.setColor(Theme.key_divider, 0xffe0e0e0);
        }
    }
}
