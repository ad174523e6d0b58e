package stories;

/** The record button; idle when nothing is being recorded. */
public class RecordControl {
    public boolean idle = true;

    public void setIdle(boolean idle) {
        this.idle = idle;
    }
}
