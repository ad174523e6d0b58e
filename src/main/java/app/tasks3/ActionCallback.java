package app.tasks3;

import java.util.ArrayList;

import org.telegram.messenger.w00;

import app.chatinfo.CommunityInfoFragment2;

/** Fills a list's rows; kind picks the screen. Kind 15: one row per pending join request of a community. */
public final class ActionCallback implements w00 {
    public final Object owner;
    public final int kind;

    public ActionCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void a(Object items, Object adapter) {
        if (kind == 15) {
            CommunityInfoFragment2 fragment = (CommunityInfoFragment2) owner;
            if (fragment.controller != null) {
                fragment.controller.addRows((ArrayList) items);
            }
        }
    }
}
