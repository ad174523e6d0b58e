package app.components;

import java.util.Set;

/** How a component is made: its name, the types it provides, its dependencies, its factory and the events it publishes. */
public final class ComponentInfo {
    public final String name;
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final Monitor factory;
    public final Set events;
    /** The events the component publishes (the same set as events). */
    public final Set publishedEvents;

    public ComponentInfo(String name, Set providedInterfaces, Set dependencies, int instantiation, int type, Monitor factory, Set events) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.events = events;
        this.publishedEvents = events;
    }
}
