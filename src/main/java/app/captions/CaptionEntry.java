/*
 * Pairs a CaptionCue built from the given layout values with an order; orderComparator puts higher
 * order values first.
 */
package app.captions;

import android.text.Layout;
import android.text.SpannableStringBuilder;

import cue.CaptionCue;

public final class CaptionEntry {

  public static final SortComparator orderComparator = new SortComparator(0);
  public final CaptionCue cue;
  public final int order;

  public CaptionEntry(SpannableStringBuilder caption, Layout.Alignment alignment2, float line,
  int lineAnchor, float position,
  int positionAnchor, boolean hasColor, int color, int order) {
    // When hasColor is false the color argument is ignored and a fixed value is passed instead.
    this.cue = new CaptionCue(caption, alignment2, null, null, line, 0, lineAnchor, position, positionAnchor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, hasColor, hasColor ? color : -16777216, Integer.MIN_VALUE, 0.0f, 0);
    this.order = order;
  }

}
