package app.callback;

/** A command the user can pick ("/name"), with its description. */
public class Command {
    public final String name;
    public final String description;

    public Command(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
