/*
 * Builds a sheet that lists the account's stories sendAs entries in a RecyclerListView under a
 * title, and keeps that list current while the sheet is shown. The constructor asks the stories
 * controller to load sendAs and wires a DialogsAdapter, a click listener and a scroll listener to
 * the list. It then places both the list and the title in a DialogsContainerView stored in b.
 * Attaching registers for storiesSendAsUpdated, which re-reads sendAs and calls the adapter's f();
 * detaching unregisters. getContentHeight feeds F(), which compares the result with half of
 * AndroidUtilities.q.y.
 */
package app.tasks3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.layout.LayoutParamsFactory;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.d10;
import org.telegram.messenger.rr;
import org.telegram.messenger.vo;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.l6_2;
import org.telegram.ui.ActionBar.s6_2;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.RecyclerListView;

public final class DialogsListLayout extends v2_2 implements rr {
    public final DialogsAdapter adapter;
    public final int currentAccount;
    public ArrayList dialogs;
    public final TLRPC.InputPeer inputPeer;
    public final RecyclerListView recyclerView;
    public final TextView titleView;

    /**
     * i is the account index, used for the stories controller and later for the notification
     * registration. z selects between two localized title strings. booleanCallback and
     * themeResourceProvider are passed on to the item click listener.
     */
    public DialogsListLayout(Context context, int i, boolean z, TLRPC.InputPeer inputPeer, d10 booleanCallback, ThemeResourceProvider themeResourceProvider) {
        super(1, context, themeResourceProvider, false);
        N();
        vo.r1(i).getStoriesController().loadSendAs();
        this.currentAccount = i;
        // dialogs points at the stories controller's sendAs, read after loadSendAs has been called. It is read again
        // on each storiesSendAsUpdated notification.
        this.dialogs = vo.r1(i).getStoriesController().sendAs;
        this.inputPeer = inputPeer;
        this.b = new DialogsContainerView(this, context, themeResourceProvider);
        RecyclerListView listView = new RecyclerListView(context, themeResourceProvider);
        this.recyclerView = listView;
        // The same t0 inset pads the list on the left and right, and the title below adds it to
        // its own side padding, so both views carry the same side inset.
        int i2 = this.t0;
        listView.setPadding(i2, 0, i2, 0);
        DialogsAdapter dialogsAdapter = new DialogsAdapter(this);
        this.adapter = dialogsAdapter;
        listView.setAdapter(dialogsAdapter);
        listView.setLayoutManager(new s4.a0_2());
        this.b.addView(listView, LayoutParamsFactory.createFrame(-1, -1, 119));
        listView.setOnItemClickListener(new DialogClickListener(this, booleanCallback, themeResourceProvider, i));
        listView.setOnScrollListener(new DialogsScrollListener(this));
        TextView textView = new TextView(getContext());
        this.titleView = textView;
        int i3 = l6_2.G6;
        s6_2.U(textView, i3, themeResourceProvider);
        textView.setTextSize(1, 20.0f);
        int i4 = this.t0;
        textView.setPadding(AndroidUtilities.L(22.0f) + i4, AndroidUtilities.L(2.0f), AndroidUtilities.L(22.0f) + i4, AndroidUtilities.L(14.0f));
        s6_2.i(l6_2.h5, textView, themeResourceProvider);
        textView.setTypeface(AndroidUtilities.o());
        textView.setText(LocaleController.N0(z ? 2131744518 : 2131744519, null));
        this.b.addView(textView, LayoutParamsFactory.createWrapFrame(-2.0f, -1));
    }

    @Override
    public final boolean F() {
        // True only when the content height is strictly above half of q.y truncated to int; for a
        // q.y of 2000 the bound is 1000, so a height of exactly 1000 gives false.
        return getContentHeight() > ((int) (AndroidUtilities.q.y * 0.5f));
    }

    public final int getContentHeight() {
        // The result starts at the container's measured height and can only go down, since each
        // step keeps the minimum of the two values.
        int height = this.b.getMeasuredHeight();
        float f = height;
        for (int i = 0; i < this.recyclerView.getChildCount(); i++) {
            View childAt = this.recyclerView.getChildAt(i);
            if (childAt != null) {
                int position = this.recyclerView.getChildAdapterPosition(childAt);
                // Children without a position (-1) and the child at position 0 are skipped, so
                // only rows after the first can lower the value, through T1 with their y and
                // alpha.
                if (position != -1 && position > 0) {
                    f = Math.min(AndroidUtilities.T1(f, childAt.getY(), childAt.getAlpha()), f);
                }
            }
        }
        return (int) f;
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        // Only storiesSendAsUpdated is handled. The list is re-read from sendAs before f()
        // refreshes the adapter.
        if (id == NotificationCenter.storiesSendAsUpdated) {
            this.dialogs = vo.r1(this.currentAccount).getStoriesController().sendAs;
            this.adapter.f();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered on attach and removed on detach, so storiesSendAsUpdated
        // refreshes arrive only while attached. The two calls must stay paired to avoid a
        // lingering registration.
        NotificationCenter.f(this.currentAccount).c(this, NotificationCenter.storiesSendAsUpdated);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NotificationCenter.f(this.currentAccount).n(this, NotificationCenter.storiesSendAsUpdated);
    }
}
