package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import app.legacyimport.Assignee;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ContactsActivity;
import org.telegram.ui.LaunchActivity;

/** The assignee picker: the contacts list opens over the screen, and a pick comes back as an assignee. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {

    private static TLRPC.User user(long id, String firstName) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.first_name = firstName;
        return user;
    }

    @Test
    public void pickedContactBecomesTheAssignee() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The editor that asks for an assignee is a screen of the app's stack.
        BaseFragment host = new BaseFragment() {
        };
        assertTrue(activity.actionBarLayout.presentFragment(host));
        ArrayList<Assignee> picked = new ArrayList<>();

        assertTrue(ContactPicker.openContactPicker(host, picked::add));
        BaseFragment top = activity.actionBarLayout.getLastFragment();
        assertTrue(top instanceof PickContactsActivity);
        ContactsActivity contacts = (ContactsActivity) top;
        assertTrue(contacts.getArguments().getBoolean("onlyUsers"));

        contacts.U.didSelectContact(user(42, "Ann"), null, contacts);
        assertEquals(1, picked.size());
        assertEquals(new Assignee(42, "Ann"), picked.get(0));

        // A user that makes no valid assignee (no id) is not handed on.
        contacts.U.didSelectContact(user(0, "Nobody"), null, contacts);
        assertEquals(1, picked.size());
    }
}
