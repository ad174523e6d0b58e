/*
 * Builds a BackHeaderView with Robolectric and checks that its title reads Back at reduced alpha.
 * It then checks that a back button click reaches the listener.
 */
package ui.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackHeaderViewTest {
    @Test
    public void showsTheDimmedTitleAndHandsOnBackClicks() {
        BackHeaderView header = new BackHeaderView(RuntimeEnvironment.getApplication(), null);
        assertEquals("Back", header.titleView.getText().toString());
        // An alpha of 153 out of 255 is 60% opacity.
        assertEquals(153, Color.alpha(header.titleView.getCurrentTextColor()));
        // A one-element array lets the lambda record the click, because captured locals must be
        // effectively final.
        boolean[] clicked = {false};
        header.setOnBackClickListener(v -> clicked[0] = true);
        header.backButton.performClick();
        assertTrue(clicked[0]);
    }
}
