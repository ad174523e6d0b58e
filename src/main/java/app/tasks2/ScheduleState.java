/*
 * Holds one schedule entry's mutable fields: date, month, time, flags, texts, a source and an
 * options list. Only kind and options are fixed at construction. options is a ListBuilder whose
 * folder wraps a FolderBuilder of the same kind.
 */
package app.tasks2;

import java.time.LocalDate;
import java.time.YearMonth;

import app.dispatch.CacheHolder;
import app.folders.DialogFolder;
import app.folders.FolderBuilder;
import app.folders.ListBuilder;
import app.legacyimport.Assignee;

public final class ScheduleState {
    public Object payload;
    public CacheHolder sheet;
    public Long timestamp;
    public boolean locked;
    public boolean dateSet;
    public boolean timeSet;
    public boolean pinned;
    public String title;
    /**
     * Starts as an empty string, while every other reference field except options starts as null.
     */
    public CharSequence text = "";
    public String subtitle;
    public boolean deletable;
    public Assignee source;
    public final ListBuilder options;
    public final int kind;
    public boolean editable;
    public LocalDate date;
    public YearMonth month;

    public ScheduleState(int kind) {
        this.kind = kind;
        ListBuilder menuOptions = new ListBuilder(0);
        menuOptions.folder = new DialogFolder(new FolderBuilder(kind));
        this.options = menuOptions;
    }
}
