/*
 * Checks that processContacts sorts account 0's contacts by the names of their users, matched
 * through user_id, rather than by the order in which the contacts arrive.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class ContactsHelperTest {
    private static TLRPC.User user(long id, String first, String last) {
        TLRPC.User user = new TLRPC.User();
        user.id = id;
        user.first_name = first;
        user.last_name = last;
        return user;
    }

    private static TLRPC.TL_contact contact(long id) {
        TLRPC.TL_contact contact = new TLRPC.TL_contact();
        contact.user_id = id;
        return contact;
    }

    @Test
    public void contactsAreKeptInTheOrderOfTheirUsersNames() {
        ArrayList<TLRPC.User> users = new ArrayList<>();
        users.add(user(501, "Zoe", null));
        users.add(user(502, "adam", "Smith"));
        users.add(user(503, "Émile", null));
        ArrayList<TLRPC.TL_contact> contacts = new ArrayList<>();
        contacts.add(contact(501));
        contacts.add(contact(502));
        contacts.add(contact(503));

        ContactsHelper helper = ContactsHelper.getInstance(0);
        helper.processContacts(contacts, users);

        // The expected order adam, Émile, Zoe ignores case and accents: by raw character codes Z
        // comes before a and É after Z, which would give Zoe, adam, Émile instead.
        assertEquals(502, helper.contacts.get(0).user_id);
        assertEquals(503, helper.contacts.get(1).user_id);
        assertEquals(501, helper.contacts.get(2).user_id);
    }
}
