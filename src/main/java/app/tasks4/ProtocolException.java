/*
 * Unchecked protocol error whose message is errorCodeName(code), so a code outside 1 to 15 throws
 * while constructing.
 */
package app.tasks4;

public final class ProtocolException extends RuntimeException {
    public final int code;
    public final String detail;

    public ProtocolException(int code, String detail) {
        super(ProtocolStrings.errorCodeName(code));
        this.code = code;
        this.detail = detail;
    }
}
