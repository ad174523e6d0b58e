/*
 * Callback receiving either a result object or a protocol exception.
 */
package app.tasks4;

public interface ResultCallback2 {
    void onResult(Object obj, ProtocolException protocolException);
}
