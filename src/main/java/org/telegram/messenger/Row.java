package org.telegram.messenger;

/** One row of a list: its text and a value under it (null for none). */
public class Row {
    public CharSequence text;
    public CharSequence value;
}
