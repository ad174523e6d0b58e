package app.tasks2;

/**
 * Declares no members and only serves as a type.
 */
public interface ChainBuilder {

}
