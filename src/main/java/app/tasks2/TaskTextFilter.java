/*
 * An InputFilter whose behaviour is set by mode. Modes 0 and 1 build the full text the edit would
 * produce and test it. To refuse an edit they return the replaced span of dest, which undoes it.
 * Returning null lets the edit through exactly as typed.
 */
package app.tasks2;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.folders.TaskTextUtils;

import org.telegram.ui.Components.ChatActivityEnterView;

/**
 * Mode 0 rejects edits the task text rules do not accept, mode 1 caps the text length,
 * any other mode strips line breaks from the inserted text.
 */
public final class TaskTextFilter implements InputFilter {

    public final int mode;

    public TaskTextFilter(final int mode) {
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(final CharSequence source, final int start, final int end,
                                     final Spanned dest, final int dstart, final int dend) {
        switch (mode) {
            case 0: {
                // preview is dest with its range dstart to dend replaced by source from start to
                // end; for example, dest "abc", dstart=dend=1 and source "X" give "aXbc".
                final String preview = TextUtils.concat(
                        dest.subSequence(0, dstart),
                        source.subSequence(start, end),
                        dest.subSequence(dend, dest.length())
                ).toString();
                // isAcceptable receives both the old text and the preview.
                if (!TaskTextUtils.isAcceptable(dest, preview)) {
                    // Returning the replaced part of dest keeps it as it was, so a refused insert
                    // adds nothing and a refused delete removes nothing.
                    return dest.subSequence(dstart, dend);
                }
                return null;
            }
            case 1: {
                final String preview = TextUtils.concat(
                        dest.subSequence(0, dstart),
                        source.subSequence(start, end),
                        dest.subSequence(dend, dest.length())
                ).toString();
                final int newLen = TaskTextUtils.measureLength(preview);
                // An edit is refused only when the result is over 100 and no shorter than before,
                // so text already over the limit can still be shortened. For example, at 105 a
                // delete down to 104 passes, but an insert up to 106 does not.
                if (newLen > 100 && newLen >= TaskTextUtils.measureLength(dest)) {
                    return dest.subSequence(dstart, dend);
                }
                return null;
            }
            default: {
                final int s = ChatActivityEnterView.s5;
                for (int i = start; i < end; i++) {
                    final char ch = source.charAt(i);
                    // The source is copied only once a line break is found; input with none
                    // returns null and is taken unchanged. The copy drops any spans in the source.
                    if (ch == '\n' || ch == '\r') {
                        final StringBuilder sb = new StringBuilder(end - start);
                        for (int j = start; j < end; j++) {
                            final char c = source.charAt(j);
                            if (c != '\n' && c != '\r') {
                                sb.append(c);
                            }
                        }
                        return sb;
                    }
                }
                return null;
            }
        }
    }
}
