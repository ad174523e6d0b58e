package app.cyrimex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.TextBlockCell;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;

/**
 * The page editor's block list: one PageItem per block, in page order. A new page holds one empty
 * paragraph.
 */
public class PageLayout extends FrameLayout {
    public final ArrayList<PageItem> items = new ArrayList<>();
    /** Rich texts kept apart from their rows' blocks, by PageItem.richTextId. */
    public final java.util.HashMap<Long, org.telegram.tgnet.tl.TL_iv.RichText> richTexts = new java.util.HashMap<>();
    /** The text selection over the page's rows. */
    public final TextBlockCell textSelection = new TextBlockCell();
    /** The rows that show the blocks, made by the block kinds' factories. */
    public final FragmentView listView;
    public final ListAdapter listAdapter;
    public final TextSelectionHost selectionHost = new TextSelectionHost(this);
    public final EditorHost editorHost = new EditorHost(this);
    /** Hands the page on to map rows and opens the page's popup menus. */
    public final PageAdapter adapter = new PageAdapter(this);
    /** The theme of the screen that holds the page. */
    public org.telegram.ui.ActionBar.ThemeResourceProvider resourceProvider;
    /** The page's text selection, and the actions that text rows take on the page. */
    public final SelectionController selectionController = new SelectionController();
    public final PageBlockActions blockActions = new PageBlockActions(this);
    /** Who takes the blocks handed to the page. */
    public final EditorOwner editorOwner = blockActions;
    /** The page's text field that last took the focus, or null. */
    public EditableText focusedEditText;
    /** How media rows reach the page. */
    public final PageEditorRef editorRef = new PageEditorRef(this);
    /** The screen, told when the page's content changes. */
    public EditorFragment delegate;
    public final int currentAccount = UserConfig.selectedAccount;
    /** The media rows whose upload or conversion is still running. */
    public final ArrayList<Object> pendingUploads = new ArrayList<>();
    public PageLayoutManager layoutManager;
    /** The block whose text is being edited, or null. */
    public BlockContainerView editorCell;
    /** Set while the page is being sent. */
    public boolean sending;
    /** The floating actions over the page, which hide while history puts a state back. */
    public EditorActionsHost toolbar;
    /** The table whose cells are being selected, and whether the menu for the selected cells shows. */
    public View activeTableView;
    public boolean selectionActive;
    /** The options popup that is open for the active table, if any. */
    public org.telegram.ui.Components.PollOption pendingOption;
    /** Whether the page is being edited (rather than only shown). */
    public boolean editMode = true;
    /** How far the page scrolled since its content last changed. */
    public final ScrollTracker scrollTracker = new ScrollTracker();
    /** The page's undo and redo history, made once the page holds its first block. */
    public PageHistory history;

