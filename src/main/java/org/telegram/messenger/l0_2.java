package org.telegram.messenger;

/** An account's search settings; c is the username of the bot that serves global search ("" when none). */
public class l0_2 {
    public String c = "";
}
