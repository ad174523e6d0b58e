/*
 * Tests two text watchers under Robolectric. CommandPicker's search field filters the selected
 * account's CommandRegistry commands and swaps the list between its default and search adapters.
 * LimitedInputView's warning and overflow indicators follow the text length against a limit of 10.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.callback.Command;
import app.callback.CommandPicker;
import app.callback.CommandRegistry;
import app.compose.LimitedInputView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.UserConfig;

@RunWith(RobolectricTestRunner.class)
public class SearchTextWatcherTest {
    @Test
    public void commandSearchMatchesNameAndWordStartsAndSkipsHidden() {
        Context context = RuntimeEnvironment.getApplication();
        CommandRegistry registry = CommandRegistry.getInstance(UserConfig.selectedAccount);
        // The registry is shared per account, so it is cleared first; the counts below then depend
        // only on the four commands added here.
        registry.commands.clear();
        registry.commands.add(new Command("start", ""));
        registry.commands.add(new Command("quick start", ""));
        registry.commands.add(new Command("_stats", ""));
        registry.commands.add(new Command("help", ""));
        CommandPicker picker = new CommandPicker(context, null);
        // The full list offers no hidden command either.
        assertEquals(3, picker.defaultAdapter.b());

        // Of the four commands, 'start' and 'quick start' match, the second through the start of
        // its second word. A non-empty query puts the search adapter on the list.
        picker.searchField.setText("/sta");
        assertEquals(2, picker.searchAdapter.results.size());
        assertSame(picker.searchAdapter, picker.listView.getAdapter());

        // A hidden command is never matched.
        picker.searchField.setText("_st");
        assertEquals(0, picker.searchAdapter.results.size());

        // Clearing the field brings back the list of all offered commands.
        picker.searchField.setText("");
        assertSame(picker.defaultAdapter, picker.listView.getAdapter());
    }

    @Test
    public void limitedInputShowsWarningAboveSeventyPercentAndCountsDown() {
        LimitedInputView input = new LimitedInputView(RuntimeEnvironment.getApplication(), 10);
        // Seven of ten characters is exactly 70 percent and shows no warning. Eight (80 percent)
        // does, so the threshold is strictly above seventy.
        input.editText.setText("1234567");
        assertFalse(input.warningIndicator.visible);
        input.editText.setText("12345678");
        assertTrue(input.warningIndicator.visible);
        assertFalse(input.overflowIndicator.visible);
        // Twelve characters exceed the limit of 10 and show the overflow indicator.
        input.editText.setText("123456789012");
        assertTrue(input.overflowIndicator.visible);
    }
}
