package app.consent;

import util.StringFormatter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Immutable view of one user's consent data. The constructor copies the outbox, acks and
 * rejections, so later changes to the caller's collections do not reach this record.
 */
public final class MessageRecord {

    public final long userId;
    public final ConsentState state;

    /** Recorded actions, oldest first. */
    public final List outbox;

    /** scope → the consent_ids acked for that scope. */
    public final Map acked;

    /** consent_id → the reason code for its rejection. */
    public final Map rejected;

    /**
     * A granted consent decided at or before this needs reconsent;
     * 0 means no cutoff.
     */
    public final long reconsentCutoff;

    /**
     * A granted consent with a lower text version needs reconsent;
     * 0 means no minimum.
     */
    public final int minTextVersion;

    public MessageRecord(long userId, ConsentState state, List outbox,
                      Map acked, Map rejected,
                      long reconsentCutoff, int minTextVersion) {
        this.userId = userId;
        this.state = state;
        this.outbox = StringFormatter.copyOf(outbox);
        AbstractMap ackedCopy = new LinkedHashMap();
        for (Map.Entry e : (Set<Map.Entry>) acked.entrySet()) {
            // Scopes with no ids are dropped so that isDefault() and toStorageMap() never see an
            // ack key with nothing in it.
            if (!((Set) e.getValue()).isEmpty()) {
                ackedCopy.put(e.getKey(), Collections.unmodifiableSet(
                    new LinkedHashSet((Collection) e.getValue())));
            }
        }
        this.acked = Collections.unmodifiableMap(ackedCopy);
        this.rejected = Collections.unmodifiableMap(
            new LinkedHashMap(rejected));
        // Negative values clamp to 0, which means no cutoff or no minimum.
        this.reconsentCutoff = Math.max(0, reconsentCutoff);
        this.minTextVersion = Math.max(0, minTextVersion);
    }

