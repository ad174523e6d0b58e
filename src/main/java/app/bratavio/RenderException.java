/*
 * Checked exception that carries a wrapped cause together with its ErrorInfo.
 */
package app.bratavio;

import b2.ErrorInfo;

public final class RenderException extends Exception {
    public final ErrorInfo errorInfo;
    public RenderException(Exception e, ErrorInfo errorInfo) {
        super(e);
        this.errorInfo = errorInfo;
    }
}
