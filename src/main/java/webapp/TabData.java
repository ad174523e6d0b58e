package webapp;

/** One button of a web app's bottom bar as the app set it: its text, colours and state. */
public class TabData {
    public String text;
    public int color;
    public int textColor;
    public boolean visible;
    public boolean active = true;
    public boolean progressVisible;
}
