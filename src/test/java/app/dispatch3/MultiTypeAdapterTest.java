/*
 * Builds GiftSheetData with one top item and two items, lets updateRows assign the row indices,
 * and checks a MultiTypeAdapter of kind 8 against those rows through its b, d and c methods.
 */
package app.dispatch3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.GiftItem;
import org.telegram.ui.GiftSheetData;

/** The gift picker's rows: header, top gifts, section header, gifts, add row and shadows, with their view types and ids. */
@RunWith(RobolectricTestRunner.class)
public class MultiTypeAdapterTest {
    @Test
    public void giftSheetRowsHaveTheirTypesAndIds() {
        GiftSheetData data = new GiftSheetData(null);
        data.topItems.add(new GiftItem(10, "Top"));
        data.items.add(new GiftItem(20, "First"));
        data.items.add(new GiftItem(21, "Second"));
        data.updateRows();
        MultiTypeAdapter adapter = new MultiTypeAdapter(data, 8);

        // Row 0 and sectionHeaderRow are both expected to give 1, while the top item row gives 0,
        // addRow 2 and bottomShadowRow 3.
        assertEquals(data.rowCount, adapter.b());
        assertEquals(1, adapter.d(0));
        assertEquals(0, adapter.d(data.topStartRow));
        assertEquals(1, adapter.d(data.sectionHeaderRow));
        assertEquals(2, adapter.d(data.addRow));
        assertEquals(3, adapter.d(data.bottomShadowRow));
        // Item rows are expected to give the GiftItem's number: 10 for the top item, and 21 for
        // the second item at itemsStartRow + 1. addRow gives 3.
        assertEquals(10, adapter.c(data.topStartRow));
        assertEquals(21, adapter.c(data.itemsStartRow + 1));
        assertEquals(3, adapter.c(data.addRow));
    }
}
