package app.eventstore;

/** Work on the event store's database (an SQLiteDatabase), run by SqlEventStorage inside a transaction. */
public interface DbFunction {
    Object apply(Object database);
}
