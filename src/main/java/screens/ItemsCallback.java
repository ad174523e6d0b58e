package screens;

import java.util.ArrayList;

/** Takes the items a load produced (chatinfo2.TaskRunnable kind 5 posts them). */
public interface ItemsCallback {
    void onItems(ArrayList items);
}
