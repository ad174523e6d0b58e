package app.cyrimex;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.LayoutHelper;

/**
 * The row of a text block (a paragraph, heading, quote, footer or list item): one field whose
 * edits go back into the block. Enter splits the block, and Backspace at its start joins it to
 * the text block above.
 */
public class BlockContainerView extends BaseBlockView {
    public final EditableText editText;
    /** The page whose block the row shows, and what the row may do to it. */
    public PageLayout page;
    public Object owner;
    /** The item shown. */
    public PageItem item;
    /** The item the last highlight request was made for. */
    public PageItem currentItem;
    public int requestId;
    /** The text whose spans the last highlight applied. */
    public String appliedText;
    /** Set while the row puts the block's text into its field, so that no edit is reported. */
    public boolean loading;
    /** The row's first and last text fields, where the caret enters from below and from above. */
    public final EditableText startField;
    public final EditableText endField;
    /** A quote's caption, under its text; other blocks hide it. */
    public final EditableText captionView;
    /** The height the row was last measured to. */
    public int lastHeight;

    public BlockContainerView(Context context) {
        this(context, null);
    }

    public BlockContainerView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        setInsets(AndroidUtilities.dp(16), AndroidUtilities.dp(4), AndroidUtilities.dp(16), AndroidUtilities.dp(4));
        editText = new EditableText(context, resourcesProvider);
        editText.setAllowNewlines(true);
        startField = editText;
        endField = editText;
        editText.setListener(new TextEditCallback() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                if (!loading) {
                    refresh();
                }
            }

            @Override
            public void onSelectionChanged(EditableText text, int start, int end) {
            }

            @Override
            public void onItemSelected(EditableText text) {
                if (page != null) {
                    PageLayout.setFocusedEditText(page, text);
                }
            }

