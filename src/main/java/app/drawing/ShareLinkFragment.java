/*
 * Shows a full-screen share-link screen for a user or chat. It picks the link and title to show,
 * builds a ChatThemeView preview inside a FrameLayout root, and gives the preview and the chosen
 * target to a ShareThemeController, which applies a cached or fetched theme and keeps it current.
 * The open transition drives the preview's reveal progress, and a delayed runnable posted on the
 * root runs after it. updateHeader builds a header (tabs view plus avatar stack) lazily and keeps
 * it aligned with the preview's offsets and palette. onPause, clearViews and onFragmentDestroy
 * undo the subscriptions, callbacks and views that createView and the header set up.
 */
package app.drawing;

import static org.telegram.messenger.AndroidUtilities.dp;
import static org.telegram.messenger.AndroidUtilities.dpf;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.animation.listeners.ProfileDialog;
import app.animation.listeners.RequestCallback;
import app.animation.updates.RevealUpdateListener;
import app.colorfilter.ColorFilterCache;
import app.controller.ControllerWrapper;
import app.dispatch.CacheHolder;
import app.dispatch.ClickRunnable;
import app.dispatch2.ItemClickListener;
import app.dispatch2.ItemScrollListener;
import app.dispatch3.PlaceholderView;
import app.dispatch3.ValueUtils;
import app.layout.LayoutParamsFactory;
import app.bratavio.RequestTypeFlag;
import app.sync.SyncPolicy;
import app.util.ColorUtils;
import app.wire.WireWriter;

import java.util.ArrayList;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppConfig;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ContactsHelper;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.LinkBuilder;
import org.telegram.ui.PermissionUtils;
import org.telegram.ui.WalletDialogContainer;

/**
 * Runs without an action bar and with swipe-back and slide gestures off, so back presses are the
 * only way out. onBackPressed first uses them to close the scanner overlay or collapse an expanded
 * preview panel.
 */
public class ShareLinkFragment extends BaseFragment {

    /**
     * Root container returned from createView. clearViews sets it to null, so most methods that
     * add views or post callbacks check it first.
     */
    public FrameLayout rootLayout;
    /**
     * Preview built in createView. Its reveal progress is driven by the custom transition, and
     * both clearViews and onFragmentDestroy release it.
     */
    public ChatThemeView previewView;
    /**
     * Scanner overlay added over the preview by showGalleryOverlay. Non-null means it is open,
     * which also makes onBackPressed route back presses to it.
     */
    public HostFragment galleryOverlay;

    /**
     * Header views created lazily by the first updateHeader call that asks to show them; both stay
     * null until then and are dropped again in clearViews.
     */
    public AnchorView tabsView;
    public AvatarStackView secondaryHeader;
    /**
     * Grid taken from the tabs view in setupTabs. gridConfigured keeps setupTabs from adding its
     * listeners and padding more than once.
     */
    public DrawOverlayView gridView;
    public boolean gridConfigured;

    /**
     * Entry this fragment adds to the launch activity's color filter cache in createView and
     * removes in onFragmentDestroy. The null check in createView keeps a re-created view from
     * adding a second entry.
     */
    public WalletDialogContainer themeBackdropItem;

    /**
     * Read from the "user_id" and "chat_id" arguments. When both are zero, onFragmentCreate
     * switches to the current account's own user.
     */
    public long userId;
    public long chatId;
    /**
     * Set when saveQrToGallery asks for storage permission, so a grant for request code 4 resumes
     * the save only if this screen actually asked.
     */
    public boolean permissionPending;
    /**
     * Created anew by each createView call. The previous controller is stopped first, so two
     * controllers never drive the same preview.
     */
    public ShareThemeController themeController;
    /**
     * Posted on the root after the open transition. It is removed before every repost and on
     * teardown, so at most one post is pending.
     */
    public final AutolinkAttempt revealRunnable = new AutolinkAttempt(this, 0);

    public LinearGradient fadeGradient;
    public LinearGradient maskGradient;
    public LinearGradient shadeGradient;

    /** The request code of the picture picked to scan for a QR code. */
    public static final int REQUEST_QR_PICTURE = 35;

    public ShareLinkFragment(Bundle args) {
        super(args);
        hasOwnBackground = true;
    }

    /**
     * immediateOpen holds only when the "immediate" argument is true and the device performance
     * class is 2. For example, immediate=true on class 1 leaves it false. Missing arguments give
     * zero ids, which then fall back to the own user.
     */
    @Override
    public boolean onFragmentCreate() {
        userId = getArguments() != null ? getArguments().getLong("user_id") : 0;
        chatId = getArguments() != null ? getArguments().getLong("chat_id") : 0;
        immediateOpen = getArguments() != null && getArguments().getBoolean("immediate") && AppConfig.getDevicePerformanceClass() == 2;
        if (userId == 0 && chatId == 0) {
            userId = getUserConfig().getClientUserId();
        }
        return super.onFragmentCreate();
    }

