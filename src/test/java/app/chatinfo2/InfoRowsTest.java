/*
 * Checks InfoRows: fillChatInfo gives consecutive positions, from a start position, to a chat's
 * ID, DC and creation-date rows and returns the next free position. findRowIndex maps a position
 * to its slot in rows, where slot 0 is ID, 1 is DC and 2 is date. bindRow writes a row into a
 * TextDetailCell.
 */
package app.chatinfo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.settings.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.TextDetailCell;

@RunWith(RobolectricTestRunner.class)
public class InfoRowsTest {

    @Test
    public void chatRowsTakeConsecutivePositionsAndAChannelIdIsShownWithItsPrefix() {
        Settings2.showProfileId.set(true);
        Settings2.showDC.set(true);
        // All three rows are switched on; only showDC is switched back at the end.
        Settings2.showCreationDate.set(true);
        TLRPC.Chat channel = new TLRPC.Chat();
        channel.id = 1234;
        channel.broadcast = true;
        channel.photo = new TLRPC.ChatPhoto();
        // The DC row comes from the chat photo's dc_id.
        channel.photo.dc_id = 4;

        InfoRows rows = new InfoRows();
        // No full info yet: the creation date stays unknown, so only ID and DC are shown.
        assertEquals(7, rows.fillChatInfo(null, 5, 0, channel, null));
        assertEquals(0, rows.findRowIndex(5));
        assertEquals(1, rows.findRowIndex(6));
        // Position 7 is past the last row.
        assertEquals(-1, rows.findRowIndex(7));
        assertNull(rows.rows[2]);

        TextDetailCell cell = new TextDetailCell(RuntimeEnvironment.getApplication());
        rows.bindRow(cell, 5);
        // Id 1234 is shown as "-100" followed by the id, preceded by a left-to-right mark.
        assertEquals("\u200E-1001234", cell.textView.getText().toString());
        assertEquals("-1001234", cell.valueTextView.getText().toString());
        rows.bindRow(cell, 6);
        assertEquals("DC 4", cell.textView.getText().toString());

        // A basic group's own date fills the creation row at once; with no known DC there is no DC row.
        TLRPC.Chat group = new TLRPC.Chat();
        group.id = 77;
        group.date = 1_600_000_000;
        InfoRows groupRows = new InfoRows();
        // From position 0, ID takes 0 and the date takes 1, so 2 is returned.
        assertEquals(2, groupRows.fillChatInfo(null, 0, 0, group, null));
        assertEquals("77", groupRows.rows[0].value);
        assertNull(groupRows.rows[1]);
        // Position 1 maps to slot 2, the date, because the DC slot is skipped.
        assertEquals(2, groupRows.findRowIndex(1));
        Settings2.showDC.set(false);
    }
}
