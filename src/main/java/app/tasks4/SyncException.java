/*
 * IOException that carries an integer error code alongside its message.
 */
package app.tasks4;

import java.io.IOException;

public final class SyncException extends IOException {
    /** Код ошибки. */
    public final int code;

    public SyncException(int code, String message) {
        super(message);
        this.code = code;
    }
}
