/*
 * Lists the task fields that travel over the wire, each with its wire name. validate checks an
 * incoming value against the field's type and range and returns the value to store. On failure it
 * throws InvalidWireValueException carrying the field path. select reads the same field from a
 * TaskContent.
 */
package app.tasks4;

import java.util.regex.Pattern;

import org.telegram.ui.xa_2;

public enum TaskField {
	LIST_ID("list_id"),
	TITLE("title"),
	DESCRIPTION("description"),
	DUE_AT("due_at"),
	PRIORITY("priority"),
	SORT_ORDER("sort_order"),
	ANNOTATION("annotation");

	public final String wireName;

	TaskField(String wireName) {
		this.wireName = wireName;
	}

	public final Object validate(Object value, String path) {
		// The path reported in errors is built from the given parent path and this field's wire
		// name.
		String fieldPath = xa_2.q(path, ".").append(wireName).toString();
		switch (this) {
			case LIST_ID:
				// A null list id is accepted and returned unchanged.
				if (value == null) {
					Pattern idPattern = Checks.idPattern;
					return value;
				}
				if (!(value instanceof String)) throw new InvalidWireValueException(fieldPath);
				Checks.checkValue((String) value, fieldPath);
				return value;
			case TITLE:
				if (!(value instanceof String)) throw new InvalidWireValueException(fieldPath);
				// The title is required and is checked against bounds 1 and 8192.
				Checks.checkRange(1, 8192, (String) value, fieldPath);
				return value;
			case DESCRIPTION:
				// The description may be null; otherwise it is checked against bounds 0 and 16384.
				if (value == null) return value;
				if (!(value instanceof String)) throw new InvalidWireValueException(fieldPath);
				Checks.checkRange(0, 16384, (String) value, fieldPath);
				return value;
			case DUE_AT:
				if (value == null) return value;
				long dueAt = asLong(value, fieldPath);
				// The due time must lie between 0 and 2147483647 and is returned as a Long.
				if (dueAt < 0 || dueAt > 2147483647L) throw new InvalidWireValueException(fieldPath);
				return dueAt;
			case PRIORITY:
				long priority = asLong(value, fieldPath);
				// Priority accepts 0 to 4 and is narrowed to int, so a Long 3 becomes an Integer
				// 3.
				if (priority < 0 || priority > 4) throw new InvalidWireValueException(fieldPath);
				return (int) priority;
			case SORT_ORDER:
				long sortOrder = asLong(value, fieldPath);
				// The value is checked against the int range before the cast, so 2147483648 is
				// rejected instead of wrapping to a negative number.
				if (sortOrder < -2147483648L || sortOrder > 2147483647L) throw new InvalidWireValueException(fieldPath);
				return (int) sortOrder;
			case ANNOTATION:
			default:
				// The annotation accepts only null or a UserAnnotation.
				if (value == null || value instanceof UserAnnotation) return value;
				throw new InvalidWireValueException(fieldPath);
		}
	}

	public final Object select(TaskContent content) {
		switch (this) {
			case LIST_ID: return content.listId;
			case TITLE: return content.title;
			case DESCRIPTION: return content.description;
			case DUE_AT: return content.dueAt;
			case PRIORITY: return content.priority;
			case SORT_ORDER: return content.sortOrder;
			case ANNOTATION:
			default: return content.annotation;
		}
	}

	public static long asLong(Object value, String path) {
		// Only integral boxed types are accepted, so a Double 3.0 or a String is rejected even
		// when it holds a whole number.
		if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
			return ((Number) value).longValue();
		}
		throw new InvalidWireValueException(path);
	}
}
