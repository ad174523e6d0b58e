/*
 * Creates table rows for a page list and binds them to a table block, registering itself once
 * under type 0 in the static initializer. bindView stores the row, the selection helper and the
 * cell selection listener on the PageTableView, then builds a fresh TableLayout model for the
 * grid. It then copies the table's title into the title editor, rewriting the text only when the
 * bound row changed or the shown text differs from the title. Colors and the grid container's
 * layout are refreshed at the end.
 */
package app.cyrimex;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import java.util.LinkedHashSet;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageFormatter;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ItemFactory;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;

public final class TableBlockFactory extends ItemFactory {
    public static final int TYPE_TABLE;

    static {
        TYPE_TABLE = 0;
        ItemFactory.register(new TableBlockFactory());
    }

    @Override
    public final void bindView(View view, ListItem item, boolean payload,
                               ListAdapter adapter, FragmentView fragment) {
        PageTableView ptv = (PageTableView) view;
        PageItem row = (PageItem) item.data;
        PageRefresher pageRefresher = (PageRefresher) item.extra;
        TableGrid grid = ptv.grid;

        // This is compared before ptv.block is overwritten, so it records whether this bind is for
        // a different row than the view last showed.
        boolean bindingBlock =
                ptv.block != row;
        ptv.block = row;
        ptv.selectionHelper = pageRefresher;
        // The page hears of the table's cell selection (its settings and menu follow it).
        ptv.setCellSelectionListener(pageRefresher.page.buttonHandler);
        ptv.rtl = LocaleController.isRTL;
        ptv.bindBlock(row);

        TL_iv.PageBlock block = row.block;
        // Rows whose block is not a table stop after the common binding, and the grid keeps
        // whatever model it had.
        if (!(block instanceof TL_iv.pageBlockTable)) {
            return;
        }
        TL_iv.pageBlockTable table =
                (TL_iv.pageBlockTable) block;
        // A new model is built on every bind of a table row, even when the row has not changed.
        TableLayout tableLayout =
                new TableLayout(table);
        ptv.model = tableLayout;
        grid.setModel(tableLayout);
        LinkedHashSet selected =
                ptv.selectedCells;
        // The grid checks each cell against the view's selected cell set; the method reference
        // reads that same set, so later changes to it are seen without another bind.
        grid.setSelectionProvider(selected::contains);
        ptv.bindCellListeners();

        EditableText titleEdit =
                ptv.titleEditText;
        if (ptv.block != null && ptv.block.block instanceof TL_iv.pageBlockTable) {
            TL_iv.pageBlockTable pbt =
                    (TL_iv.pageBlockTable) ptv.block.block;
            // A null title is replaced in the block itself with an empty text, so both conversions
            // below always get input.
            if (pbt.title == null) pbt.title = new TL_iv.textEmpty();
            String plain = TextProcessor.toPlainText(pbt.title);
            SpannableStringBuilder newSpan = TextProcessor.toCharSequence(pbt.title, null, true);
            // The bold flag is worked out only the first time a row is bound and stored on the
            // row; later binds reuse the stored value.
            if (!ptv.block.dirty) {
                ptv.block.dirty = true;
                // An empty title, or one whose first style flag is set, is shown bold
                ptv.block.rtl = newSpan.length() == 0 || (TextProcessor.getStyleFlags(0, newSpan.length(), newSpan) & 1) != 0;
            }
            titleEdit.setAutoBold(ptv.block.rtl);
            // The editor is rewritten only for a new row or when its text differs from the plain
            // title, so ordinary rebinds leave what the editor shows untouched.
            boolean textChanged = bindingBlock || !String.valueOf(titleEdit
                    .getText()).equals(plain);
            if (textChanged) {
                titleEdit.setTextSilently(MessageFormatter.format(newSpan, titleEdit.getPaint()
                        .getFontMetricsInt(), false, null, 0));
                titleEdit.refreshText();
            }
        }

        ptv.updateColors();
        ptv.gridContainer.requestLayout();
    }

    @Override
    public final View createView(Context context, GlassListView recyclerView,
                                 int type, ThemeResourceProvider rp) {
        View tableView = new PageTableView(context, rp);
        tableView.setBackground(new TintableBackground(Theme.getColor(Theme.colorBackground, rp)));
        return tableView;
    }

    @Override public final boolean isSelectable() { return false; }
}
