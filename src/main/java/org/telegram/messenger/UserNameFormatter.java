package org.telegram.messenger;

/** UserObject under the name that part of the code calls it by. */
public class UserNameFormatter extends UserObject {
}
