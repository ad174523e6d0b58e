/*
 * Holds a fixed kind tag plus three mutable integer codes, and for kind 4 turns the codes into a
 * readable label; any other kind falls back to Object's default string.
 */
package app.bratavio;

public final class ConsentState {
    public final int kind;
    public int status, reason, cause;

    public ConsentState() {
        // The no-argument form uses kind 8 with all codes zero, so toString gives Object's default
        // form.
        this.kind = 8;
        this.status = 0;
        this.reason = 0;
        this.cause = 0;
    }

    /** For kind 4, a label such as {@code PROMPT(LINK_ENDED) normalise OPERATOR_CHANGED}. */
    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                StringBuilder s = new StringBuilder();
                int i = this.status;
                // Status codes 1 to 5 have names; any other value, including the zero default,
                // prints "null".
                s.append(i == 1 ? "DEFERRED" : i == 2 ? "NONE" : i == 3 ? "WALL" : i == 4 ? "PROMPT" : i == 5 ? "TEXT_UNAVAILABLE" : "null").append("(");
                int r = this.reason;
                s.append(r == 1 ? "NONE" : r == 2 ? "DELETED" : r == 3 ? "LINK_ENDED" : r == 4 ? "RECONSENT" : r == 5 ? "OPERATOR_CHANGED" : r == 6 ? "WITHDRAWN" : r == 7 ? "WITHDRAWN_REMOTE" : "null").append(")");
                int c = this.cause;
                // A cause of 0 adds nothing, so status 1, reason 1, cause 0 gives
                // "DEFERRED(NONE)".
                return s.append(c == 0 ? "" : " normalise ".concat(c == 1 ? "RECONSENT" : c == 2 ? "OPERATOR_CHANGED" : c == 3 ? "LINK_ENDED" : "null")).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Status, reason and cause stay at zero here.
     */
    public ConsentState(int kind) {
        this.kind = kind;
    }

    public ConsentState(int status, int reason, int cause, int kind) {
        this.kind = kind;
        this.status = status;
        this.reason = reason;
        this.cause = cause;
    }
}
