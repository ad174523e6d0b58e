/*
 * Checks that the preview row's checked state depends on both the messagePreviewDisabled
 * preference and the compact-list toggle, and that unchecking the row also turns compact list off.
 */
package app.settings2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;

@RunWith(RobolectricTestRunner.class)
public class SettingActionTest {

    @Test
    public void previewRowReadsOnInCompactListAndTurningItOffLeavesCompactList() {
        SubtitleToggle compactList = new SubtitleToggle();
        SettingAction previews = new SettingAction(1);

        previews.setChecked(false);
        assertFalse(previews.get());
        assertTrue(MessagesController.getGlobalMainSettings().getBoolean("messagePreviewDisabled", false));

        // With compact list on, previews read on although messagePreviewDisabled is still true.
        compactList.setChecked(true);
        assertTrue(compactList.get());
        assertTrue(previews.get());

        previews.setChecked(false);
        assertFalse(compactList.get());
        assertFalse(previews.get());

        previews.setChecked(true);
        assertTrue(previews.get());
        // A default of true proves false was written back.
        assertFalse(MessagesController.getGlobalMainSettings().getBoolean("messagePreviewDisabled", true));
    }
}
