package org.telegram.ui;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * The rows of a gift picker: a header (row 0), the top gifts, a section header, the gifts, an add
 * row and shadows; selectedItem is the gift chosen, checkedItems those pending by id.
 */
public class GiftSheetData {
    public final ThemeResourceProvider resourceProvider;
    public final ArrayList<GiftItem> topItems = new ArrayList<>();
    public final ArrayList<GiftItem> items = new ArrayList<>();
    public final HashMap<Long, GiftItem> checkedItems = new HashMap<>();
    public GiftItem selectedItem;
    public int rowCount;
    public int topStartRow = -1;
    public int topEndRow = -1;
    public int sectionHeaderRow = -1;
    public int itemsStartRow = -1;
    public int itemsEndRow = -1;
    public int addRow = -1;
    public int shadowRow = -1;
    public int bottomShadowRow = -1;

    public GiftSheetData(ThemeResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    /** Numbers the rows from the lists. */
    public void updateRows() {
        rowCount = 1;
        topStartRow = rowCount;
        rowCount += topItems.size();
        topEndRow = rowCount;
        shadowRow = rowCount++;
        sectionHeaderRow = rowCount++;
        itemsStartRow = rowCount;
        rowCount += items.size();
        itemsEndRow = rowCount;
        addRow = rowCount++;
        bottomShadowRow = rowCount++;
    }
}
