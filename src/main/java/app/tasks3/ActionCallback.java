package app.tasks3;

import java.util.ArrayList;

import org.telegram.messenger.w00;
import org.telegram.ui.Components.d31;

import app.chatinfo.CommunityInfoFragment2;

/**
 * Fills a list's rows; kind picks the screen. Kind 15: one row per pending join request of a community;
 * kind 29: the page editor's compose sheet (its header, the prompt and, once composed, the result).
 */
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
        } else if (kind == 29) {
            app.cyrimex.ComposeSheet sheet = (app.cyrimex.ComposeSheet) owner;
            ArrayList<d31> rows = (ArrayList<d31>) items;
            rows.add(d31.l(1, sheet.headerLayout));
            rows.add(d31.l(2, sheet.editorLayout));
            if (sheet.richMessage != null) {
                rows.add(d31.l(3, sheet.contentLayout));
            }
        }
    }
}
