/*
 * Implements a one-method result callback. Each constructor fixes kind and stores a target, up to
 * two objects and an int; the selected branch casts them back to concrete types. Kind 0 submits a
 * TaskRequest on a page's session. Kind 1 appends a clickable part to a text view. Kind 2 passes
 * two chats' ids to vo calls. Kind 3 re-applies text style spans in an editor. Kind 4 tallies
 * results across a batch. Kind 5 opens a profile at a story album. Any other kind toggles photo
 * viewer menu items. If kind does not match the result's type, the cast throws ClassCastException.
 */
package app.tasks;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import app.animation.listeners.ActionCallback;
import app.callback.AndroidUtils;
import app.chatinfo.LinkCommunityCallback;
import app.drawing.BlurResultTask;
import app.cyrimex.BlockContainerView;
import app.cyrimex.PageItem;
import app.spans.TextStyleSpan;
import app.tasks4.TaskRequest;
import app.tasks4.TasksCloudAccount;

import java.util.ArrayList;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.d10;
import org.telegram.messenger.g00;
import org.telegram.messenger.n3_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.ri;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.rr;
import org.telegram.messenger.vo;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Components.cu;
import org.telegram.ui.Components.ju0;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.ly;
import org.zenlygram.android.R;

/**
 * Callback shared by several screens; {@code kind} selects which behaviour runs on the result.
 */
public final class TaskCallback implements d10 {
    public final int kind;
    public final Object target;
    public final int number;
    public final Object first;
    public final Object second;