    /** Rebuilds a record from its stored values, dropping anything that does not validate. */
    public static MessageRecord fromStorage(long userId,
            Object state, Object outbox,
            LinkedHashMap acked, Object rejected,
            int minTextVersion) {

        ConsentState parsedState = null;
        Map s = state == null ? null : JsonUtil.asStringMap(state);
        if (s != null) {
            Long v = JsonUtil.asLong(s.get("v"));
            Long tg = JsonUtil.asLong(s.get("tg_user_id"));
            String name = JsonUtil.asString(s.get("state"));
            ConsentStatus parsedStatus = null;
            for (ConsentStatus c : ConsentStatus.values()) {
                if (c.value.equals(name)) { parsedStatus = c; break; }
            }
            long since = JsonUtil.parseIso8601(
                JsonUtil.asString(s.get("changed_at")));
            // Only version 1 blocks for this user with a known, non-NONE state load.
            if (v != null && v == 1L
                    && tg != null && tg == userId
                    && parsedStatus != null
                    && parsedStatus != ConsentStatus.NONE && since >= 0) {
                ConsentHolder parsedOffer = null;
                boolean offerValid = true;
                if (s.containsKey("consent_id")) {
                    Long textVersion = JsonUtil.asLong(s.get("text_version"));
                    String consentId = JsonUtil.asString(s.get("consent_id"));
                    // Clamp before narrowing so a huge stored value cannot wrap into the valid
                    // range: 4294967301 cast straight to int would become 5 and pass the 1 to
                    // 32767 check.
                    int level = textVersion != null
                        ? (int) Math.max(0,
                            Math.min(textVersion, Integer.MAX_VALUE)) : 0;
                    String sha = JsonUtil.asString(s.get("text_sha256"));
                    String locale = JsonUtil.asString(s.get("locale"));
                    String mode = JsonUtil.asString(s.get("consent_mode"));
                    long decidedAt = JsonUtil.parseIso8601(
                        JsonUtil.asString(s.get("decided_at")));
                    parsedOffer = new ConsentHolder(
                        consentId, level, sha, locale, mode, decidedAt);
                    // An invalid consent block discards the whole state.
                    if (!JsonUtil.isUuidV4(consentId) || level < 1
                            || level > 32767
                            || !JsonUtil.isSha256Hex(sha)
                            || !ConsentManifest.LOCALES.contains(locale)
                            || !"required".equals(mode)
                                && !"optional".equals(mode)
                            || decidedAt
                                < 0 || decidedAt
                                > 253402300799L) {
                        offerValid = false;
                    }
                }
                // Every non-declined status needs a valid consent block; a declined state may have
                // none.
                if (offerValid
                        && (parsedOffer != null || parsedStatus == ConsentStatus.DECLINED)) {
                    // Only "link_ended" restores notice 3; any other or absent notice reads as 2.
                    int notice = "link_ended".equals(s.get("notice"))
                        ? 3 : 2;
                    parsedState = new ConsentState(userId,
                        parsedStatus, parsedOffer, since, notice,
                        Boolean.TRUE.equals(s.get("active_elsewhere")));
                }
            }
        }

        List parsedOutbox = new ArrayList();
        Set seen = new LinkedHashSet();
        if (outbox instanceof List) {
            for (Object o : (List) outbox) {
                ConsentRecord r = ConsentRecord.fromJson(o);
                // Entries for another user are dropped, and a repeated consent_id keeps only its
                // first entry, so seen lists exactly the outbox ids.
                if (r != null && r.tgUserId == userId
                        && seen.add(r.consentId)) {
                    parsedOutbox.add(r);
                }
            }
        }

        // Acks for actions not in the outbox are dropped.
        AbstractMap keptAcked = new LinkedHashMap();
        if (acked != null) {
            for (Map.Entry e : (Set<Map.Entry>) acked.entrySet()) {
                List ids = JsonUtil.asStringList(e.getValue());
                // Null or empty scope keys, and values that are not string lists, are skipped.
                if (ids == null || e.getKey() == null || ((String) e.getKey()).isEmpty()) continue;
                Set kept = new LinkedHashSet(ids);
                kept.retainAll(seen);
                if (!kept.isEmpty()) keptAcked.put(e.getKey(), kept);
            }
        }

        // A rejection is kept only for an action still in the outbox;
        // an unknown reason code becomes the general "rejected".
        AbstractMap keptRejected = new LinkedHashMap();
        Map rawRejected = JsonUtil.asStringMap(rejected);
        if (rawRejected != null) {
            for (Map.Entry e : (Set<Map.Entry>) rawRejected.entrySet()) {
                String code = (String) JsonUtil.asString(e.getValue());
                // Entries whose value is not a string are skipped too.
                if (!seen.contains(e.getKey()) || code == null) continue;
                keptRejected.put((String) e.getKey(),
                    ConsentManager2.isValidKey(code) ? code : "rejected");
            }
        }

        // Stored data never restores a cutoff; it is always 0 here. An unloadable state falls back
        // to NONE with notice 1.
        return new MessageRecord(userId,
            parsedState != null ? parsedState
                : new ConsentState(userId, ConsentStatus.NONE, null, 0, 1, false),
            parsedOutbox, keptAcked, keptRejected, 0,
            minTextVersion);
    }

    /**
     * The settled status, with overdue consent read as overdue.
     */
    public final ConsentStatus effectiveStatus() {
        ConsentStatus live = state.status;
        // Only a granted consent with a scope can turn overdue. For example, with minTextVersion
        // 3, a consent at text version 2 reads as NEEDS_RECONSENT.
        if (live != ConsentStatus.GRANTED || state.scope == null) {
            return live;
        }
        if (isReconsentDue()
                || (minTextVersion > 0 && state.scope != null
                    && state.scope.level < minTextVersion)) {
            return ConsentStatus.NEEDS_RECONSENT;
        }
        return live;
    }

    /**
     * Whether the consent was decided at or before the reconsent cutoff.
     */
    public final boolean isReconsentDue() {
        // The cutoff is inclusive: a consent decided at 100 with a cutoff of 100 is due.
        return reconsentCutoff > 0
            && state.scope != null
            && reconsentCutoff >= state.scope.timestamp;
    }

    /**
     * The display code for the effective status. The cases are
     * {@link ConsentStatus} ordinals.
     */
    public final int getDisplayCode() {
        // This switches on ordinals, so reordering ConsentStatus changes every display code.
        switch (effectiveStatus().ordinal()) {
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                if (state.status == ConsentStatus.NEEDS_RECONSENT) {
                    return state.reconsentState;
                } else if (isReconsentDue()) {
                    return 3;
                } else {
                    return 2;
                }
            default:
                return 1;
        }
    }

