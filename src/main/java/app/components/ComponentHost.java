package app.components;

/** The container that components are made in and resolve their dependencies from. */
public interface ComponentHost {
}
