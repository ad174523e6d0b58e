/*
 * A community info screen with the community's title, avatar, linked chats and link settings.
 * onFragmentCreate reads "community_id" and takes the stored Chat and ChatFull. It also registers
 * for chatInfoDidLoad, so a matching ChatFull that arrives later replaces chatFull and refreshes
 * the list. createView builds an action bar with a hidden header button, a title field filled with
 * the chat title, an avatar header with overlay and progress views, and the list. The static
 * onItemClick and onItemLongClick act on list items by id or by their Chat/User object.
 * updateActionBarState turns scrollTransition on once the title or the link setting differs from
 * its starting value, and g0 fades floatingButton in and out.
 */
package app.chatinfo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import app.animation.listeners.EditTextFrame;
import app.animation.listeners.MenuItemClickHandler;

import app.animators.AnimatorEndListener;

import app.buttons.HeaderTextButton;

import app.dispatch3.ContentLayout;
import app.dispatch3.TextInputView;

import app.glass.ViewBinder;

import app.tasks3.AvatarOverlayView;
import app.tasks3.DialogCallback;
import app.tasks3.SearchTextWatcher;
import app.tasks3.ViewClickHandler;

import drawing.ColorPainter;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.d5_2;
import org.telegram.messenger.n3_2;
import org.telegram.messenger.qb_2;
import org.telegram.messenger.rr;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.l6_2;
import org.telegram.ui.ActionBar.s6_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Cells.f6_2;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.e9_2;
import org.telegram.ui.Components.mq;
import org.telegram.ui.Components.o4_2;
import org.telegram.ui.Components.p8_2;
import org.telegram.ui.Components.r20;
import org.telegram.ui.Components.s20;
import org.telegram.ui.Components.t50;
import org.telegram.ui.Components.w31;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.uq;
import org.zenlygram.android.R;

import w7.b7_2;
import w7.x6_2;

public final class CommunityInfoFragment extends BaseFragment implements r20, rr, pd.b_2
{
    /**
     * Built with this fragment as its second argument; only updateActionBarState switches it,
     * passing whether anything was edited.
     */
    public final pd.a_2 scrollTransition;
    public long communityId;
    /**
     * Current link setting, changed through setLinkingEnabled; initialCanLink keeps the value read
     * at creation so edits can be detected.
     */
    public boolean canLinkPeers;
    public boolean initialCanLink;
    public final org.telegram.ui.ActionBar.AlertDialog[] menuItems;
    public e9_2 photoController;
    public ColorPainter themeHolder;
    public ContentLayout contentLayout;
    public EditTextFrame searchField;
    public String chatTitle;
    public AvatarOverlayView avatarView;
    public CommunityAvatarView frameLayout;
    public p8_2 chatModel;
    public RadialProgressView progressView;
    public w31 listView;
    public HeaderTextButton floatingButton;
    public s20 avatarPicker;
    public TLRPC.FileLocation avatarLocation;
    public AnimatorSet animatorSet;
    public final ChatPhotoPlaceProvider viewerCallback;
    public TLRPC.Chat chat;
    public TLRPC.ChatFull chatFull;

    public CommunityInfoFragment(final Bundle arguments) {
        super(arguments);
        this.scrollTransition = new pd.a_2(0, this, mq.h, 320L, false);
        // One-slot holder handed to CommunityHelper.loadAdminedPublicChannels.
        this.menuItems = new org.telegram.ui.ActionBar.AlertDialog[1];
        this.viewerCallback = new ChatPhotoPlaceProvider(this);
    }

    @Override
    public final boolean drawEdgeNavigationBar() {
        return false;
    }

    @Override
    public final boolean onFragmentCreate() {
        // Missing argument gives id 0, and every later lookup uses this id.
        this.communityId = this.arguments.getLong("community_id", 0L);
        this.chat = this.getMessagesController().K0(this.communityId);
        // True only when the chat is known and its default banned rights are absent or do not set
        // manage_linked_peers; a null chat gives false for both flags.
        final boolean b = this.chat != null && (this.chat.default_banned_rights == null || !this.chat.default_banned_rights.manage_linked_peers);
        this.initialCanLink = b;
        this.canLinkPeers = b;
        this.chatFull = this.getMessagesController().L0(this.communityId);
        // The held copy shows at once; the server's, with the linked chats and counts, follows.
        this.getMessagesController().loadFullChat(this.classGuid, this.communityId, true);
        (this.avatarPicker = new s20(3, true, true)).a = this;
        this.avatarPicker.b = this;
        // Paired with the removal in onFragmentDestroy; without it, chatInfoDidLoad would keep
        // reaching a destroyed fragment.
        this.getNotificationCenter().c(this, NotificationCenter.chatInfoDidLoad);
        return super.onFragmentCreate();
    }

