/*
 * Checked exception holding an integer code, with its message from ApiCodes.signatureErrorName.
 */
package app.autolink;

import app.consent.ApiCodes;

public final class BillingException extends Exception {

    public final int code;

    public BillingException(int i) {
        super(ApiCodes.signatureErrorName(i));
        this.code = i;
    }
}