    public PageLayout(Context context) {
        super(context);
        TL_iv.pageBlockParagraph paragraph = new TL_iv.pageBlockParagraph();
        paragraph.text = new TL_iv.textEmpty();
        items.add(new PageItem(paragraph, 0, 0));
        listView = new FragmentView(context, currentAccount, 0, false, (rows, adapter) -> fillRows((ArrayList<ListItem>) rows), null, null, null);
        listAdapter = listView.adapter;
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                scrollTracker.onScroll(dx, dy);
            }
        });
        pageIndicator = new PageIndicator(context);
        addView(pageIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        history = new PageHistory(new app.tasks3.TargetWrapper(this, 0));
        // The first rows come in still; the rows' animator is installed once they are shown.
        setItemAnimator(null);
        post(new AnimatorSetter(this, itemAnimator, 0));
    }

    /** How the page's rows come, go and move once the page is shown. */
    public final app.recycler.PageItemAnimator itemAnimator = new app.recycler.PageItemAnimator(this);

    /** Removes a details row's block when its title is emptied away. */
    public final BlockRemover blockRemover = new BlockRemover(this);

    /** The spinner shown while something is being added to the page. */
    public final PageIndicator pageIndicator;

    /** The table whose title or cell holds the field, or null when the field is in no table. */
    public static PageTableView findTableView(EditableText field) {
        for (android.view.ViewParent parent = field.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof PageTableView) {
                return (PageTableView) parent;
            }
        }
        return null;
    }

    /** One row per block that a factory shows. */
    private void fillRows(ArrayList<ListItem> rows) {
        for (PageItem item : items) {
            if (item.block instanceof TL_iv.pageBlockMath) {
                ListItem row = ListItem.ofFactory(SimpleBlockFactory.class);
                row.data = item;
                row.extra = selectionHost;
                rows.add(row);
            } else if (item.block instanceof TL_iv.pageBlockButtonRow) {
                ListItem row = ListItem.ofFactory(PageBlockViewFactory.class);
                row.G = item;
                row.H = editorHost;
                rows.add(row);
            } else if (item.block instanceof TL_iv.pageBlockPhoto || item.block instanceof TL_iv.pageBlockVideo || isGalleryBlock(item.block)) {
                ListItem row = ListItem.ofFactory(PageMediaRenderer.class);
                row.G = item;
                row.H = editorRef;
                rows.add(row);
            } else if (BlockContainerView.isTextBlock(item.block)) {
                ListItem row = ListItem.ofFactory(TextBlockFactory.class);
                row.data = item;
                row.extra = this;
                rows.add(row);
            } else if (item.block instanceof TL_iv.pageBlockPreformatted) {
                ListItem row = ListItem.ofFactory(PreformattedViewFactory.class);
                row.payload = item;
                rows.add(row);
            } else if (item.block instanceof TL_iv.pageBlockMap) {
                ListItem row = ListItem.ofFactory(MapBlockFactory.class);
                row.payload = item;
                row.extra = this;
                rows.add(row);
            } else if (item.block instanceof TL_iv.pageBlockTable) {
                ListItem row = ListItem.ofFactory(TableBlockFactory.class);
                row.data = item;
                row.extra = refresher;
                rows.add(row);
            } else if (item.block instanceof TL_iv.pageBlockDetails) {
                ListItem row = ListItem.ofFactory(PageDetailsRenderer.class);
                row.G = item;
                row.H = blockRemover;
                rows.add(row);
            } else if (FileBlockFactory.isFileBlock(item.block)) {
                ListItem row = ListItem.ofFactory(FileBlockFactory.class);
                row.payload = item;
                rows.add(row);
            }
        }
    }

    /** The row under the finger, where it went down (in the parent's coordinates), and whether it was held long. */
    public View pressedView;
    public float pressX;
    public float pressY;
    public boolean longPressed;
    /** The menu that a long press opened, while it shows. */
    public org.telegram.ui.Components.t50 popup;
    /** Set while a finger drags a range of table cells, from the first cell to the one under it. */
    public boolean selectingCells;
    public TL_iv.pageTableCell selectionStartCell;
    public TL_iv.pageTableCell selectionEndCell;
    private final LongPressRunnable longPressRunnable = new LongPressRunnable(this, 2);

    /**
     * A finger held on a row long enough is a long press (LongPressRunnable 2): it starts a range
     * of table cells, or opens the row's menu. Once it is one, the rest of the touch is the page's.
     */
    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        switch (event.getActionMasked()) {
            case android.view.MotionEvent.ACTION_DOWN:
                cancelPendingTouches();
                longPressed = false;
                pressX = event.getX() + getLeft();
                pressY = event.getY() + getTop();
                pressedView = listView.findChildViewUnder(event.getX() - listView.getLeft(), event.getY() - listView.getTop());
                if (pressedView != null) {
                    postDelayed(longPressRunnable, android.view.ViewConfiguration.getLongPressTimeout());
                }
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                if (!longPressed && Math.hypot(event.getX() + getLeft() - pressX, event.getY() + getTop() - pressY)
                        > android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    removeCallbacks(longPressRunnable);
                }
                break;
            case android.view.MotionEvent.ACTION_UP:
            case android.view.MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                break;
        }
        return selectingCells || super.onInterceptTouchEvent(event);
    }

    /**
     * While cells are being selected the rest of the touch is the page's own: the long press asked
     * the parents not to intercept (which stops the page's own onInterceptTouchEvent too).
     */
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        if (selectingCells && event.getActionMasked() != android.view.MotionEvent.ACTION_DOWN) {
            return onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /** While cells are being selected, the finger's cell ends the range; lifting it ends the selecting. */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (!selectingCells || selectedTable == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == android.view.MotionEvent.ACTION_MOVE) {
            int[] table = new int[2];
            int[] page = new int[2];
            selectedTable.getLocationInWindow(table);
            getLocationInWindow(page);
            TL_iv.pageTableCell cell = selectedTable.getCellAt((int) (event.getX() + page[0] - table[0]), (int) (event.getY() + page[1] - table[1]));
            if (cell != null && cell != selectionEndCell) {
                selectionEndCell = cell;
                selectedTable.selectRange(selectionStartCell, cell);
            }
        } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            selectingCells = false;
            longPressed = false;
            requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    /** The long press waiting to fire is dropped. */
    public void cancelPendingTouches() {
        removeCallbacks(longPressRunnable);
    }

    /** Gets the first say on a long press at x, y over the view: a media row opens its block's menu. */
    public boolean handleLongPress(View view, float x, float y) {
        if (view instanceof MediaView && ((MediaView) view).item != null) {
            pendingMediaItem = ((MediaView) view).item;
            blockMenu.open(0);
            return true;
        }
        return false;
    }

    /** A long press on a table over a row or column edge is the table's, for resizing; not a cell range. */
    public boolean handleTableLongPress(PageTableView table, int x, int y) {
        return table.getRowResizeIndex(x, y) >= 0 || table.getColumnResizeIndex(x, y) >= 0;
    }

    /** A long press that nothing else took: a block without text (media, a map, a table) gets its menu. */
    public void onViewLongPressed(View view) {
        if (view instanceof BaseBlockView && ((BaseBlockView) view).block != null && isLocked(((BaseBlockView) view).block)) {
            pendingMediaItem = ((BaseBlockView) view).block;
            blockMenu.open(0);
        }
    }

    public void setSelectedTable(PageTableView table) {
        selectTable(table);
    }

    /** The rows are laid out again. */
    public void refreshLayout() {
        listView.requestLayout();
    }

    /**
     * The details entry of the block menus: the current block becomes an open details block titled
     * with its text, or a details block goes back to a paragraph of its title; the rows are made
     * again.
     */
    public void refreshItems() {
        PageItem item = getCurrentItem();
        if (item != null && history != null) {
            history.flushPending();
        }
        if (item != null && item.block instanceof TL_iv.pageBlockDetails) {
            TL_iv.pageBlockParagraph paragraph = new TL_iv.pageBlockParagraph();
            paragraph.text = ((TL_iv.pageBlockDetails) item.block).title;
            item.block = paragraph;
        } else if (item != null && BlockContainerView.isTextBlock(item.block)) {
            TL_iv.pageBlockDetails details = new TL_iv.pageBlockDetails();
            details.title = item.block.text;
            details.open = true;
            item.block = details;
        }
        rebuildRows();
        if (item != null && history != null) {
            history.commitNow();
        }
    }

    /** The screen's actions follow the page's state again. */
    public void refreshState(boolean animated) {
        if (delegate != null) {
            delegate.updateActions();
        }
    }

    /** The active table's cell selection is drawn again. */
    public void refreshSelection() {
        updateTableSelection();
    }

    /** The selection saved while the keyboard shows: the row's position (-1: none) and the range. */
    public int savedViewIndex = -1;
    public int savedSelectionStart = -1;
    public int savedSelectionEnd;
    /** A touch that came while the keyboard was closing, to replay once it has closed. */
    public boolean pendingTouch;
    public float pendingTouchX;
    public float pendingTouchY;
    /** Whether the keyboard shows over the page. */
    public boolean keyboardShown;

    public static void setKeyboardShown(PageLayout page, boolean shown) {
        page.keyboardShown = shown;
    }

    /** The list stops where it is. */
    public void stopScroll() {
        listView.stopScroll();
    }

    /** With the keyboard up, the last row may scroll above it. */
    public void updatePadding() {
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(),
                keyboardShown ? org.telegram.messenger.AndroidUtilities.dp(48) : 0);
    }

    /** The first text field in the row, or null. */
    public static EditableText findField(View row) {
        if (row instanceof EditableText) {
            return (EditableText) row;
        }
        if (row instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditableText field = findField(group.getChildAt(i));
                if (field != null) {
                    return field;
                }
            }
        }
        return null;
    }

    /** Opens the location sheet that adds a map block. */
    public final MapPicker mapPicker = new MapPicker(this);

    /** The table whose cells the toolbar's table key acts on, or null. */
    public PageTableView selectedTable;
    /** The item that the next media or location picked replaces, or null to insert after the current one. */
    public PageItem pendingItem;
    /** Hands the page on to table rows: a table's edits reach the page through it. */
    public final PageRefresher refresher = new PageRefresher(this);

    /** The table that holds the focused field, or null. */
    public PageTableView getFocusedTable() {
        EditableText field = getFocusedEditText();
        return field == null ? null : findTableView(field);
    }

    /** The table becomes the one the toolbar acts on; another one that was loses its cell selection. */
    public void selectTable(PageTableView table) {
        if (selectedTable != null && selectedTable != table && !selectedTable.selectedCells.isEmpty()) {
            selectedTable.selectedCells.clear();
            selectedTable.notifySelectionChanged();
        }
        selectedTable = table;
        activeTableView = table;
    }

    /**
     * The table's settings for its selected cells: a row or a column added on either side, and
     * its borders and compact layout turned on or off.
     */
    public void openTableSettings(PageTableView table) {
        TableLayout model = table.getModel();
        if (model == null) {
            return;
        }
        org.telegram.ui.Components.PollOption menu = blockMenu.createPopupFor(table);
        menu.dismissOnSelect = false;
        menu.add(0, "\u2191 +", () -> { table.insertRow(true); table.refreshTable(); }, false);
        menu.add(0, "\u2193 +", () -> { table.insertRow(false); table.refreshTable(); }, false);
        menu.add(0, "\u2190 +", () -> { table.insertColumn(true); table.refreshTable(); }, false);
        menu.add(0, "\u2192 +", () -> { table.insertColumn(false); table.refreshTable(); }, false);
        org.telegram.ui.ActionBar.CheckItem[] checks = new org.telegram.ui.ActionBar.CheckItem[2];
        checks[0] = menu.addCheckItem(model.table.bordered, 0, null, "\u25A6", new TableToggleRunnable(menu, model, table, checks, 0));
        checks[1] = menu.addCheckItem(model.table.compact, 0, null, "\u2261", new TableToggleRunnable(menu, model, table, checks, 1));
        menu.setDismissListener(() -> {
            if (menu.changed && history != null) {
                history.commitNow();
            }
        });
        menu.show();
    }

    /** A row changed its block: the page's history and screen hear of it. */
    public static void notifyBlocksChanged(PageLayout page) {
        page.refresher.refreshContent();
    }

    /**
     * The actions bar's style keys on the focused field's selection: 0 bold, 1 italic, 2 underline,
     * 3 strikethrough, 4 monospace, 5 a link. A style that covers the whole selection comes off;
     * otherwise it goes on.
     */
    public void applyStyle(int style) {
        if (style == 5) {
            insertLink();
            return;
        }
        EditableText field = getFocusedEditText();
        if (field == null) {
            return;
        }
        int start = Math.min(field.getSelectionStart(), field.getSelectionEnd());
        int end = Math.max(field.getSelectionStart(), field.getSelectionEnd());
        if (start < 0 || start == end) {
            return;
        }
        if (history != null) {
            history.flushPending();
        }
        android.text.Editable text = field.getText();
        boolean removed = false;
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (isStyle(span, style) && text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end) {
                text.removeSpan(span);
                removed = true;
            }
        }
        if (!removed) {
            Object span;
            switch (style) {
                case 0: span = new android.text.style.StyleSpan(android.graphics.Typeface.BOLD); break;
                case 1: span = new android.text.style.StyleSpan(android.graphics.Typeface.ITALIC); break;
                case 2: span = new android.text.style.UnderlineSpan(); break;
                case 3: span = new android.text.style.StrikethroughSpan(); break;
                default: span = new android.text.style.TypefaceSpan("monospace"); break;
            }
            text.setSpan(span, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        onFieldStyled(field);
        if (history != null) {
            history.commitNow();
        }
    }

    /** A style set is no typing: the field's row is told, so that its block takes the styled text. */
    private static void onFieldStyled(EditableText field) {
        if (field.textCallback != null) {
            field.textCallback.onAfterTextChanged(field.getText());
        }
    }

    private static boolean isStyle(Object span, int style) {
        switch (style) {
            case 0: return span instanceof android.text.style.StyleSpan && ((android.text.style.StyleSpan) span).getStyle() == android.graphics.Typeface.BOLD;
            case 1: return span instanceof android.text.style.StyleSpan && ((android.text.style.StyleSpan) span).getStyle() == android.graphics.Typeface.ITALIC;
            case 2: return span instanceof android.text.style.UnderlineSpan;
            case 3: return span instanceof android.text.style.StrikethroughSpan;
            default: return span instanceof android.text.style.TypefaceSpan;
        }
    }

    /** The current block becomes a plain paragraph, out of any list. */
    public void resetBlock() {
        PageItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        item.count = 0;
        item.size = 0;
        item.enabled = false;
        convertBlock(item, new TL_iv.pageBlockParagraph());
    }

    /** What was typed so far becomes an undo step now. */
    public void commitChanges() {
        if (history != null) {
            history.commitNow();
        }
    }

    /** The kinds of block that can be added after the current one, in a menu at the anchor. */
    public void showInsertMenu(View anchor) {
        if (delegate == null) {
            return;
        }
        PageItem item = getCurrentItem();
        org.telegram.ui.Components.PollOption menu = blockMenu.createPopupFor(anchor);
        menu.add(org.zenlygram.android.R.drawable.iv_text, "\u00B6", new BlockInsertRunnable(delegate, item, 3), false);
        menu.add(org.zenlygram.android.R.drawable.iv_quote, "\u201C", new BlockInsertRunnable(delegate, item, 4), false);
        menu.add(org.zenlygram.android.R.drawable.iv_pullquote, "\u201D", new BlockInsertRunnable(delegate, item, 0), false);
        menu.add(org.zenlygram.android.R.drawable.iv_code, "{ }", new BlockInsertRunnable(delegate, item, 1), false);
        menu.add(org.zenlygram.android.R.drawable.iv_footer, "\u2193", new BlockInsertRunnable(delegate, item, 2), false);
        menu.add(0, "\u2014", this::insertDivider, false);
        menu.show();
    }

    /** Opens the sheet that picks photos and videos for the page. */
    public void insertMedia() {
        if (delegate != null && delegate.alert != null) {
            delegate.alert.prepare();
            delegate.alert.show();
        }
    }

    /** Asks for an address and makes the focused field's selected text a link to it. */
    public void insertLink() {
        EditableText field = getFocusedEditText();
        if (field == null || getContext() == null) {
            return;
        }
        int start = Math.min(field.getSelectionStart(), field.getSelectionEnd());
        int end = Math.max(field.getSelectionStart(), field.getSelectionEnd());
        if (start < 0 || start == end) {
            return;
        }
        android.widget.EditText input = new android.widget.EditText(getContext());
        input.setSingleLine(true);
        input.setHint("https://");
        org.telegram.ui.ActionBar.AlertDialog.Builder builder = new org.telegram.ui.ActionBar.AlertDialog.Builder(getContext(), resourceProvider);
        builder.setView(input);
        builder.setPositiveButton(org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.OK), new org.telegram.ui.ActionBar.q1_2() {
            @Override
            public void i(org.telegram.ui.ActionBar.AlertDialog dialog, int which) {
                String url = input.getText().toString().trim();
                if (url.isEmpty() || end > field.length()) {
                    return;
                }
                if (history != null) {
                    history.flushPending();
                }
                TextProcessor.clearLinkMarks(field.getText(), start, end);
                field.getText().setSpan(new android.text.style.URLSpan(url), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                onFieldStyled(field);
                if (history != null) {
                    history.commitNow();
                }
            }
        });
        builder.setNegativeButton(org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.Cancel), null);
        builder.show();
    }

    /** Adds a divider after the current block. */
    public void insertDivider() {
        addBlock(new TL_iv.pageBlockDivider());
    }

    /**
     * Makes the item a paragraph (0) or an item of a bullet list (1), a numbered list (2) or a
     * to-do list (3); a list item keeps its level, a new one starts at level 1.
     */
    public void setBlockAlignment(PageItem item, int listKind) {
        if (item == null) {
            return;
        }
        if (history != null) {
            history.flushPending();
        }
        item.count = listKind == 0 ? 0 : Math.max(1, item.count);
        item.size = listKind == 2 ? 1 : 0;
        item.enabled = listKind == 3;
        onBlocksChanged();
        if (history != null) {
            history.commitNow();
        }
    }

    /** The page's popup menus of blocks, and the block whose menu is open (or about to be). */
    public final BlockMenu blockMenu = new BlockMenu(this);
    public PageItem pendingMediaItem;

    /** What the page's button spans report their taps to. */
    public final RichButtonSpanHandler buttonHandler = new RichButtonSpanHandler(this);
    /** The host's listener for the page's edits and menus. */
    public PageActionListener actionListener;
    /** Set while the page itself changes a field's text, so that the change is not reported. */
    public boolean suppressEvents;

    /** Turns the editing of the page on or off. */
    public void setEditable(boolean editable) {
        editMode = editable;
    }

    /** The page's title, taken from the text typed into its title row. */
    public String title;

    /** The title row's text changed: it becomes the page's title, shown in the screen's bar. */
    public void updateTitle(String title) {
        this.title = title;
        if (delegate != null && delegate.actionBar != null) {
            delegate.actionBar.setTitle(title);
        }
    }

    public boolean isSending() {
        return sending;
    }

    /** A page can be sent once it holds more than the one empty paragraph a new page starts with. */
    public boolean canSend() {
        if (items.size() != 1) {
            return !items.isEmpty();
        }
        TL_iv.PageBlock block = items.get(0).block;
        return !(block instanceof TL_iv.pageBlockParagraph && ((TL_iv.pageBlockParagraph) block).text instanceof TL_iv.textEmpty);
    }

    /** The item whose row holds the focus, or the last item when no row does. */
    public PageItem getCurrentItem() {
        for (View view = findFocus(); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view instanceof BaseBlockView && ((BaseBlockView) view).block != null) {
                return ((BaseBlockView) view).block;
            }
            if (view instanceof PageTextRow && ((PageTextRow) view).row != null) {
                return ((PageTextRow) view).row;
            }
        }
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    /** Whether the block is a heading, of any level. */
    public static boolean isHeadingBlock(TL_iv.PageBlock block) {
        return block instanceof TL_iv.pageBlockHeading1 || block instanceof TL_iv.pageBlockHeading2
                || block instanceof TL_iv.pageBlockHeading3 || block instanceof TL_iv.pageBlockHeading4
                || block instanceof TL_iv.pageBlockHeading5 || block instanceof TL_iv.pageBlockHeading6;
    }

    /** The items of a collage or a slideshow, or null for any other block. */
    public static ArrayList<TL_iv.PageBlock> getGalleryItems(TL_iv.PageBlock block) {
        if (block instanceof TL_iv.pageBlockCollage) {
            return ((TL_iv.pageBlockCollage) block).items;
        }
        if (block instanceof TL_iv.pageBlockSlideshow) {
            return ((TL_iv.pageBlockSlideshow) block).items;
        }
        return null;
    }

    /** The TL block of one media item of the row: the gallery's item at its place, or the row's block. */
    public static TL_iv.PageBlock getPageBlock(PageItem item, MediaBlock media) {
        ArrayList<TL_iv.PageBlock> gallery = getGalleryItems(item.block);
        if (gallery == null) {
            return item.block;
        }
        int index = item.document == null ? -1 : item.document.indexOf(media);
        return index >= 0 && index < gallery.size() ? gallery.get(index) : null;
    }

    /** A media item's state changed: its row shows it again. */
    public void refreshMediaBlock(PageItem item, MediaBlock media) {
        refreshItem(item);
    }

    /** The item's row draws again, where it is. */
    public void invalidateItem(PageItem item) {
        View row = findViewForItem(item);
        if (row != null) {
            row.invalidate();
        }
    }

    /**
     * A media item's file is ready (a converted video, say): it becomes the item's content, with
     * its size, and the block points at it.
     */
    public void setMediaContent(PageItem item, MediaBlock media, String path, boolean video, int width, int height, int duration) {
        media.path = path;
        media.width = width;
        media.height = height;
        if (video) {
            if (media.document == null) {
                media.document = new TLRPC.Document();
                media.document.id = -Math.abs(org.telegram.messenger.Utilities.random.nextLong());
                media.document.mime_type = "video/mp4";
            }
            media.document.localPath = path;
            media.document.size = new java.io.File(path).length();
            MediaCache.documentsById.put(media.document.id, media.document);
            TL_iv.PageBlock block = getPageBlock(item, media);
            if (block instanceof TL_iv.pageBlockVideo) {
                ((TL_iv.pageBlockVideo) block).video_id = media.document.id;
            }
        }
        refreshItem(item);
        if (delegate != null) {
            delegate.onContentChanged();
        }
    }

    /** A media item's upload failed: it leaves its row, and a row left empty goes too. */
    public void handleUploadFailure(PageItem item, MediaBlock media) {
        editMediaBlock(item, media, this);
    }

    /** Shows the item's row again. */
    public void refreshItem(PageItem item) {
        rebuildRows();
    }

    /** Takes one media item out of the row; a row left with none goes too. */
    public static void editMediaBlock(PageItem item, MediaBlock media, PageLayout page) {
        ArrayList<TL_iv.PageBlock> gallery = getGalleryItems(item.block);
        int index = item.document == null ? -1 : item.document.indexOf(media);
        if (gallery != null && index >= 0 && index < gallery.size()) {
            gallery.remove(index);
        }
        if (index >= 0) {
            item.document.remove(index);
        }
        if (gallery == null || gallery.isEmpty()) {
            page.items.remove(item);
        }
        page.onBlocksChanged();
    }

    /** Whether the block shows several media: a collage or a slideshow. */
    public static boolean isGalleryBlock(TL_iv.PageBlock block) {
        return block instanceof TL_iv.pageBlockCollage || block instanceof TL_iv.pageBlockSlideshow;
    }

    /** The row on screen that shows the item, or null when none does. */
    public View findViewForItem(PageItem item) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (item != null && (child instanceof BaseBlockView && ((BaseBlockView) child).block == item
                    || child instanceof MediaView && ((MediaView) child).item == item
                    || child instanceof PageTextRow && ((PageTextRow) child).row == item)) {
                return child;
            }
        }
        return null;
    }

    /** The page's text field that holds the focus, or null. */
    public EditableText getFocusedEditText() {
        View focused = findFocus();
        return focused instanceof EditableText ? (EditableText) focused : null;
    }

    /** The blocks changed: the rows are made again and the screen is told. */
    public void onBlocksChanged() {
        scrollTracker.reset();
        rebuildRows();
        if (delegate != null) {
            delegate.onContentChanged();
        }
    }

    /** Adds the block after the current item. */
    public void addBlock(TL_iv.PageBlock block) {
        if (block == null) {
            return;
        }
        PageItem current = getCurrentItem();
        items.add(current != null ? items.indexOf(current) + 1 : items.size(), new PageItem(block, 0, 0));
        onBlocksChanged();
    }

    /** Turns the item into the given kind of block, which takes over the item's text. */
    public void convertBlock(PageItem item, TL_iv.PageBlock block) {
        block.text = item.block != null && item.block.text != null ? item.block.text : new TL_iv.textEmpty();
        item.block = block;
        onBlocksChanged();
    }

    /** Turns the item into a heading of level 1 + level (0..5), keeping its text. */
    public void convertToHeading(PageItem item, int level) {
        TL_iv.PageBlock heading;
        switch (level) {
            case 0: heading = new TL_iv.pageBlockHeading1(); break;
            case 1: heading = new TL_iv.pageBlockHeading2(); break;
            case 2: heading = new TL_iv.pageBlockHeading3(); break;
            case 3: heading = new TL_iv.pageBlockHeading4(); break;
            case 4: heading = new TL_iv.pageBlockHeading5(); break;
            default: heading = new TL_iv.pageBlockHeading6(); break;
        }
        convertBlock(item, heading);
    }

    public void replaceBlock(PageItem item, TL_iv.PageBlock block) {
        convertBlock(item, block);
    }

    /**
     * Turns the item's text from start to end into the given block (start == end: all of it);
     * the text before stays in the item, the text after goes to a block of the item's kind.
     */
    public void convertBlock(PageItem item, TL_iv.PageBlock block, int start, int end, boolean quote, boolean replace) {
        CharSequence text = item.block == null || item.block.text == null ? "" : TextProcessor.toCharSequence(item.block.text, null, true);
        int to = Math.min(end, text.length());
        int from = Math.max(0, Math.min(start, to));
        if (from == to) {
            convertBlock(item, block);
            return;
        }
        int index = items.indexOf(item);
        block.text = TextProcessor.fromSequence(text.subSequence(from, to));
        ArrayList<PageItem> added = new ArrayList<>();
        added.add(new PageItem(block, item.count, 0));
        if (to < text.length()) {
            TL_iv.PageBlock rest = copyBlock(item.block);
            rest.text = TextProcessor.fromSequence(text.subSequence(to, text.length()));
            added.add(new PageItem(rest, item.count, 0));
        }
        if (from == 0) {
            items.remove(index);
            items.addAll(index, added);
        } else {
            item.block.text = TextProcessor.fromSequence(text.subSequence(0, from));
            items.addAll(index + 1, added);
        }
        onBlocksChanged();
    }

    /** Adds the block after the item; with a range, the item's text there moves into it. */
    public void addBlock(PageItem item, TL_iv.PageBlock block, int start, int end, boolean quote, boolean replace) {
        if (item != null && start < end) {
            convertBlock(item, block, start, end, quote, replace);
            return;
        }
        insertBlockAfter(item, block);
    }

    /** Adds an empty block of the kind after the item, with the caret in it. */
    public void insertBlockAfter(PageItem item, TL_iv.PageBlock block) {
        if (block.text == null) {
            block.text = new TL_iv.textEmpty();
        }
        PageItem added = new PageItem(block, item != null ? item.count : 0, 0);
        int index = item != null ? items.indexOf(item) : -1;
        items.add(index >= 0 ? index + 1 : items.size(), added);
        onBlocksChanged();
        editRow(added);
    }

    /**
     * Adds a document block for a file on the device: a local document (a negative id) with the
     * file's name, size and type, which is uploaded when the page is sent.
     */
    public void insertFile(String path) {
        if (path == null) {
            return;
        }
        java.io.File file = new java.io.File(path);
        TLRPC.Document document = new TLRPC.Document();
        document.id = -Math.abs(org.telegram.messenger.Utilities.random.nextLong());
        document.localPath = path;
        document.size = file.length();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        document.mime_type = mime != null ? mime : "application/octet-stream";
        TLRPC.TL_documentAttributeFilename fileName = new TLRPC.TL_documentAttributeFilename();
        fileName.file_name = name;
        document.attributes.add(fileName);
        insertDocument(document, path);
    }

    /** Adds a document block for the document (path: where its file is on the device, or null). */
    public void insertDocument(TLRPC.Document document, String path) {
        if (document == null) {
            return;
        }
        if (path != null && document.localPath == null) {
            document.localPath = path;
        }
        MediaCache.documentsById.put(document.id, document);
        TL_iv.pageBlockDocument block = new TL_iv.pageBlockDocument();
        block.document_id = document.id;
        addBlock(block);
    }

    /** Whether a picked file may take the item's place: the item is a photo or a video. */
    public static boolean isReplaceableBlock(TL_iv.PageBlock block) {
        return block instanceof TL_iv.pageBlockPhoto || block instanceof TL_iv.pageBlockVideo;
    }

    /** A picked file (a photo, type 0, or a video) goes in the item's place, or after the current block. */
    public void uploadIntoItem(PageItem item, org.telegram.messenger.UploadRequest request) {
        replaceMedia(item, localMediaBlock(request.path, request.type == 1, request.width, request.height));
    }

    public void uploadAsNewItem(org.telegram.messenger.UploadRequest request) {
        addBlock(localMediaBlock(request.path, request.type == 1, request.width, request.height));
    }

    /** A picked gallery photo or video goes after the current block (insertMedia) or in the item's place. */
    public void insertPhoto(org.telegram.messenger.PhotoEntry entry) {
        addBlock(localMediaBlock(entry.path, entry.isVideo, entry.width, entry.height));
    }

    public void replaceWithPhoto(PageItem item, org.telegram.messenger.PhotoEntry entry) {
        replaceMedia(item, localMediaBlock(entry.path, entry.isVideo, entry.width, entry.height));
    }

    public void insertMedia(org.telegram.messenger.pe_2 entry) {
        addBlock(localMediaBlock(entry.I, entry.b, entry.width, entry.height));
    }

    public void replaceMedia(PageItem item, org.telegram.messenger.pe_2 entry) {
        replaceMedia(item, localMediaBlock(entry.I, entry.b, entry.width, entry.height));
    }

    private void replaceMedia(PageItem item, TL_iv.PageBlock block) {
        if (block == null) {
            return;
        }
        if (!items.contains(item)) {
            addBlock(block);
            return;
        }
        if (history != null) {
            history.flushPending();
        }
        block.caption = item.block != null ? item.block.caption : null;
        item.block = block;
        item.document = null;
        onBlocksChanged();
        if (history != null) {
            history.commitNow();
        }
    }

    /**
     * A photo or video block for a file on the device, with a local id (negative). A photo's
     * picture is copied to where its size's file is looked for; a video keeps its file as its
     * document's path. Both are uploaded when the page is sent.
     */
    private TL_iv.PageBlock localMediaBlock(String path, boolean video, int width, int height) {
        long id = -Math.abs(org.telegram.messenger.Utilities.random.nextLong());
        if (video) {
            TLRPC.Document document = new TLRPC.Document();
            document.id = id;
            document.localPath = path;
            document.mime_type = "video/mp4";
            document.size = path == null ? 0 : new java.io.File(path).length();
            MediaCache.documentsById.put(id, document);
            TL_iv.pageBlockVideo block = new TL_iv.pageBlockVideo();
            block.video_id = id;
            return block;
        }
        TLRPC.Photo photo = new TLRPC.Photo();
        photo.id = id;
        TLRPC.PhotoSize size = new TLRPC.PhotoSize();
        size.type = "y";
        size.w = width;
        size.h = height;
        size.location = new TLRPC.FileLocation();
        size.location.volume_id = id;
        size.location.local_id = 1;
        photo.sizes.add(size);
        if (path != null) {
            java.io.File target = org.telegram.messenger.FileLoader.getPathToAttach(size, null, true, false);
            try (java.io.InputStream in = new java.io.FileInputStream(path);
                 java.io.OutputStream out = new java.io.FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                }
                size.size = (int) target.length();
            } catch (java.io.IOException e) {
                org.telegram.messenger.FileLog.e(e);
                target.delete();
                return null;
            }
        }
        MediaCache.photosById.put(id, photo);
        TL_iv.pageBlockPhoto block = new TL_iv.pageBlockPhoto();
        block.photo_id = id;
        return block;
    }

    /** Adds a document block for the picked message's document; a message without one adds nothing. */
    public void addMessage(MessageObject message) {
        TLRPC.Document document = message.getDocument();
        if (document == null) {
            return;
        }
        MediaCache.documentsById.put(document.id, document);
        TL_iv.pageBlockDocument block = new TL_iv.pageBlockDocument();
        block.document_id = document.id;
        addBlock(block);
    }

    /** Whether the current item is in a list, so that it can move a level in or out. */
    public boolean canIndent() {
        PageItem item = getCurrentItem();
        return item != null && item.count > 0;
    }

    public boolean canOutdent() {
        return canIndent();
    }

    /** Moves the current list item one level out (outdent) or in; a block outside a list stays. */
    public void shiftListLevel(boolean outdent) {
        PageItem item = getCurrentItem();
        if (item == null || item.count <= 0) {
            return;
        }
        item.count += outdent ? -1 : 1;
        onBlocksChanged();
    }

    /** A row asks for its block to be shown again and made the screen's current block. */
    public static void bindBlock(PageLayout page, TL_iv.PageBlock block) {
        page.rebuildRows();
    }

    /** A media row's state goes back to the start: no download state, nothing pending. */
    public static void reset(PageLayout page, PageItem item) {
        if (item == null) {
            return;
        }
        page.pendingUploads.remove(item.download);
        item.download = null;
        item.state = 0;
        page.rebuildRows();
    }

    /** The page lets go of the media work still pending for its rows. */
    public static void release(PageLayout page) {
        page.pendingUploads.clear();
    }

    /** Moves the caret to the first text block that holds the query; false when none does. */
    public boolean search(String query) {
        for (PageItem item : items) {
            String text = item.block == null || item.block.text == null ? "" : TextProcessor.toPlainText(item.block.text);
            int at = text.toLowerCase().indexOf(query.toLowerCase());
            if (at >= 0) {
                post(new CaretRunnable(this, item, at, CaretRunnable.HANDLE_PRESS_1));
                return true;
            }
        }
        return false;
    }

    /** Back first ends the editing of a block: true when it did, so the screen stays. */
    public boolean onBackPressed() {
        View focused = findFocus();
        if (!(focused instanceof EditableText)) {
            return false;
        }
        org.telegram.messenger.AndroidUtilities.hideKeyboard(focused);
        // The page itself takes the focus, so that it does not go back to the field.
        setFocusableInTouchMode(true);
        requestFocus();
        return true;
    }

    /** Sets the language of the item's code block ("" for plain text) and shows it again. */
    public void setRowText(String language, PageItem item) {
        if (item != null && item.block instanceof TL_iv.pageBlockPreformatted) {
            ((TL_iv.pageBlockPreformatted) item.block).language = language == null ? "" : language;
            onBlocksChanged();
        }
    }

    public PageListener getMapDelegate() {
        return adapter;
    }

    /** Puts the caret at the end of the item's text, once its row is laid out. */
    public void editRow(PageItem item) {
        post(new CaretRunnable(this, item, Integer.MAX_VALUE, 2));
    }

    public void focusRow(PageItem item) {
        editRow(item);
    }

    public void activateRow(PageItem item) {
        editRow(item);
    }

    /** Puts the caret at the end of the item's text; with showKeyboard, the keyboard comes up for it. */
    public void focusText(PageItem item, boolean showKeyboard) {
        editRow(item);
        if (showKeyboard) {
            post(() -> {
                View row = findViewForItem(item);
                if (row instanceof BlockContainerView) {
                    org.telegram.messenger.AndroidUtilities.showKeyboard(((BlockContainerView) row).editText);
                }
            });
        }
    }

    public void focusBlock(PageItem item, boolean showKeyboard) {
        focusText(item, showKeyboard);
    }

    /** Whether the block holds no text that the caret can go into: media, maps, tables, dividers. */
    public static boolean isLocked(PageItem item) {
        return item == null || !BlockContainerView.isTextBlock(item.block) && !(item.block instanceof TL_iv.pageBlockPreformatted);
    }

    /** Whether no row of the editor shows the block. */
    public static boolean isUnsupported(TL_iv.PageBlock block) {
        return block == null || block instanceof TL_iv.pageBlockUnsupported;
    }

    /** The last index of the run that the item at index heads: it and the items nested deeper after it. */
    public int findRunEnd(int index) {
        int level = items.get(index).count;
        int end = index;
        while (end + 1 < items.size() && items.get(end + 1).count > level) {
            end++;
        }
        return end;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Whether a text selection covers the page's rows. */
    public boolean hasActiveSelection() {
        return textSelection.isSelectionActive();
    }

    /** Whether the caret skips the item: it has no text, or no row shows it. */
    public static boolean isSkipped(PageItem item) {
        return isLocked(item) || isUnsupported(item.block);
    }

    /** The field took the focus: its row is the one being edited, and the screen shows the editing actions. */
    public static void setFocusedEditText(PageLayout page, EditableText field) {
        page.focusedEditText = field;
        View view = field;
        while (view != null && !(view instanceof BlockContainerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        page.editorCell = (BlockContainerView) view;
        if (page.delegate != null) {
            page.delegate.onEditingStarted();
        }
    }

    /** The item's row lost the focus: nothing is being edited there any more. */
    public static void unselectItem(PageLayout page, PageItem item) {
        if (page.editorCell != null && page.editorCell.item == item) {
            page.editorCell = null;
        }
        if (page.delegate != null) {
            page.delegate.updateActions();
        }
    }

    /** Adds a paragraph with the text after the current item, with the caret at its end. */
    public void insertText(String text) {
        TL_iv.pageBlockParagraph paragraph = new TL_iv.pageBlockParagraph();
        paragraph.text = TextProcessor.fromSequence(text);
        insertBlockAfter(getCurrentItem(), paragraph);
    }

    /** The table's selected cells get their menu. */
    public void startSelection(View table) {
        activeTableView = table;
        selectionActive = true;
    }

    public void hideSelectionMenu() {
        selectionActive = false;
        // No cell is selected now: the table key works from the focused cell again.
        selectedTable = null;
    }

    /** The active table's selection changed while its menu shows: the table is drawn again. */
    public void updateTableSelection() {
        if (selectionActive && activeTableView != null) {
            activeTableView.invalidate();
        }
    }

    /** How the page's rows animate as they come, go and move. */
    public void setItemAnimator(androidx.recyclerview.widget.RecyclerView.ItemAnimator animator) {
        listView.setItemAnimator(animator);
    }

    /** The page's text selection now spans the rows from start to end (either order). */
    public void onRangeSelected(int start, int end) {
        textSelection.startRow = Math.min(start, end);
        textSelection.endRow = Math.max(start, end);
        listView.invalidate();
    }

    /** The rows from start to end (either order) changed: they are bound again. */
    public void onRangeChanged(int start, int end) {
        int from = Math.max(0, Math.min(start, end));
        listAdapter.notifyItemRangeChanged(from, Math.abs(end - start) + 1);
    }

    /** Shows the items again, after they changed. */
    public void rebuildRows() {
        listAdapter.update(false);
    }

    public TextBlockCell getTextSelectionHelper() {
        return textSelection;
    }

    /** A deep copy of a block, through its TL form. */
    public static TL_iv.PageBlock copyBlock(TL_iv.PageBlock block) {
        SerializedData data = new SerializedData(block.getObjectSize());
        block.serializeToStream(data);
        SerializedData in = new SerializedData(data.toByteArray());
        return TL_iv.PageBlock.TLdeserialize(in, in.readInt32(true), true);
    }

    /**
     * Copies of the blocks of items from (inclusive) to to (exclusive). depth and nested are the
     * list level the copy is made for; the page's items are flat, so each gives one block.
     */
    public ArrayList<TL_iv.PageBlock> copyBlocks(int from, int to, int depth, boolean nested) {
        ArrayList<TL_iv.PageBlock> blocks = new ArrayList<>();
        for (int i = from; i < to && i < items.size(); i++) {
            blocks.add(copyBlock(items.get(i).block));
        }
        return blocks;
    }

    /**
     * A copy of the item's block with its text cut to start..end (end -1: to the text's end), or
     * null when the block has no text.
     */
    public static TL_iv.PageBlock sliceBlock(PageLayout page, PageItem item, int start, int end) {
        TL_iv.PageBlock block = item.block;
        if (block == null || block.text == null || block.text instanceof TL_iv.textEmpty) {
            return null;
        }
        CharSequence text = TextProcessor.toCharSequence(block.text, null, true);
        int to = end < 0 ? text.length() : Math.min(end, text.length());
        int from = Math.max(0, Math.min(start, to));
        TL_iv.PageBlock slice = copyBlock(block);
        slice.text = TextProcessor.fromSequence(text.subSequence(from, to));
        return slice;
    }

    /** The photos that the blocks of items from..to (both inclusive) show, found in MediaCache. */
    public ArrayList<TLRPC.Photo> collectPhotos(int from, int to) {
        ArrayList<TLRPC.Photo> photos = new ArrayList<>();
        for (int i = from; i <= to && i < items.size(); i++) {
            TL_iv.PageBlock block = items.get(i).block;
            if (block instanceof TL_iv.pageBlockPhoto) {
                TLRPC.Photo photo = MediaCache.photosById.get(((TL_iv.pageBlockPhoto) block).photo_id);
                if (photo != null && !photos.contains(photo)) {
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    /** The documents (videos, audio, files) of the blocks of items from..to (both inclusive). */
    public ArrayList<TLRPC.Document> collectDocuments(int from, int to) {
        ArrayList<TLRPC.Document> documents = new ArrayList<>();
        for (int i = from; i <= to && i < items.size(); i++) {
            TL_iv.PageBlock block = items.get(i).block;
            long id;
            if (block instanceof TL_iv.pageBlockVideo) {
                id = ((TL_iv.pageBlockVideo) block).video_id;
            } else if (block instanceof TL_iv.pageBlockAudio) {
                id = ((TL_iv.pageBlockAudio) block).audio_id;
            } else if (block instanceof TL_iv.pageBlockDocument) {
                id = ((TL_iv.pageBlockDocument) block).document_id;
            } else {
                continue;
            }
            TLRPC.Document document = MediaCache.documentsById.get(id);
            if (document != null && !documents.contains(document)) {
                documents.add(document);
            }
        }
        return documents;
    }

    /** The page's header cell, while the page has one. */
    public org.telegram.ui.Cells.PageHeaderCell headerCell;

    /** Whether an edit can be undone. */
    public boolean canGoBack() {
        return history != null && !history.undoStack.isEmpty();
    }

    /** Whether the page is open for sending (its header counts as expanded then). */
    public boolean isExpanded() {
        return canSend();
    }

    /** A cell came on screen: its item is drawn again with the page's state. */
    public static void openItem(PageLayout page, PageItem item) {
        if (item != null) {
            page.invalidateItem(item);
        }
    }

    /** The page closed: the options popup it holds goes. */
    public static void closeSheet(PageLayout page) {
        if (page.pendingOption != null) {
            page.pendingOption.dismiss();
            page.pendingOption = null;
        }
    }
}
