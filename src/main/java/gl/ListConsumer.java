package gl;

import java.util.ArrayList;

/** Takes a list handed over from another thread (chatinfo2.TaskRunnable kind 1 posts it). */
public interface ListConsumer {
    void accept(ArrayList list);
}
