/*
 * Acts as one of two variants chosen by the constructor. Variant 0, from the no-arg constructor,
 * is a mutable holder of item and extra lists with default values. Variant 1, from the argument
 * constructors, is a failure record with a reason, a message and a code. clone and toString switch
 * on the variant and fall back to Object behaviour for any other value.
 */
package compat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.StringFormatter;

public final class TaskFailure {
    public int reason;

    public List items;

    public Serializable extra;

    public String message;
    public int subCode;

    public String detail;
    public int retryAfterSeconds;
    public int code;
    public int variant;

    public final void addItem(ItemFactoryAlt item) {
        ((ArrayList) this.items).add(item);
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * The copy gets variant 0 from its constructor, plus fresh ArrayLists that hold the same
     * elements, so the elements themselves are shared. Other variants reach Object.clone, which
     * throws CloneNotSupportedException because this class does not implement Cloneable.
     */
    public final Object clone() throws CloneNotSupportedException {
        switch (this.variant) {
            case 0:
                TaskFailure copy = new TaskFailure();
                copy.items = new ArrayList((ArrayList) this.items);
                copy.reason = this.reason;
                copy.extra = new ArrayList((ArrayList) this.extra);
                copy.subCode = this.subCode;
                copy.code = this.code;
                copy.retryAfterSeconds = this.retryAfterSeconds;
                copy.message = this.message;
                copy.detail = this.detail;
                return copy;
            default:
                return super.clone();
        }
    }

    public final String toString() {
        String label;
        switch (this.variant) {
            case 1:
                StringBuilder builder = new StringBuilder("TasksApi.Failure{");
                // Reasons outside 1 to 10 print as the text null. For example, reason 7 with
                // message x builds TasksApi.Failure{RATE_LIMITED,x, before joinIntToString adds
                // the code and the closing brace. A null message prints as null.
                switch (this.reason) {
                    case 1:
                        label = "UNLINKED";
                        break;
                    case 2:
                        label = "SESSION";
                        break;
                    case 3:
                        label = "STALE";
                        break;
                    case 4:
                        label = "BUSY";
                        break;
                    case 5:
                        label = "LOCAL";
                        break;
                    case 6:
                        label = "OFFLINE";
                        break;
                    case 7:
                        label = "RATE_LIMITED";
                        break;
                    case 8:
                        label = "UNAVAILABLE";
                        break;
                    case 9:
                        label = "TASK";
                        break;
                    case 10:
                        label = "PROTOCOL";
                        break;
                    default:
                        label = "null";
                        break;
                }
                builder.append(label);
                builder.append(",");
                builder.append(this.message);
                builder.append(",");
                return StringFormatter.joinIntToString(this.code, "}", builder);
            default:
                return super.toString();
        }
    }

    /**
     * These defaults for the holder variant are assigned directly and are not clamped like the
     * variant 1 retry value.
     */
    public TaskFailure() {
        this.variant = 0;
        this.items = new ArrayList();
        this.reason = 1;
        this.extra = new ArrayList();
        this.subCode = 8388613;
        this.code = -1;
        this.retryAfterSeconds = 80;
    }

    public TaskFailure(int reason, String message, int subCode, int code, int retryAfterSeconds, List items, String detail, Integer extra) {
        this.variant = 1;
        this.reason = reason;
        this.message = message;
        this.subCode = subCode;
        this.code = code;
        // The value is clamped to 0..3600 seconds, so -5 becomes 0 and 7200 becomes 3600.
        this.retryAfterSeconds = Math.max(0, Math.min(3600, retryAfterSeconds));
        this.items = items;
        this.detail = detail;
        this.extra = extra;
    }

    /**
     * Shorthand that sets subCode to 0, uses the shared immutable empty list, and leaves detail
     * and extra null.
     */
    public TaskFailure(int reason, int code, int retryAfterSeconds, String message) {
        this(reason, message, 0, code, retryAfterSeconds, Collections.EMPTY_LIST, null, null);
    }
}
