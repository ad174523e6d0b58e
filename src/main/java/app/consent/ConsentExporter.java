package app.consent;

/** Sets the reconsent cutoff: a consent decided at or before it must be given again. */
public final class ConsentExporter implements StateUpdate2 {
    public final long expiresAtSeconds;
    public final int kind;

    public ConsentExporter(long expiresAtSeconds, int kind) {
        this.expiresAtSeconds = expiresAtSeconds;
        this.kind = kind;
    }

    @Override
    public ConsentResult apply(MessageRecord state) {
        long cutoff = Math.max(0L, expiresAtSeconds);
        if (cutoff == state.reconsentCutoff) {
            return ConsentResult.unchanged(state);
        }
        return ConsentResult.changed(state.copy(state.state, state.outbox, state.acked, state.rejected, cutoff), false);
    }
}
