/*
 * Holds a kind code, a text and a position, and mostly acts as a cursor that checks JSON syntax.
 * validateValue reads one value by recursive descent, using skipWhitespace, skipString, readDigits
 * and consumeLiteral. All of these move the shared position and treat peekChar's -1 as end of
 * text. The other constructors only tag stored text and a number with a kind that decides
 * toString, and parseSuffixed splits a "prefix:number" string into such a pair.
 */
package app.websocket;

import app.tasks4.Checks;

public final class JsonScanner {
    public final int kind;
    public String text;
    public int position;

    public JsonScanner(int position, String format, Object[] objects) {
        this.kind = 6;
        String formattedMessage = String.format(format, objects);
        this.text = formattedMessage;
        this.position = position;
    }

    public JsonScanner(int position, String lineText) {
        this.kind = 4;
        this.position = position;
        this.text = lineText;
    }

    public JsonScanner(int kind) {
        this.kind = kind;
    }

    /**
     * For kinds other than 2 and 3, the text needs at least two space-separated fields, and the
     * second must be an integer, which is stored as position. For example, "move 12 a b" gives
     * position 12 and keeps the whole text. Fewer fields throw IllegalArgumentException, and a
     * non-numeric second field throws NumberFormatException.
     */
    public JsonScanner(String text, int kind, byte flag) {
        this.kind = kind;

        switch (kind) {
            case 2:
                this.text = text;
                this.position = 0;
                break;
            case 3:
                this.text = text;
                break;
            default:
                String[] parts = text.split(" +", 3);
                if (parts.length < 2) {
                    throw new IllegalArgumentException();
                }

                String event = parts[0];
                this.position = Integer.parseInt(parts[1]);

                String data = (parts.length == 3) ? parts[2] : "";
                this.text = text;
                break;
        }
    }

    public JsonScanner(String text, int offset) {
        this.kind = 5;
        this.text = text;
        this.position = offset;
    }

    /**
     * Splits at the last colon, so "a:b:7" yields a kind-5 scanner with prefix "a:b" and position
     * 7. It returns null for null input, for a missing colon or one at index 0, and for a suffix
     * that is negative or not an int, since parse failures are swallowed below.
     */
    public static JsonScanner parseSuffixed(String suffixed) {
        if (suffixed != null) {
            int colonIndex = suffixed.lastIndexOf(':');
            if (colonIndex > 0) {
                try {
                    int value = Integer.parseInt(suffixed.substring(colonIndex + 1));
                    if (value >= 0) {
                        String prefix = suffixed.substring(0, colonIndex);
                        Checks.checkNotNull(prefix, "mutation_id");
                        return new JsonScanner(prefix, value);
                    }
                } catch (RuntimeException e) {
                    // ignore invalid suffix
                }
            }
        }
        return null;
    }

    /**
     * Consumes a run of ASCII digits and reports whether at least one was read; at end of text
     * peekChar returns -1, which ends the loop.
     */
    public boolean readDigits() {
        int start = this.position;
        while (peekChar() >= '0' && peekChar() <= '9') {
            this.position++;
        }
        return this.position > start;
    }

    public boolean consumeLiteral(String lit) {
        if (!this.text.startsWith(lit, this.position)) {
            return false;
        }
        this.position += lit.length();
        return true;
    }

    /**
     * Reads one value from one or more chars and leaves position after them; a first char below
     * U+D800 is returned as is. For chars 0xD805 then 0x0003, the result is (0xD805 & 0x1FFF) | 3
     * << 13 = 0x1805 | 0x6000 = 0x7805, and the final char is not masked. Running off the end of
     * the text throws StringIndexOutOfBoundsException.
     */
    public int readCodePoint() {
        String text = this.text;
        char c1 = text.charAt(this.position++);
        if (c1 < '\ud800') {
            return c1;
        }
        // Chars at or above U+D800 carry 13 bits each and continue into the next char
        int result = c1 & 0x1fff;
        int shift = 13;
        while (true) {
            char nextChar = text.charAt(this.position++);
            if (nextChar < '\ud800') {
                return nextChar << shift | result;
            }
            result |= (nextChar & 0x1fff) << shift;
            shift += 13;
        }
    }

    public int peekChar() {
        return this.position < this.text.length() ? (int) this.text.charAt(this.position) : -1;
    }

