package app.tasks4;

/** A unit of work whose result the store hands back, run inside a transaction by OutboxStore. */
public interface Computation {
    Object run();
}
