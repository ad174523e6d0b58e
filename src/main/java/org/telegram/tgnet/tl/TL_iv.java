/*
 * Rich page content is a tree of plain data objects with no methods. A RichMessage lists PageBlock
 * objects, and many blocks nest further blocks or list items. Blocks and list items carry
 * RichText, which nests itself through one inner text or a list of texts. Every list field starts
 * as an empty ArrayList. Fields marked transient, such as a cached file, an audio mid or a
 * rendered formula, are left out by Java's built-in serialization.
 */
package org.telegram.tgnet.tl;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * The rich page types of the messenger's schema: page blocks, rich text, tables, lists and the rich
 * message that holds them. Fields are those the app reads or sets; TLObject serializes them.
 */
public class TL_iv {

    /** A cached web page: the local file it was saved to. */
    public static class Page extends TLObject {
        /**
         * This field is marked transient, so Java's built-in serialization leaves it out. It stays
         * null until some code assigns it.
         */
        public transient File local;
    }

    /** The rich message: its blocks and the photos and documents they refer to by id. */
    public static class RichMessage extends TLObject {
        public ArrayList<PageBlock> blocks = new ArrayList<>();
        public ArrayList<TLRPC.Photo> photos = new ArrayList<>();
        public ArrayList<TLRPC.Document> documents = new ArrayList<>();
        public boolean part;
        public boolean rtl;
    }

    public static class PageCaption extends TLObject {
        public RichText text;
        public RichText credit;
    }

    /**
     * Every block subclass inherits text and caption. The many blocks with no fields of their own,
     * such as paragraphs, headings, footer and divider, carry their content only through these
     * two.
     */
    public static class PageBlock extends TLObject {
        public RichText text;
        public PageCaption caption;
    }

    public static class pageBlockUnsupported extends PageBlock {
    }

    public static class pageBlockParagraph extends PageBlock {
    }

    public static class pageBlockHeading1 extends PageBlock {
    }

    public static class pageBlockHeading2 extends PageBlock {
    }

    public static class pageBlockHeading3 extends PageBlock {
    }

    public static class pageBlockHeading4 extends PageBlock {
    }

    public static class pageBlockHeading5 extends PageBlock {
    }

    public static class pageBlockHeading6 extends PageBlock {
    }

    public static class pageBlockFooter extends PageBlock {
    }

    public static class pageBlockDivider extends PageBlock {
    }

    public static class pageBlockThinking extends PageBlock {
    }

    public static class pageBlockAnchor extends PageBlock {
        public String name;
    }

    public static class pageBlockBlockquote extends PageBlock {
        /**
         * This caption is a RichText that hides the inherited PageCaption caption. Read through a
         * PageBlock reference, caption means the PageCaption field; read through a
         * pageBlockBlockquote reference, it means this one.
         */
        public RichText caption;
        public boolean collapsed;
    }

    public static class pageBlockBlockquoteBlocks extends PageBlock {
        public ArrayList<PageBlock> blocks = new ArrayList<>();
        /**
         * This field also hides PageBlock.caption with a RichText. Nested blocks live in blocks,
         * while the inherited text field stays separate.
         */
        public RichText caption;
        public boolean collapsed;
    }

    public static class pageBlockPullquote extends PageBlock {
        public RichText caption;
    }

    public static class pageBlockPreformatted extends PageBlock {
        public String language;
    }

    public static class pageBlockMath extends PageBlock {
        public String source;
    }

    public static class pageBlockCover extends PageBlock {
        /**
         * The cover is itself a PageBlock, so a cover can nest any block type, including another
         * cover.
         */
        public PageBlock cover;
    }

    public static class pageBlockPhoto extends PageBlock {
        public long photo_id;
        public boolean spoiler;
    }

    public static class pageBlockVideo extends PageBlock {
        public long video_id;
        public boolean spoiler;
    }

    public static class pageBlockAudio extends PageBlock {
        public long audio_id;
        public transient int mid;
    }

    public static class pageBlockDocument extends PageBlock {
        public long document_id;
    }

    public static class pageBlockEmbed extends PageBlock {
        public String url;
        public String html;
    }

    public static class pageBlockMap extends PageBlock {
        public TLRPC.GeoPoint geo;
        public int zoom;
        public int w;
        public int h;
    }

    public static class pageBlockCollage extends PageBlock {
        /**
         * Each item is a full PageBlock, so collages and slideshows can nest further blocks.
         */
        public ArrayList<PageBlock> items = new ArrayList<>();
    }

    public static class pageBlockSlideshow extends PageBlock {
        public ArrayList<PageBlock> items = new ArrayList<>();
    }

    public static class pageBlockDetails extends PageBlock {
        public boolean open;
        public RichText title;
        /**
         * These are the details block's child blocks. Title is a separate RichText, and open is a
         * plain flag with no link to the list's size.
         */
        public ArrayList<PageBlock> blocks = new ArrayList<>();
    }

    public static class pageBlockButtonRow extends PageBlock {
        public ArrayList<TL_keyboard.PageButton> buttons = new ArrayList<>();
    }

    /** Flag bits: 1 bordered, 2 striped, 4 compact. */
    public static class pageBlockTable extends PageBlock {
        /**
         * With flags 5 (1 + 4) a table is bordered and compact. Bit 2, striped, has no boolean
         * field here, so it can be read from flags alone.
         */
        public int flags;
        public boolean bordered;
        public boolean compact;
        public RichText title;
        public ArrayList<pageTableRow> rows = new ArrayList<>();
    }

