package app.autolink;

import app.tuples.TaggedPair;

/**
 * Turns the stored attach-key state (the map and its version interval) into the next one. Callers
 * name the step withToken or transform; an implementer overrides one of the two.
 */
public interface StateTransform {
    default TaggedPair withToken(TaggedPair value) {
        return transform(value);
    }

    default TaggedPair transform(TaggedPair value) {
        return withToken(value);
    }
}
