package phoneformat;

/**
 * Shows a phone number for a link: the digits alone (a leading '+' is dropped, the caller puts it
 * back), grouped by spaces after the country code when grouped is set.
 */
public final class PhoneFormatter {
    private PhoneFormatter() {
    }

    public static String format(String phone, boolean grouped) {
        if (phone == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        if (!grouped || digits.length() <= 4) {
            return digits.toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (i == 1 || (i - 1) % 3 == 0)) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }
}
