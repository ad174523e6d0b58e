/*
 * Checks LocaleController's string lookup by resource id or key, its fallbacks, digit grouping and
 * plural forms, switching the shared instance's locale for the last test.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zenlygram.android.R;

@RunWith(RobolectricTestRunner.class)
public class LocaleControllerTest {
    @Test
    public void readsStringsByNumberOrNameAndFallsBackToTheKey() {
        assertEquals("Zenlygram", LocaleController.getString(R.string.AppName, null));
        assertEquals("Zenlygram", LocaleController.getString(0, "AppName"));
        // An unknown key comes back as the key itself.
        assertEquals("NoSuchKey", LocaleController.N0(0, "NoSuchKey"));
    }

    @Test
    public void aFormattedStringThatIsNowhereTakesItsFallback() {
        // The fallback format is used with the argument, so %d becomes 5.
        assertEquals("Seen 5 times", LocaleController.formatString("NoSuchKey", "Seen %d times", 0, 5));
    }

    @Test
    public void groupsDigitsWithTheGivenSeparator() {
        assertEquals("1,234,567", LocaleController.formatNumber(1234567, ','));
        // Digits are grouped in threes from the right, and the minus sign stays in front of the
        // first group.
        assertEquals("-1 000", LocaleController.formatNumber(-1000, ' '));
        // Three digits need no separator.
        assertEquals("999", LocaleController.formatNumber(999, ','));
    }

    @Test
    public void pluralFormsFollowTheLanguageAndFallBackToOther() {
        LocaleController controller = LocaleController.getInstance();
        Locale before = controller.currentLocale;
        controller.currentLocale = new Locale("ru");
        try {
            // Russian's one form covers 21, since it ends in 1 but not in 11.
            assertEquals("21 chat", LocaleController.G(21, "CommunityWithChats"));
            // Russian's "few" and "many" forms are not in res/, so the "other" form stands in.
            assertEquals("3 chats", LocaleController.G(3, "CommunityWithChats"));
            // 11 falls into Russian's many form despite ending in 1.
            assertEquals("11 chats", LocaleController.G(11, "CommunityWithChats"));
        } finally {
            // The locale is restored because the controller is shared across tests.
            controller.currentLocale = before;
        }
    }
}
