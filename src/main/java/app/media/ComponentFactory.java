package app.media;

import app.chatjoin.ChatJoinRequestHider;
import app.settings.Settings2;
import app.settings2.CheckedSetting;
import app.shared.AppHelper;

import org.telegram.messenger.AndroidUtilities;

/** Toggle states of settings rows whose change starts more than the stored value. */
public final class ComponentFactory implements CheckedSetting {
    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    /** Auto-approval of join requests. */
    public static CheckedSetting newPrimaryHelper() {
        return new ComponentFactory(0);
    }

    /** Auto-download switched off. */
    public static CheckedSetting newSecondaryHelper() {
        return new ComponentFactory(1);
    }

    /** Blocking of messages from foreign users. */
    public static CheckedSetting newTertiaryHelper() {
        return new AppHelper(0);
    }

    @Override
    public void setChecked(boolean checked) {
        if (kind == 0) {
            Settings2.autoAcceptRequests.set(checked);
            // Turning it on starts the periodic scan unless one is already scheduled.
            if (checked && !ChatJoinRequestHider.enabled) {
                ChatJoinRequestHider.enabled = true;
                AndroidUtilities.runOnUIThread(ChatJoinRequestHider.requestExecutor);
            }
        } else {
            Settings2.autoDownloadDisabled.set(checked);
        }
    }

    @Override
    public boolean get() {
        return kind == 0 ? Settings2.autoAcceptRequests.get() : Settings2.autoDownloadDisabled.get();
    }
}
