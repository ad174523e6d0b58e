package app.batch;

import app.tasks4.InvalidWireValueException;
import app.tasks4.ItemCodec;
import app.tasks4.MutationRequest;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * The body of POST tasks/mutations/batch: {"schema_version":1,"batch_id":"<id>","mutations":[...]}.
 * Each mutation is the object inside its own {"mutation":...} payload; a migration one (origin 2)
 * starts with "origin":"migration". The batch id is also the request's idempotency key.
 */
public final class BatchEnvelope {
    /** The batch id is a random UUID, 36 characters. */
    private static final int ID_LENGTH = 36;
    private static final int MAX_BYTES = 524288;

    public final Object requestKey;
    public final Object principal;
    public final Object body;
    public final List requests;

    private BatchEnvelope(String requestKey, String principal, byte[] body, List requests) {
        this.requestKey = requestKey;
        this.principal = principal;
        this.body = body;
        this.requests = requests;
    }

    /** The encoded size of a batch of these requests. */
    public static int measure(List requests) {
        int size = ItemCodec.batchPrefix.length + ID_LENGTH + ItemCodec.mutationsSeparator.length + ItemCodec.batchSuffix.length;
        for (int i = 0; i < requests.size(); i++) {
            MutationRequest request = (MutationRequest) requests.get(i);
            size += request.mutation.payload.length - ItemCodec.mutationPrefix.length - 1 + (i > 0 ? 1 : 0);
            if (request.origin == 2) {
                size += ItemCodec.migrationPrefix.length - 1;
            }
        }
        return size;
    }

    /** Refuses an empty batch, more than 100 mutations, mixed principals and a body over 512 KB. */
    public static BatchEnvelope create(String batchId, List requests) {
        if (requests.isEmpty() || requests.size() > 100) {
            throw new InvalidWireValueException("mutations");
        }
        String principal = ((MutationRequest) requests.get(0)).mutation.principal;
        ByteArrayOutputStream out = new ByteArrayOutputStream(measure(requests));
        out.write(ItemCodec.batchPrefix, 0, ItemCodec.batchPrefix.length);
        byte[] id = batchId.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.write(id, 0, id.length);
        out.write(ItemCodec.mutationsSeparator, 0, ItemCodec.mutationsSeparator.length);
        for (int i = 0; i < requests.size(); i++) {
            MutationRequest request = (MutationRequest) requests.get(i);
            if (!principal.equals(request.mutation.principal)) {
                throw new InvalidWireValueException("principal");
            }
            if (i > 0) {
                out.write(',');
            }
            byte[] payload = request.mutation.payload;
            int start = ItemCodec.mutationPrefix.length;
            int end = payload.length - 1;
            if (request.origin == 2) {
                out.write(ItemCodec.migrationPrefix, 0, ItemCodec.migrationPrefix.length);
                start++;
            }
            out.write(payload, start, end - start);
        }
        out.write(ItemCodec.batchSuffix, 0, ItemCodec.batchSuffix.length);
        byte[] body = out.toByteArray();
        if (body.length > MAX_BYTES) {
            throw new InvalidWireValueException("size");
        }
        return new BatchEnvelope(batchId, principal, body, requests);
    }
}
