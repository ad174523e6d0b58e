package app.dispatch;

import app.consent.ConsentManager2;
import app.consent.ConsentResult;
import app.consent.MessageRecord;
import app.consent.StateUpdate2;

/**
 * Kind 26: one step of a consent update. A wrapped update is applied; any other step object
 * stands for the reconsent check, which moves a granted consent past its cutoff to reconsent.
 */
public final class UploadConfig implements StateUpdate2 {
    public final Object step;
    public final int kind;

    public UploadConfig(Object step, int kind) {
        this.step = step;
        this.kind = kind;
    }

    @Override
    public ConsentResult apply(MessageRecord state) {
        if (step instanceof StateUpdate2) {
            return ((StateUpdate2) step).apply(state);
        }
        return ConsentManager2.requireReconsent(state);
    }
}