    public TaskCallback(Object target, int number, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.number = number;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the raw text in first and the page item in second, the reverse of the argument order,
     * which is how case 3 reads them back.
     */
    public TaskCallback(BlockContainerView target, int number, PageItem item, String rawText) {
        this.kind = 3;
        this.target = target;
        this.number = number;
        this.second = item;
        this.first = rawText;
    }

    /**
     * The counter array is shared by every callback of a batch: slot 0 counts all results and slot
     * 1 counts true results. number is how many results are expected.
     */
    public TaskCallback(cu target, int[] counter, int required, ArrayList cachedArray) {
        this.kind = 4;
        this.target = target;
        this.first = counter;
        this.number = required;
        this.second = cachedArray;
    }

    public TaskCallback(rr target, Object first, Object second,
            int number, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.number = number;
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 0:
                ConflictPage page = (ConflictPage) this.target;
                String localData = (String) this.first;
                String serverData = (String) this.second;
                Void ignoredResult = (Void) obj;
                TasksCloudAccount session = page.session;
                if (session != null) {
                    // The Void result is ignored. number and the two strings become a new
                    // TaskRequest. When the page has no session, nothing is sent.
                    session.submitAsync(page.wrapCallback(null), new TaskRequest(this.number, localData, serverData));
                    return;
                }
                return;
            case 1:
                android.widget.TextView textView = (android.widget.TextView) this.target;
                Context context = (Context) this.first;
                ThemeResourceProvider provider = (ThemeResourceProvider) this.second;
                TL_stars.SavedStarGift gift = (TL_stars.SavedStarGift) obj;
                if (gift != null) {
                    // Copies the current text so the clickable part is appended after it with a
                    // space. The click target is a BlurResultTask built from number, context,
                    // provider and the gift. A null gift leaves the text as it was.
                    SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
                    builder.append(" ").append(org.telegram.messenger.AndroidUtilities.makeClickable(LocaleController.N0(R.string.StardropPart2, null), new BlurResultTask(this.number, context, provider, gift, 2)));
                    textView.setText(builder);
                    return;
                }
                return;
            case 2:
                BaseFragment baseFragment = (BaseFragment) this.target;
                TLRPC.Chat chatFrom = (TLRPC.Chat) this.first;
                TLRPC.Chat chatTo = (TLRPC.Chat) this.second;
                Boolean checked = (Boolean) obj;
                long toId = chatTo.id;
                boolean checkedValue = checked;
                // When n3_2.T(chatFrom) is false, a progress dialog built with 250 is handed to
                // LinkCommunityCallback together with the target id and the checked flag. When it
                // is true, O2 is called directly.
                if (!n3_2.T(chatFrom)) {
                    t1_2 progressDialog = new t1_2(3, baseFragment.getContext(), null);
                    progressDialog.r(250L);
                    vo.r1(this.number).R(baseFragment.getParentActivity(), chatFrom.id, baseFragment, new LinkCommunityCallback(progressDialog, baseFragment, this.number, toId, checkedValue), null);
                    return;
                }
                long fromId = chatFrom.id;
                // The source chat id is passed negated, while the target id is passed as is.
                vo.r1(this.number).O2(-fromId, toId, false, checkedValue, new ActionCallback(baseFragment, fromId, 1));
                return;
            case 3:
                BlockContainerView blockView = (BlockContainerView) this.target;
                PageItem pageItem = (PageItem) this.second;
                String rawText = (String) this.first;
                SpannableString spanned = (SpannableString) obj;
                // Only apply spans if the view still shows the text this request was made for.
                if (this.number == blockView.requestId && blockView.currentItem == pageItem) {
                    Editable editableText = blockView.editText.getText();
                    if (TextUtils.equals(rawText, editableText)) {
                        // Removes every existing TextStyleSpan before copying the new ones, so
                        // styles from an earlier pass do not linger.
                        for (TextStyleSpan span : editableText.getSpans(0, editableText.length(), TextStyleSpan.class)) {
                            editableText.removeSpan(span);
                        }
                        int length = editableText.length();
                        for (TextStyleSpan span : spanned.getSpans(0, spanned.length(), TextStyleSpan.class)) {
                            int spanStart = spanned.getSpanStart(span);
                            int spanEnd = spanned.getSpanEnd(span);
                            // Keeps only non-empty ranges inside the current text. For example,
                            // with length 10 a span 4..12 is skipped, and so is 5..5. Flag 33 is
                            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so typing at either edge does not
                            // grow the span.
                            if (spanStart >= 0 && spanEnd <= length && spanStart < spanEnd) {
                                editableText.setSpan(span, spanStart, spanEnd, 33);
                            }
                        }
                        // Records the text the applied spans now match.
                        blockView.appliedText = rawText;
                        return;
                    }
                    return;
                }
                return;
            case 4:
                cu dialog = (cu) this.target;
                int[] counters = (int[]) this.first;
                ArrayList items = (ArrayList) this.second;
                Boolean safe = (Boolean) obj;
                BaseFragment fragment = dialog.j1;
                counters[0] = counters[0] + 1;
                if (safe.booleanValue()) {
                    counters[1] = counters[1] + 1;
                }
                // Fires only when the count exactly reaches number. For example, with number 3 and
                // results true, false, true, the counters become [3, 2]: the dialog closes and a
                // bulletin built from the first item with count 2 is shown. If every result was
                // false, the dialog stays open. The items list must not be empty here.
                if (counters[0] == this.number && counters[1] > 0) {
                    dialog.dismiss();
                    BulletinFactory.make(fragment, new ju0(fragment.getFragmentView().getContext(), (TLObject) items.get(0), counters[1], 2, null, fragment.getResourceProvider()), 1500).k();
                    return;
                }
                return;
            case 5:
                LaunchActivity launchActivity = (LaunchActivity) this.target;
                final ly action = (ly) this.first;
                final Long peerId = (Long) this.second;
                final TL_stories.TL_storyAlbum storyAlbum = (TL_stories.TL_storyAlbum) obj;
                String ignoredTag = LaunchActivity.currentTag;
                try {
                    // The action runs before the album is checked. Any exception it throws is
                    // logged so that the profile or error step still runs.
                    action.run();
                } catch (Exception e) {
                    FileLog.g(e);
                }
                LaunchActivity.getSafeLastFragment();
                // A null album shows an error bulletin, but only when BulletinFactory.Y() returns a non-null
                // factory; otherwise nothing is shown.
                if (storyAlbum == null) {
                    BulletinFactory factory = BulletinFactory.Y();
                    if (factory != null) {
                        AndroidUtils.showBulletin(null, R.string.StoryLinkErrorChannelNoAlbums, factory, R.raw.story_bomb2, 36);
                        return;
                    }
                    return;
                }
                final Bundle bundle = new Bundle();
                // A positive peer id opens a user profile, with my_profile set when the id equals
                // what q00 returns for the current account. Zero or negative ids open a chat with
                // the sign flipped, so -100 becomes chat_id 100.
                if (peerId.longValue() > 0) {
                    bundle.putLong("user_id", peerId.longValue());
                    bundle.putBoolean("my_profile", peerId.longValue() == q00.i(launchActivity.currentAccount).e());
                } else {
                    bundle.putLong("chat_id", -peerId.longValue());
                }
                bundle.putInt("open_story_album_id", this.number);
                launchActivity.r0(new ProfileActivity(bundle, null));
                return;
            default:
                PhotoViewer viewer = (PhotoViewer) this.target;
                g00 checker = (g00) this.first;
                MessageObject item = (MessageObject) this.second;
                String value = (String) obj;
                // Drops results whose number no longer equals viewer.P4.
                if (this.number == viewer.P4) {
                    viewer.n5 = value;
                    // When both checker calls pass, m5 decides which of items 19 and 20 gets U and
                    // which gets u. Otherwise u is called for both.
                    if (checker.r() && checker.a(item, viewer.n5)) {
                        if (viewer.m5) {
                            viewer.o0.U(20);
                            viewer.o0.u(19);
                            return;
                        }
                        viewer.o0.U(19);
                        viewer.o0.u(20);
                        return;
                    }
                    viewer.o0.u(19);
                    viewer.o0.u(20);
                    return;
                }
                return;
        }
    }
}
