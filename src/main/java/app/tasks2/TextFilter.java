package app.tasks2;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.folders.TaskTextUtils;

/**
 * Mode 0 vetoes edits that TaskTextUtils rejects. Mode 1 strips newlines. Any other mode keeps
 * only digits, underscore, letters, U+200C, U+00B7 and U+0D80–U+0DFF.
 */
public final class TextFilter implements InputFilter {
    public final int mode;

    public TextFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public CharSequence filter(CharSequence typedSource, int start, int end,
                               Spanned dest, int destStart, int destEnd) {
        switch (mode) {
            case 0:
                // Builds the full text as it would be after the edit. Returning the replaced slice
                // of dest cancels the edit, while null accepts it.
                return !TaskTextUtils.isAllowed(dest, TextUtils.concat(
                        dest.subSequence(0, destStart),
                        typedSource.subSequence(start, end),
                        dest.subSequence(destEnd, dest.length())
                ).toString()) ? dest.subSequence(destStart, destEnd) : null;
            case 1:
                String text = typedSource != null ? typedSource.toString() : null;
                if (text != null && text.contains("\n"))
                    return text.replaceAll("\n", "");
                return null;
            default:
                return String.valueOf(typedSource).replaceAll("[^\\d_\\p{L}\\x{200c}\\x{00b7}\\x{0d80}-\\x{0dff}]", "");
        }
    }
}
