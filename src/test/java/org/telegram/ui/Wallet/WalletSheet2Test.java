/*
 * Checks that a WalletSheet2 built around one content view lists that view as the single row of
 * its adapter, and that a SheetClickListener of kind 1 dismisses it. The sheet is shown, the main
 * looper is drained, the adapter is inspected and then the click is sent.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.ui.Components.ListAdapter;

@RunWith(RobolectricTestRunner.class)
public class WalletSheet2Test {

    @Test
    public void sheetShowsItsContentAsItsOnlyRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        TextView disconnect = new TextView(activity);
        disconnect.setText("Disconnect");
        content.addView(disconnect);

        WalletSheet2 sheet = new WalletSheet2(activity, content, null);
        sheet.show();
        // Idling the main looper runs the work that show posted to it, so isShowing() is read only
        // after that work has finished.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isShowing());

        ListAdapter adapter = sheet.contentView;
        assertEquals(1, adapter.getItemCount());
        assertSame(content, adapter.G(0).view);

        // The close button of the sessions sheet (SheetClickListener kind 1) closes it.
        new SheetClickListener(sheet, 1).onClick(disconnect);
        assertTrue(!sheet.isShowing());
    }
}
