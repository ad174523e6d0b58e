package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The sheet of an invite link of a chat (account), with the people who joined through it. */
public class InviteLinkSheet extends BottomSheet {
    public final int account;
    public final ThemeResourceProvider provider;

    public InviteLinkSheet(Context context, int account, ThemeResourceProvider provider) {
        super(context, false, provider);
        this.account = account;
        this.provider = provider;
    }

    /**
     * Shows the subscription of one who joined the chat (dialogId) through a paid link: who, and
     * since when (as a member, else as the link's importer).
     */
    public static BottomSheet showImporterSubscription(Context context, int account, long dialogId, TLObject pricing,
                                                       TLRPC.TL_chatInviteImporter importer, TLRPC.ChannelParticipant participant,
                                                       ThemeResourceProvider provider) {
        BottomSheet sheet = new BottomSheet(context, false, provider);
        TLRPC.User user = MessagesController.getInstance(account).getUser(importer.user_id);
        sheet.O = user != null ? UserObject.getUserName(user) : null;
        int since = participant != null && participant.date != 0 ? participant.date : importer.date;
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        text.setTextColor(Theme.getColor(Theme.key_dialogTextBlack, provider));
        text.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(8), AndroidUtilities.dp(21), AndroidUtilities.dp(16));
        text.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(since * 1000L)));
        sheet.setCustomView(text);
        sheet.show();
        return sheet;
    }
}
