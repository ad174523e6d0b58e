package app.host;

import org.telegram.ui.Components.mg0;

/** An event row whose animated icon replays from the start. */
public class Event {
    public final mg0 iconView;

    public Event(mg0 iconView) {
        this.iconView = iconView;
    }
}
