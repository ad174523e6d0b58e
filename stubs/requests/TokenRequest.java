/*
 * STAND-IN for the payment-token library's request (the library is not served): what a caller
 * asks the token service with; the stand-in service takes none, so it carries nothing.
 */
package requests;

public class TokenRequest {
}
