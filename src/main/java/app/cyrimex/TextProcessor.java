/*
 * Walks a TL_iv.RichText tree recursively to produce plain strings or spanned text, and rebuilds
 * such a tree from a spanned sequence by cutting it at span boundaries. Plain and concat nodes
 * carry the text, and every other node wraps one inner text whose kind maps to a span in spanFor
 * and back in wrap. Further helpers strip button marks and links from an editable range, and
 * report whether bold or italic covers a whole range.
 */
package app.cyrimex;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;

/**
 * Converts the editor's rich text between TL_iv.RichText and styled char sequences: bold, italic,
 * underline, strike, monospace, sub/superscript and links become spans and back.
 */
public final class TextProcessor {

    private TextProcessor() {
    }

    /** True for no text, textEmpty, or text with no characters. */
    public static boolean isEmpty(TL_iv.RichText text) {
        // The tree walk also catches wrappers around nothing: a textBold whose inner textPlain is
        // empty yields "", so it counts as empty too.
        return text == null || text instanceof TL_iv.textEmpty || toPlainText(text).isEmpty();
    }

    /** The styled text of a rich text, as the page shows it. */
    public static CharSequence processRichText(TL_iv.RichText text) {
        return toCharSequence(text, null, true);
    }

    public static String toPlainText(TL_iv.RichText text) {
        StringBuilder sb = new StringBuilder();
        appendPlain(text, sb);
        return sb.toString();
    }

    /**
     * Plain nodes add their string, and a null string adds nothing. Concat nodes add each part in
     * order, and any other node adds only its inner text, so styles and link targets are dropped.
     */
    private static void appendPlain(TL_iv.RichText text, StringBuilder sb) {
        if (text == null) {
            return;
        }
        if (text instanceof TL_iv.textPlain) {
            if (((TL_iv.textPlain) text).text != null) {
                sb.append(((TL_iv.textPlain) text).text);
            }
        } else if (text instanceof TL_iv.textConcat) {
            for (TL_iv.RichText part : text.texts) {
                appendPlain(part, sb);
            }
        } else {
            appendPlain(text.text, sb);
        }
    }

