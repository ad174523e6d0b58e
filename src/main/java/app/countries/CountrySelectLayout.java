package app.countries;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.telegram.tgnet.TLRPC;

/**
 * Picks countries: the countries by section, the sections in order, the codes chosen when it
 * opened, and a chip for each chosen country (by code), with their count.
 */
public class CountrySelectLayout extends FrameLayout {
    /** The chips of the chosen countries. */
    public static class ChipsLayout extends LinearLayout {
        public ChipsLayout(Context context) {
            super(context);
        }

        public void addChip(View chip) {
            addView(chip);
        }
    }

    /** The list, shown once the countries have loaded. */
    public static class ContentView extends FrameLayout {
        public ContentView(Context context) {
            super(context);
            setVisibility(GONE);
        }

        public void showContent(boolean show) {
            setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** How many countries are chosen. */
    public static class CounterView extends TextView {
        public int count;

        public CounterView(Context context) {
            super(context);
        }

        public void setCount(int count, boolean animated) {
            this.count = count;
            setText(String.valueOf(count));
        }
    }

    public final HashMap<String, View> selectedViews = new HashMap<>();
    public final HashMap<String, List<TLRPC.TL_help_country>> countriesBySection = new HashMap<>();
    public final ArrayList<String> sections = new ArrayList<>();
    public HashSet<String> initialSelection;
    public final ChipsLayout chipsLayout;
    public final ContentView contentView;
    public final CounterView counterView;

    public CountrySelectLayout(Context context) {
        super(context);
        chipsLayout = new ChipsLayout(context);
        contentView = new ContentView(context);
        counterView = new CounterView(context);
        addView(chipsLayout);
        addView(contentView);
        addView(counterView);
    }
}
