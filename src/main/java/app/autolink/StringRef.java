package app.autolink;

import app.settings2.TextSupplier;
import app.status.ColorFilterCache;
import app.tasks4.RealtimeStream;
import app.tasks4.ResultListener;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.d10;
import org.telegram.ui.Components.w31;

/**
 * An int value with a kind. Kinds 14 and 15 are row texts: the string whose resource id is the
 * value, read when the row is shown. Kind 6 is the close frame of a realtime WebSocket, the value
 * its status (-1 when none was sent). Kind 11 is a settings row's place, flashed once the list is
 * laid out (a settings link led there).
 */
public final class StringRef implements TextSupplier, ResultListener, d10 {
    public final int value;
    public final int kind;

    public StringRef(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public CharSequence get() {
        return LocaleController.N0(value, null);
    }

    /** Kind 6: the server closed the socket, so the realtime stream ends as closed with the status. */
    @Override
    public void onResult(MultiAdapter session) {
        ((RealtimeStream) session.target).finish(new ColorFilterCache(1, value == -1 ? null : value, null));
    }

    /** Kind 11: the list is laid out, so the row at value flashes. */
    @Override
    public void a(Object list) {
        if (kind == 11) {
            ((w31) list).highlightRow(value);
        }
    }
}
