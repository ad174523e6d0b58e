/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): one event for Play services' usage log: its kind, result code, start and end times.
 */
package common;

public final class LogEventData {
    public final int eventKind;
    public final int resultCode;
    public final int flags;
    public final long startMillis;
    public final long endMillis;
    public final String name;
    public final String detail;
    public final int version;
    public final int extra;

    public LogEventData(int eventKind, int resultCode, int flags, long startMillis, long endMillis, String name, String detail, int version, int extra) {
        this.eventKind = eventKind;
        this.resultCode = resultCode;
        this.flags = flags;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.name = name;
        this.detail = detail;
        this.version = version;
        this.extra = extra;
    }
}
