package org.telegram.messenger;

/** An image picked from a web image search, with the caption typed for it. */
public class MediaSearchImage {
    public String imageUrl;
    public CharSequence caption;
}
