package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.Components.GlassListView;

/** The list of a channel's usernames; usernamesChanged once they were dragged into a new order. */
public class ChannelUsernamesView extends GlassListView {
    public final ChannelInfo channelInfo;
    public boolean usernamesChanged;
    /** The rows this list shows (null until it is shown). */
    public ChannelUsernamesFragment fragment;

    public ChannelUsernamesView(Context context, ChannelInfo channelInfo) {
        super(context);
        this.channelInfo = channelInfo;
    }
}
