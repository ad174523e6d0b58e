/*
 * Pairs a MutationBatch with one result slot per mutation. A result must be present exactly where
 * the mutation's type is 2 and null elsewhere; results are stored as an unmodifiable copy.
 */
package app.tasks4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BatchReply
{
	public final MutationBatch request;
	public final List results;

	public BatchReply(MutationBatch request, ArrayList results)
	{
		// A null request throws IllegalArgumentException; a null results list with a non-null
		// request throws NullPointerException instead.
		if (request == null || results.size() != request.mutations.size())
			throw new IllegalArgumentException("batch_reply");

		List mutations = request.mutations;

		for (int i = 0; i < results.size(); i++)
		{
			boolean isStructured = ((Mutation) mutations.get(i)).type == 2;
			boolean exists = results.get(i) != null;

			if (isStructured != exists)
				throw new IllegalArgumentException("batch_reply");
		}

		this.request = request;
		this.results = Collections.unmodifiableList(new ArrayList(results));
	}
}
