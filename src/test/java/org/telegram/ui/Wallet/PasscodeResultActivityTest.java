/*
 * Checks what PasscodeResultActivity reports through its callback when it is closed. The boolean
 * array is the flag the activity is handed. A fragment closed while that flag is false reports
 * "PASSCODE_FAILED". One closed with the flag true adds nothing to the result list.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class PasscodeResultActivityTest {
    @Test
    public void closingUnconfirmedReportsPasscodeFailed() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ArrayList<Object> results = new ArrayList<>();
        boolean[] confirmed = {false};
        PasscodeResultActivity unconfirmed = new PasscodeResultActivity(confirmed, results::add);
        activity.actionBarLayout.presentFragment(unconfirmed);
        unconfirmed.finishFragment();
        assertEquals("PASSCODE_FAILED", results.get(0));

        PasscodeResultActivity passed = new PasscodeResultActivity(new boolean[]{true}, results::add);
        activity.actionBarLayout.presentFragment(passed);
        passed.finishFragment();
        // The second close reported nothing, so only the earlier failure is in the list.
        assertEquals(1, results.size());
    }
}
