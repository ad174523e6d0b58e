package org.telegram.ui.Wallet;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * The account's TON Connect side (EngineHost.reader): the apps its wallet is connected to
 * (sessions), the request being answered now (busy while one is), and the wallet sheets' text
 * helpers.
 */
public final class ObjectReader {
    public final EngineHost engine;
    public final ConnectionsManager connectionsManager;
    public final ArrayList<TL_wallet.tonConnectSession> sessions = new ArrayList<>();
    public boolean busy;
    public TonConnectRequestState currentRequest;

    public ObjectReader(EngineHost engine) {
        this.engine = engine;
        this.connectionsManager = ConnectionsManager.getInstance(engine.currentAccount);
    }

    /** Asks for the connected apps; the list and its screen follow the answer. */
    public void loadSessions() {
        connectionsManager.sendRequest(new TL_wallet.getTonConnectSessions(), (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TL_wallet.tonConnectSessions) {
                sessions.clear();
                sessions.addAll(((TL_wallet.tonConnectSessions) response).sessions);
                NotificationCenter.getInstance(engine.currentAccount).postNotificationName(NotificationCenter.tonConnectSessionsUpdated);
            } else if (error != null) {
                EngineHost.logError("getTonConnectSessions: " + error.text);
            }
        }));
    }

    /** The request can no longer be answered: it expired, or its time is up. */
    public boolean isClosed(TonConnectRequestState request) {
        return request.expired || request.expiresAt != 0 && request.expiresAt <= connectionsManager.getCurrentTime();
    }

    /** The request is the one being answered now. */
    public boolean isActive(TonConnectRequestState request) {
        return currentRequest == request;
    }

    /** The request has been answered (or given up): the next one may start. */
    public void finishRequest(TonConnectRequestState request) {
        if (currentRequest == request) {
            currentRequest = null;
        }
        if (currentRequest == null) {
            busy = false;
        }
    }

    /** The server has let the app go: it leaves the list, and callback hears of success. */
    public void onSessionClosed(int messageId, long sessionId, BooleanCallback callback) {
        sessions.removeIf(session -> session.id == sessionId);
        NotificationCenter.getInstance(engine.currentAccount).postNotificationName(NotificationCenter.tonConnectSessionsUpdated);
        callback.onResult(null);
    }

    /** An error's text for the user ("NULL_ERROR" for none); the call it came from goes to the log. */
    public static String formatError(TLRPC.TL_error error, String method) {
        String text = error == null || error.text == null ? "NULL_ERROR" : error.text;
        EngineHost.logError(method + ": " + text);
        return text;
    }

    public static String describeError(TLRPC.TL_error error, String method) {
        return formatError(error, method);
    }

    /** Nanotons as TON: 1500000000 is "1.5 TON". */
    public static String formatBalance(long nanotons) {
        return SendAmountFragment.formatAmount(nanotons) + " TON";
    }

    /** An amount with its sign: "+1.5 TON" or "−1.5 TON". */
    public static String formatAmount(long nanotons) {
        return (nanotons < 0 ? "\u2212" : "+") + formatBalance(Math.abs(nanotons));
    }

    /** A long address shortened to its first and last six characters. */
    public static String formatCurrency(String address) {
        if (address == null || address.length() <= 14) {
            return address;
        }
        return address.substring(0, 6) + "\u2026" + address.substring(address.length() - 6);
    }

    /** A centred text of the sheet, sizeDp high. */
    public static TextView createText(int sizeDp, Context context, CharSequence text, ThemeResourceProvider resourcesProvider) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(Theme.getColor(Theme.key_dialogTextBlack, resourcesProvider));
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /** The grey line under a sheet's title. */
    public static TextView createSubtitle(Context context, CharSequence text, ThemeResourceProvider resourcesProvider) {
        TextView view = createText(14, context, text, resourcesProvider);
        view.setTextColor(Theme.getColor(Theme.key_dialogTextGray, resourcesProvider));
        return view;
    }

    /** A titled group of rows. */
    public static LinearLayout createSection(Context context, CharSequence title, ThemeResourceProvider resourcesProvider) {
        LinearLayout section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        TextView header = createText(14, context, title, resourcesProvider);
        header.setGravity(Gravity.START);
        header.setTextColor(Theme.getColor(Theme.key_dialogTextGray, resourcesProvider));
        header.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(4));
        section.addView(header);
        return section;
    }

    /** One row of a transfer: what it is and where to, its amount, and its description if any. */
    public static LinearLayout createRow(Context context, CharSequence label, CharSequence destination, CharSequence amount,
            CharSequence description, ThemeResourceProvider resourcesProvider) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(6), AndroidUtilities.dp(12), AndroidUtilities.dp(6));
        LinearLayout top = new LinearLayout(context);
        TextView title = createText(15, context, label, resourcesProvider);
        title.setGravity(Gravity.START);
        top.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        top.addView(createText(15, context, amount, resourcesProvider));
        row.addView(top);
        TextView to = createSubtitle(context, destination, resourcesProvider);
        to.setGravity(Gravity.START);
        row.addView(to);
        if (description != null) {
            TextView about = createSubtitle(context, description, resourcesProvider);
            about.setGravity(Gravity.START);
            row.addView(about);
        }
        return row;
    }
}
