package app.tasks2;

/** The task input bar's delegate (the screen's WireWriter); its clicks reach the screen through it. */
public interface Marker {
}
