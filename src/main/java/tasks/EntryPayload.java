package tasks;

import java.util.Arrays;
import java.util.List;

import app.tasks4.Operation;
import app.tasks4.OperationKind;

/**
 * An operation on a task entry whose content travels encoded; the entry's {@link EntryData}
 * decodes it back into task content.
 */
public final class EntryPayload extends Operation {
    public final String entryId;
    public final String encoded;

    public EntryPayload(OperationKind kind, String entryId, String encoded) {
        super(kind);
        this.entryId = entryId;
        this.encoded = encoded;
    }

    @Override
    public String getTaskId() {
        return entryId;
    }

    @Override
    public List<Object> toFields() {
        return Arrays.asList(entryId, encoded);
    }
}
