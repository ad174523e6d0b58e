/*
 * Collects the text of one caption: completed rows in lines, the current row in textBuffer, and
 * style changes as positions within that row. appendChar and backspace edit the current row and
 * keep trailing style changes inside it. buildCue joins the rows with the styled current row and
 * maps row, indent and tab offset to a line and a horizontal position.
 */
package app.captions;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import util.StringFormatter;

import cue.CaptionCue;

import java.util.ArrayList;

public final class CaptionBuffer {

  public int mode;
  /**
   * Starts at 15; buildCue turns rows above 7 into negative line numbers.
   */
  public int row;
  public int indent;
  public int tabOffset;
  public int rollUpRows;

  /**
   * Read as ordered by position within textBuffer; each change applies from its position up to the
   * next one.
   */
  public final ArrayList<StyleChange> styleSpans;
  public final ArrayList<CharSequence> lines;

  public final StringBuilder textBuffer;

  public CaptionBuffer(int captionMode, int roll) {
    styleSpans = new ArrayList<>();
    lines = new ArrayList<>();
    textBuffer = new StringBuilder();
    mode = captionMode;
    styleSpans.clear();
    lines.clear();
    textBuffer.setLength(0);
    row = 15;
    indent = 0;
    tabOffset = 0;
    rollUpRows = roll;
  }

  public void appendChar(char c) {
    // Characters past the 32nd in the current row are dropped.
    if (textBuffer.length() < 32) {
      textBuffer.append(c);
    }
  }

  public void backspace() {
    int length = textBuffer.length();
    if (length > 0) {
      textBuffer.delete(length - 1, length);
      // Changes at the old end would point past the text, so each such change, scanning back from
      // the last, moves back one; the scan stops at the first change before the end. For "abc"
      // with a change at 3, the change moves to 2.
      for (int i = styleSpans.size() - 1; i >= 0; i--) {
        StyleChange change = styleSpans.get(i);
        if (change.position == length) {
          change.position--;
        } else {
          break;
        }
      }
    }
  }

  public boolean isEmpty() {
    return styleSpans.isEmpty() && lines.isEmpty() && textBuffer.length() == 0;
  }

  /**
   * Returns null when all rows and the current text are empty; an anchor of Integer.MIN_VALUE lets
   * the method choose one from the text's placement.
   */
  public CaptionCue buildCue(int anchor) {
    SpannableStringBuilder cueString = new SpannableStringBuilder();

    for (int i = 0; i < lines.size(); i++) {
      cueString.append(lines.get(i));
      cueString.append('\n');
    }

    cueString.append(buildStyledText());

    if (cueString.length() == 0) {
      return null;
    }

    int cueLine = row;
    if (cueLine > 7) {
      cueLine -= 17;
    } else if (mode == 1) {
      cueLine -= (rollUpRows - 1);
    }

    // padding counts the empty columns after the text on a 32-column line, and start compares the
    // columns before and after it. Indent 10 with 12 characters gives padding 10 and start 0,
    // which mode 2 centres; 20 columns with 5 characters give padding 7 and start 13, hence anchor
    // 2. The length includes earlier rows and their newlines.
    int columns = indent + tabOffset;
    int padding = 32 - columns - cueString.length();
    int start = columns - padding;
    Layout.Alignment textAlignment = Layout.Alignment.ALIGN_NORMAL;
    // Without a given anchor, mode 2 text with about as many empty columns on each side is
    // centred, with more empty columns before it is anchored at the end, and else at the start.
    if (anchor == Integer.MIN_VALUE) {
      if (mode == 2 && (Math.abs(start) < 3 || padding < 0)) {
        anchor = 1;
      } else if (mode == 2 && start > 0) {
        anchor = 2;
      } else {
        anchor = 0;
      }
    }

    float position;
    switch (anchor) {
      case 1:
        position = 0.5f;
        break;
      case 2:
        // The column passed is 32 - padding, which equals columns plus the text length.
        position = StringFormatter.scale(32 - padding, 32.0f, 0.8f, 0.1f);
        break;
      default:
        position = StringFormatter.scale(columns, 32.0f, 0.8f, 0.1f);
        break;
    }

    return new CaptionCue(cueString,
        textAlignment,
        null,
        null,
        cueLine,
        1,
        Integer.MIN_VALUE,
        position,
        anchor,
        Integer.MIN_VALUE,
        -3.4028235E38f,
        -3.4028235E38f,
        -3.4028235E38f,
        false,
        -16777216,
        Integer.MIN_VALUE,
        0.0f,
        0);
  }

  /**
   * Spans open at a change that turns them on and close at a later change that turns them off or,
   * for color, switches it; spans still open close at the end unless they would be empty. For 11
   * characters with changes at 0 (code 0) and 6 (code 7, underlined), color runs 0 to 11 while
   * underline and italics run 6 to 11.
   */
  public SpannableString buildStyledText() {
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(textBuffer);
    int length = stringBuilder.length();
    int underlineStartPosition = -1;
    int italicsStartPosition = -1;
    // -1 means no color yet, so no color span is closed before the first color is set.
    int currentColor = -1;
    int nextColor = -1;
    int colorStartPosition = 0;
    boolean italic = false;

    for (int i = 0; i < styleSpans.size(); i++) {
      StyleChange change = styleSpans.get(i);
      boolean nextUnderline = change.underline;
      // Code 8 leaves italics and color as they are; code 7 turns on italics and keeps the color.
      if (change.code != 8) {
        italic = change.code == 7;
        if (change.code != 7) {
          nextColor = CaptionColors.COLORS[change.code];
        }
      }

      int nextPosition = change.position;
      int nextNextPosition  =
          i + 1 < styleSpans.size() ? styleSpans.get(i + 1).position : length;
      // A change sharing its position with the next one loses its underline, but its italics and
      // color still carry into that next change.
      if (nextPosition == nextNextPosition) {
        continue;
      }

      if (underlineStartPosition != -1 && !nextUnderline) {
        stringBuilder.setSpan(new UnderlineSpan(), underlineStartPosition, nextPosition, 33);
        underlineStartPosition = -1;
      } else if (underlineStartPosition == -1 && nextUnderline) {
        underlineStartPosition = nextPosition;
      }

      if (italicsStartPosition != -1 && !italic) {
        stringBuilder.setSpan(new StyleSpan(2), italicsStartPosition, nextPosition, 33);
        italicsStartPosition = -1;
      } else if (italicsStartPosition == -1 && italic) {
        italicsStartPosition = nextPosition;
      }

      if (nextColor != currentColor) {
        if (currentColor != -1) {
          stringBuilder.setSpan(new ForegroundColorSpan(currentColor), colorStartPosition, nextPosition, 33);
        }
        currentColor = nextColor;
        colorStartPosition = nextPosition;
      }
    }

    if (underlineStartPosition != -1 && underlineStartPosition != length) {
      stringBuilder.setSpan(new UnderlineSpan(), underlineStartPosition, length, 33);
    }
    if (italicsStartPosition != -1 && italicsStartPosition != length) {
      stringBuilder.setSpan(new StyleSpan(2), italicsStartPosition, length, 33);
    }
    if (colorStartPosition != length && currentColor != -1) {
      stringBuilder.setSpan(new ForegroundColorSpan(currentColor), colorStartPosition, length, 33);
    }

    return new SpannableString(stringBuilder);
  }

}
