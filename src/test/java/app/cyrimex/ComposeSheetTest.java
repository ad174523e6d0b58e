package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.dispatch3.Callback2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ComposeSheetTest {
    @Test
    public void aComposedMessageIsShownAndItsBlocksGoIntoThePage() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        editor.onMoreButtonClick();
        ComposeSheet sheet = (ComposeSheet) ShadowDialog.getLatestDialog();
        assertEquals(2, sheet.adapter.items.size());
        assertSame(sheet.editorLayout, sheet.adapter.items.get(1).view);
        sheet.editCell.editText.setText("a short note");

        TL_iv.RichMessage message = new TL_iv.RichMessage();
        TL_iv.pageBlockParagraph paragraph = new TL_iv.pageBlockParagraph();
        paragraph.text = TextProcessor.fromSequence("Composed text");
        message.blocks.add(paragraph);
        new Callback2(sheet, 21).run(message, null);
        ShadowLooper.idleMainLooper();
        assertSame(message, sheet.richMessage);
        assertEquals("Composed text", sheet.inputView.getText().toString());
        assertSame(sheet.contentLayout, sheet.adapter.items.get(2).view);

        sheet.sendButton.performClick();
        assertEquals(2, editor.pageLayout.items.size());
        assertEquals("Composed text", TextProcessor.toPlainText(editor.pageLayout.items.get(1).block.text));
    }

    @Test
    public void aFailedComposeShowsItsErrorOnTheSheet() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        ((EditorFragment) LaunchActivity.getLastFragment()).onMoreButtonClick();
        ComposeSheet sheet = (ComposeSheet) ShadowDialog.getLatestDialog();
        sheet.editCell.editText.setText("a short note");
        sheet.sendButton.performClick();
        // the stand-in server answers in order and composes nothing: its error shows over the sheet
        CountDownLatch latch = new CountDownLatch(1);
        ConnectionsManager.getInstance(0).sendRequest(new TLRPC.TL_account_getGlobalPrivacySettings(), (response, error) -> latch.countDown());
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        assertSame(sheet.container, Bulletin.getVisibleBulletin().containerLayout);
        Bulletin.getVisibleBulletin().hide();
        assertEquals(0, sheet.requestId);
        assertTrue(sheet.sendButton.isEnabled());
    }
}
