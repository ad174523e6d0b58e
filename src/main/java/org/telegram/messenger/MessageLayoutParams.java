/*
 * Builds, lays out, draws and hit-tests the block structure of one rich message. build() clears
 * all state and passes each root page block to createBlock. createBlock appends block objects to
 * one flat list in document order, recursing for lists, block quotes and details, and records
 * quote ranges, anchors and audio message objects as it goes. layoutContent() then stacks the
 * visible blocks vertically and joins their text cells into one string with per-cell offsets;
 * selectedText() uses these offsets to turn a selection into HTML. draw() and drawQuotes() paint
 * quote backgrounds, pullquote frames and blocks, blending old and new positions while an
 * animation runs, and onTouchEvent() routes touches using the same vertical stacking.
 */
package org.telegram.messenger;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import anchors.AnchorSpan;
import callbacks.ViewDetachListener;
import flags.FlagUtils;
import cyrimex.HtmlWriter;
import app.cyrimex.LatexImage;
import app.cyrimex.TextProcessor;
import lists.ListUtils;
import phoneformat.PhoneFormatter;
import shortcuts.Shortcuts;
import strings.StringConcat;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ArticleBlocks;
import app.ui.callbacks.AnimatedCell;
import org.telegram.ui.Cells.CellInteractor;
import org.telegram.ui.Cells.LatexSourceSpan;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.BotCommandSpan;
import org.telegram.ui.Components.BubbleDrawer;
import org.telegram.ui.Components.DateSpan;
import org.telegram.ui.Components.DiffInsertSpan;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.EmbedBlock;
import org.telegram.ui.Components.EmojiSpan;
import org.telegram.ui.Components.ImageOptions;
import org.telegram.ui.Components.LatexSpan;
import org.telegram.ui.Components.MentionNameSpan;
import org.telegram.ui.Components.PressAnimator;
import org.telegram.ui.Components.AnimatedValue;
import org.telegram.ui.Components.SparkleEffect;
import org.telegram.ui.Components.StyleInfo;
import org.telegram.ui.Components.StyleSpan;
import org.telegram.ui.Components.TextDrawable;
import org.telegram.ui.Components.TextEntitySpan;
import org.telegram.ui.Components.UrlStyleSpan;
import org.telegram.ui.RenderItem;
import org.telegram.ui.RenderState;
import org.telegram.ui.StringUtil;
import org.telegram.utils.twidget.ScrollableList;
import org.telegram.utils.twidget.WidgetManager;
import org.zenlygram.android.R;

/**
 * Holds all layout state for one message: the flat block list and the indexes other structures
 * keep into it, the paints, the view and cell the blocks are attached to, and the animation and
 * press state. Most collections are filled by build() and layoutContent(), so they are only
 * consistent after those two have run in that order.
 */
public final class MessageLayoutParams {
    /**
     * Account index used for every MessagesController and AccountInstance lookup. The message
     * constructor copies it from the message's accountIndex.
     */
    public final int accountId;
    /**
     * Fixed at construction. createBlock refuses to build anything once the horizontal insets
     * reach it, and needsRebuild compares a requested width against it.
     */
    public final int maxWidth;

    /**
     * Set when a touch goes down inside expandRect on a partial message. A move outside the
     * rectangle, an up or a cancel clears it.
     */
    public boolean pressed;
    /**
     * When true, drawQuotes drives expandAnimator toward 1 even if the dialog tracker does not
     * track the message.
     */
    public boolean highlighted;
    public MessageCell messageCell;
    public CellInteractor cellInteractor;
    public TextDrawable labelDrawable;
    public ThemeResourceProvider resourcesProvider;
    public Paint backgroundPaint;
    public RenderState renderState;
    public View view;
    public SparkleEffect sparkle;
    public PressAnimator pressAnimator;
    public AnimatedValue expandAnimator;
    public float expandProgress;
    public ViewDetachListener viewDetachListener;
    public Drawable quoteIcon;
    /**
     * The block that accepted the last ACTION_DOWN. Later events of the same gesture go straight
     * to it until ACTION_UP or ACTION_CANCEL.
     */
    public BaseMessageBlock pressedBlock;
    /**
     * Holds the vertical offset of pressedBlock, not a list index. Later events are shifted by it
     * so the block gets coordinates relative to its own top.
     */
    public int pressedIndex;

    /**
     * Copied from richMessage.part. When true, getHeight caps the reported height, and draw fades
     * the cut-off content and adds the expand button.
     */
    public boolean isPartial;
    public TL_iv.RichMessage richMessage;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public int textSize;
    public final TextPaint measurePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Horizontal room to the left of the content. setSize changes it; pullquote centring, clip
     * rectangles and expandRect all use it.
     */
    public int leftOffset;

    /**
     * The clamped animation progress from the last drawQuotes call, or 1 when no animation runs.
     */
    public float currentScale = 1.0F;

    /**
     * Horizontal room to the right of the content, paired with leftOffset.
     */
    public int rightOffset;

    /**
     * Bounds of the expand button. draw computes them and onTouchEvent hit-tests against them, so
     * touches only hit the button once it has been drawn at least once.
     */
    public final RectF expandRect = new RectF();
    /**
     * Every unsupported block, at any depth, in creation order.
     */
    public final ArrayList<UnsupportedBlock> unsupportedBlocks = new ArrayList<>();
    /**
     * Only the unsupported blocks created at list depth 0.
     */
    public final ArrayList<UnsupportedBlock> rootUnsupportedBlocks = new ArrayList<>();
    /**
     * All blocks in document order, with nested content placed right after its container.
     * quoteRanges, anchorIndexes and textCellBlockIndexes store positions in this list, so it must
     * not be reordered after build.
     */
    public final ArrayList<BaseMessageBlock> blocks = new ArrayList<>();
    public final ArrayList<QuoteRange> quoteRanges = new ArrayList<>();
    /**
     * Maps a lowercase anchor name to the blocks index current when the anchor was met, that is,
     * the index of the next block to be added.
     */
    public final HashMap<String, Integer> anchorIndexes = new HashMap<>();
    /**
     * Anchors that carry visible text, by lowercase name. Empty-text anchors go to anchorIndexes
     * instead.
     */
    public final HashMap<String, TL_iv.textAnchor> anchorTexts = new HashMap<>();
    /**
     * Message objects created for audio blocks whose document was found, in creation order.
     */
    public final ArrayList<MessageObject> audioMessageList = new ArrayList<>();
    /**
     * Keyed by the audio block, so each block gets at most one message object per build.
     */
    public final HashMap<TL_iv.pageBlockAudio, MessageObject> audioMessageByBlock = new HashMap<>();

    /**
     * Text cells of visible blocks in display order. layoutContent fills this list together with
     * textCellOffsets and textCellBlockIndexes, so all three share length and order.
     */
    public final ArrayList<TextCell> textCells = new ArrayList<>();
    /**
     * Start of each text cell inside fullText.
     */
    public final ArrayList<Integer> textCellOffsets = new ArrayList<>();
    /**
     * Index into blocks of the block that owns each text cell.
     */
    public final ArrayList<Integer> textCellBlockIndexes = new ArrayList<>();

    public final MessageObject message;

    public boolean animatingIn;
    public boolean animatingOut;
    public boolean hasPendingRefresh;

    public float density;

    /**
     * After layoutContent, all collected cell texts joined with '\n'. The positions in
     * textCellOffsets and the selection offsets passed to selectedText refer to this text.
     */
    public Object fullText = "";
    /**
     * When not null, appendRichText records each rich-text node's start and end in the builder
     * being filled. buildTextWithMap sets it only for the length of one call.
     */
    public IdentityHashMap<TL_iv.RichText, int[]> textMap;

    public final BubbleDrawer bubbleDrawer = new BubbleDrawer(null);


    public final ImageOptions imageOptions = new ImageOptions(2);
    /**
     * Non-null only while build runs. It points to the layout passed as owner, and preformatted
     * blocks search its blocks for a code block to continue.
     */
    public MessageLayoutParams parentLayout;
    public int contentHeight;
    public int contentWidth;

    /**
     * A complete message reports its full content height. A partial message reports contentHeight
     * + dp(50), or dp(950) once the content is taller than dp(900). This leaves room for the
     * button draw places at the capped height + dp(4) with height dp(42). Example: content dp(800)
     * gives dp(850), and the button ends at dp(846).
     */
    public final int getHeight() {
        if (!isPartial) {
            return contentHeight;
        } else {
            return contentHeight > dp(900) ?
                    dp(950) : contentHeight + dp(50);
        }
    }

    public final int getMaxWidth() {
        return maxWidth;
    }

    /**
     * Work happens only when an offset changes. Each details block's cell then gets offsetX =
     * dp(53) + (details.top minus its owner's leftOffset) - lineOffset. When the owner is this
     * layout, the new leftOffset is already stored at that point.
     */
    public final void setSize(int left, int right) {
        if (leftOffset != left || rightOffset != right) {
            leftOffset = left;
            rightOffset = right;

            for (int i = 0; i < blocks.size(); i++) {
                final BaseMessageBlock b = blocks.get(i);
                if (b instanceof DetailsBlock details) {
                    final RichBlockCell cell = details.cell;
                    final int leftOffset = details.top - details.owner.leftOffset;
                    cell.offsetX = dp(53) + leftOffset - cell.lineOffset;
                }
            }
        }
    }

    /**
     * True only when the layout is renderable and at least one RichBlockCell among the text cells
     * has a non-empty spoiler list.
     */
    public final boolean hasSelectableText() {
        return isRenderable() && textCells.stream().anyMatch(c -> {
            if (c instanceof RichBlockCell richBlockCell) {
                return richBlockCell.spoilers != null && !richBlockCell.spoilers.spoilers.isEmpty();
            } else {
                return false;
            }
        });
    }

    /**
     * Stores the cell and its interactor. The expand button, the sparkle check and detachView all
     * read them.
     */
    public final void attachCell(MessageCell cell, CellInteractor cellInteractor) {
        this.messageCell = cell;
        this.cellInteractor = cellInteractor;
    }

    /**
     * True for a channel message not sent by the current user. onTouchEvent then starts the
     * touchable area at x = 0.
     */
    public final boolean isChannelMessage() {
        return message != null && message.isChannel() && !message.isSelf();
    }

    /**
     * True when the message exists and isSelf() holds. draw and the bot command and mention spans
     * use it to choose the _out theme keys and mode 1.
     */
    public final boolean isGroupMessage() {
        return message != null && message.isSelf();
    }

    /**
     * False while a render state is active. drawBlocks then draws nothing, and hasSelectableText
     * reports false.
     */
    public final boolean isRenderable() {
        return renderState == null || !renderState.active;
    }

    /**
     * True only when a cell is attached and its selectionCount is positive.
     */
    public final boolean hasVisibleCell() {
        return messageCell != null && messageCell.selectionCount > 0;
    }

    /**
     * Delegates to the attached cell's isInlineBlocked(). False when no cell is attached.
     */
    public final boolean hasSelection() {
        return messageCell != null && messageCell.isInlineBlocked();
    }

    /**
     * Exports the range [selStart, selEnd) of fullText as HTML; the two ends may come in either
     * order. Each text cell is clipped to the range. Example: cells at offsets 0 (length 5) and 6
     * (length 4) with a selection from 3 to 8 give characters 3..5 of the first cell and 0..2 of
     * the second. List, quote and table structure is rebuilt from the owning blocks. The result is
     * null when there are no cells, the range is empty or nothing is written.
     */
    public final String selectedText(int selStart, int selEnd) {
        final ArrayList<TextCell> cells = this.textCells;
        if (cells.isEmpty()) {
            return null;
        }

        final int s = Math.min(selStart, selEnd);
        final int e = Math.max(selStart, selEnd);
        if (e <= s) {
            return null;
        }

        final StringBuilder out = new StringBuilder();
        final ArrayList<QuoteRange> openQuotes = new ArrayList<>();
        final ArrayList<Boolean> openListOrdered = new ArrayList<>();
        int lastAppendedTableIndex = -1;
        for (int i = 0; i < cells.size(); i++) {
            final TextCell textCell = cells.get(i);
            final Layout layout = textCell.getLayout();
            if (layout == null || layout.getText() == null) {
                continue;
            }

            final CharSequence text = layout.getText();
            // A cell with no recorded offset is treated as starting at 0. The offset lists are
            // normally as long as textCells because layoutContent fills them together.
            final int absStart = i < this.textCellOffsets.size() ?
                    this.textCellOffsets.get(i) : 0;
            final int absEnd = absStart + text.length();
            final int subStart = Math.max(s, absStart);
            final int subEnd = Math.min(e, absEnd);

            if (subEnd <= subStart) {
                continue;
            }

            final int blockIndex = i < this.textCellBlockIndexes.size() ?
                    this.textCellBlockIndexes.get(i) : -1;
            // A missing or out-of-range block index gives a null block. The cell is then exported
            // as a plain paragraph with no quote nesting.
            final BaseMessageBlock block = blockIndex >= 0 && blockIndex < this.blocks.size() ?
                    this.blocks.get(blockIndex) : null;

            if (block instanceof TableBlock) {
                // a table is exported once, no matter how many of its cells are selected
                if (blockIndex != lastAppendedTableIndex) {
                    // Lists are closed and the quote nesting is synced before the table HTML, so
                    // the table is never written inside an open list.
                    closeLists(out, openListOrdered);
                    syncQuotes(out, openQuotes, quotesAt(blockIndex));
                    final TL_iv.pageBlockTable table = ((TableBlock) block).table;
                    String tableHtml = "";
                    if (table != null) {
                        final StringBuilder tableOut = new StringBuilder();
                        HtmlWriter.appendTable(tableOut, table);
                        tableHtml = tableOut.toString();
                    }
                    out.append(tableHtml);

                    lastAppendedTableIndex = blockIndex;
                }
                continue;
            }

            // Quote ranges are compared by identity in the order quotesAt returns. A change in
            // nesting closes open lists first, so </ul> and </ol> come before the </blockquote>
            // that ends their quote.
            final ArrayList<QuoteRange> quotes = quotesAt(blockIndex);
            boolean sameQuotes = openQuotes.size() == quotes.size();
            for (int q = 0; sameQuotes && q < openQuotes.size(); q++) {
                if (openQuotes.get(q) != quotes.get(q)) {
                    sameQuotes = false;
                }
            }
            if (!sameQuotes) {
                closeLists(out, openListOrdered);
                syncQuotes(out, openQuotes, quotes);
            }

            final int lStart = subStart - absStart;
            final int lEnd = subEnd - absStart;
            // Non-negative when the text block holds a caption or credit from that offset on. Such
            // blocks are exported as paragraph plus cite, never as list items.
            final int captionStart = block instanceof TextMessageBlock ? ((TextMessageBlock) block).captionStart : -1;
            final boolean isCollapsedDetails = block instanceof RichListCell rich && rich.cell == textCell;
            final int listDepth = block != null ? block.listLevel : 0;

            // Opens or closes lists until the stack of open lists is as deep as the item's level.
            // If the innermost open list has the other kind, it is swapped. Example: open lists
            // [unordered], item at level 2 ordered: one <ol> is appended, giving [unordered,
            // ordered]. A following level-2 unordered item closes that </ol> and opens <ul>.
            if (listDepth > 0 && captionStart < 0) {
                final boolean ordered = block.ordered;
                while (openListOrdered.size() > listDepth) {
                    out.append(((Boolean) Shortcuts.removeFromEnd(1, openListOrdered)) ? "</ol>" : "</ul>");
                }
                while (openListOrdered.size() < listDepth) {
                    out.append(ordered ? "<ol>" : "<ul>");
                    openListOrdered.add(ordered);
                }
                if (!openListOrdered.isEmpty() && ((Boolean) ListUtils.fromEnd(1, openListOrdered)) != ordered) {
                    out.append(((Boolean) Shortcuts.removeFromEnd(1, openListOrdered)) ? "</ol>" : "</ul>");
                    out.append(ordered ? "<ol>" : "<ul>");
                    openListOrdered.add(ordered);
                }

                // Checkbox state is exported as data attributes on the <li>, the second one only
                // when the box is checked.
                out.append("<li");
                if (block.hasCheckbox) {
                    out.append(" data-checkbox=\"1\"");
                    if (block.checked) {
                        out.append(" data-checked=\"1\"");
                    }
                }

                out.append('>');

                final SpannableStringBuilder itemText = convertSpans(text.subSequence(lStart, lEnd));
                final StringBuilder itemHtml = new StringBuilder();
                HtmlWriter.appendText(itemHtml, itemText);
                out.append(itemHtml.toString());
                out.append("</li>");
            } else {
                closeLists(out, openListOrdered);
                // Code blocks become <pre>, with an escaped language attribute when the block
                // names a language. A selection that produces empty HTML writes nothing.
                if (block instanceof PreBlock) {
                    final SpannableStringBuilder sb = convertSpans(text.subSequence(lStart, lEnd));
                    final String lang = ((PreBlock) block).languageName;
                    final StringBuilder htmlOut = new StringBuilder();
                    HtmlWriter.appendText(htmlOut, sb);
                    final String html = htmlOut.toString();
                    String pre = "";
                    if (!html.isEmpty()) {
                        final StringBuilder preOut = new StringBuilder();
                        if (!TextUtils.isEmpty(lang)) {
                            preOut.append("<pre language=\"");
                            preOut.append(HtmlWriter.escape(lang));
                            preOut.append("\">");
                        } else {
                            preOut.append("<pre>");
                        }
                        pre = StringConcat.appendAll(preOut, html, "</pre>");
                    }
                    out.append(pre);
                } else if (isCollapsedDetails) {
                    appendParagraph(out, text, lStart, lEnd, true);
                } else {
                    if (captionStart < 0) {
                        appendParagraph(out, text, lStart, lEnd, false);
                    } else {
                        final int mainLStart = lStart;
                        // The text before captionStart - 1 is the main part, because the collapsed
                        // quote puts a '\n' just before the credit. Example: "abc\nxy" with
                        // captionStart 4, fully selected, gives "abc" as <p> and "xy" as <cite>.
                        // With captionStart 0, the main part is empty, so everything becomes
                        // <cite>.
                        final int mainLEnd = Math.min(lEnd, captionStart > 0 ? captionStart - 1 : 0);
                        final int creditStart = Math.max(lStart, captionStart);
                        final int creditEnd = lEnd;
                        appendParagraph(out, text, mainLStart, mainLEnd, false);
                        appendParagraph(out, text, creditStart, creditEnd, true);
                    }
                }
            }
        }

        // Lists are closed before the remaining quotes, matching the order in which they were
        // opened.
        closeLists(out, openListOrdered);
        while (!openQuotes.isEmpty()) {
            out.append("</blockquote>");
            openQuotes.remove(openQuotes.size() - 1);
        }
        return out.length() != 0 ? out.toString() : null;
    }