    @Override
    public final void onFragmentDestroy() {
        super.onFragmentDestroy();
        this.getNotificationCenter().n(this, NotificationCenter.chatInfoDidLoad);
        if (this.avatarPicker != null) {
            this.avatarPicker.d();
        }
    }

    @Override
    public final View createView(final Context context) {
        this.setHasOwnBackground(true);
        this.actionBar.setBackButtonDrawable(new BackDrawable(false));
        this.actionBar.setAllowOverlayTitle(false);
        this.actionBar.setAddToContainer(false);
        this.actionBar.setAllowOverlayTitle(true);
        this.actionBar.setActionBarMenuOnItemClick(new MenuItemClickHandler(this, 13));
        this.themeHolder = new ColorPainter();
        this.themeHolder.setColor(this.getThemedColor(l6_2.d6));
        this.actionBar.L(new ViewBinder(this.themeHolder, this.themeHolder, this.themeHolder), layout.ThemeUtils.fromResources(this.resourceProvider), false);
        this.actionBar.Q0 = true;
        // contentLayout is created inside this call's argument list; listView and actionBar are
        // added to it further down.
        s6_2.i(l6_2.a7, this.contentLayout = new ContentLayout(this, context), null);
        // chatModel and frameLayout's avatar are both fed this.chat, which may be null if the
        // community was not found.
        this.chatModel = new p8_2(this.chat);
        (this.frameLayout = new CommunityAvatarView(context)).avatarView.f(this.chat, this.chatModel);
        this.photoController = this.frameLayout.avatarView;
        this.chatTitle = d5_2.m(this.chat);
        final ThemeResourceProvider resourceProvider = this.resourceProvider;
        this.searchField = new EditTextFrame(context, 7);
        final TextInputView textView = new TextInputView(context, 2);
        this.searchField.editText = textView;
        s6_2.U(textView, l6_2.G6, resourceProvider);
        s6_2.G(textView, l6_2.Uc, resourceProvider);
        s6_2.E(textView, l6_2.H6, resourceProvider);
        textView.setTextSize(1, 16.0f);
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setBackground((Drawable)null);
        // Adds a flag to the existing IME options with OR, so options set earlier are kept.
        textView.setImeOptions(textView.getImeOptions() | 0x10000000);
        textView.setInputType(textView.getInputType() | 0x4000);
        textView.setPadding(AndroidUtilities.L(4.0f), AndroidUtilities.L(10.0f), AndroidUtilities.L(4.0f), AndroidUtilities.L(11.0f));
        textView.setMinHeight(AndroidUtilities.L(50.0f));
        this.searchField.addView((View)textView, x6_2.d(-1, -2.0f, (LocaleController.a0_3 ? 5 : 3) | 16, 13.0f, 0.0f, 13.0f, 0.0f));
        // The field starts with the current title and the cursor at its end; updateActionBarState
        // compares against this same chatTitle.
        textView.setText((CharSequence)this.chatTitle);
        ((TextInputView)this.searchField.editText).setSelection(this.chatTitle.length());
        ((TextInputView)this.searchField.editText).addTextChangedListener(new SearchTextWatcher(this, 1));
        s6_2.U(this.floatingButton = new HeaderTextButton(this, context), l6_2.Gi, this.getResourceProvider());
        this.floatingButton.setText((CharSequence)LocaleController.N0(2131745947, null));
        this.floatingButton.setTypeface(AndroidUtilities.o());
        this.floatingButton.setTextSize(1, 14.0f);
        this.floatingButton.setGravity(17);
        // Starts GONE (8); g0 makes it VISIBLE only while its fraction is above zero.
        this.floatingButton.setVisibility(8);
        this.floatingButton.setPadding(AndroidUtilities.L(12.0f), 0, AndroidUtilities.L(12.0f), 0);
        this.floatingButton.setOnClickListener(new ViewClickHandler(this, 7));
        b7_2.a(this.floatingButton);
        this.actionBar.addView((View)this.floatingButton, (ViewGroup.LayoutParams)x6_2.d(-2, 56.0f, 85, 0.0f, 0.0f, 12.0f, 0.0f));
        this.avatarView = new AvatarOverlayView(this, context);
        this.frameLayout.addView((View)this.avatarView, (ViewGroup.LayoutParams)x6_2.d(72, 72.0f, 81, 0.0f, 0.0f, 0.0f, 28.0f));
        this.progressView = new RadialProgressView(context, null);
        this.progressView.setSize(AndroidUtilities.L(30.0f));
        this.progressView.setProgressColor(-1);
        this.progressView.setNoProgress(false);
        this.frameLayout.addView((View)this.progressView, (ViewGroup.LayoutParams)x6_2.d(64, 64.0f, 81, 0.0f, 0.0f, 0.0f, 32.0f));
        // Starts hidden without animation: alpha 0 and INVISIBLE for both progressView and
        // avatarView.
        this.setProgressVisible(false, false);
        (this.listView = new w31(this, new CommunityItemsBuilder(this, 1), new CommunitySettingsCallbacks(this), new CommunitySettingsCallbacks(this))).setClipToPadding(false);
        final w31 listView;
        (listView = this.listView).f3.r = false;
        listView.f3.s = true;
        this.listView.s1();
        this.actionBar.setBackground((Drawable)null);
        // listView is added before actionBar, so the action bar draws on top of the list.
        this.contentLayout.addView((View)this.listView, (ViewGroup.LayoutParams)x6_2.c(-1.0f, -1));
        this.contentLayout.addView((View)this.actionBar, (ViewGroup.LayoutParams)x6_2.e(-1, -2, 48));
        ViewCompat.setOnApplyWindowInsetsListener(this.contentLayout, new CommunitySettingsCallbacks(this));
        return this.fragmentView = (View)this.contentLayout;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume and onPause, the activity-result callback and the permission callback below are
        // all passed on unchanged to avatarPicker.
        this.avatarPicker.k();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.avatarPicker.i();
    }

