package org.telegram.tgnet.tl;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;

/**
 * The rich page (instant view) types of the messenger's schema: page blocks, rich text, tables,
 * lists and the rich message that holds them. Fields are those the app reads or sets; TLObject
 * serializes them.
 */
public class TL_iv {

    public static class Page extends TLObject {
    }

    public static class PageBlock extends TLObject {
    }

    public static class PageCaption extends TLObject {
    }

    public static class PageListItem extends TLObject {
    }

    public static class PageListOrderedItem extends TLObject {
    }

    public static class RichMessage extends TLObject {
    }

    public static class RichText extends TLObject {
    }

    public static class TL_pageListItemBlocks extends PageListItem {
    }

    public static class TL_pageListItemText extends PageListItem {
    }

    public static class TL_pageListOrderedItemBlocks extends PageListOrderedItem {
    }

    public static class TL_pageListOrderedItemText extends PageListOrderedItem {
    }

    public static class pageBlockAnchor extends PageBlock {
    }

    public static class pageBlockAudio extends PageBlock {
    }

    public static class pageBlockBlockquote extends PageBlock {
    }

    public static class pageBlockBlockquoteBlocks extends PageBlock {
    }

    public static class pageBlockButtonRow extends PageBlock {
    }

    public static class pageBlockCollage extends PageBlock {
    }

    public static class pageBlockCover extends PageBlock {
    }

    public static class pageBlockDetails extends PageBlock {
    }

    public static class pageBlockDivider extends PageBlock {
    }

    public static class pageBlockDocument extends PageBlock {
    }

    public static class pageBlockEmbed extends PageBlock {
    }

    public static class pageBlockFooter extends PageBlock {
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

    public static class pageBlockList extends PageBlock {
    }

    public static class pageBlockMap extends PageBlock {
    }

    public static class pageBlockMath extends PageBlock {
    }

    public static class pageBlockOrderedList extends PageBlock {
    }

    public static class pageBlockParagraph extends PageBlock {
    }

    public static class pageBlockPhoto extends PageBlock {
    }

    public static class pageBlockPreformatted extends PageBlock {
    }

    public static class pageBlockPullquote extends PageBlock {
    }

    public static class pageBlockSlideshow extends PageBlock {
    }

    public static class pageBlockTable extends PageBlock {
    }

    public static class pageBlockThinking extends PageBlock {
    }

    public static class pageBlockUnsupported extends PageBlock {
    }

    public static class pageBlockVideo extends PageBlock {
    }

    public static class pageTableCell extends TLObject {
    }

    public static class pageTableRow extends TLObject {
    }

    public static class textAnchor extends RichText {
    }

    public static class textAutoEmail extends RichText {
    }

    public static class textAutoPhone extends RichText {
    }

    public static class textAutoUrl extends RichText {
    }

    public static class textBankCard extends RichText {
    }

    public static class textBold extends RichText {
    }

    public static class textBotCommand extends RichText {
    }

    public static class textButton extends RichText {
    }

    public static class textCashtag extends RichText {
    }

    public static class textConcat extends RichText {
    }

    public static class textCustomEmoji extends RichText {
    }

    public static class textDate extends RichText {
    }

    public static class textDiff extends RichText {
    }

    public static class textEmail extends RichText {
    }

    public static class textEmpty extends RichText {
    }

    public static class textFixed extends RichText {
    }

    public static class textHashtag extends RichText {
    }

    public static class textItalic extends RichText {
    }

    public static class textMarked extends RichText {
    }

    public static class textMath extends RichText {
    }

    public static class textMention extends RichText {
    }

    public static class textMentionName extends RichText {
    }

    public static class textPhone extends RichText {
    }

    public static class textPlain extends RichText {
    }

    public static class textSpoiler extends RichText {
    }

    public static class textStrike extends RichText {
    }

    public static class textSubscript extends RichText {
    }

    public static class textSuperscript extends RichText {
    }

    public static class textTonAddress extends RichText {
    }

    public static class textUnderline extends RichText {
    }

    public static class textUrl extends RichText {
    }
}
