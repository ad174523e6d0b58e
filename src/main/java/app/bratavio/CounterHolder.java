package app.bratavio;

/** A count of outstanding items, lowered as each one finishes. */
public class CounterHolder {
    public int count;
}