    @Override
    public final void onActivityResultFragment(final int n, final int n2, final Intent intent) {
        this.avatarPicker.h(n, n2, intent);
    }

    @Override
    public final void onRequestPermissionsResultFragment(final int n, final String[] array, final int[] array2) {
        this.avatarPicker.j(n, array, array2);
    }

    @Override
    public final void saveSelfArgs(final Bundle bundle) {
        // Saves the picker's path, and the typed title only if it is not empty.
        if (this.avatarPicker != null) {
            final String f = this.avatarPicker.f;
            if (f != null) {
                bundle.putString("path", f);
            }
        }
        if (this.searchField != null) {
            final String string = ((TextInputView)this.searchField.editText).getText().toString();
            if (!string.isEmpty()) {
                bundle.putString("nameTextView", string);
            }
        }
    }

    @Override
    public final void restoreSelfArgs(final Bundle bundle) {
        if (this.avatarPicker != null) {
            // Reads back only "path"; a missing key sets f to null.
            this.avatarPicker.f = bundle.getString("path");
        }
    }

    @Override
    public final void didReceivedNotification(final int n, final int n2, final Object... array) {
        if (n == NotificationCenter.chatInfoDidLoad) {
            final TLRPC.ChatFull chatFull = (TLRPC.ChatFull)array[0];
            // Notifications for other chats are ignored; for this one the fresh ChatFull replaces
            // the held one before the list is asked to rebuild.
            if (chatFull.id == this.communityId) {
                this.chatFull = chatFull;
                this.listView.f3.O(true);
            }
        }
    }

    @Override
    public final boolean isSupportEdgeToEdge() {
        return true;
    }

    @Override
    public final void onThemeColorsChanged() {
        super.onThemeColorsChanged();
        try {
            // Both fields can still be null if colors change before createView; the try keeps any
            // exception out of the caller and only logs it.
            if (this.themeHolder != null) {
                this.themeHolder.setColor(this.getThemedColor(l6_2.d6));
            }
            if (this.actionBar != null) {
                this.actionBar.invalidate();
            }
        }
        catch (Exception ex) {
            FileLog.g(ex);
        }
    }

