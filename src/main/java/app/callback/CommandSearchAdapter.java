package app.callback;

import java.util.ArrayList;

/** The commands of a picker that match its query (filled by the picker's search watcher). */
public class CommandSearchAdapter extends CommandAdapter {
    public final CommandPicker picker;
    public final ArrayList<Command> results;
    public String query;

    public CommandSearchAdapter(CommandPicker picker) {
        this(picker, new ArrayList<>());
    }

    private CommandSearchAdapter(CommandPicker picker, ArrayList<Command> results) {
        super(results);
        this.picker = picker;
        this.results = results;
    }
}
