package app.cyrimex;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.view.Gravity;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A code block row: the block's text in a monospace field whose edits go back into the block.
 * PreformattedViewFactory sets pageItem; the field shows it when the row is next measured.
 */
public final class PreformattedView extends BaseBlockView {
    public final EditableText editText;
    public PageItem pageItem;
    private PageItem shownItem;

    public PreformattedView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        setInsets(AndroidUtilities.dp(16), AndroidUtilities.dp(6), AndroidUtilities.dp(16), AndroidUtilities.dp(6));
        editText = new EditableText(context, resourcesProvider);
        editText.setTypeface(Typeface.MONOSPACE);
        editText.setAllowNewlines(true);
        editText.setListener(new TextEditCallback() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                if (shownItem != null) {
                    shownItem.block.text = TextProcessor.fromSequence(editable);
                    shownItem.dirty = true;
                }
            }

            @Override
            public void onSelectionChanged(EditableText text, int start, int end) {
            }

            @Override
            public void onItemSelected(EditableText item) {
            }
        });
        addView(editText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (shownItem != pageItem) {
            shownItem = pageItem;
            block = pageItem;
            TL_iv.PageBlock code = pageItem == null ? null : pageItem.block;
            editText.setTextSilently(code == null || code.text == null ? "" : TextProcessor.toCharSequence(code.text, null, true));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
