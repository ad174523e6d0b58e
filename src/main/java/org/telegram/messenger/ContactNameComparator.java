/*
 * Sorts TL_contact entries by their users' display names, using the supplied Collator for
 * locale-aware ordering. Each compare looks up the User for both contacts' user_id, turns it into
 * a name with UserObject.getName(user, true), and returns the collator's result. The only
 * difference between modes is where the User comes from.
 */
package org.telegram.messenger;

import java.text.Collator;
import java.util.Comparator;

import collection.ChatMessagesMap;
import org.telegram.tgnet.TLRPC;

public final class ContactNameComparator implements Comparator {
    /**
     * 0 reads users from a ContactsHelper's messages controller, and every other value reads from
     * a ChatMessagesMap. The source must be of the matching type, or the cast in compare throws
     * ClassCastException.
     */
    public final int mode;
    public final Object source;
    public final Collator collator;

    public ContactNameComparator(Object source, Collator collator, int mode) {
        this.mode = mode;
        this.source = source;
        this.collator = collator;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (mode) {
            case 0:
                ContactsHelper host0 = (ContactsHelper) source;
                TLRPC.TL_contact contact1 = (TLRPC.TL_contact) first;
                TLRPC.TL_contact contact2 = (TLRPC.TL_contact) second;
                TLRPC.User user1 = host0.getMessagesController().getUser(contact1.user_id);
                TLRPC.User user2 = host0.getMessagesController().getUser(contact2.user_id);
                String name1 = UserObject.getName(user1, true);
                String name2 = UserObject.getName(user2, true);
                // Collator ordering follows its locale and strength rules rather than raw char
                // codes, so the result can differ from String.compareTo.
                return collator.compare(name1, name2);
            default:
                ChatMessagesMap host1 = (ChatMessagesMap) source;
                TLRPC.TL_contact contactA = (TLRPC.TL_contact) first;
                TLRPC.TL_contact contactB = (TLRPC.TL_contact) second;
                // Map values are cast to User, so every entry keyed by a user_id must hold a User
                // object.
                TLRPC.User userA = (TLRPC.User) host1.get(contactA.user_id);
                TLRPC.User userB = (TLRPC.User) host1.get(contactB.user_id);
                String nameA = UserObject.getName(userA, true);
                String nameB = UserObject.getName(userB, true);
                return collator.compare(nameA, nameB);
        }
    }
}
