package app.tasks3;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ActionBar.Theme;

@RunWith(RobolectricTestRunner.class)
public class ThemedColorFilterTest {

    /** Without a delegate, a paint comes from the global theme, as colours do. */
    @Test
    public void aPaintWithoutDelegateComesFromTheTheme() {
        assertSame(Theme.dividerPaint, new ThemedColorFilter(null).d("paintDivider"));
    }
}
