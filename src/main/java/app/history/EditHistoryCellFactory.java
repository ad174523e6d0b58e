/*
 * Binds one stored message version into a MessagePreviewView row. The row shows a title built from
 * the version's account id, a caption rebuilt from the message text and its entities, and a media
 * area holding either a thumbnail or a text label. The class registers an instance with c31.h from
 * its static initializer, d creates the view, and b fills it from the AccountMessage carried in
 * the list item's G field. e treats two items as the same row by their d id, and c also requires
 * the same G object and the same divider flag.
 */
package app.history;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.a6_2;
import org.telegram.messenger.n7_2;
import org.telegram.messenger.qb_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.c31;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.e9_2;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.w31;

public final class EditHistoryCellFactory extends c31 {


    public static final int VIEW_TYPE;

    static {
        VIEW_TYPE = 0;
        // Runs once when the class is initialized. Because VIEW_TYPE is assigned here rather than
        // by a constant initializer, reading it from elsewhere initializes the class and so
        // performs this registration.
        c31.h(new EditHistoryCellFactory());
    }

    @Override
    public final View d(Context context, aj0 listView, int i, ThemeResourceProvider resourcesProvider) {
        return new MessagePreviewView(context, resourcesProvider);
    }

    @Override
    public final void b(View view, d31 listItem, boolean z, r31 adapter, w31 fragmentView) {
        MessagePreviewView messagePreviewView = (MessagePreviewView) view;
        // The payload may be null. Every later use of messageInfo and object is guarded, which
        // gives an empty title, no caption and no media.
        AccountMessage messageInfo = (AccountMessage) listItem.G;
        boolean showDivider = listItem.e;

        TextView tvItem2 = messagePreviewView.subtitleView;
        TextView tvItem3 = messagePreviewView.nameView;

        messagePreviewView.messageInfo = messageInfo;
        messagePreviewView.showDivider = showDivider;
        TLRPC.Message object = messageInfo != null ? messageInfo.message : null;
        messagePreviewView.titleView.setText(messageInfo != null ?
                LocaleController.x(messageInfo.accountId, true) : null);

        CharSequence captionText =null;
        // The caption is built only for non-empty text; otherwise it stays null and the subtitle
        // is hidden below.
        if (object != null && !TextUtils.isEmpty(object.message)) {
            try {
                String str = object.message;
                SpannableStringBuilder valueOf = SpannableStringBuilder.valueOf(str);
                ArrayList<TLRPC.MessageEntity> arrayList = object.entities;

                if (arrayList != null && !arrayList.isEmpty()) {
                    // Entities are applied to the spannable only when the message carries some.
                    // The result then goes through a6_2.m with the subtitle's font metrics.
                    MessageObject.b(valueOf, object.entities, false, false, true, false, 0);
                }
                captionText =  a6_2.m(valueOf,  tvItem2.getPaint().getFontMetricsInt(),  false, null, 0);
            } catch (Throwable e) {
                FileLog.g(e);
                // On any failure while styling, the raw message text is shown instead, so the
                // caption is not lost.
                captionText = object.message;
            }
        }

        tvItem2.setText(captionText);
        tvItem2.setVisibility(!TextUtils.isEmpty(captionText) ? View.VISIBLE : View.GONE);

        // All media state is reset before branching because this view may have been bound before.
        // Each branch below turns on only the parts it fills.
        messagePreviewView.mediaWidth = 0;
        messagePreviewView.mediaHeight = 0;
        messagePreviewView.imageContainer.setVisibility(View.GONE);
        messagePreviewView.iconView.setVisibility(View.GONE);
        tvItem3.setVisibility(View.GONE);
        messagePreviewView.imageView.b();
        TLRPC.MessageMedia media = object != null  ? object.media : null;

        // Empty media and web-page previews leave the media area and the label hidden, as if the
        // message had no media.
        if (media != null && !(media instanceof TLRPC.TL_messageMediaEmpty) && !(media instanceof TLRPC.TL_messageMediaWebPage)) {

            try {
                // The photo branch is taken only for photo media with a non-null, non-empty photo.
                // Anything else falls through to the document checks.
                if (!(media instanceof TLRPC.TL_messageMediaPhoto) || (media.photo instanceof TLRPC.TL_photoEmpty) || (media.photo == null)) {
                    if (!(media instanceof TLRPC.TL_messageMediaDocument) || media.document == null || (media.document instanceof TLRPC.TL_documentEmpty)) {
                        // With neither a usable photo nor a usable document, a generic label is
                        // shown in the name view instead of an image.
                        tvItem3.setText(LocaleController.N0(2131742361, null));
                        tvItem3.setVisibility(View.VISIBLE);
                    } else if (!MessageObject.M4(media.document) && !MessageObject.k4(media.document) && !MessageObject.u3(media.document, false)) {
                        // Documents rejected by all three MessageObject checks get a text line
                        // instead of a thumbnail. The line uses the name from n7_2.B, or a
                        // fallback string when that name is empty.
                        String fileName = n7_2.B(media.document);
                        if (TextUtils.isEmpty(fileName)) {
                            fileName = LocaleController.N0(2131742362, null);
                        }
                        // The size suffix is added only for a positive size. A 2048-byte file
                        // gives the name, a middle dot and the formatted size, while size 0 gives
                        // the bare name.
                        tvItem3.setText(media.document.size > 0L ? fileName + " \u00b7 " + AndroidUtilities.i0(media.document.size, false, false) : fileName);
                        tvItem3.setVisibility(View.VISIBLE);
                    } else {
                        int mediaWidth;
                        int mediaHeight;
                        int index = 0;
                        while (true) {

                            // Scans the attributes in order and takes width and height from the
                            // first video attribute. With none, both stay 0 and the fallbacks
                            // below apply.
                            if (index >= media.document.attributes.size()) {
                                mediaWidth = 0;
                                mediaHeight = 0;
                                break;
                            } else if (media.document.attributes.get(index) instanceof TLRPC.TL_documentAttributeVideo) {
                                mediaWidth = media.document.attributes.get(index).w;
                                mediaHeight = media.document.attributes.get(index).h;
                                break;
                            } else {
                                index++;
                            }
                        }
                        ArrayList<TLRPC.PhotoSize> videoThumbs = media.document.thumbs;
                        TLRPC.PhotoSize thumbSize = n7_2.w(videoThumbs, 320, false, null, false);
                        ArrayList<TLRPC.PhotoSize> thumbSizes = media.document.thumbs;
                        TLRPC.PhotoSize smallThumbSize = n7_2.w(thumbSizes, 40, false, null, false);
                        // Dimensions fall back in order: video attribute, then the thumbnail
                        // picked for 320, then 320x240. For example, a 0x0 video attribute and no
                        // thumbnail end as 320x240.
                        if (mediaWidth <= 0 || mediaHeight <= 0) {
                            mediaWidth = thumbSize != null ? thumbSize.w : 0;
                            mediaHeight = thumbSize != null ? thumbSize.h : 0;
                        }
                        if (mediaWidth <= 0 || mediaHeight <= 0) {
                            mediaWidth = 320;
                            mediaHeight = 240;
                        }
                        messagePreviewView.mediaWidth = mediaWidth;
                        messagePreviewView.mediaHeight = mediaHeight;
                        e9_2 thumbView = messagePreviewView.imageView;

                        // The small thumbnail and its "b" key are passed only when that thumbnail
                        // exists and differs from the main one; otherwise both of those arguments
                        // are null.
                        thumbView.l(thumbSize != null ? qb_2.c(thumbSize, media.document) : null, "280_280",
                                smallThumbSize != null && smallThumbSize != thumbSize ? qb_2.c(smallThumbSize, media.document) : null,
                                smallThumbSize != null && smallThumbSize != thumbSize ? "b" : null, 0, object);

                        messagePreviewView.imageContainer.setVisibility(View.VISIBLE);
                        messagePreviewView.iconView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For photos, the main size is picked with AndroidUtilities.Z0(false) as the
                    // target and a second size with 40, as in the document branch.
                    TLRPC.PhotoSize photoSize = n7_2.w(media.photo.sizes, AndroidUtilities.Z0(false), false, null, false);

                    ArrayList<TLRPC.PhotoSize> photoSizes = media.photo.sizes;
                    TLRPC.PhotoSize  smallPhotoSize = n7_2.w(photoSizes, 40, false, null, false);
                    if (photoSize == null) {
                        tvItem3.setText(LocaleController.N0(2131742361, null));
                        tvItem3.setVisibility(View.VISIBLE);
                    } else {
                        int i3 = 320;
                        int i4 = 240;
                        // Uses the chosen size's own dimensions only when both are positive, else
                        // 320x240.
                        if (photoSize.w > 0 && photoSize.h > 0) {
                            i3 = photoSize.w;
                            i4 = photoSize.h;
                        }
                        messagePreviewView.mediaWidth = i3;
                        messagePreviewView.mediaHeight = i4;

                        e9_2 thumbView2 = messagePreviewView.imageView;

                        thumbView2.l(qb_2.i(photoSize, media.photo), "280_280",
                                smallPhotoSize != null && smallPhotoSize != photoSize ? qb_2.i(smallPhotoSize, media.photo) : null,
                                smallPhotoSize == null || smallPhotoSize == photoSize ? null : "b", 0, object);
                        // Unlike the document branch, the icon view stays hidden for photos.
                        messagePreviewView.imageContainer.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Throwable e2) {
                // Any failure while building the media preview hides the image area and falls back
                // to the generic label.
                FileLog.g(e2);
                messagePreviewView.imageContainer.setVisibility(View.GONE);
                tvItem3.setText(LocaleController.N0(2131742361, null));
                tvItem3.setVisibility(View.VISIBLE);
            }
        }
        // Layout is requested because mediaWidth and mediaHeight may have changed in this bind.
        messagePreviewView.requestLayout();
        messagePreviewView.invalidate();
    }

    @Override
    public final boolean e(d31 listItem, d31 listItem2) {
        return listItem.d == listItem2.d;
    }

    @Override
    public final boolean c(d31 listItem,  d31 listItem2) {
        // G is compared by reference, so a new AccountMessage object with the same contents counts
        // as changed.
        return (listItem.d == listItem2.d) && (listItem.G == listItem2.G) && (listItem.e == listItem2.e);
    }
}
