/* Stand-in for the maps SDK renderer that renderer.RendererInitializer loads: no renderer is installed here. */
package rendering;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    /** Puts the arguments in place of the template's %s in turn; arguments left over go in brackets at the end. */
    public static String format(String template, Object... args) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at < 0) {
                break;
            }
            sb.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        sb.append(template.substring(start));
        if (i < args.length) {
            sb.append(" [").append(args[i++]);
            while (i < args.length) {
                sb.append(", ").append(args[i++]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
