package app.tasks;

import app.tasks2.TaskDateUtils;
import app.tasks4.ProtocolException;

import org.telegram.messenger.LocaleController;
import org.zenlygram.android.R;

/** The texts the task screens show for a due time, a priority and a cloud error. */
public final class TaskStatusText {
    private TaskStatusText() {
    }

    /** A due time in epoch seconds, relative to now (today, tomorrow, or the date). */
    public static String formatDate(long seconds) {
        return TaskDateUtils.formatRelativeDate(seconds, System.currentTimeMillis() / 1000L);
    }

    /** The string resource naming a priority from 0 (none) to 4. */
    public static int priorityName(int priority) {
        switch (priority) {
            case 1:
                return R.string.TasksPriorityLow;
            case 2:
                return R.string.TasksPriorityMedium;
            case 3:
                return R.string.TasksPriorityHigh;
            case 4:
                return R.string.TasksPriorityUrgent;
            default:
                return R.string.TasksPriorityNone;
        }
    }

    /**
     * The string resource for an invalid field, matched by the suffix of its wire path the way
     * DialogHelper.getItemDescription matches it: the due time, then the texts, then any other.
     */
    public static int errorRes(String field) {
        if (field != null && field.endsWith("due_at")) {
            return 2131741386;
        }
        if (field != null && (field.endsWith("title") || field.endsWith("description") || field.endsWith("display_name"))) {
            return 2131741373;
        }
        return 2131741334;
    }

    /** The text for a failed cloud operation; a null error counts as a storage failure. */
    public static String errorText(ProtocolException error) {
        int res;
        switch (error == null ? 9 : error.code) {
            case 3:
                res = R.string.TasksErrorNotFound;
                break;
            case 4:
            case 15:
                res = R.string.TasksErrorNotAllowed;
                break;
            case 5:
                res = errorRes(error.detail);
                break;
            case 6:
            case 7:
            case 8:
            case 14:
                res = R.string.TasksErrorChanged;
                break;
            case 12:
                res = R.string.TasksErrorSelfAssignment;
                break;
            case 13:
                res = R.string.TasksErrorAssignmentLimit;
                break;
            case 9:
                res = R.string.TasksErrorStorage;
                break;
            default:
                res = R.string.TasksErrorUnavailable;
                break;
        }
        return LocaleController.N0(res, null);
    }
}
