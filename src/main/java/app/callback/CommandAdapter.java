/*
 * Turns a list of commands into padded text rows, one row per command, each showing the
 * slash-prefixed name and, when there is one, the description after two spaces.
 */
package app.callback;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

/** Rows of commands: "/name  description". */
public class CommandAdapter extends s4.g0_2 {
    public final ArrayList<Command> items;

    public CommandAdapter(ArrayList<Command> items) {
        // The list is held by reference, not copied, so later changes to it show up in the rows;
        // CommandSearchAdapter passes in its own results list for this reason.
        this.items = items;
    }

    @Override
    public int b() {
        return items.size();
    }

    @Override
    public s4.d1_2 x(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
        return new s4.d1_2(row);
    }

    @Override
    public void t(s4.d1_2 holder, int position) {
        // A command "start" with description "Begin" shows as "/start  Begin"; with a null or
        // empty description it shows as just "/start".
        Command command = items.get(position);
        ((TextView) holder.a).setText(command.description == null || command.description.isEmpty() ? "/" + command.name : "/" + command.name + "  " + command.description);
    }
}
