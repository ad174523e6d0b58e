package app.core;

/** Marks an object that stands in several roles of the app's core at once. */
public interface MessageRecord {
}
