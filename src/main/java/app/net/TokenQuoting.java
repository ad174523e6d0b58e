package app.net;

import app.base.CharPredicate;

/** HTTP header tokens: characters that may stand unquoted (printable ASCII but spaces and separators). */
public final class TokenQuoting {
    public static final CharPredicate TOKEN_MATCHER = c -> c > ' ' && c < 127 && "()<>@,;:\\\"/[]?={}".indexOf(c) < 0;

    private TokenQuoting() {
    }
}
