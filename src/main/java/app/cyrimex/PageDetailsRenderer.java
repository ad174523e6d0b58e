/*
 * Binds pageBlockDetails blocks to PageTextRow list views. The static block registers a single
 * instance through h, and d creates a new row view on request. b links the view to the PageItem
 * and BlockRemover carried by the list item and sets the arrow from the block's open flag. It
 * rewrites the editor's title only when the view now shows a different row or its plain text no
 * longer matches.
 */
package app.cyrimex;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;

public final class PageDetailsRenderer extends c31 {
    public static final int viewType;

    static {
        viewType = 0;
        // Registration runs once, when the class is first loaded.
        h(new PageDetailsRenderer());
    }

    @Override
    public View d(Context context, aj0 listView, int row, ThemeResourceProvider themeProvider) {
        return new PageTextRow(context, themeProvider);
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public void b(View view, d31 item, boolean partial, r31 listAdapter, w31 host) {
        PageTextRow block = (PageTextRow) view;
        PageItem row = (PageItem) item.G;
        BlockRemover render = (BlockRemover) item.H;
        EditableText editor = block.editText;
        // Compared before the field is overwritten, so a view recycled for another item always
        // gets fresh text.
        boolean changed = block.row != row;
        block.row = row;
        block.selectionHost = render;
        TL_iv.PageBlock text = row.block;
        // Rows whose block is not pageBlockDetails are linked to the view but otherwise left as
        // they were.
        if (text instanceof TL_iv.pageBlockDetails) {
            TL_iv.pageBlockDetails details = (TL_iv.pageBlockDetails) text;
            // An open block shows progress 0 and a closed one shows 1.
            block.arrow.setProgress(details.open ? 0f : 1f);
            SpannableStringBuilder formatted = TextProcessor.toCharSequence(details.title, null, true);
            // The auto bold state is worked out once per item: empty titles or titles with style bit 1.
            if (!row.dirty) {
                // The dirty flag records that the check has run, so later binds reuse row.rtl even
                // if the title's styling changes.
                row.dirty = true;
                int flags = formatted.length() == 0 ? 1
                        : TextProcessor.getStyleFlags(0, formatted.length(), formatted);
                // Example: flags 3 give 3 & 1 = 1, so auto bold is on. Flags 2 give 0, so it is
                // off.
                row.rtl = (flags & 1) != 0;
            }
            editor.setAutoBold(row.rtl);
            // Only plain text is compared, so on an unchanged row a title whose styling changed
            // but whose letters did not is not rewritten.
            if (changed || !String.valueOf(editor.getText()).equals(
                    TextProcessor.toPlainText(details.title))) {
                editor.setTextSilently(formatted);
                editor.refreshText();
            }
        }
    }
}
