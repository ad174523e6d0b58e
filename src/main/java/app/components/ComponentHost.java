package app.components;

import java.util.Set;

import app.inject.ValueProvider;

/** The container that components are made in and resolve their dependencies from. */
public interface ComponentHost {
    Object get(MessageRecord key);

    ValueProvider getProvider(MessageRecord key);

    Set setOf(MessageRecord key);
}
