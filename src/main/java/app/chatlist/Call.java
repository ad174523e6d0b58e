/*
 * Lays out one request row in code: a 46 dp peer avatar on the left, a small user avatar and a
 * marker square placed over its corners, and a text column to the right with the name, member
 * count, status and a line of two buttons. Clicks on the user avatar, the status text, Add and
 * Dismiss each get their own ActionClickListener kind (0, 1, 3 and 2). The bottom divider is
 * painted by the view itself, and only when needDivider is set.
 */
package app.chatlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.e9_2;
import org.zenlygram.android.R;

/**
 * A request row (made and bound by ChatListRenderer): the peer that asks (avatar, name, members),
 * the user who asked for it, and Add and Dismiss buttons. Taps go to the delegate through
 * ActionClickListener. Also the state of the active call (BackgroundTask 12 reads it).
 */
public final class Call extends FrameLayout {
    /**
     * Static and volatile, so one value is shared by every row and a write on one thread is seen
     * by reads on others.
     */
    public static volatile int activeState;

    public final int currentAccount;
    public final e9_2 peerAvatarView;
    public final e9_2 userAvatarView;
    public final TextView nameView;
    public final TextView statusView;
    public final TextView membersView;
    public final View checkView;
    public final TextView acceptButton;
    public final TextView dismissButton;
    /** Marks the members count. */
    public final ImageSpan iconSpan;
    /**
     * A plain field: setting it does not redraw the row, so it takes effect on the next draw.
     */
    public boolean needDivider;
    /**
     * The constructor leaves these null and 0; they are filled when a row is bound.
     */
    public RequestActionDelegate delegate;
    public long peerId;
    public long userId;
    private final Paint dividerPaint = new Paint();

    public Call(int currentAccount, Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.currentAccount = currentAccount;
        // A FrameLayout skips onDraw by default; without this the divider would never be painted.
        setWillNotDraw(false);
        // The colour is read once here, so a later theme change shows only on newly built rows.
        dividerPaint.setColor(Theme.getColor(Theme.key_divider, resourcesProvider));
        iconSpan = new ImageSpan(context, R.drawable.msg_groups_create);

        peerAvatarView = new e9_2(context);
        addView(peerAvatarView, new LayoutParams(AndroidUtilities.dp(46), AndroidUtilities.dp(46), Gravity.START | Gravity.TOP));
        ((LayoutParams) peerAvatarView.getLayoutParams()).setMargins(AndroidUtilities.dp(12), AndroidUtilities.dp(8), 0, 0);
        userAvatarView = new e9_2(context);
        // Kinds per target: user avatar 0, status 1, Dismiss 2, Add 3, so the numbers are not in
        // on-screen order.
        userAvatarView.setOnClickListener(new ActionClickListener(this, 0));
        LayoutParams userParams = new LayoutParams(AndroidUtilities.dp(22), AndroidUtilities.dp(22), Gravity.START | Gravity.TOP);
        // At 40,34 dp and 22 dp wide it spans 40 to 62 by 34 to 56, over the peer avatar's
        // bottom-right corner, which ends at 58,54.
        userParams.setMargins(AndroidUtilities.dp(40), AndroidUtilities.dp(34), 0, 0);
        addView(userAvatarView, userParams);
        checkView = new View(context);
        checkView.setBackgroundColor(Theme.getColor(Theme.key_dialogButton, resourcesProvider));
        LayoutParams checkParams = new LayoutParams(AndroidUtilities.dp(10), AndroidUtilities.dp(10), Gravity.START | Gravity.TOP);
        // At 50,8 dp and 10 dp wide it spans 50 to 60 by 8 to 18, straddling the peer avatar's
        // right edge at 58.
        checkParams.setMargins(AndroidUtilities.dp(50), AndroidUtilities.dp(8), 0, 0);
        addView(checkView, checkParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        int textColor = Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider);
        int grayColor = Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon, resourcesProvider);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setTextColor(textColor);
        nameView.setSingleLine(true);
        texts.addView(nameView);
        membersView = new TextView(context);
        membersView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        membersView.setTextColor(grayColor);
        texts.addView(membersView);
        statusView = new TextView(context);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        statusView.setTextColor(textColor);
        statusView.setOnClickListener(new ActionClickListener(this, 1));
        texts.addView(statusView);

        LinearLayout buttons = new LinearLayout(context);
        acceptButton = new TextView(context);
        acceptButton.setText(LocaleController.getString(R.string.ChatRequestAdd));
        acceptButton.setTextColor(Theme.getColor(Theme.key_dialogButton, resourcesProvider));
        // Only Add has end padding; its 24 dp is the gap between the two buttons.
        acceptButton.setPadding(0, AndroidUtilities.dp(8), AndroidUtilities.dp(24), AndroidUtilities.dp(8));
        acceptButton.setOnClickListener(new ActionClickListener(this, 3));
        buttons.addView(acceptButton);
        dismissButton = new TextView(context);
        dismissButton.setText(LocaleController.getString(R.string.ChatRequestDismiss));
        dismissButton.setTextColor(grayColor);
        dismissButton.setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
        dismissButton.setOnClickListener(new ActionClickListener(this, 2));
        buttons.addView(dismissButton);
        texts.addView(buttons);

        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 72 dp start clears both avatars, whose right edges are at 58 and 62, and matches the
        // divider's start in onDraw.
        textParams.setMargins(AndroidUtilities.dp(72), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        addView(texts, textParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // Drawn at height minus one, the last pixel row inside the view; a line at getHeight()
            // would fall outside the view's canvas.
            canvas.drawLine(AndroidUtilities.dp(72), getHeight() - 1, getWidth(), getHeight() - 1, dividerPaint);
        }
    }
}
