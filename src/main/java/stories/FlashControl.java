package stories;

/** The camera flash switch. */
public class FlashControl {
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
