package cloudimport;

import app.tasks4.InvalidWireValueException;
import app.tasks4.ListCreate;

/** The cloud mutations an import sends; a value the wire refuses becomes a ValidationException naming the field. */
public final class Mutations {
    private Mutations() {
    }

    /** A folder becomes a new cloud list. */
    public static ListCreate createFolder(String cloudId, int sortOrder, String title, String createdAt) throws ValidationException {
        try {
            return new ListCreate(cloudId, sortOrder, title, createdAt);
        } catch (InvalidWireValueException e) {
            throw new ValidationException(e.wireValue);
        }
    }
}
