/*
 * Receives request results for a StarGiftSheet and hands the sheet, response and error to a
 * SheetResponseRunnable through AndroidUtilities.e3. Its own kind 0 becomes runnable kind 1, and
 * any other kind becomes runnable kind 0.
 */
package app.dispatch3;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class SheetRequestDelegate implements RequestDelegate {
    public final int kind;

    public final StarGiftSheet sheet;

    public SheetRequestDelegate(StarGiftSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void run(final TLObject tLObject, final TLRPC.TL_error tL_error) {
        switch (this.kind) {
            default: {
                AndroidUtilities.e3(new SheetResponseRunnable(this.sheet, tLObject, tL_error, 0));
                return;
            }
            case 0: {
                AndroidUtilities.e3(new SheetResponseRunnable(this.sheet, tLObject, tL_error, 1));
            }
        }
    }
}
