package app.autolink;

import app.tuples.TaggedPair;

/** Turns the stored attach-key state (the map and its version interval) into the next one. */
public interface StateTransform {
    TaggedPair withToken(TaggedPair value);
}