    /**
     * Builds the view and starts theme work in a fixed order: backdrops, cache entry, link target,
     * preview, controller, theme, then per-target setup. The controller needs the preview, and the
     * theme step needs the controller, so this order cannot be changed freely.
     */
    @Override
    public View createView(Context context) {
        int account = currentAccount;
        QrBackdropsStore[] stores = QrBackdropsStore.instances;
        // The store is created lazily for each account index and kept in the static array, so
        // later fragments on the same account reuse its loaded backdrops.
        if (stores[account] == null) {
            stores[account] = new QrBackdropsStore(account);
        }
        QrBackdropsStore store = stores[account];
        EmojiBackdrops.setBackdrops(store.backdrops != null ? store.backdrops.backdrops : null);
        ArrayList backdrops = store.backdrops != null ? store.backdrops.backdrops : null;
        androidx.car.app.utils.b_2 backdropTask = new androidx.car.app.utils.b_2(this, store, backdrops, 10);
        // When the backdrops are already loaded, the task runs now. Otherwise it waits in the
        // store's listener list for the load to finish.
        if (store.loaded) {
            backdropTask.run();
        } else {
            store.listeners.add(backdropTask);
            // Only the first waiter sends the request, and later fragments just queue behind the
            // dirty flag. The request carries the cached hash, or 0 when nothing is cached yet.
            if (!store.dirty) {
                store.dirty = true;
                TLRPC.TL_messages_getShareThemeBackdrops request = new TLRPC.TL_messages_getShareThemeBackdrops();
                request.hash = store.backdrops != null ? store.backdrops.hash : 0;
                ConnectionsManager.getInstance(store.accountNum).sendRequestTyped(request, new RequestTypeFlag(1), new RequestCallback(store, 10));
            }
        }

        Activity activity = getParentActivity();
        ColorFilterCache cache = activity instanceof LaunchActivity ? ((LaunchActivity) activity).colorFilterCache : null;
        // The entry is added only when the activity is a LaunchActivity with a cache.
        // notifyChanged runs after the add so the cache's observers see the new entry.
        if (cache != null && themeBackdropItem == null) {
            themeBackdropItem = new WalletDialogContainer(cache, 20);
            ((ArrayList) cache.entries).add(themeBackdropItem);
            cache.notifyChanged();
        }

        final ThemeShareTarget target;
        MessagesController hub = AccountHub.getAccount(currentAccount);
        String prefix = "https://" + hub.shareHost + "/";
        // A chat is shown only when a chat id is given and no user id. Every other case, including
        // the default-to-self case, takes the user branch below.
        if (userId == 0 && chatId != 0) {
            TLRPC.Chat chat = hub.getChat(chatId);
            String username = ChatObject.getPublicUsername(chat, false);
            if (username != null) {
                // Public chats link by username and are editable only when canUserDoAdminAction(1,
                // chat) allows it. The dialog id is the negated chat id, which the theme lookup
                // later uses to tell chats (negative) from users (positive).
                target = new ThemeShareTarget(LinkBuilder.appendPath(prefix, username), username,
                        true, false, false, -chatId,
                        ChatObject.canUserDoAdminAction(1, chat));
            } else {
                // Without a username the link is the bare prefix, and the title falls back to the
                // chat title or an empty string when the chat is not loaded.
                String name = chat != null ? chat.title : "";
                target = new ThemeShareTarget(prefix, name, false, false, false, -chatId, false);
            }
        } else {
            boolean isSelf = userId == AccountInstance.getInstance(currentAccount).getClientUserId();
            TLRPC.User user = hub.getUser(userId);
            String username = user != null ? UserObject.getPublicUsername(user) : null;
            if (username != null) {
                target = new ThemeShareTarget(LinkBuilder.appendPath(prefix, username), username,
                        true, false, isSelf, userId, isSelf);
            } else if (!isSelf) {
                String name = user != null ? UserObject.getPlainName(user) : "";
                target = new ThemeShareTarget(prefix, name, false, false, false, userId, false);
            } else {
                // For the own account without a username, a phone-number link is tried first. If
                // none is allowed, the contact token link is used.
                ThemeShareTarget phoneTarget = null;
                if (user != null && user.phone != null) {
                    ArrayList<TLRPC.PrivacyRule> privacyRules =
                            ContactsHelper.getInstance(currentAccount).getPrivacyRules(6);
                    // If the privacy list for key 6 is not loaded, no phone link is built and the
                    // token link is used.
                    if (privacyRules != null) {
                        // 0: everybody, 1: contacts, 2: nobody or no rule
                        int phoneVisibility = 2;
                        // The first allow-all, disallow-all or allow-contacts rule decides the
                        // value, and other rule types are skipped. An empty list keeps the value
                        // 2.
                        for (TLRPC.PrivacyRule rule : privacyRules) {
                            if (rule instanceof TLRPC.TL_privacyValueAllowAll) {
                                phoneVisibility = 0;
                                break;
                            } else if (rule instanceof TLRPC.TL_privacyValueDisallowAll) {
                                phoneVisibility = 2;
                                break;
                            } else if (rule instanceof TLRPC.TL_privacyValueAllowContacts) {
                                phoneVisibility = 1;
                                break;
                            }
                        }

                        // When the first list hides the phone, the key 7 list can still allow it.
                        // It allows the phone when that list is missing or empty, or when
                        // allow-all comes before any disallow-all or allow-contacts rule. For
                        // example, [AllowAll] shows the phone, while [AllowContacts, AllowAll]
                        // keeps it hidden.
                        boolean showPhone = phoneVisibility != 2;
                        if (!showPhone) {
                            ArrayList<TLRPC.PrivacyRule> phoneRules =
                                    ContactsHelper.getInstance(currentAccount).getPrivacyRules(7);
                            if (phoneRules == null || phoneRules.isEmpty()) {
                                showPhone = true;
                            } else {
                                for (TLRPC.PrivacyRule rule : phoneRules) {
                                    if (rule instanceof TLRPC.TL_privacyValueAllowAll) {
                                        showPhone = true;
                                        break;
                                    }
                                    if (rule instanceof TLRPC.TL_privacyValueDisallowAll
                                            || rule instanceof TLRPC.TL_privacyValueAllowContacts) {
                                        break;
                                    }
                                }
                            }
                        }

                        if (showPhone) {
                            // Adds a leading plus when it is missing. For example, phone 15550100
                            // becomes "+15550100", and the link is the prefix joined with that
                            // string.
                            String phoneNumber = user.phone.startsWith("+") ? user.phone : "+" + user.phone;
                            phoneTarget = new ThemeShareTarget(LinkBuilder.appendPath(prefix, phoneNumber), phoneNumber,
                                    false, false, true, userId, true);
                        }
                    }
                }

                if (phoneTarget != null) {
                    target = phoneTarget;
                } else {
                    // The token URL is used only while contactToken.expires, which is in seconds,
                    // is later than now; that is why currentTimeMillis is divided by 1000.
                    // Otherwise the link stays null.
                    String tokenUrl = null;
                    if (hub.contactToken != null &&
                            hub.contactToken.expires > System.currentTimeMillis() / 1000) {
                        tokenUrl = hub.contactToken.url;
                    }
                    String name = user != null ? UserObject.getPlainName(user) : "";
                    target = new ThemeShareTarget(tokenUrl, name, false, true, true, userId, true);
                }
            }
        }

        rootLayout = new FrameLayout(context);

        Object previewStyle = ChatThemeView.DEFAULT_STYLE;
        previewView = new ChatThemeView(context, currentAccount, target.link, target.title,
                target.showLink, new SyncPolicy(this, 10));
        rootLayout.addView(previewView, LayoutParamsFactory.createParams(-1.0f, -1));

        // If the open transition already ended (the view is being re-created), the reveal jumps to
        // 1 and the delayed runnable is posted again. Low-end devices also start fully revealed
        // but with animateReveal off, because onCustomTransitionAnimation returns no animator for
        // them. Otherwise the reveal starts at 0 for the transition to drive.
        previewView.setImmediateOnOpen(immediateOpen);
        previewView.setRevealOpening(true);
        if (transitionDone) {
            previewView.setReveal(1);
            rootLayout.postDelayed(revealRunnable, 680);
        } else if (AndroidUtilities.isLowEndDevice()) {
            previewView.setReveal(1);
            previewView.animateReveal = false;
        } else {
            previewView.setReveal(0);
        }

        fragmentView = rootLayout;

        // Stops any controller left from an earlier createView before replacing it, so it stops
        // updating the old preview.
        if (themeController != null) {
            themeController.stop();
        }
        themeController = new ShareThemeController(currentAccount, previewView, target);

        boolean temporary = target.temporary;
        previewView.setTimerOnly(temporary);
        previewView.setTemporaryLink(temporary);
        // Looks for a theme first in the controller's cache for this account, keyed by dialog id.
        // Next it tries the full user (positive id) or full chat (negated negative id). A loaded
        // full record with no theme falls back to the default theme. An unloaded record leaves the
        // theme null, and nothing is applied now.
        LongSparseArray themeCache = ShareThemeController.cacheFor(currentAccount);
        long dialogId = target.dialogId;
        ShareThemeInfo cached = (ShareThemeInfo) themeCache.get(dialogId);
        TLRPC.ShareTheme theme;
        if (cached != null) {
            theme = cached.theme;
        } else {
            MessagesController dialogHub = AccountHub.getAccount(currentAccount);
            if (dialogId > 0) {
                TLRPC.UserFull userFull = dialogHub.getUserFull(dialogId);
                if (userFull != null) {
                    theme = userFull.share_theme;
                    if (theme == null) {
                        theme = new TLRPC.TL_shareThemeDefault();
                    }
                } else {
                    theme = null;
                }
            } else {
                TLRPC.ChatFull chatFull = dialogHub.getChatFull(-dialogId);
                if (chatFull != null) {
                    theme = chatFull.share_theme;
                    if (theme == null) {
                        theme = new TLRPC.TL_shareThemeDefault();
                    }
                } else {
                    theme = null;
                }
            }
        }
        // Instant mode is on only around this first apply and is switched off right after, so
        // later applies by the controller run in normal mode.
        if (theme != null) {
            previewView.setInstantTheme(true);
            themeController.applyTheme(theme);
            previewView.setInstantTheme(false);
        }
        boolean editable = target.editable;
        previewView.setThemeEditable(editable);
        if (editable) {
            previewView.setGiftsOwner(dialogId);
        }
        // For other users and chats, the controller only refreshes once, with the fee set to 0.
        // For the own account, it also observes shareLinkUpdated, resolves the contact token if
        // the link is temporary, loads the peer and starts. stop() in clearViews or
        // onFragmentDestroy ends that work.
        if (!target.self) {
            previewView.setFeeStars(0L);
            themeController.refresh();
        } else {
            AccountNotifier.getInstance(currentAccount).addObserver(themeController, AccountNotifier.shareLinkUpdated);
            if (temporary) {
                MessagesController tokenHub = AccountHub.getAccount(currentAccount);
                TLRPC.TL_exportedContactToken token = null;
                if (tokenHub.contactToken != null &&
                        tokenHub.contactToken.expires > System.currentTimeMillis() / 1000) {
                    token = tokenHub.contactToken;
                }
                themeController.contactToken = token;
                // With no valid token, the controller requests one. With a valid token, the
                // preview shows its expiry time right away.
                if (token == null) {
                    themeController.requestContactToken();
                } else {
                    previewView.setLinkExpires(token.expires);
                }
            }
            themeController.loadPeer();
            themeController.refresh();
            themeController.start();
        }

        return rootLayout;
    }

