package app.entries;

/** An entry of a list model. */
public interface EntryModel {
}
