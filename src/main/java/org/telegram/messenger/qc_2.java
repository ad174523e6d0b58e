package org.telegram.messenger;

/** Short name under which part of the code calls LocaleController. */
public class qc_2 extends LocaleController {
}