    // Long press on a linked chat or user: offers opening it and removing it from the community.
    public static boolean onItemLongClick(final CommunityInfoFragment fragment, final d31 item, final View view) {
        final Object object = item.G;
        long dialogId;
        boolean isChannel;
        boolean isBot;
        boolean canRemove;
        if (object instanceof TLRPC.Chat) {
            final TLRPC.Chat linkedChat = (TLRPC.Chat)object;
            // Chats are addressed by negated id, users by their positive id, matching the ids
            // onItemClick passes to ChatActivity.ya.
            dialogId = -linkedChat.id;
            isChannel = n3_2.V(linkedChat);
            // A chat can be removed if it is marked creator or n3_2.y(27, …) holds for the
            // community; a user needs bot with bot_can_edit, or the same check.
            canRemove = fragment.chat != null && (linkedChat.creator || n3_2.y(27, fragment.chat));
            isBot = false;
        }
        else {
            if (!(object instanceof TLRPC.User)) {
                return false;
            }
            final TLRPC.User user = (TLRPC.User)object;
            dialogId = user.id;
            isBot = UserObject.t(user);
            canRemove = fragment.chat != null && ((user.bot && user.bot_can_edit) || n3_2.y(27, fragment.chat));
            isChannel = false;
        }
        final int peerState = CommunityHelper.getLinkedCommunityState(fragment.currentAccount, dialogId);
        // Only states 1 and 2 offer opening; any other state leaves only the remove entry.
        final boolean canOpen = peerState == 1 || peerState == 2;
        // With neither action possible, no menu is shown and false is returned.
        if (canRemove || canOpen) {
            final t50 options = t50.F(fragment.contentLayout, null, view);
            // Label is chosen bot first, then channel, then plain chat; canOpen is passed with the
            // open entry and canRemove with the remove entry.
            options.l(R.drawable.msg_viewintopic, LocaleController.N0(isBot ? 2131751910 : (isChannel ? 2131751909 : 2131751908), null), new CommunityOpenRunnable(fragment, dialogId, 1), canOpen);
            final String removeText = LocaleController.N0(2131751915, null);
            options.m(R.drawable.msg_cancel, new CommunityTask(fragment, isBot, isChannel, dialogId, 0), removeText, canRemove, true);
            options.W(fragment.listView.U0(view, true));
            options.Z();
            return true;
        }
        return false;
    }

