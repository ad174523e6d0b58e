package loading;

/** What can be fallen back to after a load fails: types given as bits (1: another location, 2: another track). */
public final class AppConfig {
    public final int available;

    public AppConfig(int available) {
        this.available = available;
    }

    public boolean supports(int type) {
        return (available & type) != 0;
    }
}
