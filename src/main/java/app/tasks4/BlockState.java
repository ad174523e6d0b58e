package app.tasks4;

import java.util.List;

/** The field values by which operations compare. */
public final class BlockState {
    private BlockState() {
    }

    public static List<Object> fieldsOf(Operation operation) {
        return operation.toFields();
    }
}