    public void skipWhitespace() {
        while (this.position < this.text.length()) {
            char ch = this.text.charAt(this.position);
            if (ch != ' ' && ch != '\t' && ch != '\n' && ch != '\r') {
                break;
            }
            this.position++;
        }
    }

    /**
     * Expects position on the opening quote, which it steps over without checking. Returns true
     * with position just past the closing quote. Returns false on a raw control char below space,
     * a backslash before anything but a JSON escape letter, a u escape without four hex digits, or
     * end of text.
     */
    public boolean skipString() {
        this.position++;
        while (this.position < this.text.length()) {
            char ch = this.text.charAt(this.position++);
            if (ch == '\"') {
                return true;
            }
            if (ch < ' ') {
                return false;
            }
            if (ch != '\\') {
                continue;
            }
            if (this.position >= this.text.length()) {
                return false;
            }
            char escape = this.text.charAt(this.position++);
            if (escape == 'u') {
                if (this.position + 4 > this.text.length()) {
                    return false;
                }
                for (int i = 0; i < 4; i++) {
                    char hexChar = this.text.charAt(this.position++);
                    if (Character.digit(hexChar, 16) < 0) {
                        return false;
                    }
                }
                continue;
            }
            String escapeStr = "\"\\/bfnrt";
            if (escapeStr.indexOf(escape) < 0) {
                return false;
            }
        }
        return false;
    }

    /**
     * Checks one JSON value and leaves position just after it; text after the value is not
     * examined. Each nesting level adds one to depth and depth 9 fails, so starting from 0, nine
     * levels are accepted. Empty text fails because -1 falls through to the literal checks.
     */
    public boolean validateValue(int depth) {
        if (depth > 8) {
            return false;
        }
        int peek = peekChar();
        if (peek == '{') {
            this.position++;
            skipWhitespace();
            if (peekChar() == '}') {
                this.position++;
                return true;
            }
            while (true) {
                skipWhitespace();
                // Object keys must be quoted strings.
                if (peekChar() != '\"' || !skipString()) {
                    return false;
                }
                skipWhitespace();
                if (peekChar() != ':') {
                    return false;
                }
                this.position++;
                skipWhitespace();
                if (!validateValue(depth + 1)) {
                    return false;
                }
                skipWhitespace();
                int next = peekChar();
                this.position++;
                if (next == '}') {
                    return true;
                }
                // A comma loops to the next member. A trailing comma fails because the closing
                // brace that follows is not a valid start of a value; the array loop below works
                // the same way.
                if (next != ',') {
                    return false;
                }
            }
        } else if (peek == '[') {
            this.position++;
            skipWhitespace();
            if (peekChar() == ']') {
                this.position++;
                return true;
            }
            while (true) {
                skipWhitespace();
                if (!validateValue(depth + 1)) {
                    return false;
                }
                skipWhitespace();
                int next = peekChar();
                this.position++;
                if (next == ']') {
                    return true;
                }
                if (next != ',') {
                    return false;
                }
            }
        } else if (peek == '\"') {
            return skipString();
        } else if (peek != '-' && (peek < '0' || peek > '9')) {
            // Any other start must be one of the three literals; consumeLiteral moves position
            // only when it matches.
            return consumeLiteral("true") || consumeLiteral("false") || consumeLiteral("null");
        } else {
            if (peekChar() == '-') {
                this.position++;
            }
            // A leading 0 takes no further integer digits, as JSON numbers allow no leading zeros;
            // otherwise at least one digit is required.
            if (peekChar() == '0') {
                this.position++;
            } else if (!readDigits()) {
                return false;
            }
            // A fraction point or exponent marker must be followed by at least one digit, so "1."
            // and "2e+" both fail.
            if (peekChar() == '.') {
                this.position++;
                if (!readDigits()) {
                    return false;
                }
            }
            if (peekChar() == 'e' || peekChar() == 'E') {
                this.position++;
                if (peekChar() == '+' || peekChar() == '-') {
                    this.position++;
                }
                if (!readDigits()) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public String toString() {
        // Kind 0 prints the text alone, and kind 6 puts the position first, as in "3: bad token";
        // other kinds use Object's default.
        switch (this.kind) {
            case 0:
                return this.text;
            case 6:
                return this.position + ": " + this.text;
            default:
                return super.toString();
        }
    }
}
