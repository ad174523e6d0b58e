package app.tasks4;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Schema of the per-account Cloud Tasks database (TasksDatabaseHelper's cloud variant, version 2):
 * the outbox of unsent mutations, the shadow copy of the server's state, the staged rows of a
 * snapshot being paged in, the staging cursor, key/value meta, user notices and the import
 * acknowledgements still to send.
 */
public final class DatabaseSchema {
    private DatabaseSchema() {
    }

    public static final List<String> CREATE_STATEMENTS = Collections.unmodifiableList(Arrays.asList(
            "CREATE TABLE meta (key TEXT PRIMARY KEY NOT NULL, value TEXT)",
            "CREATE TABLE outbox (seq INTEGER PRIMARY KEY AUTOINCREMENT, mutation_id TEXT NOT NULL UNIQUE, principal TEXT NOT NULL, kind TEXT NOT NULL, resource_id TEXT, chain TEXT, list_key TEXT, source_list_key TEXT, body BLOB, sealed INTEGER NOT NULL DEFAULT 0, resolved_base TEXT, state TEXT NOT NULL, sent INTEGER NOT NULL DEFAULT 0, error TEXT, reason TEXT, attempts INTEGER NOT NULL DEFAULT 0, not_before INTEGER NOT NULL DEFAULT 0, acked_revision TEXT, acked_resource TEXT, auto_requeues INTEGER NOT NULL DEFAULT 0, auto_resolutions INTEGER NOT NULL DEFAULT 0, auto_resolve TEXT, conflict_fields TEXT, base_snapshot TEXT, waits_members INTEGER NOT NULL DEFAULT 0, acked_cycle INTEGER, origin TEXT)",
            "CREATE INDEX outbox_chain ON outbox(chain, state)",
            "CREATE INDEX outbox_state ON outbox(state, principal)",
            "CREATE TABLE shadow (kind TEXT NOT NULL, id TEXT NOT NULL, json TEXT NOT NULL, PRIMARY KEY(kind, id))",
            "CREATE TABLE staged (kind TEXT NOT NULL, id TEXT NOT NULL, json TEXT NOT NULL, PRIMARY KEY(kind, id))",
            "CREATE TABLE staging (singleton INTEGER PRIMARY KEY CHECK(singleton = 1), phase TEXT NOT NULL, cursor TEXT, changes_cursor TEXT, page_limit INTEGER NOT NULL)",
            "CREATE TABLE notices (id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT NOT NULL, resource_id TEXT NOT NULL)",
            "CREATE TABLE import_ack_pending (mutation_id TEXT PRIMARY KEY NOT NULL)"));

    /** Version 2 adds the migration origin of outbox rows and the pending import acknowledgements. */
    public static final List<String> UPGRADE_1_TO_2_STATEMENTS = Collections.unmodifiableList(Arrays.asList(
            "ALTER TABLE outbox ADD COLUMN origin TEXT",
            "CREATE TABLE import_ack_pending (mutation_id TEXT PRIMARY KEY NOT NULL)"));

    /** The account of a database file named zenly_tasks_cloud_<user id>.db; null for other files. */
    public static app.cloud.DatabaseKey parseDatabaseFileName(String name) {
        String prefix = "zenly_tasks_cloud_";
        if (name == null || !name.startsWith(prefix) || !name.endsWith(".db")) {
            return null;
        }
        try {
            return new app.cloud.DatabaseKey(Long.parseLong(name.substring(prefix.length(), name.length() - 3)));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
