package app.dispatch3;

import app.progress.Progress;
import gift.GiftEntry;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.d10;
import org.zenlygram.android.R;

/** A gift's deposit into the wallet failed (kind 0): the progress ends, the sheet shows the error and the entry is told. */
public final class DepositErrorCallback implements d10 {
    public final StarGiftSheet sheet;
    public final Progress progress;
    public final GiftEntry entry;
    public final int kind;

    public DepositErrorCallback(StarGiftSheet sheet, Progress progress, GiftEntry entry, int kind) {
        this.sheet = sheet;
        this.progress = progress;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void a(Object error) {
        org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> {
            progress.end();
            sheet.getToaster().showIcon(R.raw.error, LocaleController.formatString("GiftDepositFailed", null, R.string.GiftDepositFailed, String.valueOf(error)), null).show();
            if (entry != null) {
                entry.onDepositStopped();
            }
        });
    }
}
