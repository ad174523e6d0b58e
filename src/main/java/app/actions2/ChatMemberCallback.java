/*
 * Callback holder reused by three entry points: a scheduled-send choice, a folder sync result that
 * picks which local record to label, and a confirm click that applies admin and banned rights to a
 * participant. Each method casts the fields to the types given by one constructor.
 * LanguageSelectCallback.onComplete creates the sync variant as its follow-up. The key it picks
 * reaches the result handler on the UI thread.
 */
package app.actions2;

import android.view.View;

import app.legacyimport.Assignee;
import app.migration.DialogRecord;
import app.runnables.ResultRunnable;

import java.util.HashSet;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SendPayload;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.EventSource;
import org.telegram.ui.Components.ScheduleListener;
import org.telegram.ui.Components.ScheduledSendHelper;
import org.telegram.ui.ParticipantsActivity;

public final class ChatMemberCallback implements ResultCallback2, EventSource, ScheduleListener {
    public final Object owner;
    public final Object excludedKeys;
    public final String targetName;
    public final Object extra;
    public final boolean singleMatchOnly;
    public final Object target;
    public final Object handler;

    public ChatMemberCallback(FolderCache owner, HashSet excludedKeys, String targetName, String extra,
            boolean singleMatchOnly, Assignee target, ResultHandler handler) {
        this.owner = owner;
        this.excludedKeys = excludedKeys;
        this.targetName = targetName;
        this.extra = extra;
        this.singleMatchOnly = singleMatchOnly;
        this.target = target;
        this.handler = handler;
    }

    @Override
    public void onSchedule(int first, int second, boolean notify) {
        ScheduledSendHelper helper = (ScheduledSendHelper) owner;
        View view = (View) excludedKeys;
        SendPayload payload = (SendPayload) handler;
        boolean flag = this.singleMatchOnly;
        // Passes the fields through to helper.send with the two picked values and notify. The
        // types of extra and target are left to send.
        helper.send(view, extra, targetName, target, notify, first, second, payload, flag);
    }

    @Override
    public void onResult(boolean success) {
        FolderCache cache = (FolderCache) owner;
        HashSet excluded = (HashSet) excludedKeys;
        String title = (String) extra;
        Assignee assignee = (Assignee) target;
        ResultHandler resultHandler = (ResultHandler) handler;
        String selectedKey = null;
        // A failed sync or a missing folder list leaves selectedKey null. No label is set, but the
        // queue still advances.
        if (success && cache.folderList != null) {
            long latestUpdate = Long.MIN_VALUE;
            int count = 0;
            String latestMatch = null;
            // Each record not in excluded is counted, and the last one seen becomes selectedKey.
            // Among records whose folderId equals targetName and whose title matches, the largest
            // updatedAt wins. Ties go to the later record because the test is >=.
            for (DialogRecord record : (List<DialogRecord>) cache.folderList.records) {
                String localId = record.id;
                if (excluded.contains(localId)) {
                    continue;
                }
                count++;
                String remoteId = record.folderId;
                if (targetName.equals(remoteId) && title.equals(record.title)) {
                    long updatedAt = record.updatedAt;
                    if (updatedAt >= latestUpdate) {
                        latestMatch = localId;
                        latestUpdate = updatedAt;
                    }
                }
                selectedKey = localId;
            }
            // A single remaining record is taken as is when singleMatchOnly is set
            if (!singleMatchOnly || count != 1) {
                // Otherwise the newest match is used, which may be null. With two remaining
                // records and no match, nothing is chosen. With one remaining record and
                // singleMatchOnly set, that record is chosen even if it does not match.
                selectedKey = latestMatch;
            }
        }
        // The label is set only when a key was chosen and an assignee given, and the state is
        // rebuilt so the new row shows it (the sync's rebuild ran before). The queue advances and
        // the handler is posted either way.
        if (selectedKey != null && assignee != null) {
            cache.setLabel(selectedKey, assignee);
            cache.rebuildState();
        }
        cache.runNextQueued();
        // ResultRunnable with code 2 delivers the key, possibly null, to resultHandler on the UI
        // thread.
        AndroidUtilities.runOnUIThread(new ResultRunnable(2, resultHandler, selectedKey));
    }

    @Override
    public void onClick(AlertDialog2 dialog, int which) {
        ParticipantsActivity activity = (ParticipantsActivity) owner;
        TLRPC.User user = (TLRPC.User) excludedKeys;
        TLObject participant = (TLObject) extra;
        TLRPC.TL_chatAdminRights adminRights = (TLRPC.TL_chatAdminRights) target;
        TLRPC.TL_chatBannedRights bannedRights = (TLRPC.TL_chatBannedRights) handler;
        long id = user.id;
        // Mode 1 maps to type 0, and every other mode maps to 1. The name string and flag are
        // passed through, and the final argument is false.
        int type = activity.mode == 1 ? 0 : 1;
        activity.applyRights(id, participant, adminRights, bannedRights, targetName, singleMatchOnly, type, false);
    }

    public ChatMemberCallback(ParticipantsActivity owner, TLRPC.User excludedKeys, TLObject extra,
            TLRPC.TL_chatAdminRights target, TLRPC.TL_chatBannedRights handler, String targetName,
            boolean singleMatchOnly) {
        this.owner = owner;
        this.excludedKeys = excludedKeys;
        this.extra = extra;
        this.target = target;
        this.handler = handler;
        this.targetName = targetName;
        this.singleMatchOnly = singleMatchOnly;
    }

    public ChatMemberCallback(ScheduledSendHelper owner, View excludedKeys, Object extra, String targetName,
            Object target, SendPayload handler, boolean singleMatchOnly) {
        this.owner = owner;
        this.excludedKeys = excludedKeys;
        this.extra = extra;
        this.targetName = targetName;
        this.target = target;
        this.handler = handler;
        this.singleMatchOnly = singleMatchOnly;
    }
}
