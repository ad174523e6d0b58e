package app.support;

public abstract class LinkScanner {

    public static int scanLinkDestination(int offset, CharSequence chars) {
        char c;
        int length = chars.length();
        if (offset >= length) {
            return -1;
        }
        int n = offset;
        if (chars.charAt(offset) == '<') {
            n = offset + 1;
            while (n < length) {
                c = chars.charAt(n);
                if (c == '\n') {
                    return -1;
                }
                if (c == '<') {
                    return -1;
                }
                if (c == '>') {
                    return n + 1;
                }
                // Skip the character escaped by a backslash.
                if (c == '\\' && Escaping.isEscapable(n + 1, chars)) {
                    ++n;
                }
                ++n;
            }
        } else {
            offset = n;
            int n2 = 0;
            int n3 = n;
            while (n3 < length) {
                c = chars.charAt(n3);
                if (c == '(') {
                    if (++n2 > 32) {
                        return -1;
                    }
                } else if (c != ')') {
                    if (c == '\u0000' || c == ' ') {
                        if (n3 == offset) {
                            return -1;
                        }
                        return n3;
                    }
                    if (c == '\\' && Escaping.isEscapable(n3 + 1, chars)) {
                        ++n3;
                    } else if (Character.isISOControl(c)) {
                        if (n3 != offset) {
                            return n3;
                        }
                        return -1;
                    }
                } else {
                    if (n2 == 0) {
                        return n3;
                    }
                    --n2;
                }
                ++n3;
            }
            return chars.length();
        }
        return -1;
    }

    public static int scanLinkLabel(int offset, CharSequence chars) {
        for (int i = offset; i < chars.length(); ++i) {
            switch (chars.charAt(i)) {
                case '[': {
                    return -1;
                }
                case ']': {
                    return i;
                }
                case '\\': {
                    if (Escaping.isEscapable(i + 1, chars)) {
                        ++i;
                        break;
                    }
                }
            }
        }
        return chars.length();
    }

    public static int scanLinkTitle(int offset, CharSequence chars) {
        if (offset >= chars.length()) {
            return -1;
        }
        char delimiter = chars.charAt(offset);
        if (delimiter == '\"') {
            delimiter = '\"';
        } else if (delimiter == '\'') {
            delimiter = '\'';
        } else if (delimiter == '(') {
            delimiter = ')';
        } else {
            return -1;
        }
        offset = LinkScanner.scanLinkTitleBody(chars, offset + 1, delimiter);
        if (offset == -1) {
            return -1;
        }
        if (offset >= chars.length() || chars.charAt(offset) != delimiter) {
            return -1;
        }
        return offset + 1;
    }

    public static int scanLinkTitleBody(CharSequence chars, int offset, char delimiter) {
        for (int i = offset; i < chars.length(); ++i) {
            char c = chars.charAt(i);
            if (c == '\\' && Escaping.isEscapable(i + 1, chars)) {
                ++i;
                continue;
            }
            if (c == delimiter) {
                return i;
            }
            if (delimiter != ')' || c != '(') continue;
            return -1;
        }
        return chars.length();
    }
}
