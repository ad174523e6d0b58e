/*
 * Handles the file-attach sheet for the page editor. A() launches the system content picker for
 * every file type. m() puts the first chosen file path into owner.pageLayout or, if there is none,
 * the document of the first chosen message, and then calls sheet.a(true).
 */
package app.cyrimex;

import android.content.Intent;

import java.util.ArrayList;

import org.telegram.messenger.q7_2;
import org.telegram.messenger.ri;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.aj_2;
import org.telegram.ui.Components.sh_2;

public final class PageFileAttachDelegate implements aj_2 {
    public final EditorFragment owner;
    public final sh_2 sheet;

    public PageFileAttachDelegate(EditorFragment owner, sh_2 sheet) {
        this.owner = owner;
        this.sheet = sheet;
    }

    @Override
    public void A() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("*/*");
            // Results return to owner under request code 21.
            owner.startActivityForResult(photoPickerIntent, 21);
        } catch (Exception e) {
            // Exceptions raised while starting the picker are passed to q7_2.g rather than thrown.
            q7_2.g(e);
        }
    }

    @Override
    public void m(ArrayList files, String caption, ArrayList users,
                  ArrayList messages, boolean star, int ttl, long monoForumPeer,
                  boolean invert, long suggestedStars) {
        // Files take priority over messages, and only element 0 of either list is used. If both
        // are empty, sheet.a(true) is still called.
        if (!files.isEmpty()) {
            owner.pageLayout.insertFile((String) files.get(0));
        } else if (!messages.isEmpty()) {
            PageLayout page = owner.pageLayout;
            MessageObject message = (MessageObject) messages.get(0);
            // Messages without a document from F0 are skipped. The attach path is null when the
            // message's k field is null.
            if (message != null && message.F0() != null) {
                TLRPC.Document document = message.F0();
                TLRPC.Message messageOwner = message.k;
                page.insertDocument(document, messageOwner != null ? messageOwner.attachPath : null);
            }
        }
        sheet.a(true);
    }
}
