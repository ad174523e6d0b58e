package app.cyrimex;

import android.content.Context;
import android.graphics.Typeface;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A code block row: the block's text in a monospace field whose edits go back into the block, and
 * which is highlighted for the block's language. PreformattedViewFactory sets pageItem; the field
 * shows it when the row is next measured.
 */
public final class PreformattedView extends BlockContainerView {
    public PageItem pageItem;
    private PageItem shownItem;

    public PreformattedView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
        setInsets(AndroidUtilities.dp(16), AndroidUtilities.dp(6), AndroidUtilities.dp(16), AndroidUtilities.dp(6));
        editText.setTypeface(Typeface.MONOSPACE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (shownItem != pageItem) {
            shownItem = pageItem;
            item = pageItem;
            block = pageItem;
            TL_iv.PageBlock code = pageItem == null ? null : pageItem.block;
            loading = true;
            try {
                editText.setTextSilently(code == null || code.text == null ? "" : TextProcessor.toCharSequence(code.text, null, true));
            } finally {
                loading = false;
            }
            appliedText = null;
            scheduleHighlight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
