/*
 * Turns spanned text into HTML. appendText splits the text at span transitions, ORs together the
 * style bits of every span covering a whole run, and wraps the escaped run in tags looked up
 * through the parallel FLAGS and TAGS arrays, with a link outermost. appendTable writes the table
 * skeleton and reuses appendText for the caption and each cell, so all text passes through escape.
 * Runs are wrapped on their own, so a style covering several runs is closed and reopened at each
 * transition.
 */
package cyrimex;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.StyleSpan;

import app.cyrimex.TableLayout;
import app.cyrimex.TextProcessor;

/** Writes selected rich text as HTML: styled runs, links and tables. */
public final class HtmlWriter {
    /** Style bits of StyleInfo and the tags that stand for them, in nesting order. */
    private static final int[] FLAGS = {1, 2, 0x10, 8, 4, 0x4000, 0x8000, 0x10000, 0x100};
    /**
     * TAGS[i] is the tag for FLAGS[i]. Both arrays must keep the same length and order, because
     * the opening loop walks forward and the closing loop walks backward over the same indexes.
     */
    private static final String[] TAGS = {"b", "i", "u", "s", "code", "sub", "sup", "mark", "spoiler"};

    private HtmlWriter() {
    }

    /**
     * Escapes the five HTML-special characters and passes every other character, newlines
     * included, through unchanged. For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null
     * text throws at length().
     */
    public static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Each run of equal styles is escaped and wrapped in its tags (a link outermost); a line
     * break becomes <br>.
     */
    public static void appendText(StringBuilder out, CharSequence text) {
        String s = text.toString();
        // Text without spans is written as a single unstyled run.
        Spanned spanned = text instanceof Spanned ? (Spanned) text : null;
        int start = 0;
        while (start < s.length()) {
            // nextSpanTransition returns the next index where any span starts or ends. For
            // example, bold over 2..5 in a 7-character text gives the runs 0-2, 2-5 and 5-7.
            int end = spanned == null ? s.length() : spanned.nextSpanTransition(start, s.length(), Object.class);
            int flags = 0;
            String url = null;
            if (spanned != null) {
                for (Object span : spanned.getSpans(start, end, Object.class)) {
                    // getSpans also returns spans that only touch the run's ends, such as one
                    // ending exactly at start. Requiring full cover leaves those out.
                    if (spanned.getSpanStart(span) > start || spanned.getSpanEnd(span) < end) {
                        continue;
                    }
                    flags |= flagsOf(span);
                    if (span instanceof URLSpan) {
                        // If several links cover the run, the last one returned wins.
                        url = ((URLSpan) span).getURL();
                    }
                }
            }
            if (url != null) {
                out.append("<a href=\"").append(escape(url)).append("\">");
            }
            // Tags open in array order and close in reverse below, so they nest properly: bold
            // plus italic gives <b><i>text</i></b>.
            for (int i = 0; i < FLAGS.length; i++) {
                if ((flags & FLAGS[i]) != 0) {
                    out.append('<').append(TAGS[i]).append('>');
                }
            }
            // Escaping comes before the <br> replacement, so the inserted tag is not itself
            // escaped.
            out.append(escape(s.substring(start, end)).replace("\n", "<br>"));
            for (int i = FLAGS.length - 1; i >= 0; i--) {
                if ((flags & FLAGS[i]) != 0) {
                    out.append("</").append(TAGS[i]).append('>');
                }
            }
            if (url != null) {
                out.append("</a>");
            }
            start = end;
        }
    }

    /** The style bits a span stands for: the app's StyleSpan, or the platform's text styles. */
    private static int flagsOf(Object span) {
        if (span instanceof StyleSpan) {
            // The app's StyleSpan is tested first and hands over its bits directly; the platform
            // class with the same simple name is handled next.
            return ((StyleSpan) span).info.flags;
        } else if (span instanceof android.text.style.StyleSpan) {
            int style = ((android.text.style.StyleSpan) span).getStyle();
            // BOLD maps to 1 and ITALIC to 2, so BOLD_ITALIC gives 3.
            return ((style & Typeface.BOLD) != 0 ? 1 : 0) | ((style & Typeface.ITALIC) != 0 ? 2 : 0);
        } else if (span instanceof UnderlineSpan) {
            return 0x10;
        } else if (span instanceof StrikethroughSpan) {
            return 8;
        } else if (span instanceof TypefaceSpan) {
            return 4;
        } else if (span instanceof SubscriptSpan) {
            return 0x4000;
        } else if (span instanceof SuperscriptSpan) {
            return 0x8000;
        }
        // Any other span adds no bits; this includes URLSpan, whose link appendText reads on its
        // own.
        return 0;
    }

    /** The table with its title as caption; cells keep their spans, header and alignment. */
    public static void appendTable(StringBuilder out, TL_iv.pageBlockTable table) {
        out.append("<table>");
        // The caption is written only when the title is not empty.
        if (!TextProcessor.isEmpty(table.title)) {
            out.append("<caption>");
            appendText(out, TextProcessor.toCharSequence(table.title, null, true));
            out.append("</caption>");
        }
        for (TL_iv.pageTableRow row : table.rows) {
            out.append("<tr>");
            for (TL_iv.pageTableCell cell : row.cells) {
                String tag = cell.header ? "th" : "td";
                out.append('<').append(tag);
                // The colspan attribute is written only when TableLayout reports a value above 1;
                // the same holds for rowspan below.
                if (TableLayout.getColspan(cell) > 1) {
                    out.append(" colspan=\"").append(cell.colspan).append('"');
                }
                if (TableLayout.getRowspan(cell) > 1) {
                    out.append(" rowspan=\"").append(cell.rowspan).append('"');
                }
                // Centre wins when both alignment flags are set; a cell with neither flag gets no
                // align attribute.
                if (cell.align_center || cell.align_right) {
                    out.append(" align=\"").append(cell.align_center ? "center" : "right").append('"');
                }
                out.append('>');
                appendText(out, TableLayout.getCellRichText(cell));
                out.append("</").append(tag).append('>');
            }
            out.append("</tr>");
        }
        out.append("</table>");
    }
}
