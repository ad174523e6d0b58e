package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import app.dispatch3.Callback2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ComposeSheetTest {
    @Test
    public void aComposedMessageIsShownAndItsBlocksGoIntoThePage() {
        Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).setup();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        editor.onMoreButtonClick();
        ComposeSheet sheet = (ComposeSheet) ShadowDialog.getLatestDialog();
        sheet.editCell.editText.setText("a short note");

        TL_iv.RichMessage message = new TL_iv.RichMessage();
        TL_iv.pageBlockParagraph paragraph = new TL_iv.pageBlockParagraph();
        paragraph.text = TextProcessor.fromSequence("Composed text");
        message.blocks.add(paragraph);
        new Callback2(sheet, 21).run(message, null);
        ShadowLooper.idleMainLooper();
        assertSame(message, sheet.richMessage);
        assertEquals("Composed text", sheet.inputView.getText().toString());

        sheet.sendButton.performClick();
        assertEquals(2, editor.pageLayout.items.size());
        assertEquals("Composed text", TextProcessor.toPlainText(editor.pageLayout.items.get(1).block.text));
    }
}
