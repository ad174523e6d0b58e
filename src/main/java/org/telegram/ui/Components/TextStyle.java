package org.telegram.ui.Components;

/** How a changing text animates: width, direction, by words, keeping the common start, from the end. */
public class TextStyle {
    public boolean animateWidth = true;
    public boolean moveDown;
    public boolean splitByWords;
    public boolean preserveIndex = true;
    public boolean startFromEnd;
}
