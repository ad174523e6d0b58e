/*
 * Checked exception that carries a TaskFailure, taking its message and skipping suppression and
 * stack trace capture.
 */
package app.autolink;

import compat.TaskFailure;

public final class ApiFailureException extends Exception {
    public final transient TaskFailure failure;

    public ApiFailureException(TaskFailure failure) {
        super(failure.message, null, false, false);
        this.failure = failure;
    }
}