    /**
     * True when the previous sibling page block is a paragraph. createBlock then drops that
     * paragraph's top margin.
     */
    public static boolean isAfterParagraph(int i, List blocks) {
        return i > 0 && blocks.get(i - 1) instanceof TL_iv.pageBlockParagraph;
    }

    // replaces the low nibble (heading level) of the style flags
    public static int mergeStyleFlags(int base, int add) {
        // Example: base 0x13 with add 9 gives 0x19. An add of 0 keeps the base level.
        return add != 0 ? (base & ~0xf) | add : base;
    }

    /**
     * Closes every open list, innermost first.
     */
    public static void closeLists(StringBuilder out, ArrayList<Boolean> openListOrdered) {
        while (!openListOrdered.isEmpty()) {
            final boolean ordered = (Boolean) Shortcuts.removeFromEnd(1, openListOrdered);
            out.append(ordered ? "</ol>" : "</ul>");
        }
    }

    /**
     * Keeps the longest common prefix of the open and target quote stacks, closes the rest of the
     * open stack innermost first, then opens the target's remaining quotes. Example: open [A, B]
     * and target [A, C] give one </blockquote> followed by one <blockquote>.
     */
    public static void syncQuotes(StringBuilder out, ArrayList<QuoteRange> open, ArrayList<QuoteRange> target) {
        int prefix = 0;
        while (prefix < open.size() && prefix < target.size()
                && open.get(prefix) == target.get(prefix)) {
            prefix++;
        }
        while (open.size() > prefix) {
            out.append("</blockquote>");
            open.remove(open.size() - 1);
        }
        while (open.size() < target.size()) {
            out.append("<blockquote>");
            open.add(target.get(open.size()));
        }
    }

    /**
     * Writes nothing for an empty range or for text that turns into empty HTML. Otherwise the text
     * is wrapped in <cite> when isCaption is true and in <p> when it is false.
     */
    public static void appendParagraph(StringBuilder out, CharSequence text, int start, int end, boolean isCaption) {
        if ((end <= start)) {
            return;
        }

        final SpannableStringBuilder sb = convertSpans(text.subSequence(start, end));
        final StringBuilder html = new StringBuilder();
        HtmlWriter.appendText(html, sb);
        final String sbText = html.toString();

        if ((sbText.isEmpty())) {
            return;
        }

        out.append(isCaption ? "<cite>" : "<p>")
                .append(sbText)
                .append(isCaption ? "</cite>" : "</p>");
    }

