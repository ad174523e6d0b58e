package app.folders;

import android.support.v4.media.session.z_2;

import java.text.BreakIterator;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.captions.SortComparator;
import app.dispatch3.ValueUtils;
import app.legacyimport.Assignee;
import app.legacyimport.Folder;
import app.legacyimport.Task;
import app.migration.DialogRecord;
import app.migration.Tag;
import app.status.AccountStatusMapper;
import app.support.TextValidator;
import app.tasks4.ListEntry;
import util.StringFormatter;

public abstract class FolderUtils {

    public static final String[] inboxNames = {"Inbox", "Kiruvchi", "\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0435"};

    // Returns the deadline if set, otherwise the start of the next hour in the given zone.
    public static long nextHourBoundary(Long deadline, long nowSecs, ZoneId zone) {
        if (deadline != null && deadline >= 0L) {
            return deadline;
        }
        long result;
        try {
            result = Instant.ofEpochSecond(nowSecs).atZone(zone)
                    .truncatedTo(ChronoUnit.HOURS)
                    .plusHours(1).toEpochSecond();
            if (result <= nowSecs) {
                result = (Math.floorDiv(nowSecs, 3600L) + 1) * 3600;
            }
        } catch (RuntimeException e) {
            result = (Math.floorDiv(nowSecs, 3600L) + 1) * 3600;
        }
        return Math.min(Math.max(result, 0), 2147483647L);
    }

    public static boolean isValidTimestamp(long epochSecs) {
        return epochSecs >= 0 && epochSecs <= 2147483647L;
    }

    public static String wrapBidi(String str) {
        StringBuilder sb = new StringBuilder(str == null ? 2 : str.length() + 2);
        sb.append('\u2068');
        if (str != null) {
            int i = 0;
            while (i < str.length()) {
                int cp = str.codePointAt(i);
                i += Character.charCount(cp);
                if (cp != 1564 && cp != 8206 && cp != 8207
                        && (cp < 8234 || cp > 8238) && (cp < 8294 || cp > 8297)) {
                    if ((cp >= 10 && cp <= 13) || cp == 133 || cp == 8232 || cp == 8233) {
                        sb.append(' ');
                    } else {
                        sb.appendCodePoint(cp);
                    }
                }
            }
        }
        sb.append('\u2069');
        return sb.toString();
    }

