package app.chatlock;

/**
 * Row of the chat lock settings list; {@code type} selects the row kind and
 * {@code peerId} is only used by {@code PEER} rows.
 */
public final class LockItem {

    public final int type;
    public final long peerId;
    public final boolean enabled;
    public final boolean selected;
    public final int extra;

    /**
     * Argument order differs from field order: extra comes second and peerId third.
     */
    public LockItem(int type, int extra, long peerId, boolean enabled, boolean selected) {
        this.type = type;
        this.peerId = peerId;
        this.enabled = enabled;
        this.selected = selected;
        this.extra = extra;
    }

    /** Creates an item of the given type with all other fields zeroed. */
    public static LockItem ofType(int t) {
        // A PEER row built this way prints as PEER(0), because peerId stays 0.
        return new LockItem(t, 0, 0L, false, false);
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 1: return "TURN_ON";
            case 2: return "OFF_EXPLAINER";
            case 3: return "MASTER_HEADER";
            case 4: return "CHANGE_MASTER";
            case 5: return "MASTER_BIOMETRICS";
            case 6: return "MASTER_FOOTER";
            case 7: return "LEGACY_SET_MASTER";
            case 8: return "LEGACY_NOTICE";
            case 9: return "LOCKED_CHATS_HEADER";
            // Only PEER rows show peerId. Other kinds omit it even when it is set.
            case 10: return "PEER(" + this.peerId + ")";
            case 11: return "ADD_CHAT";
            case 12: return "LOCKED_CHATS_FOOTER";
            case 13: return "TURN_OFF";
            case 14: return "TURN_OFF_FOOTER";
            case 15: return "TURN_OFF_WITHOUT_MASTER";
            case 16: return "LEGACY_TURN_OFF_FOOTER";
            case 17: return "RECOVERY_NOTICE";
            case 18: return "RECOVERY_SET_NEW_PIN";
            case 19: return "RECOVERY_TURN_OFF";
            case 20: return "RECOVERY_HINT";
            case 21: return "UNREADABLE_NOTICE";
            // Any type outside 1 to 21 throws a NullPointerException, so every new row kind needs
            // a case here.
            default: throw null;
        }
    }
}
