package org.telegram.messenger;

import java.util.ArrayList;

/** An edit to apply to a picked media file before it is sent: its type, flags and the items it adds. */
public class MediaEntity {
    public int type;
    public int flags;
    public ArrayList items;
}
