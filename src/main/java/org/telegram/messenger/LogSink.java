/*
 * Single-method callback that receives a string to log.
 */
package org.telegram.messenger;

public interface LogSink {
    void log(String str);
}
