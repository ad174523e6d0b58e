package app.dispatch3;

import app.consent.ConsentManager;
import app.consent.ConsentManager2;
import app.consent.ConsentResult;
import app.consent.ConsentText;
import app.consent.MessageRecord;
import app.consent.StateUpdate2;

/**
 * Kind 1: grants the consent text bundled for locale, whatever the record holds (like
 * ConsentUpdate mode 1, with the text looked up here). A locale without text aborts the update.
 */
public final class ConsentRequestUpdate implements StateUpdate2 {
    public final String locale;
    public final String requestId;
    public final long timestamp;
    public final String fingerprint;
    public final String installId;
    public final int kind;

    public ConsentRequestUpdate(String locale, String requestId, long timestamp, String fingerprint, String installId, int kind) {
        this.locale = locale;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.fingerprint = fingerprint;
        this.installId = installId;
        this.kind = kind;
    }

    @Override
    public ConsentResult apply(MessageRecord state) {
        ConsentText text = ConsentManager.loadRecord(locale);
        if (text == null) {
            throw new IllegalArgumentException("no consent text");
        }
        return ConsentManager2.grantConsent(state, text, requestId, timestamp, fingerprint, installId);
    }
}
