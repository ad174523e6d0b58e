/*
 * Immutable value made of a state number, a migration kind and a detail number. It has three
 * shared constants, equality on all three fields and a readable name.
 */
package app.tasks4;

import app.status.AccountStatusMapper;
import util.StringFormatter;

public final class MigrationState {
	public final int state;
	public final int migrationKind;
	public final int detail;

	public MigrationState(int state, int migrationKind, int detail) {
		this.state = state;
		this.migrationKind = migrationKind;
		this.detail = detail;
	}

	public static final MigrationState NONE = new MigrationState(1, 0, 0);
	public static final MigrationState MIGRATING = new MigrationState(2, 1, 0);
	public static final MigrationState RETIRED = new MigrationState(3, 0, 0);

	/**
	 * Any state other than 1 counts as active, so MIGRATING and RETIRED are active and NONE is
	 * not.
	 */
	public final boolean isActive() {
		return state != 1;
	}

	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof MigrationState)) {
			return false;
		}
		MigrationState state = (MigrationState) other;
		return this.state == state.state
			&& migrationKind == state.migrationKind
			&& detail == state.detail;
	}

	@Override
	public final int hashCode() {
		// The state is hashed through AccountStatusMapper.ordinalOf, while a migration kind of 0
		// contributes 0 and skips that lookup.
		return ((AccountStatusMapper.ordinalOf(state) * 31)
			+ (migrationKind == 0 ? 0 : AccountStatusMapper.ordinalOf(migrationKind))) * 31 + detail;
	}

	@Override
	public final String toString() {
		int state = this.state;
		int migrationKind = this.migrationKind;
		// With no migration kind, the state maps straight to a name: 1 is NONE, 2 is ARCHIVE and 3
		// is RETIRED. Any other value throws.
		if (migrationKind == 0) {
			int local = state;
			if (local != 1) {
				if (local != 2) {
					if (local != 3) {
						throw null;
					}
					return "RETIRED";
				}
				return "ARCHIVE";
			}
			return "NONE";
		}
		// Kind 1 is labelled MIGRATING and kind 2 NEW_ROWS, and detail is appended only for kind
		// 2.
		return StringFormatter.concat(new StringBuilder()
				.append(ProtocolStrings.archiveStateName(state))
				.append("(")
				.append(migrationKind == 1 ? "MIGRATING" : migrationKind == 2 ? "NEW_ROWS" : "null"),
			migrationKind == 2 ? " " + detail : "",
			")");
	}
}
