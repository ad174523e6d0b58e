/*
 * Unchecked argument error that keeps the string it was built with in wireValue. TaskField passes
 * the dotted field path here.
 */
package app.tasks4;

import org.telegram.ui.xa_2;

public final class InvalidWireValueException extends IllegalArgumentException {
	public final String wireValue;

	public InvalidWireValueException(String wireValue) {
		super(xa_2.o("Invalid Tasks wire value: ", wireValue));
		this.wireValue = wireValue;
	}
}
