package app.collect;

import java.util.Collection;
import java.util.Set;

/** A collection that holds each element a number of times: its distinct elements, and each with its count. */
public interface DraftQuickReply extends Collection {
    Set elementSet();

    Set entries();
}
