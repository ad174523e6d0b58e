/*
 * Checks that TransferCell lays out a gram transfer on its card. The amount text carries the sign,
 * and the address plate runs over more than one line. A comment layout exists only when there is a
 * comment. Calling setTransfer again rebuilds the card for the new arguments. The last steps
 * measure the cell and draw it into a bitmap to show drawing completes.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.TransferCell;

@RunWith(RobolectricTestRunner.class)
public class TransferCardTest {

    @Test
    public void transferIsShownOnTheCard() {
        TransferCell cell = new TransferCell(RuntimeEnvironment.getApplication(), null);
        TLRPC.TL_messageActionGramTransfer transfer = new TLRPC.TL_messageActionGramTransfer();
        transfer.amount = 1_250_000_000L;
        transfer.peer_address = "EQ" + "A".repeat(46);
        // The first argument false gives an incoming transfer, so 1_250_000_000 shows as "+1.25".
        cell.setTransfer(false, transfer, null, 0, true);

        assertNotNull(cell.card.amountText);
        assertTrue(cell.card.amountText.layout.getText().toString().startsWith("+1.25"));
        // The newline shows the address is split over lines on the plate.
        assertTrue(cell.card.plateText.layout.getText().toString().contains("\n"));
        assertNull(cell.card.comment);

        // A pending outgoing transfer with an encrypted comment: the spinner runs and the comment is masked line by line.
        transfer.comment = "for lunch";
        transfer.comment_encrypted = true;
        // With the first argument true, the amount starts with an en dash instead of "+".
        cell.setTransfer(true, transfer, "Alice", 1, true);
        assertTrue(cell.card.spinning);
        assertTrue(cell.card.amountText.layout.getText().toString().startsWith("\u2013"));
        // An encrypted comment is masked by one line object for each line of its layout.
        assertEquals(cell.card.comment.layout.getLineCount(), cell.card.lines.size());

        cell.measure(1080, 0);
        cell.layout(0, 0, 1080, cell.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(1080, cell.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // No assertion follows, so the test only checks that drawing the laid-out card does not
        // throw.
        cell.draw(new Canvas(bitmap));
    }
}