    /** The text with its styles as spans; with styled false, the plain text alone. */
    public static SpannableStringBuilder toCharSequence(TL_iv.RichText text, Object parent, boolean styled) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (styled) {
            appendStyled(text, sb);
        } else {
            sb.append(toPlainText(text));
        }
        return sb;
    }

    private static void appendStyled(TL_iv.RichText text, SpannableStringBuilder sb) {
        if (text == null) {
            return;
        }
        if (text instanceof TL_iv.textPlain) {
            String s = ((TL_iv.textPlain) text).text;
            sb.append(s == null ? "" : s);
            return;
        }
        if (text instanceof TL_iv.textConcat) {
            for (TL_iv.RichText part : text.texts) {
                appendStyled(part, sb);
            }
            return;
        }
        // Remembering where this node's text begins lets its span cover exactly what the inner
        // recursion appended. Nested wrappers therefore stack spans on one range:
        // bold(italic("ab")) appended at length 3 sets italic and then bold over 3..5.
        int start = sb.length();
        appendStyled(text.text, sb);
        Object span = spanFor(text);
        // A wrapper around empty text gets no span, since an exclusive span over zero characters
        // would cover nothing.
        if (span != null && sb.length() > start) {
            sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Node kinds with no case here give null, so their text is kept without a style.
     */
    private static Object spanFor(TL_iv.RichText text) {
        if (text instanceof TL_iv.textBold) {
            return new StyleSpan(Typeface.BOLD);
        } else if (text instanceof TL_iv.textItalic) {
            return new StyleSpan(Typeface.ITALIC);
        } else if (text instanceof TL_iv.textUnderline) {
            return new UnderlineSpan();
        } else if (text instanceof TL_iv.textStrike) {
            return new StrikethroughSpan();
        } else if (text instanceof TL_iv.textFixed) {
            return new TypefaceSpan("monospace");
        } else if (text instanceof TL_iv.textSubscript) {
            return new SubscriptSpan();
        } else if (text instanceof TL_iv.textSuperscript) {
            return new SuperscriptSpan();
        } else if (text instanceof TL_iv.textUrl) {
            return new URLSpan(((TL_iv.textUrl) text).url);
        }
        return null;
    }

    /** The spans that make a range of a page field into a button. */
    public interface ButtonMark {
    }

    /** Takes the button spans out of start..end of the text. */
    public static void clearButtonMarks(android.text.Editable text, int start, int end) {
        // getSpans returns every button span that overlaps the range, and each is removed whole
        // rather than trimmed to start..end.
        for (ButtonMark mark : text.getSpans(start, end, ButtonMark.class)) {
            text.removeSpan(mark);
        }
    }

    /** Takes the links out of start..end of the text. */
    public static void clearLinkMarks(android.text.Editable text, int start, int end) {
        // As with button marks, a link reaching past the range is removed entirely.
        for (URLSpan link : text.getSpans(start, end, URLSpan.class)) {
            text.removeSpan(link);
        }
    }

    /** Bit 1 is set when bold covers all of start..end, bit 2 when italic does. */
    public static int getStyleFlags(int start, int end, CharSequence text) {
        // An empty or reversed range, or text that carries no spans, reports neither style.
        if (!(text instanceof Spanned) || start >= end) {
            return 0;
        }
        Spanned spanned = (Spanned) text;
        int flags = 0;
        for (StyleSpan span : spanned.getSpans(start, end, StyleSpan.class)) {
            // Only a span covering the whole range counts. With bold on 0..5, asking about 2..4
            // gives 1 but 3..7 gives 0, and a BOLD_ITALIC span sets both bits.
            if (spanned.getSpanStart(span) <= start && spanned.getSpanEnd(span) >= end) {
                if ((span.getStyle() & Typeface.BOLD) != 0) {
                    flags |= 1;
                }
                if ((span.getStyle() & Typeface.ITALIC) != 0) {
                    flags |= 2;
                }
            }
        }
        return flags;
    }

    /**
     * Rich text from a char sequence: each run of equal styles becomes a plain text wrapped in
     * its styles, and several runs a textConcat.
     */
    public static TL_iv.RichText fromSequence(CharSequence text) {
        String s = text == null ? "" : text.toString();
        if (!(text instanceof Spanned)) {
            return plain(s);
        }
        Spanned spanned = (Spanned) text;
        ArrayList<TL_iv.RichText> runs = new ArrayList<>();
        int start = 0;
        // nextSpanTransition returns the next offset where any span starts or ends, or the text's
        // end, so each pass takes one run with a fixed set of spans. For "ab" with bold on 0..1,
        // the runs are "a" and "b".
        while (start < s.length()) {
            int end = spanned.nextSpanTransition(start, s.length(), Object.class);
            TL_iv.RichText run = plain(s.substring(start, end));
            for (Object span : spanned.getSpans(start, end, Object.class)) {
                // Spans covering the whole run wrap it one after another, so the last one getSpans
                // returns ends up outermost.
                if (spanned.getSpanStart(span) <= start && spanned.getSpanEnd(span) >= end) {
                    run = wrap(span, run);
                }
            }
            runs.add(run);
            start = end;
        }
        // A single run is returned without a concat. The "ab" example gives a textConcat of
        // textBold("a") and plain "b".
        if (runs.size() == 1) {
            return runs.get(0);
        }
        // An empty sequence never enters the loop and becomes an empty plain text.
        if (runs.isEmpty()) {
            return plain("");
        }
        TL_iv.textConcat concat = new TL_iv.textConcat();
        concat.texts = runs;
        return concat;
    }

    private static TL_iv.RichText plain(String s) {
        TL_iv.textPlain plain = new TL_iv.textPlain();
        plain.text = s;
        return plain;
    }

    private static TL_iv.RichText wrap(Object span, TL_iv.RichText inner) {
        TL_iv.RichText outer;
        // The style is compared for equality, so a span that is both bold and italic matches
        // neither branch and the run stays unwrapped by it.
        if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD) {
            outer = new TL_iv.textBold();
        } else if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC) {
            outer = new TL_iv.textItalic();
        } else if (span instanceof UnderlineSpan) {
            outer = new TL_iv.textUnderline();
        } else if (span instanceof StrikethroughSpan) {
            outer = new TL_iv.textStrike();
        } else if (span instanceof TypefaceSpan) {
            outer = new TL_iv.textFixed();
        } else if (span instanceof SubscriptSpan) {
            outer = new TL_iv.textSubscript();
        } else if (span instanceof SuperscriptSpan) {
            outer = new TL_iv.textSuperscript();
        } else if (span instanceof URLSpan) {
            TL_iv.textUrl url = new TL_iv.textUrl();
            url.url = ((URLSpan) span).getURL();
            outer = url;
        } else {
            // Any other span type adds no node, and the inner text comes back as it was.
            return inner;
        }
        // Setting the inner text last makes the new node wrap everything built so far for this
        // run.
        outer.text = inner;
        return outer;
    }
}
