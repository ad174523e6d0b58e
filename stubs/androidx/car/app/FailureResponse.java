/*
 * STAND-IN for the car app library's failure response (androidx.car.app is not served on Maven
 * Central): the failure's class and message, and its stack trace as text.
 */
package androidx.car.app;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

public class FailureResponse implements Serializable {
    public final String type;
    public final String message;
    public final String stackTrace;

    public FailureResponse(Throwable failure) {
        type = failure == null ? null : failure.getClass().getName();
        message = failure == null ? null : failure.getMessage();
        StringWriter trace = new StringWriter();
        if (failure != null) {
            failure.printStackTrace(new PrintWriter(trace));
        }
        stackTrace = trace.toString();
    }
}
