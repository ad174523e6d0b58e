/*
 * Names the four scopes a limit can apply to: per person, per minute, total and pending.
 */
package app.tasks4;

public enum LimitScope {
	PER_PERSON,
	PER_MINUTE,
	TOTAL,
	PENDING;
}
