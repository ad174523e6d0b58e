package org.telegram.ui;

/** A gift of a list to choose from: its id and title. */
public class GiftItem {
    public final long id;
    public final String title;

    public GiftItem(long id, String title) {
        this.id = id;
        this.title = title;
    }
}
