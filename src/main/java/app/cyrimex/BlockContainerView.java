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
    /** The column that holds the text and the caption. */
    public final android.widget.LinearLayout container;
    /** A to-do item's check mark, shown before its text; a tap flips the item's progress. */
    public final CheckRow checkRow;
    /** A locked row takes no edits. */
    public boolean locked;
    /** The highlight that is posted to run, or null. */
    public Runnable pendingHighlight;

    /** The check mark column of a to-do item. */
    public static final class CheckRow extends android.widget.FrameLayout {
        public final org.telegram.ui.Components.CheckBoxBase checkBox;

        public CheckRow(Context context) {
            super(context);
            checkBox = new org.telegram.ui.Components.CheckBoxBase(context);
            checkBox.setClickable(false);
            addView(checkBox, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));
        }
    }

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
        PageLayoutListener pageListener = new PageLayoutListener(this);
        editText.setListener(new TextEditCallback() {
            @Override
            public void onAfterTextChanged(Editable editable) {
                if (!loading) {
                    // The text goes into the block, and the page's history hears of the edit.
                    pageListener.onAfterTextChanged(editable);
                    scheduleHighlight();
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
        container = column;
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        column.addView(editText, new android.widget.LinearLayout.LayoutParams(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        column.addView(captionView, new android.widget.LinearLayout.LayoutParams(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        android.widget.LinearLayout line = new android.widget.LinearLayout(context);
        line.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        checkRow = new CheckRow(context);
        checkRow.setVisibility(GONE);
        checkRow.setOnClickListener(new BlockClickListener2(this, 0));
        line.addView(checkRow, new android.widget.LinearLayout.LayoutParams(AndroidUtilities.dp(32), LayoutHelper.MATCH_PARENT));
        line.addView(column, new android.widget.LinearLayout.LayoutParams(0, LayoutHelper.WRAP_CONTENT, 1f));
        addView(line, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP));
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
        checkRow.setVisibility(item.isTodo() ? VISIBLE : GONE);
        checkRow.checkBox.setChecked(-1, item.progress, false);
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
        item.dirty = true;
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
            added = new PageItem(paragraph, item.count, item.size);
            added.enabled = item.enabled;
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

    /** A code block with a language gets its text highlighted, a moment after the last edit. */
    public void scheduleHighlight() {
        if (item == null || !(item.block instanceof TL_iv.pageBlockPreformatted)) {
            return;
        }
        currentItem = item;
        if (pendingHighlight != null) {
            removeCallbacks(pendingHighlight);
        }
        pendingHighlight = new PreformattedHighlightTask(this, 1);
        postDelayed(pendingHighlight, 300);
    }

    /** The field's text is about to go into the block: a highlight made for the old text is dropped. */
    public void prepareTextUpdate() {
        if (pendingHighlight != null) {
            removeCallbacks(pendingHighlight);
            pendingHighlight = null;
        }
        appliedText = null;
    }

    /** Shows the item's block again, as it now stands. */
    public void updateFromSelection() {
        if (page != null && item != null) {
            bind(page, item);
        }
    }

    /** Lays the row out again for its item. */
    public void rebuild() {
        updateFromSelection();
        requestLayout();
    }

    /** The block takes the text, with its styles. */
    public static void applyText(TL_iv.PageBlock block, CharSequence text) {
        block.text = TextProcessor.fromSequence(text);
    }

    /** Whether the point x, y lies on the view, placed at left, top. */
    public static boolean isTouchInside(android.view.View view, int left, int top, int x, int y) {
        return x >= left && x <= left + view.getWidth() && y >= top && y <= top + view.getHeight();
    }

    /** A new bordered table of rows by columns empty cells, the first row its header. */
    public static TL_iv.pageBlockTable create(int rows, int columns) {
        TL_iv.pageBlockTable table = new TL_iv.pageBlockTable();
        table.bordered = true;
        table.title = new TL_iv.textEmpty();
        for (int r = 0; r < rows; r++) {
            TL_iv.pageTableRow row = new TL_iv.pageTableRow();
            for (int c = 0; c < columns; c++) {
                TL_iv.pageTableCell cell = TableLayout.createEmptyCell();
                cell.header = r == 0;
                row.cells.add(cell);
            }
            table.rows.add(row);
        }
        return table;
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
