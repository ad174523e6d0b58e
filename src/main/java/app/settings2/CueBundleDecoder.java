/*
 * Turns stored forms back into runtime values and supplies a label for the translation-provider
 * row. With kind 1, apply reads a cue Bundle, such as those CueSetting.serializeCues writes, and
 * rebuilds a d2.b_2, restoring styled spans, alignments, bitmap and layout numbers. Any other kind
 * treats the input as z3.a_2 and returns its time field as a long. Absent keys fall back to
 * -Float.MAX_VALUE or Integer.MIN_VALUE, values that stay distinct from any stored zero. get picks
 * one of three localized strings according to which translation provider ItemFactoryAlt reports as
 * active.
 */
package app.settings2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;

import app.translation.ItemFactoryAlt;

import java.util.ArrayList;
import java.util.Objects;

import org.telegram.messenger.LocaleController;

/**
 * Every instance exposes both interfaces: apply branches on kind, while get ignores it.
 */
public final class CueBundleDecoder implements TextSupplier, com.google.common.base.Function {
    /**
     * Value 1 selects the cue decoder in apply; every other value selects the time unwrap.
     */
    public final int kind;

    public CueBundleDecoder(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object wire) {
        switch (kind) {
            case 1: {
                // Rebuilds a cue from its bundle form.
                Bundle state = (Bundle) wire;
                CharSequence text = null;
                // Spans are only restored when text is present, so a bundle with spans but no text
                // yields null text.
                CharSequence cueText = state.getCharSequence(d2.b_2.s);
                if (cueText != null) {
                    text = cueText;
                    // Each span bundle holds start, end, Spannable flags, a type id and a
                    // parameter bundle. The type id defaults to -1 when missing, which matches no
                    // case, so that span is skipped.
                    ArrayList<Bundle> spans = state.getParcelableArrayList(d2.b_2.t);
                    if (spans != null) {
                        // setSpan needs a spannable, so the text is taken as a SpannableString and
                        // text is pointed at it; spans land on what the cue will carry.
                        var spanned = SpannableString.valueOf(cueText);
                        text = spanned;
                        for (Bundle span : spans) {
                            int start = span.getInt(d2.d.a);
                            int end = span.getInt(d2.d.b);
                            int flags = span.getInt(d2.d.c);
                            int kindId = span.getInt(d2.d.d, -1);
                            Bundle p = span.getBundle(d2.d.e);
                            switch (kindId) {
                                // Type 2 rebuilds d2.g_2 from three ints in its parameter bundle.
                                case 2 -> {
                                    assert p != null;
                                    spanned.setSpan(
                                            new d2.g_2(
                                                    p.getInt(d2.g_2.d),
                                                    p.getInt(d2.g_2.e),
                                                    p.getInt(d2.g_2.f)),
                                            start,
                                            end,
                                            flags);
                                }
                                // Type 1 needs a non-null string plus an int; requireNonNull
                                // throws NullPointerException on a malformed entry, which aborts
                                // the whole decode.
                                case 1 -> {
                                    assert p != null;
                                    spanned.setSpan(
                                            new d2.f_2(
                                                    Objects.requireNonNull(
                                                            p.getString(d2.f_2.c)),
                                                    p.getInt(d2.f_2.d)),
                                            start,
                                            end,
                                            flags);
                                }
                                // Type 4 needs only a non-null string and fails the same way as
                                // type 1 when it is absent.
                                case 4 -> {
                                    assert p != null;
                                    spanned.setSpan(
                                            new d2.h(
                                                    Objects.requireNonNull(
                                                            p.getString(d2.h.b))),
                                            start,
                                            end,
                                            flags);
                                }
                                // Type 3 has no parameters, so p is not read and may be null.
                                case 3 -> spanned.setSpan(new d2.e_2(), start, end, flags);
                            }
                        }
                    }
                }
                // getSerializable returns null when the key is absent, leaving that alignment
                // unset.
                Layout.Alignment textAlignment =
                        (Layout.Alignment) state.getSerializable(d2.b_2.u);
                if (textAlignment == null) {
                    textAlignment = null;
                }
                Layout.Alignment lineAlignment =
                        (Layout.Alignment) state.getSerializable(d2.b_2.v);
                if (lineAlignment == null) {
                    lineAlignment = null;
                }
                // A cue carrying a bitmap has no text.
                Bitmap bitmap = state.getParcelable(d2.b_2.w);
                if (bitmap == null) {
                    // Bitmaps from serializeCues travel as PNG bytes under key x instead of as a
                    // parcelable. Text is cleared whenever the bytes are present, even if
                    // decodeByteArray cannot decode them and returns null.
                    byte[] raw = state.getByteArray(d2.b_2.x);
                    if (raw != null) {
                        bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.length);
                        text = null;
                    }
                } else {
                    text = null;
                }
                // Line value and line type are read only as a pair. A bundle with y but not z
                // keeps both sentinels: -Float.MAX_VALUE and Integer.MIN_VALUE.
                float lineSize = -3.4028235E38F;
                int lineType = Integer.MIN_VALUE;
                if (state.containsKey(d2.b_2.y)
                        && state.containsKey(d2.b_2.z)) {
                    lineSize = state.getFloat(d2.b_2.y);
                    lineType = state.getInt(d2.b_2.z);
                }
                int paddingStart = state.containsKey(d2.b_2.A)
                        ? state.getInt(d2.b_2.A)
                        : Integer.MIN_VALUE;
                float paddingEndRatio =
                        state.containsKey(d2.b_2.B)
                                ? state.getFloat(d2.b_2.B)
                                : -3.4028235E38F;
                int paddingEnd = state.containsKey(d2.b_2.C)
                        ? state.getInt(d2.b_2.C)
                        : Integer.MIN_VALUE;
                // Position value and anchor are likewise read only when both E and D are present.
                float positionValue = -3.4028235E38F;
                int positionAnchor = Integer.MIN_VALUE;
                if (state.containsKey(d2.b_2.E)
                        && state.containsKey(d2.b_2.D)) {
                    positionValue = state.getFloat(d2.b_2.E);
                    positionAnchor = state.getInt(d2.b_2.D);
                }
                float size = state.containsKey(d2.b_2.F)
                        ? state.getFloat(d2.b_2.F)
                        : -3.4028235E38F;
                float boxWidth =
                        state.containsKey(d2.b_2.G)
                                ? state.getFloat(d2.b_2.G)
                                : -3.4028235E38F;
                int backgroundColor = Color.BLACK;
                boolean backgroundColorSet = false;
                if (state.containsKey(d2.b_2.H)) {
                    backgroundColor = state.getInt(d2.b_2.H);
                    backgroundColorSet = true;
                }
                boolean windowColorSet = state.getBoolean(d2.b_2.I, false);
                if (!windowColorSet) {
                    backgroundColorSet = false;
                }
                int anchorId = Integer.MIN_VALUE;
                if (state.containsKey(d2.b_2.J)) {
                    anchorId = state.getInt(d2.b_2.J);
                }
                // The vertical fields default to 0 rather than to a sentinel.
                float verticalPosition = 0.0f;
                if (state.containsKey(d2.b_2.K)) {
                    verticalPosition = state.getFloat(d2.b_2.K);
                }
                int verticalType = 0;
                if (state.containsKey(d2.b_2.L)) {
                    verticalType = state.getInt(d2.b_2.L);
                }
                // positionAnchor precedes positionValue in this argument list, the reverse of the
                // order they are read above.
                return new d2.b_2(
                        text,
                        textAlignment,
                        lineAlignment,
                        bitmap,
                        lineSize,
                        lineType,
                        paddingStart,
                        paddingEndRatio,
                        paddingEnd,
                        positionAnchor,
                        positionValue,
                        size,
                        boxWidth,
                        windowColorSet && backgroundColorSet,
                        backgroundColor,
                        anchorId,
                        verticalPosition,
                        verticalType);
            }
            default: {
                // An unset time maps to zero.
                long clock = ((z3.a_2) wire).b;
                // Example: b = 5000 returns 5000, while b = -9223372036854775807 (Long.MIN_VALUE +
                // 1) returns 0.
                return clock == -9223372036854775807L ? 0L : clock;
            }
        }
    }

    /**
     * The first provider check gives a plain string, the second a one-argument format, and
     * otherwise a two-argument format is used. Its argument strings are the same resources
     * SettingsItem lists as provider choices.
     */
    @Override
    public CharSequence get() {
        if (ItemFactoryAlt.isGoogleTranslate()) return LocaleController.getString(2131741844, null);
        if (ItemFactoryAlt.isTelegramOnly()) {
            return LocaleController.formatString(
                    null, null, 2131741843, LocaleController.getString(2131741887, null));
        }
        return LocaleController.formatString(
                null, null, 2131741845,
                LocaleController.getString(2131741847, null),
                LocaleController.getString(2131741887, null));
    }
}
