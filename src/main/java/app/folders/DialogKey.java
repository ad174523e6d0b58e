/*
 * Value key made of a dialog id and an int kind; two keys are equal when both parts match. The
 * hash folds the 64-bit id into 32 bits, multiplies it by 31 and adds
 * AccountStatusMapper.ordinal(kind).
 */
package app.folders;

import app.status.AccountStatusMapper;

public final class DialogKey {
    public final long dialogId;
    public final int kind;

    public DialogKey(long dialogId, int kind) {
        this.dialogId = dialogId;
        this.kind = kind;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof DialogKey) {
            DialogKey key = (DialogKey) other;
            return key.dialogId == this.dialogId && key.kind == this.kind;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long d = dialogId;
        return AccountStatusMapper.ordinal(kind) + ((int) (d ^ (d >>> 32))) * 31;
    }
}
