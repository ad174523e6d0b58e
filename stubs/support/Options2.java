/*
 * STAND-IN for a part of the on-device ML library (subject segmentation; not served on Maven Central under these names): a log event's envelope: its kind (mode) and its details (result).
 */
package support;

public final class Options2 {
    public final int kind;
    public Object mode;
    public Object result;

    public Options2(int kind) {
        this.kind = kind;
    }
}