    /**
     * Dispatches on item.d: 140 shows the photo, 141 avatar options, 142 and 144 the member list
     * with type 1 or 0, 143 the linked-peers screen, 150/151 the link setting, 145 and 146 further
     * actions; other items open their Chat or User.
     */
    public static void onItemClick(final CommunityInfoFragment fragment, final d31 item) {
        final int id = item.d;
        if (id == 140) {
            // The photo is shown only when avatarPicker.g() is false and the chat has a big photo.
            if (!fragment.avatarPicker.g()) {
                final TLRPC.Chat currentChat = fragment.getMessagesController().K0(fragment.communityId);
                if (currentChat.photo != null && currentChat.photo.photo_big != null) {
                    PhotoViewer.p1().H2(null, fragment, null);
                    // A non-zero dc_id on the photo is copied onto photo_big before it is handed
                    // to PhotoViewer.
                    if (currentChat.photo.dc_id != 0) {
                        currentChat.photo.photo_big.dc_id = currentChat.photo.dc_id;
                    }
                    qb_2 videoLocation = null;
                    // A video version is used only when chatFull holds a TL_photo with at least
                    // one video size; the first one is taken.
                    if (fragment.chatFull != null && fragment.chatFull.chat_photo instanceof TLRPC.TL_photo && !fragment.chatFull.chat_photo.video_sizes.isEmpty()) {
                        videoLocation = qb_2.j(fragment.chatFull.chat_photo.video_sizes.get(0), fragment.chatFull.chat_photo);
                    }
                    PhotoViewer.p1().c2(null, currentChat.photo.photo_big, null, videoLocation, null, null, null, 0, fragment.viewerCallback, null, 0L, 0L, 0L, true, null, null);
                }
            }
            return;
        }
        if (id == 141) {
            // The first argument is true only when an avatarLocation is held.
            fragment.avatarPicker.n(fragment.avatarLocation != null, new CommunityDeferredRunnable(fragment, 0), new DialogCallback(6), 0);
            return;
        }
        if (id == 142) {
            final Bundle bundle = new Bundle();
            bundle.putLong("chat_id", fragment.communityId);
            bundle.putInt("type", 1);
            final uq usersFragment = new uq(bundle);
            usersFragment.E0(fragment.chatFull);
            fragment.presentFragment(usersFragment);
            return;
        }
        if (id == 144) {
            final Bundle bundle = new Bundle();
            bundle.putLong("chat_id", fragment.communityId);
            bundle.putInt("type", 0);
            final uq usersFragment = new uq(bundle);
            usersFragment.E0(fragment.chatFull);
            fragment.presentFragment(usersFragment);
            return;
        }
        if (id == 143) {
            final Bundle bundle = new Bundle();
            bundle.putLong("community_id", fragment.communityId);
            fragment.presentFragment(new CommunityInfoFragment2(bundle));
            return;
        }
        if (id == 150) {
            fragment.setLinkingEnabled(true);
            return;
        }
        if (id == 151) {
            fragment.setLinkingEnabled(false);
            return;
        }
        if (id == 145) {
            o4_2.q(fragment, false, fragment.chat, null, false, true, true, false, new CommunitySettingsCallbacks(fragment));
            return;
        }
        if (id == 146) {
            CommunityHelper.loadAdminedPublicChannels(fragment.menuItems, fragment, fragment.currentAccount, fragment.chat);
            return;
        }
        final Object object = item.G;
        if (object instanceof TLRPC.Chat) {
            // Negated id for a chat, plain id for a user, as in onItemLongClick.
            fragment.presentFragment(ChatActivity.ya(-((TLRPC.Chat)object).id));
            return;
        }
        if (object instanceof TLRPC.User) {
            fragment.presentFragment(ChatActivity.ya(((TLRPC.User)object).id));
        }
    }

    /**
     * Clears the local avatarLocation and calls z on the account's MessagesController with this
     * community id, every other argument null or 0. It then hides the progress views with
     * animation and resets photoController with null images for chatModel and chat.
     */
    public static void removeChatPhoto(final CommunityInfoFragment communityInfoFragment) {
        communityInfoFragment.avatarLocation = null;
        MessagesController.r1(communityInfoFragment.currentAccount).z(communityInfoFragment.communityId, null, null, null, null, 0.0, null, null, null, null);
        communityInfoFragment.setProgressVisible(false, true);
        communityInfoFragment.photoController.j(null, null, communityInfoFragment.chatModel, communityInfoFragment.chat);
    }

    public static void setLinkedChat(final CommunityInfoFragment communityInfoFragment, final long n) {
        // The reply goes to method a of a CommunityItemsBuilder made in mode 0 for this fragment.
        MessagesController.r1(communityInfoFragment.currentAccount).O2(n, communityInfoFragment.communityId, true, false, new CommunityItemsBuilder(communityInfoFragment, 0)::a);
    }

    public final void updateActionBarState() {
        // Example: the title is unchanged but canLinkPeers went from true to false, so the values
        // differ and a(true, true) is called. Setting the link back and leaving the title as it
        // was gives a(false, true).
        this.scrollTransition.a(this.initialCanLink != this.canLinkPeers || !TextUtils.equals((CharSequence)((TextInputView)this.searchField.editText).getText().toString(), (CharSequence)this.chatTitle), true);
    }

    public final void setLinkingEnabled(final boolean b) {
        // Repeated taps on the option already selected change nothing.
        if (this.canLinkPeers == b) {
            return;
        }
        final f6_2 disabledCell;
        // Rows 150 and 151 are opposite choices: 150 is checked for true, 151 for false. A row the
        // list does not return is skipped, and only the field changes.
        if ((disabledCell = (f6_2)this.listView.C1(151)) != null) {
            disabledCell.a(!b);
        }
        final f6_2 enabledCell;
        if ((enabledCell = (f6_2)this.listView.C1(150)) != null) {
            enabledCell.a(b);
        }
        this.canLinkPeers = b;
        this.updateActionBarState();
    }

