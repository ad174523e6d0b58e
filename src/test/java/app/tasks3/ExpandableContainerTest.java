/*
 * Checks under Robolectric that giving an ExpandableContainer a vertical translation moves the
 * SheetHost divider to match. Both the container's height limit and the parent's top padding enter
 * the divider's offset.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.AndroidUtilities;

@RunWith(RobolectricTestRunner.class)
public class ExpandableContainerTest {
    @Test
    public void theDividerFollowsTheContainer() {
        Context context = RuntimeEnvironment.getApplication();
        View parent = new View(context);
        parent.setPadding(0, 20, 0, 0);
        SheetHost host = new SheetHost(new View(context), parent);
        ExpandableContainer container = new ExpandableContainer(host, context, null, null);
        container.heightLimit = 300;
        container.setTranslationY(200);
        // Expected value: the smaller of 150dp and the 300 limit, plus the 200 translation less
        // the parent's 20 top padding, less 1. At density 1 this is 150 + 180 - 1 = 329.
        float expected = Math.min(AndroidUtilities.dp(150), 300) + (200 - 20) - 1;
        assertEquals(expected, host.divider.getTranslationY(), 0.01f);
    }
}
