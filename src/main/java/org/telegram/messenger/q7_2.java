package org.telegram.messenger;

/** Short name under which part of the code calls FileLog. */
public class q7_2 extends FileLog {
}