    /** The newest outbox entry with this consent_id, or null. */
    public final ConsentRecord findOutboxItem(String consentId) {
        // The outbox is oldest first, so scanning backwards returns the newest match when copy()
        // was given duplicates.
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (((ConsentRecord) outbox.get(i)).consentId.equals(consentId)) {
                return (ConsentRecord) outbox.get(i);
            }
        }
        return null;
    }

    /** The outbox entry for the current consent, if it is a grant. */
    public final ConsentRecord activeOutboxItem() {
        // The scope title holds the consent_id, as toStorageMap() writes it.
        ConsentRecord l = state.scope == null ? null : findOutboxItem((String) state.scope.title);
        return l != null && l.isGrant() ? l : null;
    }

    public final boolean isAcked(String scopeKey, String consentId) {
        // A null scope key never counts as acked.
        Set s = scopeKey == null ? null : (Set) acked.get(scopeKey);
        return s != null && s.contains(consentId);
    }

    /**
     * A rejection of the current consent overrides a granted status.
     */
    public final boolean isGranted() { return effectiveStatus() == ConsentStatus.GRANTED && !isRejected(); }

    public final boolean isRejected() {
        return state.scope != null && rejected.containsKey(state.scope.title);
    }

    /** Nothing recorded: no state, outbox, acks, rejections or cutoff. */
    public final boolean isDefault() {
        return state.status == ConsentStatus.NONE && outbox.isEmpty()
            && acked.isEmpty() && rejected.isEmpty()
            && reconsentCutoff == 0;
    }

    /**
     * The unacked entries to send, in order, up to ten. A grant ends the
     * list and is only included when it comes first.
     */
    public final List outboxFor(String scopeKey) {
        List pending = getUnackedOutbox(scopeKey);
        ArrayList out = new ArrayList();
        int limit = 10;
        // For example, pending [withdraw A, grant B] gives [A], and pending [grant B, withdraw C]
        // gives [B]. A grant is always sent alone.
        for (ConsentRecord l : (List<ConsentRecord>) pending) {
            if (l.isGrant()) {
                if (out.isEmpty()) out.add(l);
                break;
            }
            out.add(l);
            if (out.size() == limit) break;
        }
        return Collections.unmodifiableList(out);
    }

    /** Outbox entries in send order that are neither acked (for the given
     *  scope, or for any scope when it is null) nor rejected. */
    public final List getUnackedOutbox(String scopeKey) {
        ArrayList pending = new ArrayList();
        for (ConsentRecord l : (List<ConsentRecord>) outbox) {
            // A null scope key means acked under any scope.
            boolean done = scopeKey == null
                ? acked.values().stream().anyMatch(ids -> ((Set) ids).contains(l.consentId))
                : isAcked(scopeKey, l.consentId);
            if (!done && !rejected.containsKey(l.consentId)) pending.add(l);
        }
        return Collections.unmodifiableList(pending);
    }

    public final boolean hasWithdrawal(String scopeKey) {
        for (ConsentRecord l : (List<ConsentRecord>) getUnackedOutbox(scopeKey)) {
            if ("withdraw".equals(l.action)) {
                return true;
            }
        }
        return false;
        }

    /**
     * True when granted with nothing rejected; otherwise, for a granted,
     * overdue or declined status, whether the outbox entry picked from the
     * outbox and acks is a grant.
     */
    public final boolean isAllowed() {
        ConsentStatus s = effectiveStatus();
        if (s == ConsentStatus.GRANTED) {
            // Once the current consent is rejected, the answer falls to the outbox entry that
            // pickLast chooses.
            if (!isRejected()) return true;
            String lastId = ConsentManager2.findLastConsented(outbox, acked);
            ConsentRecord r = lastId == null ? null : findOutboxItem(lastId);
            return r != null && r.isGrant();
        }
        // Withdrawn and none statuses are never allowed.
        if (s != ConsentStatus.NEEDS_RECONSENT && s != ConsentStatus.DECLINED) return false;
        String lastId = ConsentManager2.findLastConsented(outbox, acked);
        ConsentRecord r = lastId == null ? null : findOutboxItem(lastId);
        return r != null && r.isGrant();
    }

    /** The storage keys and JSON values this record serialises to. */
    public final Map toStorageMap() {
        AbstractMap out = new LinkedHashMap();

        // consent.v1.<tg_user_id>: the settled state, absent when NONE.
        ConsentHolder scope = state.scope;
        ConsentStatus status = state.status;
        String stateJson;
        // A NONE state writes no key, so it reads back as the fallback NONE state.
        if (status == ConsentStatus.NONE) {
            stateJson = null;
        } else {
            EventParams json = new EventParams();
            // EventParams.put takes the value first and the key second.
            json.put(1, "v");
            json.put(state.id, "tg_user_id");
            json.put(status.value, "state");
            if (scope != null) {
                json.put((String) scope.title, "consent_id");
                json.put(scope.level, "text_version");
                json.put((String) scope.summary, "text_sha256");
                json.put((String) scope.label, "locale");
                json.put((String) scope.detail, "consent_mode");
                json.put(JsonUtil.formatIso8601(scope.timestamp), "decided_at");
            }
            json.put(JsonUtil.formatIso8601(state.since), "changed_at");
            String notice = switch (state.reconsentState) {
                case 1 -> null;
                case 2 -> "reconsent";
                case 3 -> "link_ended";
                case 4, 5 -> null;
                default -> throw new NullPointerException();
            };
            if (notice != null) {
                json.put(notice, "notice");
            }
            if (state.withdrawn) {
                json.put(Boolean.TRUE, "active_elsewhere");
            }
            stateJson = json.toString();
        }
        if (stateJson != null) out.put("consent.v1." + userId, stateJson);

        // consent.outbox.v1.<tg_user_id>: the entries' JSON, oldest first;
        // absent when empty.
        String outboxJson;
        if (outbox.isEmpty()) {
            outboxJson = null;
        } else {
            StringBuilder builder = new StringBuilder("[");
            for (int i = 0; i < outbox.size(); i++) {
                if (i > 0) builder.append(',');
                // Each entry's stored JSON is written as is, without re-serialising.
                builder.append(((ConsentRecord) outbox.get(i)).json);
            }
            outboxJson = builder.append(']').toString();
        }
        if (outboxJson != null) out.put("consent.outbox.v1." + userId, outboxJson);

        // consent.acked.v1.<tg_user_id>@<scope>: a JSON array of the
        // consent_ids acked for that scope.
        for (String scopeKey : (Set<String>) acked.keySet()) {
            Set ids = (Set) acked.get(scopeKey);
            String ackJson;
            if (ids != null && !ids.isEmpty()) {
                StringBuilder builder = new StringBuilder("[");
                boolean first = true;
                for (Object id : ids) {
                    if (!first) builder.append(',');
                    JsonUtil.appendJsonString((String) id, builder);
                    first = false;
                }
                ackJson = builder.append(']').toString();
            } else {
                ackJson = null;
            }
            // The key is the user id and the scope key joined by '@'.
            if (ackJson != null) out.put("consent.acked.v1." + userId + "@" + scopeKey, ackJson);
        }

        // consent.rejected.v1.<tg_user_id>: consent_id → reason code;
        // absent when empty.
        String rejectedJson;
        if (rejected.isEmpty()) {
            rejectedJson = null;
        } else {
            EventParams json = new EventParams();
            for (Map.Entry e : (Set<Map.Entry>) rejected.entrySet()) {
                // Value first, then the consent_id as the key.
                json.put(e.getValue(), (String) e.getKey());
            }
            rejectedJson = json.toString();
        }
        if (rejectedJson != null) out.put("consent.rejected.v1." + userId, rejectedJson);

        return Collections.unmodifiableMap(out);
    }

    /** This record with the given state, outbox, acks, rejections and
     *  cutoff; the user and minimum text version are kept. */
    public final MessageRecord copy(ConsentState state, List outbox,
                      Map acked, Map rejected,
                      long cutoff) {
        // The cutoff passes through the constructor, so a negative value becomes 0.
        return new MessageRecord(userId, state, outbox, acked,
            rejected, cutoff, minTextVersion);
    }

}
