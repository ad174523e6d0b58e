package org.telegram.messenger;

/** Short name under which part of the code calls AndroidUtilities. */
public class e0_2 extends AndroidUtilities {
}
