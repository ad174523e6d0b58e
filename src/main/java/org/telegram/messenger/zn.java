package org.telegram.messenger;

/** A suggested chat folder: a is its id. */
public class zn {
    public int a;
    public String title;
}
