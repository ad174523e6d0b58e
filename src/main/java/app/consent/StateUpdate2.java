/*
 * A callback that updateAccount runs, holding its lock, on the current record.
 */
package app.consent;

public interface StateUpdate2 {
    ConsentResult apply(MessageRecord state);
}
