package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

/** Short name under which part of the code calls ContactsHelper; the instances are of this class. */
public class y4_2 extends ContactsHelper {
    public final ArrayList<TLRPC.TL_contact> e0 = contacts;

    public y4_2(int account) {
        super(account);
    }

    public static y4_2 r(int account) {
        return (y4_2) getInstance(account);
    }

    public static String m(int maxLength, String first, String last) {
        return formatName(first, last, maxLength);
    }
}
