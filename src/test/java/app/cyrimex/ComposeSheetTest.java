/*
 * Robolectric tests for the compose sheet opened from the editor's more button. openSheet starts
 * the editor, opens the sheet and types a prompt; each test then presses the send button and polls
 * with ChatListTest.await until the request settles. The first test follows a successful compose
 * until its blocks land in the page. The second registers a failing handler for the compose
 * request, checks the error is shown on the sheet, and restores the earlier handler in a finally
 * block.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatListTest;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ComposeSheetTest {
    private static ComposeSheet openSheet() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        ((EditorFragment) LaunchActivity.getLastFragment()).onMoreButtonClick();
        // The sheet is taken as the latest dialog shown, so this must run right after
        // onMoreButtonClick.
        ComposeSheet sheet = (ComposeSheet) ShadowDialog.getLatestDialog();
        sheet.editCell.editText.setText("a short note");
        return sheet;
    }

    @Test
    public void aComposedMessageIsShownAndItsBlocksGoIntoThePage() throws Exception {
        ComposeSheet sheet = openSheet();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        View decor = sheet.getWindow().getDecorView();
        // The sheet's decor view is measured and laid out by hand so its rows get real sizes.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // the prompt field is laid out as a row of the sheet's list
        assertTrue(sheet.editCell.getHeight() > 0);

        // The first press sends the prompt; the reply arrives asynchronously, so the test waits
        // for richMessage to be set.
        sheet.sendButton.performClick();
        ChatListTest.await(() -> sheet.richMessage != null);
        assertEquals("a short note", sheet.inputView.getText().toString());
        // Entry 2 of the sheet's adapter holds the content layout that shows the composed message.
        assertSame(sheet.contentLayout, sheet.adapter.items.get(2).view);

        // Pressed again with a result present, the button puts the composed blocks into the page
        // after its first item, giving two items.
        sheet.sendButton.performClick();
        assertEquals(2, editor.pageLayout.items.size());
        assertEquals("a short note", TextProcessor.toPlainText(editor.pageLayout.items.get(1).block.text));
    }

    @Test
    public void aFailedComposeShowsItsErrorOnTheSheet() throws Exception {
        // The handler that on returns is kept so the finally block can register it again and later
        // tests see the usual reply.
        StandInServer.Handler compose = StandInServer.getInstance().on(TLRPC.TL_messages_composeRichMessageWithAI.class, (account, req) -> {
            throw new StandInServer.ServerError(400, "AICOMPOSE_FAILED");
        });
        try {
            ComposeSheet sheet = openSheet();
            sheet.sendButton.performClick();
            // requestId returns to 0 once the request ends, here with the 400 error.
            ChatListTest.await(() -> sheet.requestId == 0);
            // The error bulletin is shown inside the sheet's own container, not the page behind
            // it.
            assertSame(sheet.container, Bulletin.getVisibleBulletin().containerLayout);
            Bulletin.getVisibleBulletin().hide();
            // After the failure the send button is enabled again, so the user can retry.
            assertTrue(sheet.sendButton.isEnabled());
        } finally {
            StandInServer.getInstance().on(TLRPC.TL_messages_composeRichMessageWithAI.class, compose);
        }
    }
}
