package app.callback;

import java.util.ArrayList;

/** The commands known to an account, in the order they were registered. */
public class CommandRegistry {
    private static final CommandRegistry[] instances = new CommandRegistry[org.telegram.messenger.UserConfig.MAX_ACCOUNT_COUNT];

    public final int account;
    public final ArrayList<Command> commands = new ArrayList<>();

    private CommandRegistry(int account) {
        this.account = account;
    }

    public static synchronized CommandRegistry getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new CommandRegistry(account);
        }
        return instances[account];
    }

    /** Names starting with "_" are internal and never offered. */
    public static boolean isHidden(String name) {
        return name == null || name.startsWith("_");
    }
}