    /**
     * Copies the text and, for each non-empty RichStyleSpan, adds a StyleSpan over the same range
     * with the mapped flags; the original spans stay in place. The input bits are the ones
     * appendRichText sets: 0x10 bold, 0x20 italic, 0x40 underline, 0x80 strike, 0x100 fixed, 0x800
     * subscript, 0x1000 superscript, 0x2000 marked. Example: bold italic 0x30 maps to 3. Spans
     * with none of these bits get no StyleSpan.
     */
    public static SpannableStringBuilder convertSpans(CharSequence text) {
        final SpannableStringBuilder sb = new SpannableStringBuilder(text);
        for (RichStyleSpan span : sb.getSpans(0, sb.length(), RichStyleSpan.class)) {
            final int spStart = sb.getSpanStart(span);
            final int spEnd = sb.getSpanEnd(span);
            if ((spEnd <= spStart)) {
                continue;
            }

            // maps the rich style bits onto the entity style flags understood by the exporter
            final int styleFlags = span.styleFlags;
            int legacyFlags = 0;
            if ((styleFlags & 0x10) != 0) legacyFlags |= 1;
            if ((styleFlags & 0x20) != 0) legacyFlags |= 2;
            if ((styleFlags & 0x40) != 0) legacyFlags |= 0x10;
            if ((styleFlags & 0x80) != 0) legacyFlags |= 8;
            if ((styleFlags & 0x100) != 0) legacyFlags |= 4;
            if ((styleFlags & 0x800) != 0) legacyFlags |= 0x4000;
            if ((styleFlags & 0x1000) != 0) legacyFlags |= 0x8000;
            if ((styleFlags & 0x2000) != 0) legacyFlags |= 0x10000;

            if (legacyFlags != 0) {
                StyleInfo info = new StyleInfo(0);
                info.flags = legacyFlags;
                sb.setSpan(new StyleSpan(info, 0), spStart, spEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    /**
     * Returns 1000 divided by the sum of list[from..to), with the sum held at 0.0001 or more so an
     * empty range cannot divide by zero. Each item's width is its entry times this value, so a row
     * adds up to 1000. Example: [1.5, 1.0] gives 400, and the widths are 600 and 400.
     */
    public static float computeScale(int from, int to, float[] list) {
        float sum = 0.0f;
        for (int i = from; i < to; i++) {
            sum += list[i];
        }
        return 1000 / Math.max(0.0001f, sum);
    }

    /**
     * The first rule that applies wins. An explicit num is used as is, with "." added if missing.
     * Next, when flag 8 of the item is set, its value is used. Next, when flag 1 of the list is
     * set, the number counts from the list's start, down when reversed. Otherwise it is n + 1.
     * Example: start 5, n = 2 gives "7.", or "3." when reversed; the first item shows start
     * itself.
     */
    public static String orderedNumber(TL_iv.pageBlockOrderedList block, TL_iv.PageListOrderedItem i, int n) {
        if (!TextUtils.isEmpty(i.num)) {
            return (i.num.endsWith(".")) ? i.num : StringConcat.appendAll(new StringBuilder(), i.num, ".");
        }
        if (TLObject.hasFlag(i.flags, 8)) {
            final StringBuilder builder = new StringBuilder();
            return StringConcat.appendValue(i.value, ".", builder);
        }
        if (TLObject.hasFlag(block.flags, 1)) {
            return new StringBuilder().append(block.start + (block.reversed ? -n : n)).append(".").toString();
        }
        return n + 1 + ".";
    }

    /**
     * Lays out a collage on a 1000-unit grid from aspect ratios. Each ratio is tagged w (above
     * 1.2), n (below 0.8) or q. A single item, and two to four items when no ratio exceeds 2, use
     * fixed templates. Larger or more extreme sets try splits into two to four rows and keep the
     * cheapest. An empty input returns an empty array.
     */
    public static CollageItem[] computeBlockLayouts(float[] ratios) {
        final int count = ratios.length;
        final CollageItem[] layouts = new CollageItem[count];
        if (count == 0) {
            return layouts;
        }

        final StringBuilder symbols = new StringBuilder();
        boolean collapse = false;
        float sum = 0.0f;

        for (int i = 0; i < count; i++) {
            // A ratio of zero or less counts as 1, so a missing size never divides by zero.
            float ratio = ratios[i] <= 0.0f ? 1.0f : ratios[i];
            CollageItem item = new CollageItem();
            item.weight = ratio;
            layouts[i] = item;
            if (ratio > 1.2f) {
                symbols.append("w");
            } else if (ratio < 0.8f) {
                symbols.append("n");
            } else {
                symbols.append("q");
            }
            sum += ratio;
            if (ratio > 2.0f) {
                collapse = true;
            }
        }

        final float avg = sum / count;

        final int minSize = dp(120);
        final float gridSize = 1000;
        final float spacing = 814.0f;
        // Turns dp(120) into grid units relative to the shorter screen side divided into 1000.
        // Example: a 1080 px side at density 3 gives 360 / 1.08, which is 333.
        final int minWidth = (int) (dp(120) / (Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) / gridSize));
        final int minHeight = (int) (dp(40) / (Math.min(AndroidUtilities.displaySize.x, AndroidUtilities.displaySize.y) / gridSize));
        final float base = gridSize / spacing;
        final float aspectBias = dp(100) / spacing;

        if (count == 1) {
            final CollageItem item = layouts[0];
            // Example: weight 2 gives round(min(500, 407)) / 814, which is 0.5. Weight 0.5 also
            // hits the 407 cap.
            final float width = Math.round(Math.min(gridSize / item.weight, spacing / 2.0f)) / spacing;
            item.setLayout(width, 0, 0, 0, 0, 1000, 15);
            return layouts;
        }

        if (!collapse && (count == 2 || count == 3 || count == 4)) {
            if (count == 2) {
                final CollageItem first = layouts[0];
                final CollageItem second = layouts[1];
                final String pattern = symbols.toString();

                // Two wide items whose average weight is above 1000/814 × 1.4 (about 1.72), and
                // where the first weight minus the second is below 0.2, both get the same value
                // from the smallest of the two inverse weights and 407.
                if (pattern.equals("ww") && avg > 1.4f * base) {
                    if (first.weight - second.weight < 0.2f) {
                        final float width = Math.round(Math.min(gridSize / first.weight, Math.min(gridSize / second.weight, spacing / 2.0f))) / spacing;
                        first.setLayout(width, 0, 0, 0, 0, 1000, 7);
                        second.setLayout(width, 0, 0, 1, 1, 1000, 11);
                        return layouts;
                    }
                }

                // Two wide or two square items share the width equally at 500 units each. Example:
                // weights 1 and 1 give 500/814.
                if (pattern.equals("ww") || pattern.equals("qq")) {
                    final float split = gridSize / 2.0f;
                    final float width = Math.round(Math.min(split / first.weight, Math.min(split / second.weight, spacing))) / spacing;
                    first.setLayout(width, 0, 0, 0, 0, 500, 13);
                    second.setLayout(width, 1, 1, 0, 0, 500, 14);
                    return layouts;
                }

                // A mixed pair splits 1000 units by inverse weight, with at least 400 going to
                // width. Example: weights 0.5 and 1.5 give 2000 / 2.667, which is 750, leaving
                // 250. With minWidth 333, the remainder is raised to 333 and width drops to 667.
                // The first item gets the remainder and the second gets width.
                int width = (int) Math.max(0.4f * gridSize,
                        Math.round(gridSize / first.weight / (1.0f / second.weight + 1.0f / first.weight)));
                int rawMinorWidth = 1000 - width;
                int minorWidth;
                if (rawMinorWidth < minWidth) {
                    final int overflow = minWidth - rawMinorWidth;
                    width -= overflow;
                    minorWidth = minWidth;
                } else {
                    minorWidth = rawMinorWidth;
                }

                // Example, continuing: min(333/0.5, 667/1.5) is 444.7, which rounds to 445 and
                // stays under 814, giving 445/814, which is 0.547 for both items.
                final float width1 = Math.min(spacing, Math.round(Math.min(
                        minorWidth / first.weight,
                        width / second.weight))) / spacing;
                first.setLayout(width1, 0, 0, 0, 0, minorWidth, 13);
                second.setLayout(width1, 1, 1, 0, 0, width, 14);
                return layouts;
            }

            if (count == 3) {
                final CollageItem first = layouts[0];
                final CollageItem second = layouts[1];
                final CollageItem third = layouts[2];
                final String pattern = symbols.toString();

                // When the first of three is narrow, it takes 1.0 of the first axis and the other
                // two share the other side. topHeight is at most 407. bottomRowWidth is kept
                // between minWidth and 500. The first item's size is capped at 1000 minus
                // bottomRowWidth.
                if (pattern.charAt(0) == 'n') {
                    final float topHeight = Math.min(spacing / 2.0f,
                            Math.round(second.weight * gridSize / (third.weight + second.weight)));
                    final float bottomSlice = spacing - topHeight;
                    int bottomRowWidth = (int) Math.max(minWidth,
                            Math.min(gridSize * 0.5f, Math.round(Math.min(
                                    third.weight * topHeight,
                                    second.weight * bottomSlice))));
                    first.setLayout(1.0f, 0, 0, 0, 1,
                            Math.round(Math.min(first.weight * spacing + minHeight, 1000 - bottomRowWidth)),
                            13);
                    second.setLayout(bottomSlice / spacing, 1, 1, 0, 0, bottomRowWidth, 6);
                    third.setLayout(topHeight / spacing, 1, 1, 1, 1, bottomRowWidth, 10);
                    return layouts;
                }

                // Otherwise the first item gets a size capped at 537.24 units. The other two each
                // get 500 units, with a shared value limited by what is left of 814 and kept at
                // least aspectBias. Example: weights 1.5, 1, 1 give 537 units, 0.66 for the first,
                // then min(277, 500) / 814, which is 0.34, raised to aspectBias if that is larger.
                final float height = Math.round(Math.min(gridSize / first.weight, 537.24005f)) / spacing;
                first.setLayout(height, 0, 1, 0, 0, 1000, 7);
                final float half = 500;
                final float minSlice = Math.min(spacing - height * spacing, Math.round(Math.min(
                        half / second.weight,
                        half / third.weight))) / spacing;
                final float rowHeight = minSlice < aspectBias ? aspectBias : minSlice;
                second.setLayout(rowHeight, 0, 0, 1, 1, 500, 9);
                third.setLayout(rowHeight, 1, 1, 1, 1, 500, 10);
                return layouts;
            }

            final CollageItem first = layouts[0];
            final CollageItem second = layouts[1];
            final CollageItem third = layouts[2];
            final CollageItem fourth = layouts[3];
            final String pattern = symbols.toString();

            // Four items with a wide first: the first gets a value capped at 537.24 units. The
            // other three split 1000 units by their weights times sharedRatio, rightWidth capped
            // at 400 and topWidth at least 330.
            if (pattern.charAt(0) == 'w') {
                final float firstWidth = Math.round(Math.min(gridSize / first.weight, 537.24005f)) / spacing;
                first.setLayout(firstWidth, 0, 2, 0, 0, 1000, 7);
                final float sharedRatio = Math.round(gridSize / (second.weight + third.weight + fourth.weight));
                final float minWidthF = minWidth;
                int rightWidth = (int) Math.max(minWidthF, Math.min(gridSize * 0.4f, second.weight * sharedRatio));
                int topWidth = (int) Math.max(Math.max(minWidthF, gridSize * 0.33f), fourth.weight * sharedRatio);
                int bottomWidth = 1000 - rightWidth - topWidth;
                // The middle item gets at least dp(58). Half of the shortfall comes from
                // rightWidth and the rest from topWidth. Example: a shortfall of 25 takes 12 and
                // 13.
                if (bottomWidth < dp(58)) {
                    final int needed = dp(58) - bottomWidth;
                    bottomWidth = dp(58);
                    final int halfNeeded = needed / 2;
                    rightWidth -= halfNeeded;
                    topWidth -= needed - halfNeeded;
                }

                final float width = Math.min(spacing - firstWidth * spacing, sharedRatio) / spacing;
                final float rowWidth = width < aspectBias ? aspectBias : width;
                second.setLayout(rowWidth, 0, 0, 1, 1, rightWidth, 9);
                third.setLayout(rowWidth, 1, 1, 1, 1, bottomWidth, 8);
                fourth.setLayout(rowWidth, 2, 2, 1, 1, topWidth, 10);
                return layouts;
            }

            // The remaining four-item case: the last three share one width, derived from their
            // inverse weights and at least minWidth. Their values are capped at 0.33 each, with
            // the last one taking what is left of 1. The first item takes the full sum.
            final float inverseSum = 1.0f / third.weight + 1.0f / second.weight;
            final int thirdWidth = Math.max(minWidth, Math.round(spacing / (1.0f / fourth.weight + inverseSum)));
            final float minSizeF = minSize;
            final float secondHeight = Math.min(0.33f, Math.max(minSizeF, thirdWidth / second.weight) / spacing);
            final float thirdHeight = Math.min(0.33f, Math.max(minSizeF, thirdWidth / third.weight) / spacing);
            final float fourthHeight = 1.0f - secondHeight - thirdHeight;
            first.setLayout(secondHeight + thirdHeight + fourthHeight, 0, 0, 0, 2,
                    Math.round(Math.min(first.weight * spacing + minHeight, 1000 - thirdWidth)),
                    13);
            second.setLayout(secondHeight, 1, 1, 0, 0, thirdWidth, 6);
            third.setLayout(thirdHeight, 1, 1, 1, 1, thirdWidth, 2);
            fourth.setLayout(fourthHeight, 1, 1, 2, 2, thirdWidth, 10);
            return layouts;
        }

        // General case. If the average weight is above 1.1, each weight is raised to at least 1,
        // otherwise lowered to at most 1, and then clamped to [0.66667, 1.7]. Example: average 1.3
        // turns 0.8 into 1.0 and 2.5 into 1.7.
        final float[] normalized = new float[count];

        for (int i = 0; i < count; i++) {
            CollageItem item = layouts[i];
            if (avg > 1.1f) {
                normalized[i] = Math.max(1.0f, item.weight);
            } else {
                normalized[i] = Math.min(1.0f, item.weight);
            }
            normalized[i] = Math.max(0.66667f, Math.min(1.7f, normalized[i]));
        }

        final ArrayList<int[]> slices = new ArrayList<>();
        final ArrayList<float[]> sliceWidths = new ArrayList<>();

        // Two-row splits with at most three items per row. Example: five items give (2, 3) and (3,
        // 2).
        for (int i = 1; i < count; i++) {
            final int right = count - i;
            if (i <= 3 && right <= 3) {
                slices.add(new int[]{i, right});
                sliceWidths.add(new float[]{
                        computeScale(0, i, normalized),
                        computeScale(i, count, normalized)
                });
            }
        }

        // Three-row splits. The middle row may hold four items when the average weight is below
        // 0.85.
        for (int i = 1; i < count - 1; i++) {
            for (int j = 1; j < count - i; j++) {
                final int right = count - i - j;
                if (i <= 3 && j <= (avg < 0.85f ? 4 : 3) && right <= 3) {
                    slices.add(new int[]{i, j, right});
                    sliceWidths.add(new float[]{
                            computeScale(0, i, normalized),
                            computeScale(i, i + j, normalized),
                            computeScale(i + j, count, normalized)
                    });
                }
            }
        }

        for (int i = 1; i < count - 2; i++) {
            for (int j = 1; j < count - i; j++) {
                for (int k = 1; k < count - i - j; k++) {
                    final int right = count - i - j - k;
                    if (i <= 3 && j <= 3 && k <= 3 && right <= 3) {
                        slices.add(new int[]{i, j, k, right});
                        sliceWidths.add(new float[]{
                                computeScale(0, i, normalized),
                                computeScale(i, i + j, normalized),
                                computeScale(i + j, i + j + k, normalized),
                                computeScale(i + j + k, count, normalized)
                        });
                    }
                }
            }
        }

        // Each split costs the distance of its summed row values from 1333.3. The cost is
        // multiplied by 1.2 when an earlier row has more items than the next, and by 1.5 when any
        // row value is below minWidth. The first split with the lowest cost wins.
        float target = gridSize / 3.0f * 4.0f;
        int bestIndex = -1;
        float bestCost = 0.0f;

        for (int i = 0; i < slices.size(); i++) {
            final float[] scales = sliceWidths.get(i);
            final int[] parts = slices.get(i);

            float minScale = Float.MAX_VALUE;
            float sumScale = 0.0f;
            for (final float s : scales) {
                sumScale += s;
                minScale = Math.min(minScale, s);
            }

            float cost = Math.abs(sumScale - target);
            if (parts.length > 1
                    && (parts[0] > parts[1]
                    || parts.length > 2 && parts[1] > parts[2]
                    || parts.length > 3 && parts[2] > parts[3])) {
                cost *= 1.2f;
            }
            if (minScale < minWidth) {
                cost *= 1.5f;
            }
            if (bestIndex == -1 || cost < bestCost) {
                bestCost = cost;
                bestIndex = i;
            }
        }

        // No split exists when no row layout fits, which happens for 13 or more items: at most 6
        // in two rows, 10 in three, 12 in four. Every item then gets the same 0.4 value in its own
        // row.
        if (bestIndex == -1) {
            for (int i = 0; i < count; i++) {
                layouts[i].setLayout(0.4f, 0, 0, i, i, 1000, 3);
            }
            return layouts;
        }

        final int[] counts = slices.get(bestIndex);
        final float[] bestScales = sliceWidths.get(bestIndex);
        int index = 0;

        // Fills the rows of the winning split. Each item's size is its normalized weight times the
        // row value, truncated. Position bits: 4 for the top row, 8 for the bottom row, 1 for the
        // first column, 2 for the last column.
        for (int row = 0; row < counts.length; row++) {
            final int perRow = counts[row];
            final float ratioForRow = bestScales[row];
            int lastOffset = 1000;
            CollageItem lastItem = null;

            for (int col = 0; col < perRow; col++) {
                final int size = (int) (normalized[index] * ratioForRow);
                lastOffset -= size;
                final CollageItem item = layouts[index];

                int position = 0;
                if (row == 0) position |= 4;
                if (row == counts.length - 1) position |= 8;
                if (col == 0) position |= 1;
                if (col == perRow - 1) {
                    position |= 2;
                    lastItem = item;
                }

                item.setLayout(Math.max(aspectBias, ratioForRow / spacing), col, col, row, row, size, position);
                index++;
            }

            // the last item of a row takes up the remaining space
            if (lastItem != null) {
                // Example: three items of 1.0 at 333.33 each truncate to 333, so the last item
                // gets 1 more unit on each side.
                lastItem.padLeft += lastOffset;
                lastItem.padRight += lastOffset;
            }
        }
        return layouts;
    }

    /**
     * Binds the bubble drawer to the message and peers. Then, for messages from others that are
     * not restricted, it checks whether the color source is collectible. If it is not, the
     * drawer's text color is set from key_chat_messageTextOut. Messages in a group, with a linked
     * group, or with a signature and a set peer color skip the check and keep the drawer's colors.
     */
    public final void bindChat(TLRPC.Chat chat, TLRPC.User user) {
        final ThemeResourceProvider rp = resourcesProvider;
        bubbleDrawer.bindMessage(message, user, chat, rp, 1);

        final MessageObject msg = this.message;
        if (msg == null || msg.isSelf() || msg.isRestricted()) {
            return;
        }

        boolean hasCollectibleColor = true;
        if (msg.groupPosition < 0 && msg.linkedGroup == null &&
                (!msg.hasSignature() || msg.peerColor == null || msg.peerColor.color == -1)) {
            final TLRPC.Message tlMessage = msg.tlMessage;
            // Forwarded messages take the color from the original sender. A negative peer id is
            // looked up as a chat, any other id as a user. An unknown peer counts as not
            // collectible.
            if (tlMessage != null && tlMessage.fwd_from != null && tlMessage.fwd_from.from_id != null) {
                final long fwdFromId = DialogObject.getPeerId(tlMessage.fwd_from.from_id);
                if (fwdFromId < 0) {
                    final TLRPC.Chat fwdChat = MessagesController.getInstance(accountId).getChat(-fwdFromId);
                    if (fwdChat == null || !isCollectibleColor(fwdChat.color)) {
                        hasCollectibleColor = false;
                    }
                } else {
                    final TLRPC.User fwdUser = MessagesController.getInstance(accountId).getUser(fwdFromId);
                    if (fwdUser == null || !isCollectibleColor(fwdUser.color)) {
                        hasCollectibleColor = false;
                    }
                }
            } else if (!DialogObject.isUserDialog(MessageObject.getDialogIdFor(tlMessage)) && !msg.isSenderHidden()) {
                if (!msg.isChannelOwner() || chat == null) {
                    hasCollectibleColor = false;
                } else if (!chat.signature_profiles) {
                    hasCollectibleColor = isCollectibleColor(chat.color);
                } else {
                    final long senderId = msg.signedPeerId();
                    if (senderId >= 0) {
                        final TLRPC.User senderUser = MessagesController.getInstance(accountId).getUser(senderId);
                        if (senderUser == null || !isCollectibleColor(senderUser.color)) {
                            hasCollectibleColor = false;
                        }
                    } else {
                        final TLRPC.Chat senderChat = MessagesController.getInstance(accountId).getChat(-senderId);
                        if (senderChat == null || !isCollectibleColor(senderChat.color)) {
                            hasCollectibleColor = false;
                        }
                    }
                }
            } else if (user == null || !isCollectibleColor(user.color)) {
                hasCollectibleColor = false;
            }
        }

        if (!hasCollectibleColor) {
            final ThemeResourceProvider provider = resourcesProvider;
            // The dark flag comes from the resources provider when one is set, otherwise from the
            // active theme.
            final boolean isDark = provider != null ? provider.isDark() : Theme.activeTheme.isDark();
            final int color = Theme.getColor(Theme.key_chat_messageTextOut, resourcesProvider);
            bubbleDrawer.setTextColor(color, isDark);
        }
    }

    /**
     * True for collectible colors, and for plain peer colors whose flag bit 1 is set.
     */
    public static boolean isCollectibleColor(TLRPC.PeerColor color) {
        return color instanceof TLRPC.TL_peerColorCollectible ||
                (color instanceof TLRPC.TL_peerColor && (color.flags & 1) != 0);
    }

    /**
     * Takes the account from the message and builds at once. owner is only used while build runs
     * and is cleared before build returns.
     */
    public MessageLayoutParams(MessageObject message, int maxWidth, MessageLayoutParams owner) {
        this.message = message;
        this.maxWidth = maxWidth;

        accountId = message.accountIndex;
        build(owner);
    }

    /**
     * Creates an empty layout with no message: only the text size, density and paints are set, and
     * no blocks are built.
     */
    public MessageLayoutParams(int accountId, int maxWidth, ThemeResourceProvider rp) {
        this.message = null;
        this.accountId = accountId;
        this.maxWidth = maxWidth;
        this.resourcesProvider = rp;

        textSize = LayoutConstants.DEFAULT_TEXT_SIZE;
        density = AndroidUtilities.density;

        textPaint.setTextSize(dp(textSize));
        measurePaint.setTextSize(dp(textSize));
    }

    /**
     * A rebuild is needed when the rich message object differs, the text size is not the default,
     * the density moved by more than 0.1, or the width differs. Example: density 2.0 against a
     * current 2.75 triggers a rebuild; 2.0 against 2.05 does not.
     */
    public final boolean needsRebuild(TL_iv.RichMessage richMessage, int maxWidth) {
        return this.richMessage != richMessage ||
                textSize != LayoutConstants.DEFAULT_TEXT_SIZE ||
                Math.abs(density - AndroidUtilities.density) > 0.1f ||
                maxWidth != this.maxWidth;
    }

    /**
     * Turns one page block into zero or more entries appended to blocks. It returns the block
     * standing for the node itself, or null for containers and markers: lists, quote containers,
     * anchors and unmatched kinds. bounds carries accumulated insets. Each nesting level adds to
     * left and right, and nothing is built once their sum reaches maxWidth, which limits deep
     * nesting.
     */
    public final BaseMessageBlock createBlock(TL_iv.PageBlock block, int listDepth, Rect bounds, int styleFlags, boolean addParagraphSpacing) {
        if (bounds.left + bounds.right >= this.maxWidth) {
            return null;
        }

        if (block instanceof TL_iv.pageBlockThinking) {
            // Thinking blocks get fresh zero insets instead of the incoming bounds, and unstyled
            // text.
            final Rect padding = new Rect();
            final SpannableStringBuilder text = buildText(block.text, 0);

            ThinkingBlock thinkingBlock = new ThinkingBlock(this, padding, maxWidth, text);
            blocks.add(thinkingBlock);
            return thinkingBlock;
        } else if (ArticleBlocks.isKicker(block) || block instanceof TL_iv.pageBlockFooter || block instanceof TL_iv.pageBlockParagraph) {
            final boolean isKicker = ArticleBlocks.isKicker(block);
            // Headings and footers put their level into the low nibble of the style flags, so
            // buildText styles the text as a heading.
            final int resolvedFlags = mergeStyleFlags(styleFlags, headingLevel(block));
            final SpannableStringBuilder text = buildText(block.text, resolvedFlags);

            final TextMessageBlock textMessageBlock = new TextMessageBlock(this, bounds, maxWidth, text);
            if (isKicker) {
                textMessageBlock.setMargins(dp(10), dp(6));
            } else if (block instanceof TL_iv.pageBlockParagraph) {
                // A paragraph that follows another paragraph gets no top margin. build later also
                // zeroes the first paragraph's top and the last block's bottom.
                textMessageBlock.setMargins(addParagraphSpacing ? 0 : dp(6), dp(6));
            }

            textMessageBlock.styleRes = (block instanceof TL_iv.pageBlockHeading1) ? 2131754030 :
                    (block instanceof TL_iv.pageBlockHeading2) ? 2131754029 :
                    (block instanceof TL_iv.pageBlockHeading3) ? 2131754028 :
                    (block instanceof TL_iv.pageBlockHeading4) ? 2131754027 :
                    (block instanceof TL_iv.pageBlockHeading5) ? 2131754026 :
                    (block instanceof TL_iv.pageBlockHeading6) ? 2131754025 :
                    (block instanceof TL_iv.pageBlockFooter) ? 2131754032 : 0;
            blocks.add(textMessageBlock);
            return textMessageBlock;
        } else if (block instanceof TL_iv.pageBlockPreformatted) {
            final TL_iv.pageBlockPreformatted preformatted = (TL_iv.pageBlockPreformatted) block;
            // Looks through the owner layout's blocks for a code block whose languageKey is a
            // prefix of this block's plain text. The first match is passed to the new PreBlock.
            BaseMessageBlock owner = null;
            if (parentLayout != null) {
                // reuse the previous code block whose text this one continues
                for (BaseMessageBlock b : parentLayout.blocks) {
                    if (PreBlock.class.isInstance(b) && b instanceof PreBlock) {
                        final String lang = ((PreBlock) b).languageKey;
                        final String text = plainText(block.text);
                        if (lang != null && text != null && lang.length() <= text.length() && text.length() > 0 ? text.startsWith(lang) : false) {
                            owner = PreBlock.class.cast(b);
                            break;
                        }
                    }
                }
            }

            PreBlock preBlock = new PreBlock(this, bounds, maxWidth, preformatted, (PreBlock) owner);
            preBlock.styleRes = 2131754055;
            blocks.add(preBlock);
            return preBlock;
        } else if (block instanceof TL_iv.pageBlockList) {
            TL_iv.pageBlockList list = (TL_iv.pageBlockList) block;
            final int nextListDepth = listDepth + 1;
            measurePaint.setTextSize(dp(LayoutConstants.DEFAULT_TEXT_SIZE));
            // Markers get dp(16) of room, or dp(26) when any item has a checkbox. The whole list
            // is indented by that room, on the right side for RTL messages.
            int maxMargin = dp(16);
            for (int i = 0; i < list.items.size(); i++) {
                maxMargin = Math.max(maxMargin, list.items.get(i).checkbox ? dp(26) : dp(16));
            }

            Rect innerBounds = new Rect(bounds);
            if (isRtl()) {
                innerBounds.right += maxMargin;
            } else {
                innerBounds.left += maxMargin;
            }

            for (int i = 0; i < list.items.size(); i++) {
                final TL_iv.PageListItem item = list.items.get(i);
                if (item instanceof TL_iv.TL_pageListItemText) {
                    final TL_iv.TL_pageListItemText textItem = (TL_iv.TL_pageListItemText) item;
                    final Rect textBounds = new Rect(innerBounds);
                    final SpannableStringBuilder text = buildText(textItem.text, styleFlags);

                    BaseMessageBlock base = new TextMessageBlock(this, textBounds, maxWidth, text);
                    base.markerWidth = maxMargin;
                    if (!textItem.checkbox) {
                        // The bullet is picked from three characters by the parent depth modulo 3.
                        // Depth 0 and depth 3 show the same bullet.
                        base.setMarker(Character.toString("\u2022\u25e6\u25aa".charAt(listDepth % 3)));
                    } else {
                        base.setCheckbox(textItem, textItem.checked);
                    }
                    final boolean hasCheckbox = textItem.checkbox;
                    final boolean checked = textItem.checked;
                    base.listLevel = nextListDepth;
                    base.ordered = false;
                    base.hasCheckbox = hasCheckbox;
                    base.checked = checked;
                    blocks.add(base);
                } else if (item instanceof TL_iv.TL_pageListItemBlocks) {
                    final TL_iv.TL_pageListItemBlocks itemBlocks = (TL_iv.TL_pageListItemBlocks) item;
                    if (itemBlocks.blocks.isEmpty()) {
                        continue;
                    }

                    final int firstIdx = this.blocks.size();
                    boolean added = false;
                    for (int j = 0; j < itemBlocks.blocks.size(); j++) {
                        // Child blocks are built one level deeper, in the indented bounds. Only
                        // the first child that returns a block gets the marker and the checkbox
                        // state. Nested lists return null, so the marker goes to the next child
                        // that builds a block.
                        final BaseMessageBlock b = createBlock(itemBlocks.blocks.get(j), nextListDepth, new Rect(innerBounds), styleFlags, isAfterParagraph(j, itemBlocks.blocks));
                        if (b == null || added) {
                            continue;
                        }
                        b.markerWidth = maxMargin;
                        if (!itemBlocks.checkbox) {
                            b.setMarker(Character.toString("\u2022\u25e6\u25aa".charAt(listDepth % 3)));
                        } else {
                            b.setCheckbox(itemBlocks, itemBlocks.checked);
                        }
                        final boolean hasCheckbox = itemBlocks.checkbox;
                        final boolean checked = itemBlocks.checked;
                        b.listLevel = nextListDepth;
                        b.ordered = false;
                        b.hasCheckbox = hasCheckbox;
                        b.checked = checked;
                        added = true;
                    }

                    // Any block added for this item that still has level 0 takes the item's level.
                    // Blocks from deeper nested lists keep their own deeper levels.
                    int k = firstIdx;
                    for (int e = this.blocks.size(); k < e; k++) {
                        BaseMessageBlock b = this.blocks.get(k);
                        if (b.listLevel == 0) {
                            b.listLevel = nextListDepth;
                            b.ordered = false;
                        }
                    }
                }
            }
            return null;
        } else if (block instanceof TL_iv.pageBlockOrderedList) {
            final TL_iv.pageBlockOrderedList list = (TL_iv.pageBlockOrderedList) block;
            final int nextListDepth = listDepth + 1;

            measurePaint.setTextSize(dp(LayoutConstants.DEFAULT_TEXT_SIZE));

            final TextPaint numberPaint = new TextPaint(measurePaint);
            numberPaint.setTypeface(AndroidUtilities.getTypeface());

            // The marker room is at least dp(16) and fits the widest number plus dp(8), plus
            // dp(26) for a checkbox. Example: "10." measuring 30 px at density 3 needs 24 + 30,
            // which is 54 px.
            int maxMargin = dp(16);
            for (int i = 0; i < list.items.size(); i++) {
                final TL_iv.PageListOrderedItem entry = list.items.get(i);
                final String num = orderedNumber(list, entry, i);
                final int checkboxSpace = entry.checkbox ? dp(26) : 0;
                final int textW = (int) Math.ceil(numberPaint.measureText(num));
                maxMargin = Math.max(maxMargin, dp(8) + textW + checkboxSpace);
            }

            final Rect innerBounds = new Rect(bounds);
            if (isRtl()) {
                innerBounds.right += maxMargin;
            } else {
                innerBounds.left += maxMargin;
            }

            for (int i = 0; i < list.items.size(); i++) {
                final TL_iv.PageListOrderedItem item = list.items.get(i);
                if (item instanceof TL_iv.TL_pageListOrderedItemText) {
                    final TL_iv.TL_pageListOrderedItemText textItem = (TL_iv.TL_pageListOrderedItemText) item;
                    Rect textBounds = new Rect(innerBounds);
                    final SpannableStringBuilder text = buildText(textItem.text, styleFlags);

                    final TextMessageBlock base = new TextMessageBlock(this, textBounds, maxWidth, text);
                    base.markerWidth = maxMargin;
                    base.setMarker(orderedNumber(list, textItem, i));
                    if (textItem.checkbox) {
                        base.setCheckbox(textItem, textItem.checked);
                    }
                    final boolean hasCheckbox = textItem.checkbox;
                    final boolean checked = textItem.checked;
                    base.listLevel = nextListDepth;
                    base.ordered = true;
                    base.hasCheckbox = hasCheckbox;
                    base.checked = checked;
                    blocks.add(base);
                } else if (item instanceof TL_iv.TL_pageListOrderedItemBlocks) {
                    final TL_iv.TL_pageListOrderedItemBlocks itemBlocks = (TL_iv.TL_pageListOrderedItemBlocks) item;
                    if (itemBlocks.blocks.isEmpty()) {
                        continue;
                    }
                    final int firstIdx = blocks.size();
                    boolean added = false;
                    for (int j = 0; j < itemBlocks.blocks.size(); j++) {
                        final BaseMessageBlock b = createBlock(itemBlocks.blocks.get(j), nextListDepth, new Rect(innerBounds), styleFlags, isAfterParagraph(j, itemBlocks.blocks));
                        if (b == null || added) {
                            continue;
                        }
                        b.markerWidth = maxMargin;
                        if (itemBlocks.checkbox) {
                            b.setCheckbox(itemBlocks, itemBlocks.checked);
                        }
                        b.setMarker(orderedNumber(list, itemBlocks, i));
                        if (itemBlocks.checkbox) {
                            b.setCheckbox(itemBlocks, itemBlocks.checked);
                        }
                        final boolean hasCheckbox = itemBlocks.checkbox;
                        final boolean checked = itemBlocks.checked;
                        b.listLevel = nextListDepth;
                        b.ordered = true;
                        b.hasCheckbox = hasCheckbox;
                        b.checked = checked;
                        added = true;
                    }

                    int k = firstIdx;
                    for (int e = blocks.size(); k < e; k++) {
                        BaseMessageBlock b = blocks.get(k);
                        if (b.listLevel == 0) {
                            b.listLevel = nextListDepth;
                            b.ordered = true;
                        }
                    }
                }
            }
            return null;
        } else if (block instanceof TL_iv.pageBlockBlockquote) {
            // A simple quote adds exactly one block. Its QuoteRange starts and ends at that
            // block's index and records the caller's left inset and list depth for drawQuotes.
            final int leftMargin = bounds.left;
            final int quoteStart = blocks.size();

            final TL_iv.pageBlockBlockquote quote = (TL_iv.pageBlockBlockquote) block;
            final SpannableStringBuilder text = buildText(block.text, mergeStyleFlags(styleFlags, headingLevel(block)));
            final SpannableStringBuilder credit = quote.caption != null ?
                    (!TextUtils.isEmpty(plainText(quote.caption)) ?
                            buildText(quote.caption, mergeStyleFlags(styleFlags, 11)) : null)
                    : null;

            BaseMessageBlock base;
            if (!quote.collapsed) {
                // An expanded quote pads its text by dp(12) on each side, dp(12) on top and dp(14)
                // at the bottom, with the credit kept apart.
                final Rect textBounds = new Rect(
                        bounds.left + dp(12),
                        bounds.top + dp(12),
                        bounds.right + dp(12),
                        bounds.bottom + dp(14)
                );

                base = new QuoteBlock(this, textBounds, maxWidth, text, credit, Layout.Alignment.ALIGN_NORMAL);
            } else {
                // A collapsed quote puts the credit into the same text after a '\n' and remembers
                // where the credit starts. selectedText uses that offset to split paragraph from
                // cite.
                SpannableStringBuilder collapsedText = new SpannableStringBuilder(text);
                int captionStart = -1;
                if (credit != null) {
                    collapsedText.append('\n');
                    captionStart = collapsedText.length();
                    collapsedText.append(credit);
                }
                final Rect textBounds = new Rect(
                        bounds.left + dp(12),
                        bounds.top + dp(4),
                        bounds.right + dp(20),
                        bounds.bottom + dp(4)
                );
                CollapsibleQuoteBlock collapsed = new CollapsibleQuoteBlock(this, textBounds, maxWidth, quote, collapsedText);
                collapsed.captionStart = captionStart;
                collapsed.setMargins(dp(8), dp(8));
                base = collapsed;
            }

            base.styleRes = 2131753996;
            blocks.add(base);
            final int quoteEnd = blocks.size() - 1;
            // A collapsed quote's range gets dp(8) of padding at the bottom and top. An expanded
            // one gets dp(8) only at the top.
            quoteRanges.add(new QuoteRange(quoteStart, quoteEnd, leftMargin, listDepth, dp(8), (quote.collapsed ? dp(8) : 0)));
            return base;
        } else if (block instanceof TL_iv.pageBlockBlockquoteBlocks) {
            final int leftMargin = bounds.left;
            final int nextListDepth = listDepth + 1;
            final int quoteStart = blocks.size();

            final TL_iv.pageBlockBlockquoteBlocks quote = (TL_iv.pageBlockBlockquoteBlocks) block;
            final boolean hasCredit = quote.caption != null && !TextUtils.isEmpty(plainText(quote.caption));
            // Children are built one level deeper at quote style level 9. The first child gets
            // dp(4) more on top; the last gets dp(4) more at the bottom unless a credit follows.
            for (int i = 0; i < quote.blocks.size(); i++) {
                final boolean first = i == 0;
                final boolean last = i == quote.blocks.size() - 1;
                createBlock(
                        quote.blocks.get(i), nextListDepth,
                        new Rect(
                                bounds.left + dp(12),
                                bounds.top + (first ? dp(4) : 0),
                                bounds.right + dp(12),
                                bounds.bottom + (last && !hasCredit ? dp(4) : 0)
                        ),
                        mergeStyleFlags(styleFlags, 9),
                        isAfterParagraph(i, quote.blocks)
                );
            }

            final int firstAdded = quoteStart;
            final int lastAdded = blocks.size();
            if (lastAdded > firstAdded) {
                blocks.get(firstAdded).styleRes2 = 2131753996;
            }
            if (hasCredit) {
                final SpannableStringBuilder credit = buildText(quote.caption, mergeStyleFlags(styleFlags, 11));
                final Rect creditBounds = new Rect(
                        bounds.left + dp(12),
                        bounds.top,
                        bounds.right + dp(12),
                        bounds.bottom + dp(6)
                );
                SpannableStringBuilder creditSpan = new SpannableStringBuilder(credit);
                // The credit is a separate text block whose caption starts at 0, so selectedText
                // writes all of it as <cite>.
                TextMessageBlock creditBlock = new TextMessageBlock(this, creditBounds, maxWidth, creditSpan);
                creditBlock.captionStart = 0;
                creditBlock.setMargins(dp(2), 0);
                blocks.add(creditBlock);
            }

            final int quoteEnd = blocks.size() - 1;
            // When no child builds a block and there is no credit, the end index is one below the
            // start. That range matches no index in quotesAt.
            quoteRanges.add(new QuoteRange(firstAdded, quoteEnd, leftMargin, listDepth, 0, 0));
            return null;
        } else if (block instanceof TL_iv.pageBlockPullquote) {
            final TL_iv.pageBlockPullquote quote = (TL_iv.pageBlockPullquote) block;
            final SpannableStringBuilder text = buildText(block.text, mergeStyleFlags(styleFlags, headingLevel(block)));
            final SpannableStringBuilder caption = quote.caption != null ?
                    (!TextUtils.isEmpty(plainText(quote.caption)) ?
                            buildText(quote.caption, mergeStyleFlags(styleFlags, 11)) : null)
                    : null;
            // Pullquotes are inset dp(30) on each side and dp(16) at top and bottom, with centred
            // text at style level 12.
            final Rect quoteBounds = new Rect(
                    bounds.left + dp(30),
                    bounds.top + dp(16),
                    bounds.right + dp(30),
                    bounds.bottom + dp(16)
            );

            final BaseMessageBlock b = new PullquoteBlock(
                    this, quoteBounds, maxWidth, text, caption, Layout.Alignment.ALIGN_CENTER
            );
            b.styleRes = 2131753997;
            blocks.add(b);
            return b;
        } else if (block instanceof TL_iv.pageBlockButtonRow) {
            final TL_iv.pageBlockButtonRow row = (TL_iv.pageBlockButtonRow) block;
            final BaseMessageBlock base = new ButtonRowBlock(this, bounds, this.maxWidth, row);
            base.styleRes = 2131754872;
            blocks.add(base);
            return base;
        } else if (block instanceof TL_iv.pageBlockTable) {
            // A table the TableBlock constructor rejects with IllegalArgumentException produces no
            // block.
            try {
                final TL_iv.pageBlockTable table = (TL_iv.pageBlockTable) block;
                final BaseMessageBlock base = new TableBlock(this, bounds, maxWidth, table);
                base.styleRes = 2131754855;
                blocks.add(base);
                return base;
            } catch (IllegalArgumentException e) {
                return null;
            }
        } else if (block instanceof TL_iv.pageBlockMath) {
            final TL_iv.pageBlockMath latex = (TL_iv.pageBlockMath) block;
            final MathBlock mathBlock = new MathBlock(this, bounds, maxWidth, latex);
            blocks.add(mathBlock);
            return mathBlock;
        } else if (block instanceof TL_iv.pageBlockDivider) {
            final DividerBlock divider = new DividerBlock(this, bounds, maxWidth);
            blocks.add(divider);
            return divider;
        } else if (block instanceof TL_iv.pageBlockPhoto) {
            final TL_iv.pageBlockPhoto photo = (TL_iv.pageBlockPhoto) block;
            // Media constructors are told whether they are the first block. A caption follows as
            // its own block. startsWithSpecialBlock depends on the media block coming first.
            final PhotoBlock photoBlock = new PhotoBlock(this, bounds, maxWidth, photo, blocks.isEmpty());
            blocks.add(photoBlock);
            addCaption(photo.caption, bounds, styleFlags);
            return photoBlock;
        } else if (block instanceof TL_iv.pageBlockVideo) {
            final TL_iv.pageBlockVideo video = (TL_iv.pageBlockVideo) block;
            final VideoBlock videoBlock = new VideoBlock(this, bounds, maxWidth, video, blocks.isEmpty());
            blocks.add(videoBlock);
            addCaption(video.caption, bounds, styleFlags);
            return videoBlock;
        } else if (block instanceof TL_iv.pageBlockCollage) {
            final TL_iv.pageBlockCollage collage = (TL_iv.pageBlockCollage) block;
            final CollageBlock collageBlock = new CollageBlock(this, bounds, maxWidth, collage, blocks.isEmpty());
            blocks.add(collageBlock);
            addCaption(collage.caption, bounds, styleFlags);
            return collageBlock;
        } else if (block instanceof TL_iv.pageBlockSlideshow) {
            final TL_iv.pageBlockSlideshow slideshow = (TL_iv.pageBlockSlideshow) block;
            final SlideshowBlock slideshowBlock = new SlideshowBlock(this, bounds, maxWidth, slideshow, blocks.isEmpty());
            blocks.add(slideshowBlock);
            addCaption(slideshow.caption, bounds, styleFlags);
            return slideshowBlock;
        } else if (block instanceof TL_iv.pageBlockMap) {
            final TL_iv.pageBlockMap map = (TL_iv.pageBlockMap) block;
            final MapBlock mapBlock = new MapBlock(this, bounds, maxWidth, map);
            blocks.add(mapBlock);
            addCaption(map.caption, bounds, styleFlags);
            return mapBlock;
        } else if (block instanceof TL_iv.pageBlockAudio) {
            final TL_iv.pageBlockAudio audio = (TL_iv.pageBlockAudio) block;
            // Once per audio block, a local outgoing message is built around the block's document
            // so the audio plays like a normal attachment. Both its id and the block's mid are set
            // to the negated hashCode of audio_id, for example audio_id 5 gives -5. When the
            // document is missing, the block is still added, but without a message object.
            if (audioMessageByBlock.get(audio) == null) {
                final TLRPC.Document document = findDocument(audio.audio_id);
                if (document != null) {
                    // a local message object so the audio can be played like a regular attachment
                    final TLRPC.Message message = new TLRPC.TL_message();
                    message.out = true;
                    audio.mid = -Long.valueOf(audio.audio_id).hashCode();
                    message.id = audio.mid;
                    message.realId = this.message.getRealId();
                    message.dialog_id = MessageObject.getDialogIdFor(this.message.tlMessage);
                    message.peer_id = this.message.tlMessage.peer_id;
                    // Without a peer on the parent message, the current user is used as the peer.
                    if (message.peer_id == null) {
                        message.peer_id = new TLRPC.TL_peerUser();
                        message.peer_id.user_id = AccountInstance.getInstance(accountId).getClientUserId();
                    }
                    message.from_id = new TLRPC.TL_peerUser();
                    message.from_id.user_id = AccountInstance.getInstance(accountId).getClientUserId();
                    message.date = (int) (System.currentTimeMillis() / 1000);
                    message.message = "";
                    message.media = new TLRPC.TL_messageMediaDocument();
                    message.media.flags |= 3;
                    message.media.document = document;
                    message.flags |= 0x300;

                    final MessageObject messageObject = new MessageObject(accountId, message, false, true);
                    audioMessageList.add(messageObject);
                    audioMessageByBlock.put(audio, messageObject);
                }
            }

            final AudioBlock audioBlock = new AudioBlock(this, bounds, maxWidth, audio);
            blocks.add(audioBlock);
            addCaption(audio.caption, bounds, styleFlags);
            return audioBlock;
        } else if (block instanceof TL_iv.pageBlockDocument) {
            final TL_iv.pageBlockDocument document = (TL_iv.pageBlockDocument) block;
            final DocumentMessageCell documentCell = new DocumentMessageCell(this, bounds, maxWidth, document);
            blocks.add(documentCell);
            addCaption(document.caption, bounds, styleFlags);
            return documentCell;
        } else if (block instanceof TL_iv.pageBlockCover) {
            // A cover is unwrapped and built like its inner block, always with normal paragraph
            // spacing.
            return createBlock(((TL_iv.pageBlockCover) block).cover, listDepth, bounds, styleFlags, false);
        } else if (block instanceof TL_iv.pageBlockAnchor) {
            final String name = ((TL_iv.pageBlockAnchor) block).name;
            if (name != null) {
                // Block anchors overwrite any earlier entry for the same lowercase name and point
                // at the next block to be added.
                final String lowerName = name.toLowerCase();
                anchorIndexes.put(lowerName, blocks.size());
            }
            return null;
        }
        if (block instanceof TL_iv.pageBlockEmbed) {
            final TL_iv.pageBlockEmbed embed = (TL_iv.pageBlockEmbed) block;
            final AtomicInteger instanceCounter = EmbedBlock.instanceCounter;
            // Only embeds with HTML and a widget-key URL become blocks. Others fall through the
            // remaining checks and return null.
            if (embed.html != null && WidgetManager.isWidgetKey(embed.url)) {
                int embedWidth = maxWidth;
                if (WidgetManager.isWidgetKey(embed.url)) {
                    final String url = embed.url;
                    // The width with padding is capped at dp(max(200, widget width)) when the
                    // widget reports a width. Example: padding 10, maxWidth 600 and widget width
                    // 150 at density 3 give min(620, 600), which is 600, so the content width is
                    // 580.
                    int calculatedWidth = EmbedBlock.getPadding() * 2 + embedWidth;
                    final ScrollableList info = WidgetManager.isWidgetKey(url) ?
                            (ScrollableList) WidgetManager.widgets.get(url) : null;
                    if (info != null && info.width != 0) {
                        calculatedWidth = Math.min(calculatedWidth, dp(Math.max(200, info.width)));
                    }
                    embedWidth = calculatedWidth - EmbedBlock.getPadding() * 2;
                }
                final EmbedBlock embedBlock = new EmbedBlock(this, bounds, embedWidth, embed, blocks.isEmpty());
                blocks.add(embedBlock);
                addCaption(embed.caption, bounds, styleFlags);
                return embedBlock;
            }
        }
        if (block instanceof TL_iv.pageBlockUnsupported) {
            // Unsupported blocks move left by dp(7), after adding dp(6) inside quote-styled text
            // or dp(4) inside lists. Their top and bottom insets are at least dp(14).
            final int leftOffset = FlagUtils.hasFlag(styleFlags, 9) ? dp(6) : listDepth > 0 ? dp(4) : 0;
            final Rect unsupportedBounds = new Rect(
                    bounds.left + leftOffset - dp(7),
                    Math.max(dp(14), bounds.top),
                    bounds.right + leftOffset - dp(7),
                    Math.max(dp(14), bounds.bottom)
            );
            UnsupportedBlock base = new UnsupportedBlock(this, unsupportedBounds, maxWidth, blocks.size(), listDepth);
            unsupportedBlocks.add(base);
            if (listDepth == 0) {
                rootUnsupportedBlocks.add(base);
            }
            blocks.add(base);
            return base;
        }
        if (block instanceof TL_iv.pageBlockDetails) {
            final TL_iv.pageBlockDetails details = (TL_iv.pageBlockDetails) block;
            // The summary title is built with bit 0x10 cleared, which is the bold bit.
            final SpannableStringBuilder text = buildText(details.title, styleFlags & ~0x10);
            final DetailsBlock detailsBlock = new DetailsBlock(this, bounds, maxWidth, details, text);
            blocks.add(detailsBlock);
            final int start = blocks.size();
            for (int i = 0; i < details.blocks.size(); i++) {
                // Children are built one level deeper with the same bounds. A footer block closes
                // the section.
                createBlock(details.blocks.get(i), listDepth + 1, bounds, styleFlags, isAfterParagraph(i, details.blocks));
            }
            blocks.add(new DetailsFooterBlock(this, new Rect(
                    bounds.left,
                    0,
                    bounds.right,
                    0
            ), maxWidth));
            // Every block added after the details block that has no details parent yet gets this
            // one. Nested details have already claimed their own children, so each block ends up
            // pointing to its innermost details and the chain can be followed upward.
            for (int i = start; i < blocks.size(); i++) {
                final BaseMessageBlock b = blocks.get(i);
                if (b.detailsParent == null) {
                    b.detailsParent = detailsBlock;
                }
            }

            return detailsBlock;
        }
        final boolean debug = BuildVars.DEBUG_VERSION;
        return null;
    }

    /**
     * With no style flags the rich text is appended as is. Otherwise the whole text is wrapped in
     * a style span for those flags. Non-empty results also get a RichTextSpan linking the full
     * range back to its source node.
     */
    public final SpannableStringBuilder buildText(TL_iv.RichText richText, int styleFlags) {
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (styleFlags == 0) {
            appendRichText(richText, ssb, 0);
        } else {
            appendStyled(richText, ssb, styleFlags, new RichStyleSpan(this, styleFlags, false));
        }
        if (richText != null && ssb.length() > 0) {
            ssb.setSpan(new RichTextSpan(richText, styleFlags), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Skips a null caption, and also one whose text and credit are both missing or textEmpty.
     * Otherwise it adds one caption block at style level 10.
     */
    public final void addCaption(TL_iv.PageCaption caption, Rect bounds, int styleFlags) {
        if (caption == null) {
            return;
        }

        final boolean hasText = caption.text != null && !(caption.text instanceof TL_iv.textEmpty);
        final boolean hasCredit = caption.credit != null && !(caption.credit instanceof TL_iv.textEmpty);
        if (!hasText && !hasCredit) {
            return;
        }

        final int captionStyleFlags = mergeStyleFlags(styleFlags, 10);
        final SpannableStringBuilder text = hasText ? buildText(caption.text, captionStyleFlags) : null;
        final SpannableStringBuilder credit = hasCredit ? buildText(caption.credit, captionStyleFlags) : null;

        final CaptionBlock captionBlock = new CaptionBlock(this, bounds, maxWidth, text, credit);
        blocks.add(captionBlock);
    }

    /**
     * Linear search of the rich message's photos by id. Returns null before a rich message is set
     * or when nothing matches.
     */
    public final TLRPC.Photo findPhoto(long photoId) {
        if (richMessage == null) {
            return null;
        }
        for (TLRPC.Photo candidate : richMessage.photos) {
            if (candidate.id == photoId) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Same search over documents. Audio blocks use it to find their file.
     */
    public final TLRPC.Document findDocument(long docId) {
        if (richMessage == null) {
            return null;
        }
        for (TLRPC.Document candidate : richMessage.documents) {
            if (candidate.id == docId) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * The span is applied only when the nested text added at least one character.
     */
    public final void appendStyled(TL_iv.RichText richText, SpannableStringBuilder sb, int styleFlags, CharacterStyle span) {
        final int start = sb.length();
        appendRichText(richText, sb, styleFlags);
        if (sb.length() > start) {
            applySpan(span, sb, start, sb.length());
        }
    }

    /**
     * Appends one rich-text node, recursing into its children. Style nodes OR their bit into the
     * flags so inner spans know the outer style. Links and entities wrap their child text in a
     * span. Math, custom emoji and buttons add a single placeholder character that carries the
     * span. Every node, including empty ones, is recorded in textMap when a map is set.
     */
    public final void appendRichText(TL_iv.RichText richText, SpannableStringBuilder sb, int styleFlags) {
        final int start = sb.length();
        if (richText instanceof TL_iv.textEmpty) {
        } else if (richText instanceof TL_iv.textPlain) {
            sb.append(((TL_iv.textPlain) richText).text);
        } else if (richText instanceof TL_iv.textBold) {
            final int flags = styleFlags | 0x10;
            appendStyled(richText.text, sb, flags, new RichStyleSpan(this, flags, false));
        } else if (richText instanceof TL_iv.textSpoiler) {
            appendStyled(richText.text, sb, styleFlags, new StyleSpan(styleInfo(256), 0));
        } else if (richText instanceof TL_iv.textItalic) {
            final int flags = styleFlags | 0x20;
            appendStyled(richText.text, sb, flags, new RichStyleSpan(this, flags, false));
        } else if (richText instanceof TL_iv.textUnderline) {
            final int flags = styleFlags | 0x40;
            appendStyled(richText.text, sb, flags, new RichStyleSpan(this, flags, false));
        } else if (richText instanceof TL_iv.textStrike) {
            final int flags = styleFlags | 0x80;
            appendStyled(richText.text, sb, flags, new RichStyleSpan(this, flags, false));
        } else if (richText instanceof TL_iv.textFixed) {
            final int flags = styleFlags | 0x100;
            appendStyled(richText.text, sb, flags, new RichStyleSpan(this, flags, false));
        } else if (richText instanceof TL_iv.textUrl) {
            final TL_iv.textUrl url = (TL_iv.textUrl) richText;
            appendStyled(richText.text, sb, styleFlags, new UrlStyleSpan(url.url, styleInfo(1024)));
        } else if (richText instanceof TL_iv.textEmail) {
            final TL_iv.textEmail email = (TL_iv.textEmail) richText;
            appendStyled(richText.text, sb, styleFlags, new UrlStyleSpan("mailto:" + email.email, styleInfo(1024)));
        } else if (richText instanceof TL_iv.textConcat) {
            for (int i = 0; i < richText.texts.size(); i++) {
                appendRichText(richText.texts.get(i), sb, styleFlags);
            }
        } else if (richText instanceof TL_iv.textSubscript) {
            final int flags = styleFlags | 0x800;
            appendStyled(richText.text, sb, flags, new RichStyleSpan(this, flags, false));
        } else if (richText instanceof TL_iv.textSuperscript) {
            final int flags = styleFlags | 0x1000;
            appendStyled(richText.text, sb, flags, new RichStyleSpan(this, flags, false));
        } else if (richText instanceof TL_iv.textMarked) {
            final int flags = styleFlags | 0x2000;
            appendStyled(richText.text, sb, flags, new RichStyleSpan(this, flags, false));
        } else if (richText instanceof TL_iv.textPhone) {
            final TL_iv.textPhone phone = (TL_iv.textPhone) richText;
            final String formatted = PhoneFormatter.format(phone.phone, false);
            // The raw number is formatted, and a leading '+' is restored if the raw number had
            // one.
            final String number = phone.phone.startsWith("+") ? StringUtil.concat("+", formatted) : formatted;
            appendStyled(richText.text, sb, styleFlags, new UrlStyleSpan(StringUtil.concat("tel:", number), styleInfo(1024)));
        } else if (richText instanceof TL_iv.textAnchor) {
            final TL_iv.textAnchor anchor = (TL_iv.textAnchor) richText;
            final String anchorName = anchor.name;
            if (anchorName != null) {
                final String lowerName = anchorName.toLowerCase();
                // Anchors with visible text are kept for lookup. Empty anchors record a position
                // only if the name is new, so the first occurrence wins, unlike block anchors.
                if (!(anchor.text instanceof TL_iv.textEmpty)) {
                    anchorTexts.put(lowerName, anchor);
                } else if (!anchorIndexes.containsKey(lowerName)) {
                    anchorIndexes.put(lowerName, blocks.size());
                }
            }
            if (anchorName != null) {
                anchorName.toLowerCase();
            }
            appendStyled(richText.text, sb, styleFlags, new AnchorSpan(3));
        } else if (richText instanceof TL_iv.textMath) {
            final TL_iv.textMath latex = (TL_iv.textMath) richText;
            // rendering is attempted only once per formula
            if (latex.bitmap == null && !latex.tried) {
                latex.tried = true;
                final LatexImage render = LatexImage.render(latex.source, dp(textSize + 4), true);
                if (render != null) {
                    latex.w = render.width;
                    latex.h = render.height;
                    latex.depth = render.depth;
                    latex.bitmap = render.bitmap;
                }
            }
            // A formula that renders takes one space character carrying the image span, plus its
            // source when non-empty. A failed render appends nothing, and the tried flag stops
            // later builds from retrying.
            if (latex.bitmap != null) {
                final int mathStart = sb.length();
                sb.append(" ");
                final int mathEnd = sb.length();
                sb.setSpan(new LatexSpan(null, latex.bitmap, latex.w, latex.h, Theme.getColor(Theme.key_latex_color, resourcesProvider), latex.depth), mathStart, mathEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (latex.source != null && !latex.source.isEmpty()) {
                    sb.setSpan(new LatexSourceSpan(latex.source), mathStart, mathEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else if (richText instanceof TL_iv.textCustomEmoji) {
            final TL_iv.textCustomEmoji emoji = (TL_iv.textCustomEmoji) richText;
            // An empty alt text falls back to a fixed emoji so the span has a character to cover.
            final String alt = TextUtils.isEmpty(emoji.alt) ? "\uD83D\uDE00" : emoji.alt;
            final int start2 = sb.length();
            sb.append(alt);
            final int end = sb.length();
            final boolean isStatic = FlagUtils.hasFlag(styleFlags, 13);
            final int level = styleFlags & 0xf;
            final EmojiSpan emojiSpan;
            // Inside headings (levels 1 to 6 in the low nibble) the emoji is sized from the
            // heading paint's metrics. Otherwise a fixed size is used: dp(textSize + 2) when
            // FlagUtils.hasFlag(styleFlags, 13) holds, else dp(textSize + 8). Example: text size
            // 16 gives dp(18) or dp(24).
            if (level >= 1 && level <= 6) {
                // headings size the emoji from the heading's font metrics
                final TextPaint headingPaint = new TextPaint(textPaint);
                new RichStyleSpan(this, styleFlags, true).applyTo(headingPaint);
                emojiSpan = new EmojiSpan(emoji.document_id, 0.85f, headingPaint.getFontMetricsInt());
            } else {
                emojiSpan = new EmojiSpan(emoji.document_id, isStatic ? 1.0f : 1.2f, null)
                        .setSize(dp(textSize + 4 + (isStatic ? -2 : 4)));
            }
            sb.setSpan(emojiSpan, start2, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (richText instanceof TL_iv.textHashtag) {
            // Hashtags, cashtags and mentions each get an entity span whose text is the node's
            // plain text.
            final TLRPC.TL_messageEntityHashtag entity = new TLRPC.TL_messageEntityHashtag();
            final StyleInfo tagStyle = new StyleInfo(0);
            tagStyle.entity = entity;
            appendStyled(richText.text, sb, styleFlags, new TextEntitySpan(plainText(richText), tagStyle));
        } else if (richText instanceof TL_iv.textCashtag) {
            final TLRPC.TL_messageEntityCashtag entity = new TLRPC.TL_messageEntityCashtag();
            final StyleInfo tagStyle = new StyleInfo(0);
            tagStyle.entity = entity;
            appendStyled(richText.text, sb, styleFlags, new TextEntitySpan(plainText(richText), tagStyle));
        } else if (richText instanceof TL_iv.textBotCommand) {
            appendStyled(richText.text, sb, styleFlags, new BotCommandSpan(plainText(richText), this.isGroupMessage() ? 1 : 0, null));
        } else if (richText instanceof TL_iv.textMention) {
            final TLRPC.TL_messageEntityMention entity = new TLRPC.TL_messageEntityMention();
            final StyleInfo mentionStyle = new StyleInfo(0);
            mentionStyle.entity = entity;
            appendStyled(richText.text, sb, styleFlags, new TextEntitySpan(plainText(richText), mentionStyle));
        } else if (richText instanceof TL_iv.textAutoUrl) {
            final String link = plainText(richText);
            appendStyled(richText.text, sb, styleFlags, new UrlStyleSpan(link, styleInfo(1024)));
        } else if (richText instanceof TL_iv.textAutoPhone) {
            final String phoneText = plainText(richText);
            final String formatted = PhoneFormatter.format(phoneText, false);
            final String number = phoneText.startsWith("+") ? StringUtil.concat("+", formatted) : formatted;
            appendStyled(richText.text, sb, styleFlags, new UrlStyleSpan(StringUtil.concat("tel:", number), styleInfo(1024)));
        } else if (richText instanceof TL_iv.textAutoEmail) {
            final String emailText = plainText(richText);
            appendStyled(richText.text, sb, styleFlags, new UrlStyleSpan(StringUtil.concat("mailto:", emailText), styleInfo(1024)));
        } else if (richText instanceof TL_iv.textTonAddress) {
            final String link = plainText(richText);
            appendStyled(richText.text, sb, styleFlags, new TextEntitySpan(StringUtil.concat("tonaddress:", link), null));
        } else if (richText instanceof TL_iv.textBankCard) {
            final String number = plainText(richText);
            appendStyled(richText.text, sb, styleFlags, new TextEntitySpan(StringUtil.concat("card:", number), null));
        } else if (richText instanceof TL_iv.textMentionName) {
            final TL_iv.textMentionName mention = (TL_iv.textMentionName) richText;
            appendStyled(richText.text, sb, styleFlags, new MentionNameSpan("" + mention.user_id, this.isGroupMessage() ? 1 : 0, null));
        } else if (richText instanceof TL_iv.textDate) {
            final TL_iv.textDate date = (TL_iv.textDate) richText;
            final TLRPC.TL_messageEntityFormattedDate entity = new TLRPC.TL_messageEntityFormattedDate();
            entity.relative = date.relative;
            entity.short_time = date.short_time;
            entity.long_time = date.long_time;
            entity.short_date = date.short_date;
            entity.long_date = date.long_date;
            entity.day_of_week = date.day_of_week;
            entity.date = date.date;

            // Dates OR in bit 0x200. The inner text gets both the style span and a DateSpan
            // carrying all the display options, applied in that order.
            final int flags = styleFlags | 0x200;
            final TL_iv.RichText inner = richText.text;
            final RichStyleSpan boldSpan = new RichStyleSpan(this, flags, false);
            final DateSpan dateSpan = new DateSpan(plainText(richText), null, entity);
            int s = sb.length();
            appendRichText(inner, sb, flags);
            if (sb.length() > s) {
                applySpan(boldSpan, sb, s, sb.length());
                applySpan(dateSpan, sb, s, sb.length());
            }
        } else if (richText instanceof TL_iv.textDiff) {
            final TL_iv.textDiff diff = (TL_iv.textDiff) richText;
            final boolean hasTo = !TextProcessor.isEmpty(diff.text);
            final boolean hasDeleted = !TextProcessor.isEmpty(diff.old_text);

            // Only old text gets a style span with flags 8192. Only new text gets one with flags
            // 4096. When both exist, only the new text is shown, with an insert span. When neither
            // exists, nothing is appended.
            if (!hasTo && hasDeleted) {
                appendStyled(diff.old_text, sb, styleFlags, new StyleSpan(styleInfo(8192), 0));
            } else if (hasTo && !hasDeleted) {
                appendStyled(diff.text, sb, styleFlags, new StyleSpan(styleInfo(4096), 0));
            } else {
                if (hasTo) {
                    appendStyled(diff.text, sb, styleFlags, new DiffInsertSpan());
                }
            }
        } else if (richText instanceof TL_iv.textButton) {
            final TL_iv.textButton button = (TL_iv.textButton) richText;
            final int i = sb.length();
            // A button is one "*" character covered by a ButtonSpan at scale 1.2.
            sb.append("*");
            final ButtonSpan buttonSpan = new ButtonSpan(this, maxWidth, button, null);
            buttonSpan.scale = 1.2f;
            sb.setSpan(buttonSpan, i, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Recorded after the children, so a parent's range encloses its children's ranges.
        if (textMap != null && richText != null) {
            textMap.put(richText, new int[]{start, sb.length()});
        }
    }

    /**
     * Builds text while recording node ranges into localMap. The previous map is restored even if
     * building throws. Unlike buildText, the result gets neither an outer style span nor a
     * RichTextSpan.
     */
    public final SpannableStringBuilder buildTextWithMap(TL_iv.RichText richText, int styleFlags, IdentityHashMap<TL_iv.RichText, int[]> localMap) {
        final IdentityHashMap<TL_iv.RichText, int[]> saved = textMap;
        textMap = localMap;
        final SpannableStringBuilder ssb;
        try {
            ssb = new SpannableStringBuilder();
            appendRichText(richText, ssb, styleFlags);
        } finally {
            textMap = saved;
        }
        return ssb;
    }

    public final void applySpan(CharacterStyle span, SpannableStringBuilder sb, int start, int end) {
        // Example: an outer style over 0..10 with inner style spans at 2..4 and 6..8 is applied to
        // 0..2, 4..6 and 8..10. The cursor takes the maximum of span ends, so overlapping inner
        // spans leave no gap.
        if (span instanceof RichStyleSpan) {
            // style spans are only applied to the gaps not already covered by inner style spans
            final int styleFlags = ((RichStyleSpan) span).styleFlags;
            final RichStyleSpan[] preserved = sb.getSpans(start, end, RichStyleSpan.class);
            if (preserved == null || preserved.length <= 0) {
                applyUrlSpans(sb, start, end, styleFlags);
                return;
            }
            Arrays.sort(preserved, Comparator.comparingInt(s -> sb.getSpanStart(s)));
            int cursor = start;
            for (int i = 0; i < preserved.length; i++) {
                final int s = sb.getSpanStart(preserved[i]);
                final int e = sb.getSpanEnd(preserved[i]);
                if (s > cursor) {
                    applyUrlSpans(sb, cursor, s, styleFlags);
                }
                cursor = Math.max(cursor, e);
            }
            if (cursor < end) {
                applyUrlSpans(sb, cursor, end, styleFlags);
            }
        } else {
            // Every other span is set directly over the range.
            sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static StyleInfo styleInfo(int flags) {
        final StyleInfo styleinfo = new StyleInfo(0);
        styleinfo.flags = flags;
        return styleinfo;
    }

    /**
     * Splits the range at URLSpan boundaries and gives each piece its own style span, flagged when
     * the piece lies inside a URL. Example: a URL over 3..5 within 0..8 gives pieces 0..3, 3..5
     * and 5..8, with only the middle one flagged.
     */
    public final void applyUrlSpans(SpannableStringBuilder sb, int start, int end, int styleFlags) {
        for (int i = start; i < end; ) {
            final int next = sb.nextSpanTransition(i, end, URLSpan.class);
            final boolean hasUrl = sb.getSpans(i, next, URLSpan.class).length > 0;
            sb.setSpan(new RichStyleSpan(this, styleFlags, hasUrl), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i = next;
        }
    }

    /**
     * The level goes into the low nibble through mergeStyleFlags. Captions use 10 and quote
     * credits use 11, which are set elsewhere.
     */
    public static int headingLevel(TL_iv.PageBlock block) {
        return (block instanceof TL_iv.pageBlockHeading1) ? 1 :
                (block instanceof TL_iv.pageBlockHeading2) ? 2 :
                        (block instanceof TL_iv.pageBlockHeading3) ? 3 :
                                (block instanceof TL_iv.pageBlockHeading4) ? 4 :
                                        (block instanceof TL_iv.pageBlockHeading5) ? 5 :
                                                (block instanceof TL_iv.pageBlockHeading6) ? 6 :
                                                        (block instanceof TL_iv.pageBlockBlockquote) ? 9 :
                                                                (block instanceof TL_iv.pageBlockBlockquoteBlocks) ? 9 :
                                                                        (block instanceof TL_iv.pageBlockPullquote) ? 12 :
                                                                                (block instanceof TL_iv.pageBlockFooter) ? 7 : 0;
    }

    /**
     * Returns the concatenated plain text of a rich-text tree, without spans.
     */
    public static String plainText(TL_iv.RichText text) {
        final StringBuilder out = new StringBuilder();
        appendPlainText(text, out);
        return out.toString();
    }

    public static void appendPlainText(TL_iv.RichText text, StringBuilder out) {
        if (text instanceof TL_iv.textPlain) {
            out.append(((TL_iv.textPlain) text).text);
            return;
        }
        // For a diff, the new text is used when present, otherwise the old text. A diff with
        // neither adds nothing.
        if (text instanceof TL_iv.textDiff) {
            // prefer the new text, fall back to the old one
            final TL_iv.textDiff diff = (TL_iv.textDiff) text;
            if (!TextProcessor.isEmpty(diff.text)) {
                appendPlainText(diff.text, out);
                return;
            }
            if (!TextProcessor.isEmpty(diff.old_text)) {
                appendPlainText(diff.old_text, out);
                return;
            }
        } else if (text instanceof TL_iv.textConcat) {
            for (int i = 0; i < text.texts.size(); i++) {
                appendPlainText(text.texts.get(i), out);
            }
        } else {
            // Every other node adds whatever its child text holds. Nodes with no child add
            // nothing.
            final TL_iv.RichText inner = text.text;
            if (inner != null) {
                appendPlainText(inner, out);
            }
        }
    }

    /**
     * True when the pressed block has a RichBlockCell with a title or size layout. False when
     * nothing is pressed.
     */
    public final boolean hasTextLayout() {
        if (pressedBlock == null) {
            return false;
        }
        final TextCell[] cells = pressedBlock.getTextCells();
        if (cells == null) {
            return false;
        }
        for (final TextCell c : cells) {
            if (c instanceof RichBlockCell) {
                final RichBlockCell cell = (RichBlockCell) c;
                if (cell.titleLayout != null || cell.sizeLayout != null) return true;
            }
        }
        return false;
    }

    /**
     * False until build has set a rich message.
     */
    public final boolean isRtl() {
        return richMessage != null && richMessage.rtl;
    }

    /**
     * Returns every quote range containing the block index, sorted by QuoteRangeComparator. The
     * same order on every call lets selectedText compare the lists element by element. A negative
     * index gives an empty list.
     */
    public final ArrayList<QuoteRange> quotesAt(int blockIndex) {
        ArrayList<QuoteRange> out = new ArrayList<>();
        if (blockIndex < 0) {
            return out;
        }
        for (QuoteRange q : quoteRanges) {
            if (blockIndex >= q.startIndex && blockIndex <= q.endIndex) {
                out.add(q);
            }
        }
        Collections.sort(out, new QuoteRangeComparator(5));
        return out;
    }

    /**
     * Three passes. First, contentWidth is set to the widest block. Then tables are sized against
     * it. Finally blocks are stacked top to bottom and their text cells are collected. The last
     * pass must come after table sizing because getHeight depends on the rendered height.
     */
    public final void layoutContent() {
        contentHeight = 0;
        contentWidth = 0;

        textCells.clear();
        textCellOffsets.clear();
        textCellBlockIndexes.clear();

        for (int i = 0; i < blocks.size(); i++) {
            contentWidth = Math.max(contentWidth, blocks.get(i).getContentWidth());
        }
        for (int i = 0; i < blocks.size(); i++) {
            final BaseMessageBlock b = blocks.get(i);
            if (b instanceof TableBlock) {
                final TableBlock tb = ((TableBlock) b);
                // A table's width is contentWidth minus its padding, capped at its maxWidth, then
                // raised to its minWidth, which wins on conflict. Example: contentWidth 900,
                // padding 20 + 20, maxWidth 700 and minWidth 750 give 750.
                final int widthHint = contentWidth;
                int rw = widthHint - tb.padding.left - tb.padding.right;
                rw = Math.max(0, rw);
                rw = Math.min(tb.maxWidth, rw);
                rw = Math.max(tb.minWidth, rw);
                tb.renderedWidth = rw;
                tb.renderer.setRenderWidth(tb.renderedWidth);
                tb.renderedHeight = tb.renderer.getRenderHeight();
            }
        }

        int y = 0;
        final StringBuilder allText = new StringBuilder();
        for (int i = 0; i < blocks.size(); i++) {
            final BaseMessageBlock b = blocks.get(i);
            // Every block gets blockTop = y and is placed. Blocks without content keep height 0
            // and do not move y, so they sit at the top of the next visible block.
            boolean visible = b.hasContent();
            b.blockTop = y;
            b.blockHeight = 0;
            b.visible = visible;

            b.place(b.padding.left, b.padding.top + y, i);
            if (visible) {
                final TextCell[] cells = b.getTextCells();
                if (cells != null) {
                    for (TextCell c : cells) {
                        if (c == null || c.getLayout() == null) {
                            continue;
                        }
                        // A '\n' goes between cell texts, and each offset is taken before the text
                        // is appended. Example: "ab" and "cde" give "ab\ncde" with offsets 0 and
                        // 3.
                        if (allText.length() > 0) {
                            allText.append('\n');
                        }
                        textCellOffsets.add(allText.length());
                        textCellBlockIndexes.add(i);
                        textCells.add(c);
                        final CharSequence text = c.getLayout().getText();
                        if (text != null) {
                            allText.append(text);
                        }
                    }
                }
                y += b.blockHeight = b.getHeight();
            }
        }
        this.contentHeight = y;
        this.fullText = allText;
    }

    /**
     * Draws all quote backgrounds first, then pullquote frames, then advances the expand
     * animation, then every block. While animatingIn or animatingOut is set, positions and alphas
     * blend from each block's previous values (offsetY, offsetHeight, expanded) to its current
     * ones (blockTop, blockHeight, visible) by the cell's clamped progress.
     */
    public final void drawQuotes(Canvas canvas, AnimatedCell ac, boolean hasVisibleQuotes, float visTop, float visBottom) {
        if (!quoteRanges.isEmpty()) {
            for (QuoteRange qr : quoteRanges) {
                final int qTop = blockTop(qr.startIndex, ac);
                int qBottom;
                // Without animation, the bottom is the sum of heights of content blocks up to the
                // end index. Indexes past the list give contentHeight. A last block with bottom
                // padding over dp(4) is adjusted with ButtonFactory.fitBottom.
                if (qr.endIndex < 0 || qr.endIndex >= blocks.size() || ac == null || !animatingIn && !animatingOut) {
                    qBottom = 0;
                    int i = 0;
                    while (true) {
                        if (i >= blocks.size()) {
                            qBottom = contentHeight;
                            break;
                        }
                        final BaseMessageBlock b = blocks.get(i);
                        if (b.hasContent()) {
                            qBottom += (ac != null && (animatingIn || animatingOut))
                                    ? AndroidUtilities.lerpInt(Math.max(0f, Math.min(1f, ac.progress)), b.offsetHeight, b.blockHeight)
                                    : b.getHeight();
                            if (i == qr.endIndex && b.padding.bottom > dp(4)) {
                                qBottom = ButtonFactory.fitBottom(4.0f, b.padding.bottom, qBottom);
                            }
                        }
                        if (i == qr.endIndex) {
                            break;
                        }
                        i++;
                    }
                } else {
                    // During animation the bottom moves from the end block's previous bottom to
                    // its current bottom. The inset is removed from the old bottom only if the
                    // block was expanded, and from the new one only if the block is visible.
                    final float p = Math.max(0f, Math.min(1f, ac.progress));
                    final BaseMessageBlock b = blocks.get(qr.endIndex);
                    int bottomInset = Shortcuts.dpOffset(4.0f, b.padding.bottom, 0);
                    final float last = b.offsetY + b.offsetHeight - (b.expanded ? bottomInset : 0);
                    final float current = b.blockTop + b.blockHeight;
                    if (!b.visible) {
                        bottomInset = 0;
                    }
                    qBottom = Math.round(AndroidUtilities.lerp(last, current - bottomInset, p));
                }

                // The background is scaled by the product of the scale factors of the content
                // blocks in the range.
                float scale = 1f;
                for (int i = qr.startIndex; i < Math.min(qr.endIndex + 1, blocks.size()); i++) {
                    final BaseMessageBlock b = blocks.get(i);
                    if (b.hasContent()) {
                        scale = b.scaleFactor() * scale;
                    }
                }
                final int indentIndex = qr.depth;
                // Each depth level insets the background by dp(3) at top and bottom on top of the
                // range's own padding. The insets are used only when the range is taller than
                // their sum. Example: depth 1 with top padding dp(8) needs more than dp(11) +
                // dp(3).
                final int indent = dp(3) * indentIndex;
                final int topPad = qr.paddingTop + indent;
                final int bottomPad = indent + qr.paddingBottom;
                final int finalQTop;
                final int finalQBottom;
                if (qBottom - qTop > topPad + bottomPad) {
                    finalQTop = qTop + topPad;
                    finalQBottom = qBottom - bottomPad;
                } else {
                    finalQTop = qTop;
                    finalQBottom = qBottom;
                }
                final RectF r = AndroidUtilities.rectTmp;
                // The right edge moves in by dp(12) per depth level.
                r.set(qr.left, finalQTop, contentWidth - dp(qr.depth * 12), finalQBottom);
                canvas.save();
                canvas.scale(scale, scale, r.centerX(), r.centerY());

                final float radius = (float) Math.floor(LayoutConstants.QUOTE_RADIUS / 3f);
                bubbleDrawer.drawBackground(canvas, r, radius, radius, radius, 1f, false, false);
                bubbleDrawer.drawForeground(canvas, r, 1f);
                canvas.restore();

            }
        }

        for (int i = 0; i < blocks.size(); i++) {
            final BaseMessageBlock b = blocks.get(i);
            // Only pullquotes that are visible now or were expanded before get a frame.
            if ((!(b instanceof PullquoteBlock)) || (!b.visible && !b.expanded)) {
                continue;
            }

            final PullquoteBlock pb = (PullquoteBlock) b;
            int widthHint = pb.captionBlock.contentWidth();
            final RichBlockCell textCell = pb.cell;
            widthHint = Math.max(widthHint, textCell != null ? textCell.contentWidth() : 0);
            if (widthHint <= 0) {
                continue;
            }

            final boolean animating = ac != null && (animatingIn || animatingOut);
            float alpha = 1f;
            float pqProgress = 1f;
            if (animating) {
                pqProgress = Math.max(0f, Math.min(1f, ac.progress));
                final float expandedProgress = pb.expanded ? 1f : 0f;
                final float visibleProgress = pb.visible ? 1f : 0f;
                alpha = AndroidUtilities.lerp(expandedProgress, visibleProgress, pqProgress);
            } else if (pb.visible) {
                alpha = 1f;
            } else {
                continue;
            }
            if (alpha <= 0f) {
                continue;
            }

            // The frame is centred in the full width including offsets and is dp(30) wider on each
            // side than the wider of caption and text. Its background is inset dp(8) at top and
            // bottom, and no frame is drawn when that leaves no height.
            final float colCenter = (contentWidth + rightOffset - leftOffset) / 2.0f;
            final float colLeft = colCenter - widthHint / 2.0f - dp(30);
            final float colRight = colCenter + widthHint / 2.0f + dp(30);
            final float top = (animating ? AndroidUtilities.lerp(pb.offsetY, pb.blockTop, pqProgress) : pb.blockTop);
            final float height = (animating ? AndroidUtilities.lerpInt(pqProgress, pb.offsetHeight, pb.blockHeight) : pb.getHeight());
            final float mh = dp(8);
            final float bgTop = top + mh;
            final float bgBottom = top + height - mh;
            if (bgBottom <= bgTop) {
                continue;
            }

            final RectF bg = AndroidUtilities.rectTmp;
            bg.set(colLeft, bgTop, colRight, bgBottom);
            final float radius = (float) Math.floor(LayoutConstants.QUOTE_RADIUS / 2f);

            bubbleDrawer.drawBackground(canvas, bg, radius, radius, radius, alpha, false, false);
            // Loaded once. mutate() keeps the tint and alpha set here from affecting other users
            // of the same drawable.
            if (quoteIcon == null) {
                quoteIcon = AppContext.context.getDrawable(R.drawable.mini_quote).mutate();
            }
            quoteIcon.setColorFilter(bubbleDrawer.getColor(), PorterDuff.Mode.SRC_IN);
            quoteIcon.setAlpha((int) (alpha * 255));
            final int w = quoteIcon.getIntrinsicWidth();
            final int h = quoteIcon.getIntrinsicHeight();

            // opening quote mark in the top-left corner, closing one in the bottom-right corner
            canvas.save();
            canvas.clipRect(colLeft, bgTop, colRight, bgBottom);
            quoteIcon.setBounds(
                    (int) colLeft + dp(8), (int) bgTop + dp(7),
                    ButtonFactory.fitLeft(8.0f, (int) colLeft, w),
                    ButtonFactory.fitLeft(7.0f, (int) bgTop, h)
            );
            // Flipped on both axes so the corner icon reads as an opening mark.
            canvas.scale(-1f, -1f, quoteIcon.getBounds().centerX(), quoteIcon.getBounds().centerY());
            quoteIcon.draw(canvas);
            canvas.restore();

            canvas.save();
            canvas.clipRect(colLeft, bgTop, colRight, bgBottom);
            quoteIcon.setBounds(
                    ButtonFactory.fitRight(8.0f, (int) colRight, w), ButtonFactory.fitRight(7.0f, (int) bgBottom, h),
                    (int) colRight - dp(8), (int) bgBottom - dp(7)
            );
            // Flipped vertically only for the closing mark.
            canvas.scale(1f, -1f, quoteIcon.getBounds().centerX(), quoteIcon.getBounds().centerY());
            quoteIcon.draw(canvas);
            canvas.restore();

            // Alpha goes back to full because the same icon is reused for the next pullquote.
            quoteIcon.setAlpha(255);
        }

        final MessageObject db = this.message;
        // The expand effect targets 1 while the message is highlighted or tracked, and 0
        // otherwise. The animator is created lazily and runs for 350 ms. While its value is above
        // zero, the view is invalidated to keep the animation going.
        final boolean dialogIsTracked = highlighted || (db != null && MessagesController.getInstance(this.accountId).dialogTracker.isTracked(db));
        if (!dialogIsTracked && expandAnimator == null) {
            expandProgress = 0f;
        } else {
            if (expandAnimator == null) {
                expandAnimator = new AnimatedValue(0f, null, 0L, 350L, Easing.easeOut);
            }
            float targetVis = dialogIsTracked ? 1f : 0f;
            final float p = expandAnimator.animateTo(false, targetVis);
            expandProgress = p;
            if (p > 0f && view != null) {
                view.invalidate();
            }
        }

        // Progress is the cell's clamped progress during animation and 1 otherwise. Reaching 1
        // clears both animation flags, so the next frame uses the static layout.
        float p = ac != null && (animatingIn || animatingOut)
                ? Math.max(0f, Math.min(1f, ac.progress))
                : 1f;
        currentScale = p;

        if (p >= 1f) {
            animatingIn = false;
            animatingOut = false;
        }

        // With static layout and a visible quote window, blocks entirely outside visTop..visBottom
        // are skipped.
        final boolean animatingTheme = (!animatingIn && !animatingOut) && hasVisibleQuotes;
        final boolean animatingScale = (animatingIn && p < 1f);

        if (animatingScale) {
            // each details block clips its children between its own bottom and the next block outside it
            for (int i = 0; i < blocks.size(); i++) {
                final BaseMessageBlock b = blocks.get(i);
                if (!(b instanceof DetailsBlock)) {
                    continue;
                }
                final DetailsBlock d = (DetailsBlock) b;
                // clipBottom is the details block's interpolated top plus its current height.
                // clipTop is the interpolated top of the first later block not nested in it, or
                // Float.MAX_VALUE when none follows.
                d.clipBottom = AndroidUtilities.lerp(d.offsetY, d.blockTop, p) + d.getHeight();
                float clipTop = Float.MAX_VALUE;
                for (int j = i + 1; j < blocks.size(); j++) {
                    BaseMessageBlock bs = blocks.get(j);
                    boolean c = false;
                    while ((bs = bs.detailsParent) != null) {
                        if (bs == d) {
                            c = true;
                            break;
                        }
                    }
                    if (c) {
                        continue;
                    }
                    clipTop = AndroidUtilities.lerp(blocks.get(j).offsetY, blocks.get(j).blockTop, p);
                    break;
                }
                d.clipTop = clipTop;
            }
        }

        for (int i = 0; i < blocks.size(); i++) {
            final BaseMessageBlock b = blocks.get(i);
            if (b instanceof CollapsibleQuoteBlock) {
                final CollapsibleQuoteBlock block = (CollapsibleQuoteBlock) b;
                // The arrow blends from its target state to its current state, and its alpha is
                // interpolated between the block's previous and current heights.
                block.arrowProgress = AndroidUtilities.lerp(block.isCollapsedTarget ? 1f : 0f, block.isCollapsed ? 1f : 0f, p);
                block.arrowAlpha = AndroidUtilities.lerpInt(p, block.offsetHeight, block.blockHeight);
            }
        }

        for (int i = 0; i < blocks.size(); i++) {
            final BaseMessageBlock b = blocks.get(i);
            if (!b.visible && !b.expanded) {
                continue;
            }
            final float y = AndroidUtilities.lerp(b.offsetY, b.blockTop, p);
            final boolean isFooter = b instanceof DetailsFooterBlock;
            // Alpha blends from expanded to visible. Footer blocks always draw at full alpha, and
            // blocks at zero alpha are skipped.
            final float alpha = isFooter ? 1 : AndroidUtilities.lerp(b.expanded ? 1f : 0f, b.visible ? 1f : 0f, p);
            if (alpha <= 0f) {
                continue;
            }
            final int h = b.getHeight();

            if (animatingTheme && (y + h <= visTop || y >= visBottom)) {
                continue;
            }

            canvas.save();
            // Nested blocks are clipped to the tightest band between each enclosing details
            // block's bottom and the next block outside it, walking up the parent chain. A band
            // with no height skips the block.
            if (animatingScale && b.detailsParent != null && !isFooter) {
                float minTop = -Float.MAX_VALUE;
                float maxBottom = Float.MAX_VALUE;
                DetailsBlock curr = b.detailsParent;
                while (curr != null) {
                    minTop = Math.max(minTop, curr.clipBottom);
                    maxBottom = Math.min(maxBottom, curr.clipTop);
                    curr = curr.detailsParent;
                }

                if (maxBottom <= minTop) {
                    canvas.restore();
                    continue;
                }

                canvas.clipRect(-leftOffset, minTop, contentWidth + rightOffset, maxBottom);
            }
            canvas.translate(0, y);

            // Partly faded blocks draw into an alpha layer that covers the full width including
            // offsets, so overlapping parts of the block fade together.
            if (alpha < 1f) {
                final int blockLayer = canvas.saveLayerAlpha(
                        -leftOffset,
                        0,
                        contentWidth + rightOffset,
                        h,
                        (int) (alpha * 255), Canvas.ALL_SAVE_FLAG
                );
                b.draw(canvas);
                canvas.restoreToCount(blockLayer);
            } else {
                b.draw(canvas);
            }
            canvas.restore();
        }
        // Blocks refresh their layouts once the animation has ended.
        if (p >= 1f) {
            updateBlocks();
        }
    }

    /**
     * Draws each visible block at its blockTop with the given color filter, without animation.
     * Nothing is drawn while the layout is not renderable.
     */
    public final void drawBlocks(Canvas canvas, ColorFilter filter) {
        if (!isRenderable()) {
            return;
        }
        for (int i = 0; i < blocks.size(); i++) {
            final BaseMessageBlock b = blocks.get(i);
            if (b.visible) {
                canvas.save();
                canvas.translate(0, b.blockTop);
                b.drawFiltered(canvas, filter);
                canvas.restore();
            }
        }
    }

    /**
     * Applies the offsets, sets the link color for the message direction, then draws quotes and
     * blocks. A partial message is drawn inside a layer cut at dp(900) and followed by the expand
     * button. The button's rectangle is stored for onTouchEvent.
     */
    public final void draw(Canvas canvas, int left, int right, AnimatedCell ac) {
        setSize(left, right);
        final int linkColor = Theme.getColor(this.isGroupMessage() ? Theme.key_link_out : Theme.key_link_in, this.resourcesProvider);
        textPaint.linkColor = linkColor;

        final boolean isExpandable = this.isPartial;
        final int contentHeight = Math.min(this.contentHeight, dp(900));
        if (isExpandable) {
            // The layer lets the bottom fade drawn later blend with the content before restore.
            canvas.saveLayerAlpha(-left, 0f, contentWidth + right, contentHeight, 0xFF, Canvas.ALL_SAVE_FLAG);
        }

        final boolean hasVisibleQuotes = (this.messageCell != null && this.messageCell.quoteHeight > 0);
        final float visTop = hasVisibleQuotes ? (this.messageCell.quoteStart - this.messageCell.quoteInset) : 0;
        final float visBottom = hasVisibleQuotes ? (visTop + this.messageCell.quoteHeight) : 0;

        drawQuotes(canvas, ac, hasVisibleQuotes, visTop, visBottom);

        if (isExpandable) {
            // fade out the cut-off content, then draw the "show more" button below it
            AndroidUtilities.rectTmp.set(-left, contentHeight - dp(32), contentWidth + right, contentHeight);
            imageOptions.drawFrame(canvas, AndroidUtilities.rectTmp, 3, 1f);

            canvas.restore();

            int color = Theme.getColor(this.isGroupMessage() ? Theme.key_code_bg_out : Theme.key_code_bg_in, this.resourcesProvider);

            if (labelDrawable == null) {
                labelDrawable = new TextDrawable(LocaleController.getString(2131745340, null), 16, AndroidUtilities.getTypeface());
            }
            if (pressAnimator == null) {
                pressAnimator = new PressAnimator(this.view, 1.5f, 2f);
            } else if (pressAnimator.view != this.view) {
                pressAnimator.view = this.view;
            }
            if (backgroundPaint == null) {
                this.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            }
            this.backgroundPaint.setColor(Theme.blendAlpha(0.1f, color));

            final float bh = dp(42);
            final float bw = labelDrawable.textWidth;
            // The button is dp(24) narrower than the full width including offsets, centred, and
            // starts dp(4) below the capped content with height dp(42). Example: contentWidth 600
            // and offsets 20 and 20 give width 640 - dp(24), centred at x = 300.
            final float rw = (contentWidth + this.leftOffset + this.rightOffset) - dp(24);
            final float rl = ((contentWidth + this.leftOffset + this.rightOffset) / 2f) - this.leftOffset;
            final float rt = contentHeight + dp(4);
            this.expandRect.set(rl - rw / 2f, rt, rl + rw / 2f, rt + bh);

            // The sparkle is created when the interactor reports the cell can be selected with
            // mode 7. An idle sparkle is stopped once selection is no longer possible. A running
            // or finishing sparkle has its times reset to -1 while selection stays possible.
            final boolean canSelect = this.messageCell != null && this.cellInteractor != null && this.cellInteractor.canSelect(this.messageCell, 7);
            if (this.sparkle != null && !canSelect && !this.sparkle.isRunning() && !this.sparkle.isFinishing()) {
                this.sparkle.stop();
            }
            if (this.sparkle == null && canSelect) {
                this.sparkle = new SparkleEffect();
                this.sparkle.paint.setStrokeWidth(dp(1.25f));
                this.sparkle.started = true;
            } else if (this.sparkle != null && canSelect && (this.sparkle.isRunning() || this.sparkle.isFinishing())) {
                this.sparkle.startTime = -1;
                this.sparkle.endTime = -1;
            }
            if (this.sparkle != null) {
                this.sparkle.setColors(
                        Theme.blendAlpha(0.1f, color),
                        Theme.blendAlpha(0.3f, color),
                        Theme.blendAlpha(0.3f, color),
                        Theme.blendAlpha(1.2f, color));
            }

            // The press animator's scale is applied around the button centre while it differs from
            // 1.
            final float scale = this.pressAnimator.update(0.075f);
            final boolean scaled = scale != 1f;
            if (scaled) {
                canvas.save();
                canvas.scale(scale, scale, this.expandRect.centerX(), this.expandRect.centerY());
            }
            canvas.drawRoundRect(this.expandRect, dp(8), dp(8), this.backgroundPaint);

            // While the sparkle is not running it is drawn on the button and the view is
            // invalidated for the next frame.
            if (this.sparkle != null && !this.sparkle.isRunning()) {
                this.sparkle.setBounds(this.expandRect);
                this.sparkle.setRadius(8);
                this.sparkle.draw(canvas);
                if (this.view != null) {
                    this.view.invalidate();
                }
            }

            this.labelDrawable.draw(this.expandRect.centerX() - bw / 2f, this.expandRect.centerY(), 1f, color, canvas);

            if (scaled) {
                canvas.restore();
            }
        }
    }

    /**
     * During animation this returns the block's interpolated top. Otherwise it adds up the heights
     * of content blocks before the index, the same way layoutContent stacks them. Indexes past the
     * list return contentHeight.
     */
    public final int blockTop(int blockIndex, AnimatedCell ac) {
        if (blockIndex >= 0 && blockIndex < blocks.size() && ac != null && (animatingIn || animatingOut)) {
            final float p = Math.max(0f, Math.min(1f, ac.progress));
            final BaseMessageBlock b = blocks.get(blockIndex);
            return Math.round(AndroidUtilities.lerp(b.offsetY, b.blockTop, p));
        }
        int y = 0;
        for (int i = 0; i < blocks.size(); i++) {
            final BaseMessageBlock b = blocks.get(i);
            final boolean expanded = b.hasContent();
            if (i == blockIndex) {
                return y;
            }
            if (expanded) {
                y += (ac != null && (animatingIn || animatingOut))
                        ? AndroidUtilities.lerpInt(Math.max(0f, Math.min(1f, ac.progress)), b.offsetHeight, b.blockHeight)
                        : b.getHeight();
            }
        }
        return contentHeight;
    }

    /**
     * True when the first block is a photo, video, collage, slideshow or embed. onTouchEvent lets
     * touches reach into the left offset only when that first block is an embed.
     */
    public final boolean startsWithSpecialBlock() {
        if (blocks.isEmpty()) {
            return false;
        }
        final BaseMessageBlock first = blocks.get(0);
        return first instanceof PhotoBlock ||
                first instanceof VideoBlock ||
                first instanceof CollageBlock ||
                first instanceof SlideshowBlock ||
                first instanceof EmbedBlock;
    }

    /**
     * Rebuilds from the message's current rich content. It detaches blocks from the view, clears
     * every collection and resets text size, density and paints. Without a rich message it stops
     * there, leaving an empty layout with height 0. Otherwise it creates blocks, adjusts margins,
     * hands over the render state, reattaches the view, then lays out and updates the blocks.
     */
    public final void build(MessageLayoutParams owner) {
        contentHeight = 0;
        contentWidth = 0;

        if (view != null) {
            for (int i = 0; i < blocks.size(); i++) {
                final BaseMessageBlock b = blocks.get(i);
                if (b.attachedView != null && b.attachedView == view) {
                    b.detach();
                    if (b.checkBox != null) {
                        b.checkBox.attached = false;
                    }
                    b.attachedView = null;
                }
            }
        }

        unsupportedBlocks.clear();
        rootUnsupportedBlocks.clear();
        blocks.clear();
        quoteRanges.clear();
        anchorIndexes.clear();
        anchorTexts.clear();
        audioMessageList.clear();
        audioMessageByBlock.clear();
        textCells.clear();
        textCellOffsets.clear();
        textCellBlockIndexes.clear();

        this.fullText = "";
        this.textSize = LayoutConstants.DEFAULT_TEXT_SIZE;
        this.density = AndroidUtilities.density;
        this.textPaint.setTextSize(dp(LayoutConstants.DEFAULT_TEXT_SIZE));
        this.measurePaint.setTextSize(dp(LayoutConstants.DEFAULT_TEXT_SIZE));
        this.isPartial = false;
        this.richMessage = null;

        if (this.message == null || this.message.tlMessage == null || this.message.getRichMessage() == null) {
            return;
        }
        final TL_iv.RichMessage richMessage = this.message.getRichMessage();

        this.richMessage = richMessage;
        isPartial = richMessage.part;
        this.parentLayout = owner;

        for (int i = 0; i < richMessage.blocks.size(); i++) {
            TL_iv.PageBlock block = richMessage.blocks.get(i);
            // Root blocks start at depth 0 with no insets and no style flags.
            BaseMessageBlock base = createBlock(
                block,
                0,
                new Rect(),
                0,
                isAfterParagraph(i, richMessage.blocks)
            );
            if (base instanceof TextMessageBlock && (block instanceof TL_iv.pageBlockParagraph || ArticleBlocks.isKicker(block))) {
                TextMessageBlock textMessageBlock = (TextMessageBlock) base;
                int marginTop = textMessageBlock.marginTop;
                int marginBottom = textMessageBlock.marginBottom;
                // The first paragraph loses its top margin and the last root block its bottom
                // margin. i counts root page blocks, not entries in blocks.
                if (i == 0 && block instanceof TL_iv.pageBlockParagraph) {
                    marginTop = 0;
                }
                if (i == richMessage.blocks.size() - 1) {
                    marginBottom = 0;
                }
                textMessageBlock.setMargins(marginTop, marginBottom);
            }
        }

        // list items sit closer together than separate paragraphs
        for (int i = 0; i < blocks.size(); i++) {
            BaseMessageBlock b = blocks.get(i);
            if (b instanceof TextMessageBlock && b.listLevel > 0) {
                boolean prevIsList = false;
                if (i > 0) {
                    BaseMessageBlock prevBlock = blocks.get(i - 1);
                    if (prevBlock.listLevel > 0) {
                        prevIsList = true;
                    }
                }
                boolean nextIsList = false;
                if (i + 1 < blocks.size()) {
                    BaseMessageBlock nextBlock = blocks.get(i + 1);
                    if (nextBlock.listLevel > 0) {
                        nextIsList = true;
                    }
                }
                // Example: three list items in a row get dp(6)/dp(3), dp(3)/dp(3) and dp(3)/dp(6).
                // This replaces any margins set earlier for list text blocks.
                int topMargin = dp(prevIsList ? 3 : 6);
                int bottomMargin = dp(nextIsList ? 3 : 6);
                ((TextMessageBlock) b).setMargins(topMargin, bottomMargin);
            }
        }

        // Cleared so the owner layout is not kept after the build.
        this.parentLayout = null;

        if (this.renderState != null) {
            for (int p = 0; p < blocks.size(); p++) {
                blocks.get(p).renderState = this.renderState;
            }
            // The render state gets items from the new blocks, so a render state set earlier
            // covers the rebuilt content.
            this.renderState.setItems(collectRenderItems());
        }

        if (view != null) {
            for (int i = 0; i < blocks.size(); i++) {
                blocks.get(i).attach(view);
            }
        }

        layoutContent();
        updateBlocks();
    }

    public final void updateBlocks() {
        for (int i = 0; i < blocks.size(); i++) {
            final BaseMessageBlock b = blocks.get(i);
            b.updateLayout();
        }
    }

    /**
     * Each block adds its own render items, in block order.
     */
    public final ArrayList<RenderItem> collectRenderItems() {
        final ArrayList<RenderItem> items = new ArrayList<>(blocks.size());
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).addRenderItems(items);
        }
        return items;
    }

    /**
     * Also passes the state to every current block. build passes it on to the blocks it creates
     * later.
     */
    public final void setRenderState(RenderState renderState) {
        this.renderState = renderState;
        for (int i = 0; i < blocks.size(); i++) {
            blocks.get(i).renderState = renderState;
        }
    }

    /**
     * On ACTION_DOWN, touches outside the horizontal band are refused. Partial messages then
     * handle the expand button; a tap ending inside it triggers haptic feedback and onMenuAction.
     * Otherwise the down event goes to the block under it, and the rest of the gesture follows
     * that block.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        final int ac = event.getActionMasked();

        final float startX;
        // The band starts at -leftOffset for a leading embed, at 0 for channel messages, and at
        // leftOffset otherwise. It always ends at contentWidth + rightOffset.
        if (startsWithSpecialBlock() && blocks.get(0) instanceof EmbedBlock) {
            startX = -leftOffset;
        } else if (isChannelMessage()) {
            startX = 0;
        } else {
            startX = leftOffset;
        }
        final float endX = contentWidth + rightOffset;

        if ((ac == MotionEvent.ACTION_DOWN) && ((event.getX() < startX) || (event.getX() > endX))) {
            return false;
        }

        if (this.isPartial) {
            final float ex = event.getX();
            final float ey = event.getY();
            if (ac == MotionEvent.ACTION_DOWN) {
                if (expandRect.contains(ex, ey)) {
                    pressed = true;
                    if (pressAnimator != null) {
                        pressAnimator.setPressed(true);
                    }
                    return true;
                }
            } else if (pressed) {
                if (ac == MotionEvent.ACTION_MOVE) {
                    if (!expandRect.contains(ex, ey)) {
                        if (pressAnimator != null) {
                            pressAnimator.setPressed(false);
                        }
                        pressed = false;
                    }
                    return true;
                } else if (ac == MotionEvent.ACTION_UP || ac == MotionEvent.ACTION_CANCEL) {
                    if (pressAnimator != null) {
                        pressAnimator.setPressed(false);
                    }
                    boolean triggered = ac == MotionEvent.ACTION_UP && expandRect.contains(ex, ey);
                    pressed = false;
                    if (triggered && cellInteractor != null && messageCell != null) {
                        if (view != null) {
                            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        }
                        cellInteractor.onMenuAction(messageCell);
                    }
                    return true;
                }
            }
        }

        if (ac == MotionEvent.ACTION_DOWN) {
            pressedBlock = null;
            final float evY = event.getY();
            int offsetY = 0;
            for (int i = 0; i < blocks.size(); i++) {
                final BaseMessageBlock b = blocks.get(i);
                if (!b.hasContent()) {
                    continue;
                }
                final int height = b.getHeight();
                // Example: content heights 100 and 50 and a touch at y = 120 go to the second
                // block at local y = 20. The event is shifted back after the call. A block that
                // declines the down event ends the search with false.
                if (evY >= offsetY && evY < offsetY + height) {
                    event.offsetLocation(0, -offsetY);
                    final boolean handled = b.onTouch(event);
                    event.offsetLocation(0, offsetY);
                    if (handled) {
                        pressedBlock = b;
                        pressedIndex = offsetY;
                        return true;
                    }
                    return false;
                }
                offsetY += height;
            }
        } else if (pressedBlock != null) {
            // Later events use the offset saved on the down event, so the block sees coordinates
            // relative to its own top.
            event.offsetLocation(0, -pressedIndex);
            final boolean handled = pressedBlock.onTouch(event);
            event.offsetLocation(0, pressedIndex);
            if (ac == MotionEvent.ACTION_UP || ac == MotionEvent.ACTION_CANCEL) {
                pressedBlock = null;
            }
            return handled;
        }
        return false;
    }

    /**
     * Acts only when view is the current view. The detach listener runs once and is dropped, and
     * blocks attached to that view are detached. If the view is also the message cell, the cell
     * and interactor are released too.
     */
    public final void detachView(View view) {
        if (this.view == view && view != null) {
            if (viewDetachListener != null) {
                viewDetachListener.onDetach(view);
                viewDetachListener = null;
            }
            this.view = null;
            for (int i = 0; i < blocks.size(); i++) {
                final BaseMessageBlock b = blocks.get(i);
                if (b.attachedView != null && b.attachedView == view) {
                    b.detach();
                    if (b.checkBox != null) {
                        b.checkBox.attached = false;
                    }
                    b.attachedView = null;
                }
            }
            if (view == messageCell) {
                messageCell = null;
                cellInteractor = null;
            }
        }
    }

    /**
     * Does nothing for the view already attached. A different view replaces the current one, which
     * is detached first, and every block is attached to the new one.
     */
    public final void attachView(View view) {
        if (view != this.view) {
            if (this.view != null) {
                detachView(this.view);
            }
            this.view = view;
            for (int i = 0; i < blocks.size(); i++) {
                blocks.get(i).attach(view);
            }
        }
    }

    /**
     * For each attached rich cell, the old spoiler state is released and rebuilt from the cell's
     * single layout with EmojiSpan.update. The flag passed is the owner's pending refresh, unless
     * the cell is collapsed. Cells without an attached view are left unchanged.
     */
    public final void refreshSpoilers(int time) {
        for (int i = 0; i < textCells.size(); i++) {
            final TextCell cell = textCells.get(i);
            if (!(cell instanceof RichBlockCell)) {
                continue;
            }
            final RichBlockCell richCell = ((RichBlockCell) cell);
            if (richCell.attachedView != null) {
                EmojiSpan.release(richCell.attachedView, richCell.spoilers);
                richCell.spoilers = null;
                richCell.spoilers = EmojiSpan.update(time, richCell.attachedView, richCell.owner.hasPendingRefresh && !richCell.collapsedFlag, null, new Layout[]{richCell.layout});
            }
        }
    }
}
