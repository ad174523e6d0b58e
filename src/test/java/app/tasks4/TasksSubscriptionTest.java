package app.tasks4;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.UserConfig;

/** A subscription to the Tasks hub (the handle that subscribe gives, app.migration.CallbackDispatcher 40) ends with notifyDone. */
@RunWith(RobolectricTestRunner.class)
public class TasksSubscriptionTest {
    private static void proStateChanged() throws Exception {
        new app.actions.TaskRunnable(2, 9).run();
        TasksCloudAccount.worker.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    /** Slot 2 is signed in for this test only, so that no other test's listener shares its hub. */
    @After
    public void signOut() {
        UserConfig.getInstance(2).setClientUserId(0);
    }

    @Test
    public void aLeftListenerHearsNoMoreAndTheLastOneDetachesTheHub() throws Exception {
        UserConfig.getInstance(2).setClientUserId(2002);
        TasksCloudAccount hub = TasksCloudAccount.getInstance(2);
        ArrayList<TaskSnapshot> first = new ArrayList<>();
        ArrayList<TaskSnapshot> second = new ArrayList<>();
        Notifier firstSubscription = hub.subscribe(first::add);
        Notifier secondSubscription = hub.subscribe(second::add);
        proStateChanged();
        int heardByFirst = first.size();
        int heardBySecond = second.size();

        firstSubscription.notifyDone();
        // leaving twice changes nothing
        firstSubscription.notifyDone();
        proStateChanged();
        assertEquals(heardByFirst, first.size());
        assertEquals(heardBySecond + 1, second.size());

        secondSubscription.notifyDone();
        assertEquals(0, hub.observers.size());
        proStateChanged();
        assertEquals(heardBySecond + 1, second.size());
    }
}