    public static z_2 buildFolders(ArrayList folders, ArrayList tasks, String defaultTitle, String emptyTitle) {
        ArrayList result = new ArrayList();
        HashMap<String, String> folderIds = new HashMap<>();
        long maxTime = 0;
        int folderCount = folders.size();
        for (int i = 0; i < folderCount; i++) {
            Folder folder = (Folder) folders.get(i);
            if (folder == null) {
                continue;
            }
            String folderTitle = folder.title;
            String id = folder.id;
            if (id == null || id.isEmpty() || folderIds.containsKey(id)) {
                continue;
            }
            // Known inbox folders are merged into the built-in inbox.
            boolean isInbox = "inbox".equals(id);
            if (!isInbox && "sgtasks.inbox".equals(id) && folderTitle != null) {
                for (int j = 0; j < inboxNames.length; j++) {
                    if (inboxNames[j].equals(folderTitle)) {
                        isInbox = true;
                        break;
                    }
                }
            }
            if (isInbox) {
                folderIds.put(id, "inbox");
                continue;
            }
            String trimmed = "";
            if (folderTitle != null) {
                if (folderTitle.indexOf(0) >= 0) {
                    folderTitle = folderTitle.replace("\u0000", "");
                }
                trimmed = TextValidator.trimBlankCodePoints(folderTitle);
            }
            if (!TextValidator.containsPrintableChar(trimmed)) {
                trimmed = emptyTitle;
            }
            maxTime = Math.max(toMillis(folder.createdAt), maxTime + 1);
            result.add(new Tag(maxTime, id, trimmed));
            folderIds.put(id, id);
        }

        LinkedHashMap<String, ArrayList<IndexedEntry>> taskGroups = new LinkedHashMap<>();
        HashMap<String, Boolean> seen = new HashMap<>();
        for (int i = 0; i < tasks.size(); i++) {
            Task tk = (Task) tasks.get(i);
            if (tk != null && tk.id != null && !tk.id.isEmpty() && seen.put(tk.id, Boolean.TRUE) == null) {
                String folderTitle = tk.folderId == null ? null : folderIds.get(tk.folderId);
                if (folderTitle == null) {
                    folderTitle = "inbox";
                }
                ArrayList<IndexedEntry> group = taskGroups.get(folderTitle);
                if (group == null) {
                    group = new ArrayList<>();
                    taskGroups.put(folderTitle, group);
                }
                group.add(new IndexedEntry(tk, i));
            }
        }

        ArrayList<DialogRecord> dialogs = new ArrayList<>();
        LinkedHashMap<String, Assignee> assignees = new LinkedHashMap<>();
        for (Map.Entry<String, ArrayList<IndexedEntry>> entry : taskGroups.entrySet()) {
            ArrayList<IndexedEntry> group = entry.getValue();
            Collections.sort(group, new SortComparator(5));
            long itemTime = 0;
            int groupSize = group.size();
            for (int g = 0; g < groupSize; g++) {
                Task tk2 = group.get(g).chatRef;
                itemTime = Math.max(toMillis(tk2.createdAt), itemTime + 1);
                String folderId = entry.getKey();
                String taskTitle = tk2.title;
                Long dueAt = tk2.dueAt;
                String trimmed;
                if (taskTitle == null) {
                    trimmed = "";
                } else {
                    if (taskTitle.indexOf(0) >= 0) {
                        taskTitle = taskTitle.replace("\u0000", "");
                    }
                    trimmed = TextValidator.trimBlankCodePoints(taskTitle);
                }
                String notes = tk2.description;
                if (notes == null) {
                    notes = "";
                } else if (notes.indexOf(0) >= 0) {
                    notes = notes.replace("\u0000", "");
                }
                String display;
                if (!TextValidator.containsPrintableChar(trimmed)) {
                    display = defaultTitle;
                } else {
                    if (trimmed.codePointCount(0, trimmed.length()) > 200) {
                        // Cut at a grapheme boundary within the first 199 characters.
                        BreakIterator bi = BreakIterator.getCharacterInstance(Locale.ROOT);
                        bi.setText(trimmed);
                        int start = bi.first();
                        int next = bi.next();
                        int boundary = 0;
                        int codePoints = 0;
                        while (next != -1) {
                            codePoints += trimmed.codePointCount(start, next);
                            if (codePoints > 199 || next > 199) {
                                break;
                            }
                            boundary = next;
                            start = next;
                            next = bi.next();
                        }
                        if (boundary == 0) {
                            int count = 0;
                            while (boundary < trimmed.length() && count < 199) {
                                int end = boundary + Character.charCount(trimmed.codePointAt(boundary));
                                if (end > 199) {
                                    break;
                                }
                                boundary = end;
                                count++;
                            }
                        }
                        String shortened = TextValidator.trimBlankCodePoints(trimmed.substring(0, boundary));
                        display = TextValidator.containsPrintableChar(shortened) ? shortened.concat("\u2026") : "\u2026";
                    } else {
                        display = trimmed;
                    }
                    // A shortened title keeps its full text at the top of the notes.
                    if (!display.equals(trimmed)) {
                        String combined = notes.isEmpty() ? trimmed : StringFormatter.concat(trimmed, "\n\n", notes);
                        if (combined.codePointCount(0, combined.length()) <= 10000) {
                            notes = combined;
                        }
                    }
                }
                if (notes.codePointCount(0, notes.length()) > 10000) {
                    int end = 0;
                    int count = 0;
                    while (end < notes.length() && count < 10000) {
                        int nextEnd = end + Character.charCount(notes.codePointAt(end));
                        if (nextEnd > 2147483647) {
                            break;
                        }
                        end = nextEnd;
                        count++;
                    }
                    notes = notes.substring(0, end);
                }
                Long due = dueAt != null && dueAt >= 0 ? Math.max(1, toMillis(dueAt)) : null;
                long created = toMillis(tk2.updatedAt);
                Long finished = tk2.completed ? (tk2.completedAt != null ? toMillis(tk2.completedAt) : created) : null;
                dialogs.add(new DialogRecord(tk2.id, folderId, display, notes, due,
                        Math.min(Math.max(tk2.priority, 0), 4), tk2.completed,
                        finished, itemTime, created));
                if (tk2.assignee != null) {
                    Assignee assignee = app.folders.TaskTextUtils.toAssignee(tk2.assignee.peerId, tk2.assignee.displayName);
                    if (assignee != null) {
                        assignees.put(tk2.id, assignee);
                    }
                }
            }
        }
        return new z_2(result, dialogs, assignees);
    }

    public static long toMillis(long secs) {
        return Math.min(Math.max(secs, 0), 253402300799L) * 1000L;
    }

    public static Long toSeconds(Long millis) {
        if (millis == null) {
            return null;
        }
        return Math.max(0, millis / 1000);
    }

    public static Long shiftDate(int daysDiff, long targetEpoch, long referenceEpoch, ZoneId zone) {
        if (isValidTimestamp(referenceEpoch) && isValidTimestamp(targetEpoch)) {
            try {
                LocalDate targetDay = Instant.ofEpochSecond(referenceEpoch).atZone(zone).toLocalDate().plusDays(ValueUtils.codeToIndex(daysDiff));
                ZonedDateTime targetDateTime = Instant.ofEpochSecond(targetEpoch).atZone(zone);
                if (targetDateTime.toLocalDate().equals(targetDay)) {
                    return targetEpoch;
                }
                ZonedDateTime shifted = ZonedDateTime.of(targetDay, targetDateTime.toLocalTime().truncatedTo(ChronoUnit.SECONDS), zone);
                long result = shifted.toEpochSecond();
                return isValidTimestamp(result) ? result : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    public static int classifyDialog(ListEntry ll) {
        if (ll == null) {
            return 1;
        }
        int type = ll.status;
        if (type == 1) {
            return 1;
        } else {
            switch (AccountStatusMapper.ordinal(type)) {
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                    return 4;
                default:
                    return ll.locked || type == 3 ? 3 : 2;
            }
        }
    }
}