    /**
     * transitionDone lets a later createView skip the reveal animation. The delayed runnable is
     * scheduled only after a forward open. The delay is 680 ms, plus, on API 29+ with performance
     * class 2, the amount by which GradientPresets.durations[51] exceeds 860 ms. For example, 1000
     * gives 680 + 140 = 820 ms, and 700 gives 680 ms.
     */
    @Override
    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
        super.onTransitionAnimationEnd(isOpen, backward);
        if (isOpen) {
            transitionDone = true;
        }
        if (isOpen && previewView != null) {
            previewView.setReveal(1);
        }
        if (!isOpen || backward || rootLayout == null) {
            return;
        }

        float multiplier = TransitionConfig.speed;
        long delay = android.os.Build.VERSION.SDK_INT >= 29 &&
                AppConfig.getDevicePerformanceClass() == 2
                ? Math.max(0, Math.round(GradientPresets.durations[51]) - 860)
                : 0;
        // Removing the callback first keeps a single pending post, even if createView already
        // posted one.
        rootLayout.removeCallbacks(revealRunnable);
        rootLayout.postDelayed(revealRunnable, 680 + delay);
    }

    /**
     * Returns null before the preview exists or on low-end devices, which leaves the default
     * transition to run. Opening drives the reveal linearly from 0 to 1 over 860 ms, and closing
     * drives it from 1 to 0 over 200 ms. The set is returned and also passed to a ClickRunnable
     * run through runOnUiThread.
     */
    @Override
    public AnimatorSet onCustomTransitionAnimation(boolean isOpen, Runnable callback) {
        if (previewView == null || AndroidUtilities.isLowEndDevice()) {
            return null;
        }
        previewView.setRevealOpening(isOpen);
        previewView.setReveal(isOpen ? 0 : 1);
        ValueAnimator animator = ValueAnimator.ofFloat(isOpen ? 0 : 1, isOpen ? 1 : 0);
        animator.addUpdateListener(new RevealUpdateListener(this, 2));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator);
        set.setDuration(isOpen ? 860 : 200);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimationEndListener(this, isOpen, callback, 1));
        AndroidUtilities.runOnUiThread(new ClickRunnable(24, this, set));
        return set;
    }

    /**
     * Drops any previous subscriptions before taking new ones, so only one pair of ids is held at
     * a time. requestAccount records the account used, so cancelBackdropRequests unsubscribes from
     * the same notifier later. animated is false when the screen opened immediately. The set
     * starts only after both subscriptions are taken.
     */
    public static void resetAndStart(ShareLinkFragment fragment, AnimatorSet set) {
        fragment.cancelBackdropRequests();
        boolean animated = !fragment.immediateOpen;
        fragment.requestAccount = fragment.currentAccount;
        fragment.backdropRequestId = AccountNotifier.getInstance(fragment.requestAccount)
                .subscribe(null, -1, animated);
        fragment.globalRequestId = AccountNotifier.getGlobalInstance()
                .subscribe(null, -1, animated);
        set.start();
    }

    /**
     * An id of -1 means nothing is held. Resetting both ids to -1 makes a repeat call do nothing,
     * so resetAndStart and onFragmentDestroy can both call it.
     */
    public void cancelBackdropRequests() {
        if (backdropRequestId >= 0) {
            AccountNotifier.getInstance(requestAccount).unsubscribe(backdropRequestId);
        }
        if (globalRequestId >= 0) {
            AccountNotifier.getGlobalInstance().unsubscribe(globalRequestId);
        }
        backdropRequestId = -1;
        globalRequestId = -1;
    }

    /**
     * Opens at most one overlay, and only while the preview, root and activity exist. The overlay
     * gets the preview's revealStart and revealEnd rects. If revealStart is empty, a 40 dp square
     * centered in the root is used instead; for example, a 1080x1920 root with dp(20)=60 gives
     * 480,900 to 600,1020.
     */
    public void showGalleryOverlay() {
        if (galleryOverlay != null || previewView == null || rootLayout == null || getParentActivity() == null) {
            return;
        }
        RectF fallbackRect = new RectF();
        RectF targetRect = new RectF();
        fallbackRect.set(previewView.revealStart);
        targetRect.set(previewView.revealEnd);
        if (fallbackRect.isEmpty()) {
            fallbackRect.set(rootLayout.getWidth() / 2f - dp(20), rootLayout.getHeight() / 2f - dp(20), rootLayout.getWidth() / 2f + dp(20), rootLayout.getHeight() / 2f + dp(20));
        }
        // Hides the preview's scan element while the overlay is up; onPause shows it again.
        previewView.setScanHidden(true);
        galleryOverlay = new HostFragment(getParentActivity(), fallbackRect, targetRect, new ControllerWrapper(this, 13));
        galleryOverlay.setButtonLabel(LocaleController.getString(2131746469, null));
        galleryOverlay.setOnGallery(new ClickRunnable(26, this, galleryOverlay));
        rootLayout.addView(galleryOverlay, LayoutParamsFactory.createParams(-1.0f, -1));
    }

    /**
     * Prefers sharing the QR image, saved as a JPEG and sent as a stream, in which case the link
     * argument is ignored. Only when no image could be produced does it share the link as plain
     * text, and an empty link then aborts. A missing activity, preview or current link stops it
     * early.
     */
    public void shareLink(String link) {
        if (getParentActivity() == null || previewView == null || previewView.getCurrentLink() == null) {
            return;
        }
        Bitmap bitmap = previewView.getQrBitmap();
        Uri imageUri = null;
        if (bitmap != null) {
            imageUri = AndroidUtilities.saveBitmapToUri(bitmap, "qr_tmp.jpg", Bitmap.CompressFormat.JPEG);
        }
        Intent shareIntent = new Intent("android.intent.action.SEND");
        if (imageUri != null) {
            shareIntent.setType("image/*");
            shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
            shareIntent.addFlags(1);
        } else {
            if (TextUtils.isEmpty(link)) {
                return;
            }
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT", link);
        }
        // If no app can handle the chooser, the exception is only logged, and the screen stays as
        // it is.
        try {
            getParentActivity().startActivity(Intent.createChooser(shareIntent, LocaleController.getString(2131749169, null)));
        } catch (ActivityNotFoundException e) {
            FileLog.logException(e);
        }
    }

    /**
     * Storage permission is checked only on Android 9 and below, or in debug builds. The request
     * uses code 4, and onRequestPermissionsResultFragment calls this method again once it is
     * granted. The bitmap write is handed to Utilities.stageQueue rather than run on the calling
     * thread.
     */
    public void saveQrToGallery() {
        Activity activity = getParentActivity();
        if (activity == null || previewView == null || previewView.getCurrentLink() == null) {
            return;
        }
        if ((android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P ||
                BuildVars.debugBuild) &&
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionPending = true;
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            return;
        }
        Bitmap bitmap = previewView.getQrBitmap();
        if (bitmap != null) {
            Utilities.stageQueue.postRunnable(new ClickRunnable(25, this, bitmap));
        }
    }

    /**
     * The customized flag makes the header swap and the title change happen once per dialog
     * instance. The header is replaced at the same child index, so the order of its siblings is
     * kept. The description is hidden and a fixed string goes into the title view. The bottom
     * bar's button is hidden.
     */
    public static void openInviteDialog(ShareLinkFragment fragment) {
        if (fragment.getParentActivity() == null) return;
        ProfileDialog dialog = new ProfileDialog(fragment.getParentActivity(), fragment.currentAccount,
                fragment.getUserConfig().getClientUserId(), null, null);
        if (!dialog.customized) {
            dialog.customized = true;
            View header = dialog.headerView;
            if (header != null && header.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) dialog.headerView.getParent();
                int index = parent.indexOfChild(dialog.headerView);
                parent.removeView(dialog.headerView);
                Context context = dialog.getContext();
                parent.addView(dialog.headerView = new PlaceholderView(context, 250, 2, 0), index,
                        LayoutParamsFactory.createParams(-1.0f, -1));
            }
            View description = dialog.descriptionView;
            if (description != null) {
                String text = LocaleController.getString(2131750287, null);
                TextView titleView = dialog.titleView;
                titleView.setText(text);
                titleView.setBreakStrategy(2);
                description.setVisibility(View.GONE);
            }
            dialog.bottomBar.setButtonVisible(false);
        }
        dialog.show();
    }

    /**
     * Starts permission request 1 and passes a TimedGate, built from the fragment and its account,
     * to receive the outcome.
     */
    public static void requestPermissionThen(BaseFragment fragment) {
        PermissionUtils.requestPermission(fragment.getParentActivity(), 1,
                new TimedGate(fragment.getCurrentAccount(), fragment, 6));
    }

    /**
     * Tears the overlay down on pause: it is released, removed from the root, and cleared only if
     * the field still holds the same instance, and the scan element shows again. The saved
     * navigation-bar contrast is then restored and cleared, so applyNavigationBarStyle records a
     * fresh value on the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        HostFragment overlay = galleryOverlay;
        if (overlay != null) {
            overlay.release();
            HostFragment current = galleryOverlay;
            if (rootLayout != null) {
                rootLayout.removeView(current);
            }
            if (galleryOverlay == current) {
                galleryOverlay = null;
            }
            if (previewView != null) {
                previewView.setScanHidden(false);
            }
        }
        Activity activity = getParentActivity();
        if (activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q &&
                savedNavBarContrast != null) {
            activity.getWindow().setNavigationBarContrastEnforced(savedNavBarContrast);
            savedNavBarContrast = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyNavigationBarStyle();
        if (getParentActivity() != null) {
            AndroidUtilities.setLightStatusBar(getParentActivity(), false);
        }
    }

    /**
     * Only the first call after a restore records the window's contrast setting. Repeated resumes
     * therefore never replace the original value with the false this method sets.
     */
    public void applyNavigationBarStyle() {
        Activity activity = getParentActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        AndroidUtilities.setLightStatusBar(activity, false);
        AndroidUtilities.setLightNavigationBar(window, false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (savedNavBarContrast == null) {
                savedNavBarContrast = window.isNavigationBarContrastEnforced();
            }
            window.setNavigationBarContrastEnforced(false);
        }
    }

    /**
     * Removes the cache entry only if it is still present, and notifies the cache only when
     * something was actually removed. The delayed runnable, overlay, controller and preview are
     * then released.
     */
    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        cancelBackdropRequests();
        if (themeBackdropItem != null) {
            ColorFilterCache owner = (ColorFilterCache) themeBackdropItem.owner;
            if (((ArrayList) owner.entries).remove(themeBackdropItem)) {
                owner.notifyChanged();
            }
            themeBackdropItem = null;
        }
        if (rootLayout != null) {
            rootLayout.removeCallbacks(revealRunnable);
        }
        if (galleryOverlay != null) {
            galleryOverlay.release();
            galleryOverlay = null;
        }
        if (themeController != null) {
            themeController.stop();
            themeController = null;
        }
        if (previewView != null) {
            previewView.release();
        }
    }

    /**
     * Clears everything tied to the current views while the fragment itself stays. The controller
     * is stopped because createView builds a new one bound to the new preview. Dropping the header
     * references makes updateHeader build fresh ones against the new root.
     */
    @Override
    public void clearViews() {
        if (rootLayout != null) {
            rootLayout.removeCallbacks(revealRunnable);
        }
        if (galleryOverlay != null) {
            galleryOverlay.release();
            galleryOverlay = null;
        }
        if (themeController != null) {
            themeController.stop();
            themeController = null;
        }
        super.clearViews();
        if (previewView != null) {
            previewView.release();
            previewView = null;
        }
        rootLayout = null;
        tabsView = null;
        secondaryHeader = null;
        gridView = null;
    }

    @Override
    public ActionBar createActionBar(Context context) {
        return null;
    }

    /**
     * Returning false keeps the fragment open. With the overlay up, a navigation back closes it.
     * If the preview's reveal panel or secondary panel is more than half open, a navigation back
     * zeroes that panel's offset, checking the reveal panel first. Calls with fromNav false are
     * absorbed without changing anything.
     */
    @Override
    public boolean onBackPressed(boolean fromNav) {
        if (galleryOverlay != null) {
            if (fromNav) {
                galleryOverlay.close();
            }
            return false;
        }
        if (previewView != null && (previewView.revealProgress > .5f || previewView.secondaryProgress > .5f)) {
            if (fromNav) {
                if (previewView.revealProgress > .5f) {
                    previewView.revealOffset = 0;
                } else if (previewView.secondaryProgress > .5f) {
                    previewView.secondaryOffset = 0;
                }
            }
            return false;
        }
        return super.onBackPressed(fromNav);
    }

    @Override
    public boolean isSwipeBackEnabled(MotionEvent event) {
        return false;
    }

    @Override
    public boolean drawEdgeNavigationBar() {
        return false;
    }

    @Override
    public boolean isSupportEdgeToEdge() {
        return true;
    }

    @Override
    public boolean canBeginSlide() {
        return false;
    }

    @Override
    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        super.onActivityResultFragment(requestCode, resultCode, data);
        // The picture picked from the scanner's gallery key: its QR code's link opens, and the
        // scanner closes.
        if (requestCode != REQUEST_QR_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null || getParentActivity() == null) {
            return;
        }
        // try-with-resources closes the stream. A picture that cannot be decoded gives a null
        // bitmap, which skips detection and ends in the same error bulletin as a picture with no
        // codes. Only the first detected code's text is opened, and read failures are only logged.
        try (java.io.InputStream in = getParentActivity().getContentResolver().openInputStream(data.getData())) {
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
            org.telegram.ui.Components.FrameInput frame = new org.telegram.ui.Components.FrameInput(0);
            frame.bitmap = bitmap;
            android.util.SparseArray<vision.DetectedCode> codes = bitmap == null ? null : new vision.CodeDetector().detect(frame);
            String link = codes == null || codes.size() == 0 ? null : codes.valueAt(0).text;
            if (link == null) {
                org.telegram.ui.Components.BulletinFactory.of(this).createErrorBulletin(LocaleController.getString(2131745862, null)).show();
                return;
            }
            if (galleryOverlay != null) {
                galleryOverlay.close();
            }
            browser.BrowserLauncher.open(getParentActivity(), link);
        } catch (java.io.IOException e) {
            FileLog.e(e);
        }
    }

    /**
     * Request code 4 is the storage request from saveQrToGallery. The save resumes only if it was
     * pending and granted, and the pending flag is cleared either way. For request code 34, a
     * denial shows a dialog with the camera permission image, and a grant opens the scanner
     * overlay.
     */
    @Override
    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permissionPending && granted) {
                permissionPending = false;
                saveQrToGallery();
            }
            permissionPending = false;
            return;
        }
        if (getParentActivity() != null && requestCode == 34) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
                SpannableStringBuilder message = AndroidUtilities.replaceTags(LocaleController.getString(2131746502, null));
                builder.setMessage(message);
                builder.setPositiveButton(LocaleController.getString(2131747299, null), new IndicatorBackground(this));
                builder.setNegativeButton(LocaleController.getString(2131751772, null), null);
                int topBackgroundKey = Theme.key_dialogTopBackground;
                builder.setTopImage(org.zenlygram.android.R.raw.permission_request_camera, 72,
                        Theme.getColor(null, topBackgroundKey, false), null);
                builder.setTopBackgroundColor(topBackgroundKey, null);
                builder.show();
                return;
            }
            showGalleryOverlay();
        }
    }

    @Override
    public int getNavigationBarColor() {
        return Color.BLACK;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    public float progress;
    public float extraOffset;

    public float offset;

    public final Paint paint = new Paint();
    public float lastAlpha = Float.NaN;
    /**
     * Pixel insets computed in setupTabs for the tab indicator's InsetDrawable.
     */
    public int insetTop;
    public int insetHorizontal;
    public int insetBottom;
    public boolean stateFlag;
    public float scaleValue;
    public float touchX;
    public float touchY;
    public Paint overlayPaint;
    public final int[] windowLocation = new int[2];
    public final int[] windowLocation2 = new int[2];
    public final Paint strokePaint = new Paint();
    public final Matrix gradientMatrix = new Matrix();
    public final Paint maskPaint = new Paint(1);
    public final RectF scratchRect = new RectF();
    public final float[] pointBuffer = new float[2];
    public final int[] tmpLocation1 = new int[2];
    public final int[] tmpLocation2 = new int[2];
    /**
     * -1 means no subscription is held; resetAndStart fills these, and cancelBackdropRequests
     * empties them.
     */
    public int backdropRequestId = -1;
    public int globalRequestId = -1;
    public int requestAccount = -1;

    /**
     * Walks the whole view tree depth-first and turns off both scroll bars on every view,
     * containers included.
     */
    public static void disableScrollBars(View view) {
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0; index < viewGroup.getChildCount(); index++) {
                disableScrollBars(viewGroup.getChildAt(index));
            }
        }
    }

    /**
     * Builds a 9-stop vertical alpha ramp from y=0 to y=1, so it covers one pixel unless a matrix
     * scales it. Stop i sits at position i/8; for example, stop 4 is at 0.5. The value from
     * offsetDiffScale is flipped to 1 - value unless reverse is set, then rounded to an alpha with
     * RGB 0. For example, 0.5 gives alpha 128. CLAMP repeats the end colors outside the range.
     */
    public static LinearGradient createFadeGradient(boolean reverse) {
        int[] colors = new int[9];
        float[] positions = new float[9];
        for (int i = 0; i < 9; i++) {
            int index = i;
            float fraction = i / 8f;
            float value = ValueUtils.offsetDiffScale(fraction, 2.0f, 3.0f, fraction * fraction);
            if (!reverse) {
                value = 1.0f - value;
            }
            int alpha = (int) ((value * 255.0f) + 0.5f);
            colors[index] = alpha << 24;
            positions[index] = fraction;
        }
        return new LinearGradient(0, 0, 0, 1, colors, positions, Shader.TileMode.CLAMP);
    }



    /**
     * Original contrast setting, held only between applyNavigationBarStyle and onPause; null means
     * there is nothing to restore.
     */
    public Boolean savedNavBarContrast;
    public final Paint borderPaint = new Paint();
    public final RectF bounds = new RectF();
    /**
     * Set once the forward open transition ends, and never reset, so a re-created view starts
     * fully revealed.
     */
    public boolean transitionDone;
    public boolean immediateOpen;
    public final int[] tmpLocation3 = new int[2];
    public final int[] tmpLocation4 = new int[2];
    public final int[] tmpLocation5 = new int[2];
    public final Path clipPath = new Path();
    public final RectF outlineRect = new RectF();
    public final BlurRenderer revealAnimation = new BlurRenderer(0);
    public final RectF dirtyRect = new RectF();

    /**
     * Sizes the tabs view to the preview's band between its top and bottom offsets, at least 1 px
     * tall. The right margin adds the width the root has beyond the preview; for example, root
     * 1080, preview 1000 and dp(10)=30 give 110. The params are set again only when a value
     * changed, which avoids needless layout requests.
     */
    public void updateTabsLayout() {
        if (tabsView == null || previewView == null || previewView.getWidth() == 0) {
            return;
        }
        int topPx = (int) previewView.getTopOffset();
        int height = Math.max(1, (int) (previewView.getBottomOffset() - topPx));
        int margin = dp(10);
        int padding = (int) (rootLayout.getWidth() - previewView.getWidth() + margin);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabsView.getLayoutParams();
        if (params.height != height || params.leftMargin != margin || params.rightMargin != padding) {
            params.height = height;
            params.leftMargin = margin;
            params.rightMargin = padding;
            tabsView.setLayoutParams(params);
        }
    }

    /**
     * Runs once, after updateHeader has created both header views; secondaryHeader must be
     * non-null here. The indicator inset is stops[4] plus any negative part of stops[8] from
     * GradientPresets.stops[0], in dp and rounded up to pixels. For example, 6 and -2 give 8 dp.
     * The result is then reduced by 3, 3 and 4 px and kept at zero or more.
     */
    public void setupTabs() {
        if (gridConfigured || tabsView == null) {
            return;
        }
        SectionTabs tabs = tabsView.getTabs();
        GradientDrawable indicator = new GradientDrawable();
        indicator.setColor(0x33FFFFFF);
        indicator.setCornerRadius(dp(20));
        float[] stops = GradientPresets.stops[0];
        float insetDp = stops[4] + Math.max(0f, -stops[8]);
        int inset = (int) Math.ceil(dpf(insetDp));
        insetHorizontal = Math.max(0, inset - 3);
        insetTop = Math.max(0, inset - 3);
        insetBottom = Math.max(0, inset - 4);
        tabs.indicatorDelegate = new CacheHolder(9, this, tabs);
        tabs.background = new IndicatorBackground(this);
        // The padding is saved before setBackground and restored after it, because a background
        // drawable's own padding can replace the view's padding.
        int l = tabs.getPaddingLeft();
        int t = tabs.getPaddingTop();
        int r = tabs.getPaddingRight();
        int b = tabs.getPaddingBottom();
        tabs.setBackground(new InsetDrawable(indicator, insetHorizontal, insetTop, insetHorizontal, insetBottom));
        tabs.setPadding(l, t, r, b);
        tabs.setOutlineProvider(new BatchBuilder(this, 1));
        tabs.setClipToOutline(true);
        if (tabs.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tabs.getLayoutParams();
            int margin = dp(10);
            int top = dp(2);
            if (lp.leftMargin != margin || lp.rightMargin != margin || lp.topMargin != top) {
                lp.leftMargin = margin;
                lp.rightMargin = margin;
                lp.topMargin = top;
                tabs.setLayoutParams(lp);
            }
        }

        // The flag is set before the listeners are attached. The avatar stack's scroll list is
        // linked only if it is not already this grid, so its scroll listener is added once. A top
        // padding of 44 dp with clipToPadding off lets the rows draw into the padding, and
        // bringToFront keeps the tabs above the grid.
        DrawOverlayView grid = tabsView.getGrid();
        gridConfigured = true;
        grid.overlay = new ListFadeConsumer(this, grid, tabs);
        grid.underlay = new GridUnderlay(this, grid);
        if (secondaryHeader.scrollList != grid) {
            secondaryHeader.scrollList = grid;
            grid.setVerticalScrollBarEnabled(false);
            grid.addOnScrollListener(new ItemScrollListener(secondaryHeader, 4));
        }
        int pad = dp(44);
        gridView = grid;
        grid.setPadding(grid.getPaddingLeft(), pad, grid.getPaddingRight() + dp(5), grid.getPaddingBottom());
        updateGridPadding();
        grid.setClipToPadding(false);
        grid.addOnScrollListener(new ItemClickListener(2, this, tabs));
        tabs.bringToFront();
    }

    /**
     * The bottom padding is 73 dp while any item is selected and 12 dp otherwise; it is set again
     * only when it differs.
     */
    public void updateGridPadding() {
        if (gridView == null || previewView == null) {
            return;
        }
        int bottom = dp(previewView.selectedItems.isEmpty() ? 12 : 73);
        if (gridView.getPaddingBottom() != bottom) {
            gridView.setPadding(gridView.getPaddingLeft(), gridView.getPaddingTop(), gridView.getPaddingRight(), bottom);
        }
    }

    /**
     * Hiding only switches the views to INVISIBLE, so they stay attached and keep their layout.
     * The first visible call builds both header views, shares one outline provider between them,
     * adds the tabs at the top and posts a follow-up runnable. Every visible call then copies the
     * tabs' height and margins onto the avatar stack and applies translation and alpha to both.
     */
    public void updateHeader(float ty, float alpha, boolean visible) {
        if (!visible) {
            if (tabsView != null && tabsView.getVisibility() == View.VISIBLE) {
                tabsView.setVisibility(View.INVISIBLE);
            }
            if (secondaryHeader != null && secondaryHeader.getVisibility() == View.VISIBLE) {
                secondaryHeader.setVisibility(View.INVISIBLE);
            }
            return;
        }
        if (tabsView == null) {
            if (getParentActivity() == null) {
                return;
            }
            tabsView = new AnchorView(this, getParentActivity(), currentAccount, new ErrorMessages(this));
            tabsView.setOutlineProvider(new BatchBuilder(this, 0));
            tabsView.setClipToOutline(true);
            secondaryHeader = new AvatarStackView(getParentActivity(), new WireWriter(this, 11));
            secondaryHeader.container = tabsView;
            previewView.setOnPicksChanged(new AutolinkAttempt(this, 1));
            secondaryHeader.setOutlineProvider(tabsView.getOutlineProvider());
            secondaryHeader.setClipToOutline(true);
            rootLayout.addView(tabsView, LayoutParamsFactory.createFrameParams(-1, -1, Gravity.TOP));
            updateTabsLayout();
            rootLayout.post(new AutolinkAttempt(this, 2));
        }

        updateTabsLayout();
        FrameLayout.LayoutParams host = (FrameLayout.LayoutParams) tabsView.getLayoutParams();
        int h = host.height;
        int l = host.leftMargin;
        int r = host.rightMargin;

        // The avatar stack is added after the tabs view, so in the FrameLayout it draws above it.
        if (secondaryHeader.getParent() == null) {
            rootLayout.addView(secondaryHeader, LayoutParamsFactory.createFrameParams(-1, -1, Gravity.TOP));
        }
        FrameLayout.LayoutParams stack = (FrameLayout.LayoutParams) secondaryHeader.getLayoutParams();
        if (stack.height != h || stack.leftMargin != l || stack.rightMargin != r) {
            stack.height = h;
            stack.leftMargin = l;
            stack.rightMargin = r;
            secondaryHeader.setLayoutParams(stack);
        }
        secondaryHeader.setTranslationY(ty);
        secondaryHeader.setAlpha(alpha);
        secondaryHeader.invalidateOutline();
        secondaryHeader.invalidate();
        if (secondaryHeader.getVisibility() != View.VISIBLE) {
            secondaryHeader.setVisibility(View.VISIBLE);
        }

        // XORs the theme hash with the palette hash (0x33FFFFFF when there is no palette), so a
        // change in either one invalidates the tabs, as does any change in translation.
        int state = previewView.getThemeHash();
        int paletteHash = previewView.palette != null ? previewView.palette.hash : 0x33FFFFFF;
        state ^= paletteHash;
        if (tabsView.getTranslationY() != ty || state != lastStateHash) {
            tabsView.setTranslationY(ty);
            lastStateHash = state;
            tabsView.getTabs().invalidate();
        }
        tabsView.invalidateOutline();
        tabsView.setAlpha(alpha);
        // Header tint is derived from the palette background and cached on the preview
        int baseColor = previewView.palette != null ? previewView.palette.backgroundColor : 0xFF000000;
        if (baseColor != previewView.lastHeaderBaseColor) {
            previewView.lastHeaderBaseColor = baseColor;
            // Recomputed only when the base color changes. The adjusted color is blended 13% with
            // -1, which is opaque white as an int, and then given a fixed alpha of 0x99.
            previewView.headerColor = ColorUtils.blend(0.13f, -1, ChatThemeView.adjustColor(baseColor, 0.75f, 1.3f, 0.16f)) & 0xffffff | 0x99000000;
        }
        tabsView.setHeaderColor(previewView.headerColor);
        // A section rebuild that was deferred while the tabs were hidden runs just before they are
        // shown again.
        if (tabsView.getVisibility() != View.VISIBLE) {
            if (tabsView.pending) {
                tabsView.pending = false;
                tabsView.rebuildSections();
            }
            tabsView.setVisibility(View.VISIBLE);
        }
        if (!gridConfigured) {
            setupTabs();
        }
    }

    /**
     * Last combined theme and palette hash seen by updateHeader. It starts at 0, so the first
     * visible call invalidates the tabs unless the hash happens to be 0.
     */
    public int lastStateHash;
}