    public static class pageTableRow extends TLObject {
        public ArrayList<pageTableCell> cells = new ArrayList<>();
    }

    /**
     * Flag bits: 1 header, 2 colspan, 4 rowspan, 8 align_center, 16 align_right, 32 valign_middle,
     * 64 valign_bottom, 128 text. A span of 0 means 1.
     */
    public static class pageTableCell extends TLObject {
        /**
         * As a worked value, flags 139 = 128 + 8 + 2 + 1 marks a header cell with a colspan,
         * centred alignment and text given, and with no rowspan bit.
         */
        public int flags;
        public boolean header;
        public boolean align_center;
        public boolean align_right;
        public boolean valign_middle;
        public boolean valign_bottom;
        public RichText text;
        public int colspan;
        public int rowspan;
    }

    public static class pageBlockList extends PageBlock {
        public ArrayList<PageListItem> items = new ArrayList<>();
    }

    /** Flag bit 1: start is given. */
    public static class pageBlockOrderedList extends PageBlock {
        /**
         * With flags 0 the start field is not given and holds Java's default 0; with flags 1 its
         * value is given.
         */
        public int flags;
        public boolean reversed;
        public int start;
        public ArrayList<PageListOrderedItem> items = new ArrayList<>();
    }

    public static class PageListItem extends TLObject {
        /**
         * Both item kinds inherit checkbox and checked. A text item holds one RichText, and a
         * blocks item holds a list of nested PageBlock.
         */
        public boolean checkbox;
        public boolean checked;
    }

    public static class TL_pageListItemText extends PageListItem {
        public RichText text;
    }

    public static class TL_pageListItemBlocks extends PageListItem {
        public ArrayList<PageBlock> blocks = new ArrayList<>();
    }

    /** Flag bit 8: value is given; num, where not empty, is the item's own label. */
    public static class PageListOrderedItem extends TLObject {
        public int flags;
        public boolean checkbox;
        public boolean checked;
        /**
         * num is a String while value is an int, so a label that is not a number can only go in
         * num.
         */
        public String num;
        public int value;
    }

    public static class TL_pageListOrderedItemText extends PageListOrderedItem {
        public RichText text;
    }

    public static class TL_pageListOrderedItemBlocks extends PageListOrderedItem {
        public ArrayList<PageBlock> blocks = new ArrayList<>();
    }

    /** Rich text: a styled wrapper holds the inner text; textConcat holds a run of texts. */
    public static class RichText extends TLObject {
        /**
         * Both fields start unset: text is null and texts is empty. Wrappers nest through text, so
         * bold italic words form a textBold whose text is a textItalic around the plain text.
         */
        public RichText text;
        public ArrayList<RichText> texts = new ArrayList<>();
    }

    public static class textEmpty extends RichText {
    }

    public static class textPlain extends RichText {
        /**
         * This String text hides the inherited RichText text. Through a RichText reference, text
         * names the nested RichText field rather than this string, so the plain string must be
         * read through a textPlain reference.
         */
        public String text;
    }

    public static class textConcat extends RichText {
    }

    public static class textBold extends RichText {
    }

    public static class textItalic extends RichText {
    }

    public static class textUnderline extends RichText {
    }

    public static class textStrike extends RichText {
    }

    public static class textFixed extends RichText {
    }

    public static class textSpoiler extends RichText {
    }

    public static class textMarked extends RichText {
    }

    public static class textSubscript extends RichText {
    }

    public static class textSuperscript extends RichText {
    }

    public static class textUrl extends RichText {
        public String url;
    }

    public static class textEmail extends RichText {
        public String email;
    }

    public static class textPhone extends RichText {
        public String phone;
    }

    public static class textAnchor extends RichText {
        public String name;
    }

    public static class textMention extends RichText {
    }

    public static class textMentionName extends RichText {
        public long user_id;
    }

    public static class textHashtag extends RichText {
    }

    public static class textCashtag extends RichText {
    }

    public static class textBotCommand extends RichText {
    }

    public static class textBankCard extends RichText {
    }

    public static class textAutoUrl extends RichText {
    }

    public static class textAutoEmail extends RichText {
    }

    public static class textAutoPhone extends RichText {
    }

    public static class textTonAddress extends RichText {
    }

    public static class textCustomEmoji extends RichText {
        public long document_id;
        public String alt;
    }

    public static class textDate extends RichText {
        /**
         * date is an int, and the booleans beside it are independent flags. More than one may be
         * set at once, and nothing here picks between them.
         */
        public int date;
        public boolean relative;
        public boolean short_time;
        public boolean long_time;
        public boolean short_date;
        public boolean long_date;
        public boolean day_of_week;
    }

    /** A change: old_text replaced by text. */
    public static class textDiff extends RichText {
        /**
         * The inherited text field holds the new text, so a diff keeps both versions side by side.
         */
        public RichText old_text;
    }

    /** An inline button over its text. */
    public static class textButton extends RichText {
        public TL_keyboard.InlineButtonType type;
        public TL_keyboard.RichButtonStyle style;
    }

    /** A formula; the rendered image is kept beside it and never serialized. */
    public static class textMath extends RichText {
        public String source;
        public transient boolean tried;
        public transient Bitmap bitmap;
        public transient int w;
        public transient int h;
        public transient int depth;
    }
}
