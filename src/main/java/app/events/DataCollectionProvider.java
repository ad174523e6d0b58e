package app.events;

/** The component that says whether the app may collect data; other components name it as a dependency. */
public interface DataCollectionProvider {
}
