/*
 * Connects a file-attach sheet to the editor's page. A() opens the system content picker for any
 * MIME type. m() inserts the first chosen file path into owner.pageLayout or, when no file was
 * chosen, the document of the first chosen message. It then calls sheet.a(true).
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

public final class ArticleFileAttachDelegate implements aj_2 {
    public final EditorFragment owner;
    public final sh_2 sheet;

    public ArticleFileAttachDelegate(EditorFragment owner, sh_2 sheet) {
        this.owner = owner;
        this.sheet = sheet;
    }

    @Override
    public void A() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("*/*");
            // The picker's result comes back to owner under request code 21, which is how it is
            // told apart from other activity results.
            owner.startActivityForResult(photoPickerIntent, 21);
        } catch (Exception e) {
            // Any exception from starting the picker goes to q7_2.g and is not rethrown.
            q7_2.g(e);
        }
    }

    @Override
    public void m(ArrayList files, String caption,
                  ArrayList users, ArrayList messages, boolean star, int ttl,
                  long monoForumPeer, boolean invert, long suggestedStars) {
        PageLayout page = owner.pageLayout;
        // Only the first entry is used, and files win over messages. When both lists are empty
        // nothing is inserted, but sheet.a(true) still runs.
        if (!files.isEmpty()) {
            page.insertFile((String) files.get(0));
        } else if (!messages.isEmpty()) {
            MessageObject message = (MessageObject) messages.get(0);
            // A message whose F0 returns null is skipped. The attach path is passed only when the
            // message object k exists, otherwise null.
            if (message != null && message.F0() != null) {
                TLRPC.Document document = message.F0();
                TLRPC.Message messageOwner = message.k;
                page.insertDocument(document, messageOwner != null ? messageOwner.attachPath : null);
            }
        }
        sheet.a(true);
    }
}
