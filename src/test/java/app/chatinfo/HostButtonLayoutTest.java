/*
 * Opens the community host for a community seeded on StandInServer and in account 0's
 * MessagesController, then reads the layout params on the host's mainActionButton. The params are
 * read as the host assigned them, and no measure or layout pass is needed for that.
 */
package app.chatinfo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;

/** The community host's main button lies across the foot of its chats page, one button high. */
@RunWith(RobolectricTestRunner.class)
public class HostButtonLayoutTest {
    /**
     * Id of the community this test alone seeds.
     */
    private static final long COMMUNITY = 9600;

    @After
    public void tearDown() {
        // Only the server entry is removed; the chat put in MessagesController stays for later
        // tests.
        StandInServer.getInstance().chats.remove(COMMUNITY);
    }

    @Test
    public void theMainButtonSpansTheFootOfTheChatsPage() {
        TLRPC.Chat community = new TLRPC.Chat();
        community.id = COMMUNITY;
        community.title = "Club";
        community.megagroup = true;
        community.community = true;
        community.creator = true;
        StandInServer.getInstance().chats.put(COMMUNITY, community);
        MessagesController.getInstance(0).putChat(community, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra(LaunchActivity.EXTRA_SCREEN, "community_host").putExtra("community_id", COMMUNITY);
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        // Runs the work the launch posted so the host has built its views.
        ShadowLooper.idleMainLooper();
        HostFragment host = (HostFragment) LaunchActivity.getLastFragment();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) host.mainActionButton.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // 48 dp is converted to pixels for the test device's density, as the host's own value must
        // be.
        assertEquals(AndroidUtilities.dp(48), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
    }
}