    public final void setProgressVisible(final boolean b, final boolean b2) {
        if (this.progressView == null) {
            return;
        }
        // Any running fade is cancelled first, so two animations never move the same alpha.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        if (b2) {
            this.animatorSet = new AnimatorSet();
            if (b) {
                // When showing, views become VISIBLE before fading to 1; when hiding, they fade to
                // 0 and the end listener gets the target flag b.
                this.progressView.setVisibility(0);
                this.avatarView.setVisibility(0);
                this.animatorSet.playTogether(new Animator[] { ObjectAnimator.ofFloat(this.progressView, View.ALPHA, new float[] { 1.0f }), ObjectAnimator.ofFloat(this.avatarView, View.ALPHA, new float[] { 1.0f }) });
            }
            else {
                this.animatorSet.playTogether(new Animator[] { ObjectAnimator.ofFloat(this.progressView, View.ALPHA, new float[] { 0.0f }), ObjectAnimator.ofFloat(this.avatarView, View.ALPHA, new float[] { 0.0f }) });
            }
            this.animatorSet.setDuration(180L);
            this.animatorSet.addListener((Animator.AnimatorListener)new AnimatorEndListener(15, this, b));
            this.animatorSet.start();
            return;
        }
        // Without animation the change is immediate; hiding uses INVISIBLE (4), not GONE, so the
        // views keep their layout space.
        if (b) {
            this.progressView.setAlpha(1.0f);
            this.progressView.setVisibility(0);
            this.avatarView.setAlpha(1.0f);
            this.avatarView.setVisibility(0);
            return;
        }
        this.progressView.setAlpha(0.0f);
        this.progressView.setVisibility(4);
        this.avatarView.setAlpha(0.0f);
        this.avatarView.setVisibility(4);
    }

    @Override
    public final void g0(final int n, final float n2, final float n3, final pd.c_2 animationState) {
        // n2 is the transition fraction: at 0.5 the button has alpha 0.5 and stays VISIBLE, at 0
        // it becomes GONE. Scale is AndroidUtilities.T1 of 0.75, 1 and n2.
        this.floatingButton.setAlpha(n2);
        this.floatingButton.setScaleX(AndroidUtilities.T1(0.75f, 1.0f, n2));
        this.floatingButton.setScaleY(AndroidUtilities.T1(0.75f, 1.0f, n2));
        this.floatingButton.setVisibility((n2 > 0.0f) ? 0 : 8);
    }

    @Override
    public final String getInitialSearchString() {
        // Returns whatever is typed in the title field now, not the saved chatTitle.
        return ((TextInputView)this.searchField.editText).getText().toString();
    }

    @Override
    public final void W(final TLRPC.InputFile inputFile, final TLRPC.InputFile inputFile2, final double n, final String s, final TLRPC.PhotoSize photoSize, final TLRPC.PhotoSize photoSize2, final boolean b, final TLRPC.VideoSize videoSize) {
        // All upload results are packed into one AvatarUploadedAction and handed to
        // AndroidUtilities.e3.
        AndroidUtilities.e3(new AvatarUploadedAction(this, photoSize2, inputFile, inputFile2, videoSize, n, s, photoSize));
    }

    @Override
    public final void O(final boolean b, final boolean b2) {
        // Progress callbacks that come before createView, while progressView is null, are dropped.
        if (this.progressView == null) {
            return;
        }
        // Sets the progress back to 0; the two flags are not used.
        this.progressView.setProgress(0.0f);
    }

    @Override
    public final void H(final float progress) {
        if (this.progressView == null) {
            return;
        }
        this.progressView.setProgress(progress);
    }

    @Override
    public final boolean dismissDialogOnPause(final Dialog dialog) {
        // The dialog held in avatarPicker.c stays open across a pause; any other dialog follows
        // the base rule.
        return dialog != this.avatarPicker.c && super.dismissDialogOnPause(dialog);
    }

    @Override
    public final void dismissCurrentDialog() {
        // If avatarPicker.f accepts the visible dialog, the base dismissal is skipped.
        if (this.avatarPicker.f(this.visibleDialog)) {
            return;
        }
        super.dismissCurrentDialog();
    }
}
