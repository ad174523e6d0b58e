package app.maps;

/** The component that sets maps up; others ask for a provider of it. */
public interface MapsInitializer {
}
