package app.tasks4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The mutations of one batch request, in the order their results come back (BatchReply). */
public final class MutationBatch {
    public final List mutations;

    public MutationBatch(ArrayList mutations) {
        this.mutations = Collections.unmodifiableList(new ArrayList(mutations));
    }
}
