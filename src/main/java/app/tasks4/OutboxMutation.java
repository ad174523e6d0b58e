/*
 * Builds an outbox entry for one operation. The constructor checks the principal, mutation id and
 * operation, then serializes an envelope of the form {mutation: {schema_version, mutation_id,
 * operation: {kind, fields...}}} into UTF-8 bytes capped at 65536. It also hashes, with SHA-256, a
 * separate canonical JSON array made of a fixed label, the principal, the id, the kind and the
 * operation's plain field list. Equality and hashing depend only on the principal and the payload
 * bytes.
 */
package app.tasks4;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public final class OutboxMutation {
    public final String principal;
    public final String mutationId;
    public final Operation task;
    public final byte[] payload;

    /**
     * A null or non-matching principal falls through to InvalidWireValueException("principal"). A null
     * operation throws InvalidWireValueException("operation").
     */
    public OutboxMutation(String principal, String mutationId, Operation operation) {
        if (principal != null) {
            // The normal path leaves through the return after hashing. A null or non-matching
            // principal drops out of this block to the final throw, and every other failure throws
            // inside it.
            if (Checks.PRINCIPAL_PATTERN.matcher(principal).matches()) {
                this.principal = principal;
                Checks.requireField(mutationId, "mutation_id");
                this.mutationId = mutationId;
                if (operation == null) {
                    throw new InvalidWireValueException("operation");
                }
                OperationKind type = operation.kind;
                this.task = operation;
                OrderedRegistry mutation = new OrderedRegistry();
                mutation.entries.put("schema_version", 1);
                mutation.entries.put("mutation_id", mutationId);
                OrderedRegistry operationMap = new OrderedRegistry();
                operationMap.entries.put("kind", type.wireName);
                // The values from toFields are positional: value i is stored under
                // type.fieldNames[i], so the kind's name list must be at least as long as the
                // field list and in the same order.
                List fields = operation.toFields();
                for (int i = 0; i < fields.size(); i++) {
                    Object fieldValue = fields.get(i);
                    // Task content becomes its JSON body. A map is rebuilt with each TaskField key
                    // replaced by its wire name, and each UserAnnotation value becomes a two-entry
                    // object holding the user id and the display name. Any other value is stored
                    // unchanged.
                    if (fieldValue instanceof TaskContent) {
                        fieldValue = TaskSyncHelper.toJsonBody((TaskContent) fieldValue);
                    } else if (fieldValue instanceof Map) {
                        OrderedRegistry fieldMap = new OrderedRegistry();
                        for (Map.Entry entry : (Set<Map.Entry>) ((Map) fieldValue).entrySet()) {
                            Object fieldValueMap = entry.getValue();
                            String fieldName = ((TaskField) entry.getKey()).wireName;
                            if (fieldValueMap instanceof UserAnnotation) {
                                UserAnnotation annotation = (UserAnnotation) fieldValueMap;
                                OrderedRegistry annotationMap = new OrderedRegistry();
                                annotationMap.entries.put("telegram_user_id", annotation.telegramUserId);
                                annotationMap.entries.put("display_name", annotation.displayName);
                                fieldValueMap = annotationMap;
                            }
                            fieldMap.entries.put(fieldName, fieldValueMap);
                        }
                        fieldValue = fieldMap;
                    }
                    operationMap.entries.put((String) type.fieldNames.get(i), fieldValue);
                }
                mutation.entries.put("operation", operationMap);
                OrderedRegistry envelope = new OrderedRegistry();
                envelope.entries.put("mutation", mutation);
                this.payload = JsonParser.toJson(envelope).getBytes(StandardCharsets.UTF_8);
                // The limit applies to the UTF-8 byte count, so multibyte characters use more than
                // one byte each. A payload of exactly 65536 bytes is still accepted.
                if (this.payload.length > 65536) {
                    throw new InvalidWireValueException("size");
                }
                // The canonical array is built from toPlainList rather than from the wire-shaped
                // operationMap, and unlike the payload it includes the principal.
                byte[] canonicalJson = JsonParser.toJson(
                        Arrays.asList(new Object[]{
                                "zenlygram-tasks-business-v1",
                                this.principal,
                                this.mutationId,
                                type.wireName,
                                TaskSyncHelper.toPlainList(operation)}))
                        .getBytes(StandardCharsets.UTF_8);
                byte[] prefix = ItemCodec.mutationPrefix;
                try {
                    // The hex digits of the digest are computed but not kept.
                    byte[] digestBytes = MessageDigest.getInstance("SHA-256").digest(canonicalJson);
                    for (byte aByte : digestBytes) {
                        Character.forDigit((aByte >> 4) & 15, 16);
                        Character.forDigit(aByte & 15, 16);
                    }
                    return;
                } catch (NoSuchAlgorithmException e) {
                    // Every Java platform must provide SHA-256, so this path reports a broken
                    // runtime rather than bad input.
                    throw new IllegalStateException("SHA-256 unavailable", e);
                }
            }
        } else {
            Pattern pattern = Checks.DEFAULT_PATTERN;
        }
        throw new InvalidWireValueException("principal");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof OutboxMutation) {
            OutboxMutation mutation = (OutboxMutation) obj;
            // The payload bytes are compared by content. The mutation id and the operation matter
            // only through the bytes they produced.
            if (this.principal.equals(mutation.principal) && Arrays.equals(this.payload, mutation.payload)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same two values as equals, so equal instances get equal hashes.
        return Arrays.hashCode(this.payload) + (this.principal.hashCode() * 31);
    }
}
