package app.group;

/** A part that a module bundle provides to the program (the bundle lists its parts and what they need). */
public interface Element {
}
