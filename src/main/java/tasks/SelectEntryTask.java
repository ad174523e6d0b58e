package tasks;

import stories.Recorder;

/** Kind 12: makes the recorder's entry at index the current one, ending the switch. */
public class SelectEntryTask implements Runnable {
    public final Recorder recorder;
    public final int index;
    public final int kind;

    public SelectEntryTask(Recorder recorder, int index, int kind) {
        this.recorder = recorder;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (index >= 0 && index < recorder.entries.size()) {
            recorder.currentEntry = recorder.entries.get(index);
        }
        recorder.switchingEntry = false;
    }
}
