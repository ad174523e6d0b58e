package app.tasks4;

/** Keeps the highest tasks wire version the server has shown (meta "server_wire"). */
public interface WireCounter {
    /** Raises the stored version to wire; seenV4Data says the answer carried what only wire 4 sends. */
    void raiseWire(Integer wire, boolean seenV4Data);
}
