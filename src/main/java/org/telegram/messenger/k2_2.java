package org.telegram.messenger;

/** Short name under which part of the code reads BuildVars. */
public class k2_2 extends BuildVars {
}
