/*
 * Checks that RecyclerItemRunnable, run with a CreatedEntity wrapping a RecyclerListView and one
 * of its rows, hands that row's adapter position to the list's T0 and V0 listeners. The third
 * argument, 0 or 1 here, selects which listener is reached. The list is measured and laid out
 * first so that real rows exist to pass in.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.ui.Components.RecyclerListView;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemRunnableTest {
    @Test
    public void tapAndLongPressReachTheListListenersWithThePosition() {
        RecyclerListView list = new RecyclerListView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ListenerAdapter row = new ListenerAdapter(parent.getContext());
                // A 40-pixel minimum height gives each row a size, so all three rows (120 pixels)
                // fit and are laid out inside the 600-pixel list.
                row.setMinimumHeight(40);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Measuring and laying out at 300x600 makes the list create its child rows, so
        // getChildAt(1) below finds a bound row.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        ArrayList<Integer> taps = new ArrayList<>();
        ArrayList<Integer> longPresses = new ArrayList<>();
        list.T0 = (position, view) -> taps.add(position);
        list.V0 = (position, view) -> {
            longPresses.add(position);
            return true;
        };
        CreatedEntity handler = new CreatedEntity(list);
        // The second child is the row at adapter position 1, the value both listeners are expected
        // to receive.
        ListenerAdapter second = (ListenerAdapter) list.getChildAt(1);

        new RecyclerItemRunnable(handler, second, 0).run();
        new RecyclerItemRunnable(handler, second, 1).run();

        // Exactly one tap is recorded, so only one of the two runs goes to the tap listener.
        assertEquals(1, taps.size());
        assertEquals(1, (int) taps.get(0));
        assertEquals(1, (int) longPresses.get(0));
    }
}
