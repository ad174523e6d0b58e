/*
 * Runnable with five run-time shapes, each set up by its own constructor, that share seven Object
 * fields plus an id and a mode. Mode 0 forwards chain-block results to ConferenceCall. Mode 1
 * opens an importer subscription view from an invite sheet, mode 2 configures a participant action
 * control, and mode 3 shows a sponsored-message report sheet. The remaining constructor sets mode
 * 4, which reaches the default branch and installs an uploaded profile photo. run() copies the
 * fields into locals and casts them back to the types its constructor took, so each constructor's
 * assignments must match the casts in its branch.
 */
package org.telegram.messenger.voip;

import actions.ChatMessageAction;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoaderHelper;
import org.telegram.messenger.ImageLoaderHelper;
import org.telegram.messenger.ImageLocationFactory;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.ColorScheme;
import org.telegram.ui.Components.ParticipantActionClickListener;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.ParticipantActions;
import org.telegram.ui.Components.InviteLinkSheet;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.ProfileLinkAction;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.SponsoredReportSheet;

public final class VoipTaskRunnable implements Runnable {
    /**
     * Generic slots reused differently by each mode; the constructor that sets a mode shows the
     * real type held in each slot.
     */
    public final Object option;
    public final Object extra;
    public final Object payload;
    public final Object detail;
    public final long id;
    public final Object target;
    public final Object companion;
    public final int mode;

    /**
     * Mode 0: the done flag, counter, call, response, error and chain-block request all go
     * straight to ConferenceCall.onChainBlocksResponse in run().
     */
    public VoipTaskRunnable(long id, AtomicBoolean done, AtomicInteger counter, ConferenceCall conferenceCall, TLObject response, TLRPC.TL_error error, TL_phone.getGroupCallChainBlocks request) {
        this.mode = 0;
        this.target = conferenceCall;
        this.companion = request;
        this.id = id;
        this.payload = response;
        this.detail = error;
        this.option = done;
        this.extra = counter;
    }

    /**
     * Mode 3: at run time the response must be a
     * TL_channels_sponsoredMessageReportResultChooseOption, because run() casts it to that subtype
     * and would throw ClassCastException otherwise.
     */
    public VoipTaskRunnable(TLObject response, Activity activity, ThemeResourceProvider resourceProvider, long id, byte[] optionData, ChatActivity chatActivity, MessageObject messageObject) {
        this.mode = 3;
        this.payload = response;
        this.target = activity;
        this.companion = resourceProvider;
        this.id = id;
        this.detail = optionData;
        this.option = chatActivity;
        this.extra = messageObject;
    }

    /**
     * Mode 4: only index 0 of each FileLocation array is read, and the result is applied only when
     * error is null.
     */
    public VoipTaskRunnable(TLRPC.TL_error error, ChatActivity chatActivity, TLObject response, TLRPC.FileLocation[] smallLocations, String videoPath, TLRPC.FileLocation[] bigLocations, long id) {
        this.mode = 4;
        this.detail = error;
        this.target = chatActivity;
        this.payload = response;
        this.companion = smallLocations;
        this.option = videoPath;
        this.extra = bigLocations;
        this.id = id;
    }

    /**
     * Mode 1: the id is stored as given and negated in run() before it is passed on.
     */
    public VoipTaskRunnable(InviteLinkSheet sheet, AlertDialog2 dialog, Context context, long id, TLRPC.TL_chatInviteExported invite, TLRPC.TL_chatInviteImporter importer, TLRPC.ChannelParticipant participant) {
        this.mode = 1;
        this.target = sheet;
        this.companion = dialog;
        this.payload = context;
        this.id = id;
        this.detail = invite;
        this.option = importer;
        this.extra = participant;
    }

