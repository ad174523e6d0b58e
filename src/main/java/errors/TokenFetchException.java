package errors;

/** A wallet payment-token fetch failed (token.TokenFetchTask). */
public class TokenFetchException extends Exception {
}
