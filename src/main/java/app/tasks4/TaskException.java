/*
 * Unchecked exception whose message is also kept in the detail field.
 */
package app.tasks4;

public final class TaskException extends RuntimeException {
	public final String detail;

	public TaskException(String detail) {
		super(detail);
		this.detail = detail;
	}
}
