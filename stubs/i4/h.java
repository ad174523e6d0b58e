package i4;

import android.text.Html;
import android.text.Layout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the media library's WebVTT cue parser: a matches a cue's settings ("name:value"),
 * e reads a settings line into a builder, f turns cue markup into text.
 */
public final class h {
    public static final Pattern a = Pattern.compile("(\\S+?):(\\S+)");
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    private h() {
    }

    /** Reads line, position, align and size settings; others and malformed values are skipped. */
    public static void e(String settings, g_2 builder) {
        Matcher matcher = a.matcher(settings);
        while (matcher.find()) {
            String name = matcher.group(1);
            String value = matcher.group(2);
            try {
                switch (name) {
                    case "line": {
                        String number = value.split(",")[0];
                        if (number.endsWith("%")) {
                            builder.line = Float.parseFloat(number.substring(0, number.length() - 1)) / 100.0f;
                            builder.lineType = 0;
                        } else {
                            builder.line = Integer.parseInt(number);
                            builder.lineType = 1;
                        }
                        break;
                    }
                    case "position":
                        builder.position = Float.parseFloat(value.split(",")[0].replace("%", "")) / 100.0f;
                        break;
                    case "size":
                        builder.size = Float.parseFloat(value.replace("%", "")) / 100.0f;
                        break;
                    case "align":
                        builder.alignment = "start".equals(value) || "left".equals(value) ? Layout.Alignment.ALIGN_NORMAL
                                : "end".equals(value) || "right".equals(value) ? Layout.Alignment.ALIGN_OPPOSITE
                                : Layout.Alignment.ALIGN_CENTER;
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException ignored) {
                // A malformed value leaves the setting unset.
            }
        }
    }

    /** The cue's text: tags dropped, character references decoded. */
    public static CharSequence f(String id, String markup, List styles) {
        String text = TAG.matcher(markup).replaceAll("");
        return Html.fromHtml(text.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
