/*
 * Checked exception for a failed database call, carrying a message or a cause.
 */
package org.telegram.SQLite;

/** A failed database operation. */
public class SQLiteException extends Exception {
    public SQLiteException(String message) {
        super(message);
    }

    public SQLiteException(Throwable cause) {
        super(cause);
    }
}
