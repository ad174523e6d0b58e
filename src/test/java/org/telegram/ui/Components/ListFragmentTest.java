package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;

/** A list screen in the app's fragment stack: rows filled, shown, tapped, refilled. */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {
    static class Screen extends t31 {
        final ArrayList<Integer> tapped = new ArrayList<>();
        boolean second;

        @Override
        public void a0(ArrayList<d31> items, r31 adapter) {
            items.add(d31.t(1, "Header"));
            items.add(d31.c(2, 0, "Tap me"));
            items.add(d31.i(3, "Switch").L(true));
            if (second) {
                items.add(d31.f(4, "Added"));
            }
            items.add(d31.C("Footer"));
        }

        @Override
        public CharSequence b0() {
            return "List";
        }

        @Override
        public void c0(d31 item, View view) {
            tapped.add(item.d);
        }

        @Override
        public boolean d0(d31 item, View view) {
            return false;
        }
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    @Test
    public void rowsShowTapAndRefill() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Screen screen = new Screen();
        assertTrue(activity.actionBarLayout.presentFragment(screen));
        layout(activity.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();

        assertEquals("List", screen.actionBar.getTitle().toString());
        assertEquals(4, screen.a.f3.getItemCount());
        View button = screen.a.C1(2);
        assertNotNull(button);
        button.performClick();
        // Headers and section gaps take no taps.
        screen.a.C1(1).performClick();
        assertEquals(1, screen.tapped.size());
        assertEquals(2, (int) screen.tapped.get(0));

        screen.second = true;
        screen.a.s1();
        layout(activity.getWindow().getDecorView());
        assertEquals(5, screen.a.f3.getItemCount());
        assertEquals("Added", screen.a.f3.G(3).l);
        assertNull(screen.a.f3.G(9));
        assertTrue(r31.K(screen.a.f3.G(4).a));
        assertTrue(screen.a.C1(4) instanceof android.widget.LinearLayout);
        assertEquals("Added", ((TextView) ((android.widget.LinearLayout) screen.a.C1(4)).getChildAt(1)).getText().toString());
    }

    @Test
    public void searchItemOpensFieldReportsTextAndBackClosesIt() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Screen screen = new Screen();
        activity.actionBarLayout.presentFragment(screen);
        ArrayList<String> seen = new ArrayList<>();
        ActionBarMenuItem search = screen.actionBar.o().b(1, 0).O().L(new ActionBarMenuItem.ActionBarMenuItemSearchListener() {
            @Override
            public void onSearchExpand() {
                seen.add("open");
            }

            @Override
            public void onTextChanged(android.widget.EditText editText) {
                seen.add(editText.getText().toString());
            }

            @Override
            public void onSearchCollapse() {
                seen.add("close");
            }
        });
        search.performClick();
        assertTrue(screen.actionBar.isSearchFieldVisible());
        search.getSearchField().setText("wifi");
        activity.onBackPressed();
        assertEquals(2, activity.actionBarLayout.getFragmentStack().size());
        assertEquals("[open, wifi, , close]", seen.toString());
        assertEquals(View.VISIBLE, screen.actionBar.getTitleTextView().getVisibility());
    }
}