            @Override
            public void onItemDeselected(EditableText text) {
                if (page != null && item != null) {
                    PageLayout.unselectItem(page, item);
                }
            }
        });
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                return editText.getSelectionStart() == 0 && editText.getSelectionEnd() == 0 && joinWithPrevious();
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return moveCaretOut(keyCode == KeyEvent.KEYCODE_DPAD_UP);
            }
            return false;
        });
        captionView = new EditableText(context, resourcesProvider);
        captionView.setAllowNewlines(false);
        captionView.setTextSize(1, 14);
        captionView.setVisibility(GONE);
        captionView.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!loading && item != null && item.block instanceof TL_iv.pageBlockBlockquote) {
                    ((TL_iv.pageBlockBlockquote) item.block).caption = TextProcessor.fromSequence(s);
                }
            }
        });
        android.widget.LinearLayout column = new android.widget.LinearLayout(context);
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        column.addView(editText, new android.widget.LinearLayout.LayoutParams(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        column.addView(captionView, new android.widget.LinearLayout.LayoutParams(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        addView(column, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lastHeight = getMeasuredHeight();
    }

    /** The row's height for its content's height at the width: never under its minimum height. */
    public int computeHeight(int width, int contentHeight) {
        return Math.max(contentHeight, getSuggestedMinimumHeight());
    }

    /** Shows the item's text, styled by its kind of block. */
    public void bind(PageLayout page, PageItem item) {
        this.page = page;
        owner = page.blockActions;
        boolean changed = this.item != item;
        this.item = item;
        block = item;
        TL_iv.PageBlock b = item.block;
        editText.setTextSize(1, textSize(b));
        editText.setTypeface(null, PageLayout.isHeadingBlock(b) ? Typeface.BOLD
                : b instanceof TL_iv.pageBlockBlockquote || b instanceof TL_iv.pageBlockPullquote ? Typeface.ITALIC : Typeface.NORMAL);
        editText.setGravity(b instanceof TL_iv.pageBlockPullquote ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        SpannableStringBuilder text = b.text == null ? new SpannableStringBuilder() : TextProcessor.toCharSequence(b.text, null, true);
        if (changed || !text.toString().equals(String.valueOf(editText.getText()))) {
            loading = true;
            try {
                editText.setTextSilently(text);
            } finally {
                loading = false;
            }
        }
        boolean quote = b instanceof TL_iv.pageBlockBlockquote;
        captionView.setVisibility(quote ? VISIBLE : GONE);
        if (quote && changed) {
            TL_iv.RichText caption = ((TL_iv.pageBlockBlockquote) b).caption;
            loading = true;
            try {
                captionView.setTextSilently(caption == null ? "" : TextProcessor.toCharSequence(caption, null, true));
            } finally {
                loading = false;
            }
        }
        updatePadding(0);
    }

    private static float textSize(TL_iv.PageBlock b) {
        if (b instanceof TL_iv.pageBlockHeading1) return 24;
        if (b instanceof TL_iv.pageBlockHeading2) return 22;
        if (b instanceof TL_iv.pageBlockHeading3) return 20;
        if (b instanceof TL_iv.pageBlockHeading4) return 18;
        if (b instanceof TL_iv.pageBlockHeading5) return 17;
        if (b instanceof TL_iv.pageBlockFooter) return 14;
        return 16;
    }

    /**
     * Puts the field's text back into the block. A typed line break splits the block there: the
     * rest goes to a new paragraph below, which takes the caret.
     */
    public void refresh() {
        if (item == null) {
            return;
        }
        Editable editable = editText.getText();
        int br = android.text.TextUtils.indexOf(editable, '\n');
        if (br < 0 || page == null) {
            item.block.text = TextProcessor.fromSequence(editable);
            return;
        }
        item.block.text = TextProcessor.fromSequence(editable.subSequence(0, br));
        // Each further line (pasted text may hold several) becomes a paragraph of its own.
        int at = page.items.indexOf(item) + 1;
        PageItem added = null;
        int start = br + 1;
        while (true) {
            int next = android.text.TextUtils.indexOf(editable, '\n', start);
            int lineEnd = next < 0 ? editable.length() : next;
            TL_iv.pageBlockParagraph paragraph = new TL_iv.pageBlockParagraph();
            paragraph.text = TextProcessor.fromSequence(editable.subSequence(start, lineEnd));
            added = new PageItem(paragraph, item.count, 0);
            page.items.add(at++, added);
            if (next < 0) {
                break;
            }
            start = next + 1;
        }
        page.onBlocksChanged();
        page.post(new CaretRunnable(page, added, 0, CaretRunnable.HANDLE_ENTER_3));
    }

    /** Backspace at the start: the text joins the text block above, the caret at the seam. */
    public boolean joinWithPrevious() {
        int index = page == null || item == null ? -1 : page.items.indexOf(item);
        if (index <= 0) {
            return false;
        }
        PageItem previous = page.items.get(index - 1);
        if (!isTextBlock(previous.block)) {
            return false;
        }
        CharSequence head = previous.block.text == null ? "" : TextProcessor.toCharSequence(previous.block.text, null, true);
        SpannableStringBuilder joined = new SpannableStringBuilder(head).append(editText.getText());
        previous.block.text = TextProcessor.fromSequence(joined);
        page.items.remove(index);
        page.onBlocksChanged();
        page.post(new CaretRunnable(page, previous, head.length(), CaretRunnable.DELETE));
        return true;
    }

    /**
     * Up on the first line, or down on the last, moves the caret into the text row above or below,
     * keeping its horizontal place: onto that row's last line going up, its first going down.
     */
    public boolean moveCaretOut(boolean up) {
        android.text.Layout layout = editText.getLayout();
        int caret = editText.getSelectionEnd();
        if (page == null || item == null || layout == null || caret < 0) {
            return false;
        }
        int line = layout.getLineForOffset(caret);
        if (up ? line > 0 : line < layout.getLineCount() - 1) {
            return false;
        }
        int index = page.items.indexOf(item) + (up ? -1 : 1);
        android.view.View target = index < 0 || index >= page.items.size() ? null : page.findViewForItem(page.items.get(index));
        if (!(target instanceof BlockContainerView)) {
            return false;
        }
        BlockContainerView row = (BlockContainerView) target;
        (up ? row.startField : row.endField).requestFocus();
        row.post(new SelectionRunnable(row, layout.getPrimaryHorizontal(caret), up ? 0 : 1));
        return true;
    }

    /** The plain text of a block (empty for a block without text). */
    public static CharSequence extractText(TL_iv.PageBlock block) {
        return block == null ? "" : TextProcessor.toPlainText(block.text);
    }

    /** Whether the block is shown by this row. */
    public static boolean isTextBlock(TL_iv.PageBlock b) {
        return b instanceof TL_iv.pageBlockParagraph || PageLayout.isHeadingBlock(b) || b instanceof TL_iv.pageBlockFooter
                || b instanceof TL_iv.pageBlockBlockquote || b instanceof TL_iv.pageBlockPullquote;
    }

    public EditableText getEditText() {
        return editText;
    }

    public PageItem getRow() {
        return item;
    }

    public void focusEditText() {
        editText.requestFocus();
    }

    /** Focuses the field and brings up the keyboard for it. */
    public void requestEditFocus() {
        focusEditText();
        AndroidUtilities.showKeyboard(editText);
    }

    /** Whether the block's text is being edited: something in it holds the focus. */
    public boolean isEditing() {
        return hasFocus();
    }
}