    /**
     * Mode 2: the user and chat are passed unchanged to the click listener built in run().
     */
    public VoipTaskRunnable(ParticipantActions actions, TLRPC.ChannelParticipant participant, ColorScheme colorScheme, PollOption pollOption, long id, TLRPC.User user, TLRPC.Chat chat) {
        this.mode = 2;
        this.target = actions;
        this.companion = participant;
        this.payload = colorScheme;
        this.detail = pollOption;
        this.id = id;
        this.option = user;
        this.extra = chat;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        long id = this.id;
        Object extra = this.extra;
        Object option = this.option;
        Object companion = this.companion;
        Object payload = this.payload;
        Object target = this.target;
        Object detail = this.detail;
        switch (mode) {
            case 0:
                ConferenceCall.onChainBlocksResponse(id, (AtomicBoolean) option, (AtomicInteger) extra, (ConferenceCall) target, (TLObject) payload, (TLRPC.TL_error) detail, (TL_phone.getGroupCallChainBlocks) companion);
                return;
            case 1:
                InviteLinkSheet sheet = (InviteLinkSheet) target;
                AlertDialog2 dialog = (AlertDialog2) companion;
                Context context = (Context) payload;
                TLRPC.TL_chatInviteExported invite = (TLRPC.TL_chatInviteExported) detail;
                TLRPC.TL_chatInviteImporter importer = (TLRPC.TL_chatInviteImporter) option;
                TLRPC.ChannelParticipant participant = (TLRPC.ChannelParticipant) extra;
                // The dialog is handed to dismissAfter with a delay value of 400 instead of being
                // closed at once, and the subscription view is opened in the same step.
                dialog.dismissAfter(400L);
                // The id is negated here, so an id of 12345 reaches the call as -12345. The
                // pricing comes from the invite, and the account and provider come from the sheet.
                InviteLinkSheet.showImporterSubscription(context, sheet.account, -id, invite.subscription_pricing, importer, participant, sheet.provider);
                return;
            case 2:
                ParticipantActions actions = (ParticipantActions) target;
                TLRPC.ChannelParticipant member = (TLRPC.ChannelParticipant) companion;
                ColorScheme colorScheme = (ColorScheme) payload;
                PollOption pollOption = (PollOption) detail;
                long entityId = this.id;
                TLRPC.User user = (TLRPC.User) option;
                TLRPC.Chat chat = (TLRPC.Chat) extra;
                // A participant counts as banned only if it is a TL_channelParticipantBanned with
                // non-null banned_rights and view_messages set. Any other participant type, null
                // rights or a false flag counts as not banned.
                boolean banned = (member instanceof TLRPC.TL_channelParticipantBanned) && member.banned_rights != null && member.banned_rights.view_messages;
                colorScheme.setVisibility(0);
                // One of two string resources is chosen by the banned flag, and the same flag is
                // handed to the listener below.
                colorScheme.setText(LocaleController.getString(banned ? 2131743913 : 2131753726, null));
                colorScheme.setOnClickListener(new ParticipantActionClickListener(actions, pollOption, banned, entityId, user, chat));
                return;
            case 3:
                TLRPC.TL_channels_sponsoredMessageReportResultChooseOption chooseOption = (TLRPC.TL_channels_sponsoredMessageReportResultChooseOption) payload;
                Activity activity = (Activity) target;
                ThemeResourceProvider resourceProvider = (ThemeResourceProvider) companion;
                byte[] optionData = (byte[]) detail;
                ChatActivity chatActivity = (ChatActivity) option;
                MessageObject messageObject = (MessageObject) extra;
                // The sheet is built from the activity, theme provider, id and option bytes. It
                // gets the chosen option before show(), and its callback wraps the chat, activity,
                // provider and message in a ChatMessageAction with code 13.
                SponsoredReportSheet reportSheet = new SponsoredReportSheet(activity, resourceProvider, id, optionData);
                reportSheet.setOption(chooseOption);
                reportSheet.callback = new ChatMessageAction(chatActivity, activity, resourceProvider, messageObject, 13);
                reportSheet.show();
                return;
            default:
                TLRPC.TL_error error = (TLRPC.TL_error) detail;
                ChatActivity fragment = (ChatActivity) target;
                TLObject response = (TLObject) payload;
                TLRPC.FileLocation[] smallLocations = (TLRPC.FileLocation[]) companion;
                String videoPath = (String) option;
                TLRPC.FileLocation[] bigLocations = (TLRPC.FileLocation[]) extra;
                // When the error is non-null this branch returns without touching any state.
                // Everything inside assumes the response is a TL_photos_photo.
                if (error == null) {
                    // The photo is applied to this account's own user, looked up by the client
                    // user id.
                    TLRPC.User currentUser = fragment.getMessagesController().getUser(fragment.getUserConfig().getClientUserId());
                    TLRPC.TL_photos_photo photosPhoto = (TLRPC.TL_photos_photo) response;
                    ArrayList<TLRPC.PhotoSize> sizes = photosPhoto.photo.sizes;
                    // The sizes closest to 150 and 800 are picked from the same list. Either may
                    // be null, and a null size leaves its matching photo field unset.
                    TLRPC.PhotoSize smallSize = FileLoaderHelper.getClosestPhotoSize(sizes, 150, false, null, false);
                    TLRPC.VideoSize videoSize = null;
                    TLRPC.PhotoSize bigSize = FileLoaderHelper.getClosestPhotoSize(sizes, 800, false, null, false);
                    // A video size is looked up only when the photo has video sizes, so videoSize
                    // stays null for a still photo.
                    if (!photosPhoto.photo.video_sizes.isEmpty()) {
                        videoSize = FileLoaderHelper.getClosestVideoSize(1000, photosPhoto.photo.video_sizes);
                    }
                    // A new TL_userProfilePhoto replaces whatever photo the user had and carries
                    // the new photo id.
                    currentUser.photo = new TLRPC.TL_userProfilePhoto();
                    currentUser.photo.photo_id = photosPhoto.photo.id;
                    if (smallSize != null) {
                        currentUser.photo.photo_small = smallSize.location;
                    }
                    if (bigSize != null) {
                        currentUser.photo.photo_big = bigSize.location;
                    }
                    // The locally uploaded small file is renamed to the path that the server's
                    // small size maps to, so the file already on disk sits where the new location
                    // points.
                    if (smallSize != null && smallLocations[0] != null) {
                        FileLoaderHelper.getInstance(fragment.getCurrentAccount());
                        File smallFile = FileLoaderHelper.getPathToAttach(smallSize, null, true, true);
                        FileLoaderHelper.getInstance(fragment.getCurrentAccount());
                        File uploadedSmallFile = FileLoaderHelper.getPathToAttach(smallLocations[0], null, true, true);
                        uploadedSmallFile.renameTo(smallFile);
                        // Cache keys are volume_id, an underscore, local_id and a fixed suffix;
                        // volume 7 and local 3 give 7_3@50_50. The old key is replaced by the new
                        // one for the user's image location.
                        String oldKey = smallLocations[0].volume_id + "_" + smallLocations[0].local_id + "@50_50";
                        String newKey = smallSize.location.volume_id + "_" + smallSize.location.local_id + "@50_50";
                        ImageLoaderHelper.getInstance().replaceImageInCache(oldKey, newKey, ImageLocationFactory.forUser(fragment.getCurrentAccount(), 1, currentUser));
                    }
                    // Either the big still image or the video is moved, never both. The video is
                    // moved only when a video size was found and a local video path was given;
                    // otherwise the big upload is renamed if both bigSize and bigLocations[0]
                    // exist.
                    if (videoSize == null || videoPath == null) {
                        if (bigSize != null && bigLocations[0] != null) {
                            FileLoaderHelper.getInstance(fragment.getCurrentAccount());
                            File bigFile = FileLoaderHelper.getPathToAttach(bigSize, null, true, true);
                            FileLoaderHelper.getInstance(fragment.getCurrentAccount());
                            File uploadedBigFile = FileLoaderHelper.getPathToAttach(bigLocations[0], null, true, true);
                            uploadedBigFile.renameTo(bigFile);
                        }
                    } else {
                        FileLoaderHelper.getInstance(fragment.getCurrentAccount());
                        // The target path for the video uses an mp4 extension.
                        File videoFile = FileLoaderHelper.getPathToAttach(videoSize, "mp4", true, true);
                        new File(videoPath).renameTo(videoFile);
                    }
                    // Once the files are in place, the user is reloaded and then written to
                    // storage as a one-element list.
                    fragment.getMessagesController().reloadUser(currentUser.id);
                    ArrayList users = new ArrayList();
                    users.add(currentUser);
                    fragment.getMessagesStorage().putUsers(users, null, false, true);
                    // The full profile for id, which is not necessarily the client user id read
                    // above, gets the new photo and is saved.
                    TLRPC.UserFull userFull = fragment.getMessagesController().getUserFull(id);
                    userFull.profile_photo = photosPhoto.photo;
                    fragment.getMessagesStorage().saveUserFull(userFull, false);
                    // A bulletin shows the current user with a tagged title and a subtitle whose
                    // link runs a ProfileLinkAction for id in this fragment.
                    SpannableStringBuilder title = AndroidUtilities.replaceTags(LocaleController.getString(2131754219, null));
                    SpannableStringBuilder subtitle = AndroidUtilities.replaceLinkTag(LocaleController.getString(2131754220, null), new ProfileLinkAction(id, fragment));
                    BulletinFactory.of(fragment).createUsersBulletin(Collections.singletonList(currentUser), title, subtitle, null).show();
                    return;
                }
                return;
        }
    }
}
