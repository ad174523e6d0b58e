package app.callback;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.sx;

import app.dispatch3.SheetListView;
import app.tasks3.SearchTextWatcher;

/**
 * A list of the account's commands with a search field: an empty field shows all that are offered,
 * typed text the matching ones (SearchTextWatcher kind 2).
 */
public class CommandPicker extends LinearLayout {
    public final EditText searchField;
    public final SheetListView listView;
    public final s4.a0_2 layoutManager;
    public final sx emptyView;
    public final CommandAdapter defaultAdapter;
    public final CommandSearchAdapter searchAdapter;

    public CommandPicker(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        setOrientation(VERTICAL);
        searchField = new EditText(context);
        addView(searchField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout frame = new FrameLayout(context);
        listView = new SheetListView(context, resourcesProvider);
        layoutManager = new s4.a0_2();
        listView.setLayoutManager(layoutManager);
        java.util.ArrayList<Command> offered = new java.util.ArrayList<>();
        for (Command command : CommandRegistry.getInstance(UserConfig.selectedAccount).commands) {
            if (!CommandRegistry.isHidden(command.name)) {
                offered.add(command);
            }
        }
        defaultAdapter = new CommandAdapter(offered);
        searchAdapter = new CommandSearchAdapter(this);
        listView.setAdapter(defaultAdapter);
        frame.addView(listView);
        emptyView = new sx(context);
        emptyView.setVisibility(View.GONE);
        frame.addView(emptyView);
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        searchField.addTextChangedListener(new SearchTextWatcher(this, 2));
    }

    /** How far the first row is scrolled above the list's top, to keep it when the list is swapped back. */
    public static int getScrollOffset(CommandPicker picker) {
        View first = picker.listView.getChildCount() > 0 ? picker.listView.getChildAt(0) : null;
        return first == null ? 0 : Math.max(0, -first.getTop());
    }
}
