package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.Cells.CheckCell;

import android.app.Activity;

import app.input.InputEditText;

@RunWith(RobolectricTestRunner.class)
public class CommentLimitTest {

    @Test
    public void commentOver960Utf8BytesIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SendAmountFragment fragment = new SendAmountFragment("0:" + "ab".repeat(32));
        fragment.commentView = new TextView(activity);
        InputEditText field = new InputEditText(activity);
        CheckCell toggle = new CheckCell(activity);
        AlertDialog2 dialog = new AlertDialog2(activity, 0);
        ActionHandler handler = new ActionHandler(fragment, field, toggle, 2);

        // 481 two-byte letters are 962 bytes: refused, the shake direction flips, nothing is kept.
        field.setText("\u0436".repeat(481));
        float sign = fragment.sign;
        handler.onClick(dialog, 0);
        assertEquals(-sign, fragment.sign, 0f);
        assertNull(fragment.comment);

        // The limit counts the untrimmed text: 479 of them and two spaces (960 bytes) are taken, trimmed, and shown.
        field.setText(" " + "\u0436".repeat(479) + " ");
        handler.onClick(dialog, 0);
        assertEquals("\u0436".repeat(479), fragment.comment);
        assertEquals(0, fragment.commentView.getVisibility());
        assertTrue(fragment.commentHidden == !toggle.isChecked());
    }
}
