package app.host;

import org.telegram.ui.ActionBar.BaseFragment;

/** A dialog about one chat or user, shown over a fragment that can open it. */
public class Dialog2 {
    public final BaseFragment fragment;
    public final long targetId;

    public Dialog2(BaseFragment fragment, long targetId) {
        this.fragment = fragment;
        this.targetId = targetId;
    }

    public long getTargetId() {
        return targetId;
    }
}
