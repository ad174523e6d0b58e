/*
 * Serves many different lists from one adapter class: the `type` given at construction picks a
 * branch in every method, and each branch casts `data` to the model that list reads. For a given
 * position, `b` reports how many rows exist, `d` picks a view kind and `c` gives stable ids. `x`
 * builds a view for a kind, `t` fills it from the model, `y` refreshes the chosen state of
 * reaction chips, and `isEnabled` decides which rows respond. Row boundaries such as `headerRow`,
 * `messagesStartRow` or `optionsStartRow` live on the model object and are read on every call, so
 * the model must hold consistent values before the list asks for rows. The casts in `t` on the
 * holder's view `a` rely on that view having come from the `x` branch for the same type and kind.
 */
package app.dispatch3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.EmojiHelper;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import org.telegram.ui.Cells.ActionTextView;
import org.telegram.ui.Cells.ChoiceCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.MessagePreviewCell;
import org.telegram.ui.Cells.PollAddCell;
import org.telegram.ui.Cells.ReactionMessageCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Components.AdapterBase;
import org.telegram.ui.Components.AnimatedTextDrawable;
import org.telegram.ui.Components.CardContainer;
import org.telegram.ui.Components.CheckBoxView;
import org.telegram.ui.Components.ChoiceListView;
import org.telegram.ui.Components.ChoiceModel;
import org.telegram.ui.Components.DualDrawable;
import org.telegram.ui.Components.OptionClickListener;
import org.telegram.ui.Components.PlaceholderLayout;
import org.telegram.ui.Components.PollOptionLayout;
import org.telegram.ui.Components.PreviewCell;
import org.telegram.ui.Components.RadioButton;
import org.telegram.ui.Components.ReactionCell;
import org.telegram.ui.Components.ReactionCount;
import org.telegram.ui.Components.ReactionCounter;
import org.telegram.ui.Components.ReactionsListView;
import org.telegram.ui.Components.SimpleHolder;
import org.telegram.ui.Components.SlidingCounter;
import org.telegram.ui.Components.TextLayoutInfo;
import org.telegram.ui.Components.ThemeItem;
import org.telegram.ui.Components.ThemeListHost;
import org.telegram.ui.Components.ThemedTextView;
import org.telegram.ui.Components.ToggleClickListener;
import org.telegram.ui.ChatOptionsFragment;
import org.telegram.ui.DisplayState;
import org.telegram.ui.GiftInfoView;
import org.telegram.ui.GiftItem;
import org.telegram.ui.GiftRowView;
import org.telegram.ui.GiftSheetData;
import org.telegram.ui.OrientedLinearLayout;
import org.telegram.ui.RowItem;
import org.telegram.ui.RowView;
import org.telegram.ui.UserListModel;
import org.telegram.ui.UserListView;
import org.telegram.ui.WallpaperPickerData;
import org.telegram.ui.WallpaperPreviewView;
import org.telegram.ui.WallpapersListActivity;
import org.zenlygram.android.R;

import buttons.ReactionButton;
import buttons.ReactionKey;
import colors.ColorBlender;
import holders.HolderFactory;
import layouts.LayoutParamsFactory;
import app.chatlock.ChatLockUtils;
import pages.FactoryHeaderView;
import pages.FactoryItem;
import pages.FactoryItemView;
import pages.GiftPageHost;
import pages.ItemFactoryAlt;
import pages.PolicyClickSpan;
import particles.ParticlesView;
import texts.SegmentTextView;
import widgets.BackgroundView;
import widgets.PrivacyTextView;

/**
 * One instance serves one list for its whole life, because `type` is final. Types 0 to 10 have
 * their own branches. Every other value falls into the `default` branches, which treat `data` as a
 * `GiftPageHost`.
 */
public final class MultiTypeAdapter extends AdapterBase {
    /**
     * Chooses the branch in every switch below. In `d`, only 2, 3, 6, 8, 10 and 11 have explicit
     * cases; other values go to `super.d`, and their `x` branches ignore the view kind.
     */
    public final int type;
    /**
     * Must be an instance of the class that the branch for `type` casts it to, otherwise the first
     * call fails with a `ClassCastException`. The adapter reads and sometimes writes its fields
     * and never replaces it.
     */
    public final Object data;

    /**
     * The model comes first and the selector second, the reverse of the field order.
     */
    public MultiTypeAdapter(Object data, int type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final int b() {
        switch (type) {
            case 0:
                // One row per dimension entry. `setDimensions` writes indexes 0 and 1, so this
                // list has at least two rows when that method is used.
                return ((StarGiftSheet) data).dimensions.length;

            case 1:
                return ((reactions.ReactionListHost) data).items.size();

            case 2:
                // The single row is the prebuilt container returned by `x` for type 2.
                return 1;

            case 3:
                return ((ChoiceModel) data).rowCount;

            case 4:
                return ((ReactionsListView) data).reactionCounts.size();

            case 5:
                return ((ThemeListHost) data).themes.size();

            case 6: {
                ChatOptionsFragment fragment = (ChatOptionsFragment) data;
                // When the settings are hidden or the chat is locked, only position 0 is shown.
                // `d` returns the position itself for type 6, so that row gets kind 0, which `x`
                // turns into the fragment's header view. Otherwise positions 0, 1 and 2 give
                // header, divider and footer.
                if (fragment.settings.isHidden() || ChatLockUtils.isChatLocked(fragment.currentAccount, fragment.dialogId)) {
                    return 1;
                }
                return 3;
            }

            case 7:
                return ((UserListModel) data).objects.size();

            case 8:
                return ((GiftSheetData) data).rowCount;

            case 9:
                // Fixed at twelve rows. `t` indexes `WallpapersListActivity.colorPresets` by
                // position, so that array needs at least twelve entries.
                return 12;

            case 10:
                return ((ItemFactoryAlt) data).items.size();

            default:
                // Covers type 11 and any other unlisted type, matching the `default` branches of
                // the other methods.
                return ((GiftPageHost) data).rowCount;
        }
    }

    @Override
    public int d(int position) {
        // Returns a small per-type number that `x` receives as `viewType` and that `isEnabled`
        // later compares with the holder's `f`.
        switch (type) {
            default:
                // Types 0, 1, 4, 5, 7 and 9 use the base class answer; their `x` branches build
                // the same view whatever kind arrives.
                return super.d(position);

            case 2:
                // Only position 0 exists for this type, so the kind is always 0.
                return position;

            case 3: {
                ChoiceModel model = (ChoiceModel) data;
                // Both header rows get kind 0, which `x` builds as a `ChoiceCell`.
                if (position == model.headerRow || position == model.otherHeaderRow) {
                    return 0;
                }
                MessageObject messageObject = getMessageAt(position);
                // Message rows become kind 2 when their message has a media layout and kind 1
                // otherwise. A position outside both message ranges that is not a header gets a
                // null message and so also gets kind 1.
                return (messageObject != null && messageObject.hasMediaLayout()) ? 2 : 1;
            }

            case 6:
                // The position doubles as the kind: 0 is the header, 1 the divider, 2 the footer
                // (see `b` and `x`).
                return position;

            case 8: {
                GiftSheetData model = (GiftSheetData) data;
                // The top range is tested first, so a top row is kind 0 even if it also equals a
                // fixed row index. With topStartRow 1 and topEndRow 4, positions 1, 2 and 3 are
                // gift rows.
                if (position >= model.topStartRow && position < model.topEndRow) {
                    return 0;
                }
                // Position 0 and the section header share kind 1, which `x` builds as a
                // `TextCell`.
                if (position == 0 || position == model.sectionHeaderRow) {
                    return 1;
                }
                if (position == model.addRow) {
                    return 2;
                }
                // Both shadow rows use kind 3, a plain `ShadowSectionCell`.
                if (position == model.shadowRow || position == model.bottomShadowRow) {
                    return 3;
                }
                // Rows in the items range, and any position no test matched, fall back to kind 0,
                // the gift row.
                return 0;
            }

            case 10:
                // Each `FactoryItem` carries its own kind, so the kind list follows the item list
                // directly.
                return ((FactoryItem) ((ItemFactoryAlt) data).items.get(position)).viewType;

            case 11: {
                GiftPageHost host = (GiftPageHost) data;
                // The header test comes first. If headerRow is 0, position 0 returns 0 here and
                // never reaches the kind-4 test below.
                if (position != host.headerRow) {
                    if (position >= host.customStartRow && position < host.customEndRow) {
                        // The host decides the kind of its custom rows, and `x` hands that kind
                        // back to `host.createCustomView` first.
                        return host.getCustomViewType();
                    }
                    if (position >= host.optionsStartRow && position < host.optionsEndRow) {
                        return 1;
                    }
                    if (position == host.shadowRow) {
                        return 2;
                    }
                    if (position == host.placeholderRow) {
                        return 3;
                    }
                    // Reached only when position 0 is not the header and lies in no earlier range.
                    // `x` then builds a `MessageRecord`.
                    if (position == 0) {
                        return 4;
                    }
                    if (position == host.termsRow) {
                        return 5;
                    }
                }
                // The header row, and any position that matches none of the fields, gets kind 0,
                // which `x` builds as the header block.
                return 0;
            }
        }
    }

    @Override
    public long c(int position) {
        switch (type) {
            case 8: {
                GiftSheetData model = (GiftSheetData) data;
                GiftItem item;

                // Same range order as `d`. With itemsStartRow 6, position 8 reads items.get(2) and
                // returns that gift's id.
                if (position >= model.topStartRow && position < model.topEndRow) {
                    item = (GiftItem) model.topItems.get(position - model.topStartRow);
                } else if (position >= model.itemsStartRow && position < model.itemsEndRow) {
                    item = (GiftItem) model.items.get(position - model.itemsStartRow);
                } else {
                    item = null;
                }

                if (item != null) {
                    return item.id;
                }

                // Fixed rows get the small constants 1 to 5, one per row field, so each fixed row
                // keeps its own id when rows shift.
                if (position == 0) {
                    return 1;
                }
                if (position == model.sectionHeaderRow) {
                    return 2;
                }
                if (position == model.addRow) {
                    return 3;
                }
                if (position == model.shadowRow) {
                    return 4;
                }
                if (position == model.bottomShadowRow) {
                    return 5;
                }
                // A position that is neither a gift row nor one of the five fixed rows throws
                // `RuntimeException`.
                throw new RuntimeException();
            }

            default:
                return super.c(position);
        }
    }

    @Override
    public final boolean isEnabled(s4.d1_2 viewHolder) {
        switch (type) {
            case 0:
                return false;

            case 1:
                return true;

            case 2:
                return false;

            case 3:
                // For type 3, `d` returns 1 and 2 only for message rows and 0 for headers, so only
                // message rows respond.
                return viewHolder.f == 1 || viewHolder.f == 2;

            case 4:
                return true;

            case 5:
                return true;

            case 6:
                return false;

            case 7:
                return true;

            case 8:
                // Gift rows (kind 0) and the add row (kind 2) respond; text headers (1) and
                // shadows (3) do not.
                return viewHolder.f == 0 || viewHolder.f == 2;

            case 9:
                return true;

            case 10:
                return false;

            default:
                // For the gift page, only rows of kind 1 respond, which `d` returns for positions
                // in the options range.
                return viewHolder.f == 1;
        }
    }

    @Override
    public final s4.d1_2 x(ViewGroup viewGroup, int viewType) {
        switch (type) {
            case 0: {
                // Uses the sheet's context rather than the parent's. Starting the value at 0 means
                // that a first bind with a dimension of 0 skips `requestLayout` in `t`.
                SlidingCounter counter = new SlidingCounter(((StarGiftSheet) data).getContext());
                counter.value = 0;
                return new SimpleHolder(counter);
            }

            case 1: {
                reactions.ReactionView view = new reactions.ReactionView(viewGroup.getContext(),
                        ((reactions.ReactionListHost) data).resourceProvider);
                reactions.ReactionViewHolder holder = new reactions.ReactionViewHolder(view);
                // The holder keeps a typed reference to its view, so `t` can call `setData`
                // without casting the view `a`.
                holder.view = view;
                // Each chip is 30dp tall, and its width follows the content.
                s4.o0_2 layoutParams = new s4.o0_2(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        AndroidUtilities.dp(30));
                view.setLayoutParams(layoutParams);
                return holder;
            }

            case 2:
                // Returns the model's own container, so the single row reported by `b` always
                // shows that same view instance.
                return new SimpleHolder(((ChoiceListView) data).container);

            case 3: {
                FrameLayout layout;

                // Kind 0 (header rows from `d`) gets a `ChoiceCell` with a null second argument.
                if (viewType == 0) {
                    layout = new ChoiceCell(viewGroup.getContext(), null);
                } else if (viewType == 1) {
                    Context context = viewGroup.getContext();

                    // The message cell sits inside the option layout and is stored in its `cell`
                    // field, which is how `t` reaches it later. Its footer is hidden from the
                    // start.
                    PollOptionLayout optionLayout = new PollOptionLayout(context);
                    layout = optionLayout;
                    ReactionMessageCell messageCell = new ReactionMessageCell(2, context, null);
                    optionLayout.cell = messageCell;
                    messageCell.footerView.setVisibility(View.GONE);
                    layout.addView(messageCell);
                } else {
                    layout = new PlaceholderLayout(viewGroup.getContext());
                }

                // Every row of this list spans the full width, and its height follows the content.
                layout.setLayoutParams(new s4.o0_2(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new SimpleHolder(layout);
            }

            case 4: {
                ReactionsListView phy = ((ReactionsListView) data);
                // The cell gets the list view itself; `t` later reads the cell's `listView` for
                // the account and the resource provider.
                ReactionCell reactionCell = new ReactionCell(phy, phy.getContext());
                return new SimpleHolder(reactionCell);
            }

            case 5: {
                ThemeListHost ph = (ThemeListHost) data;

                View view = new PreviewCell(ph, viewGroup.getContext());
                // The width follows the content, while the height fills the parent.
                view.setLayoutParams(new s4.o0_2(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return new SimpleHolder(view);
            }

            case 6: {
                ChatOptionsFragment ph = (ChatOptionsFragment) data;
                View view;

                if (viewType == 0) {
                    // The header and footer are views owned by the fragment, not created here.
                    // Only the footer gets new layout parameters, with the fragment's
                    // `sidePadding` on both sides.
                    view = ph.headerView;
                } else if (viewType == 2) {
                    view = ph.footerView;
                    ViewGroup.MarginLayoutParams layoutParams = new s4.o0_2(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(ph.sidePadding, 0, ph.sidePadding, 0);
                    view.setLayoutParams(layoutParams);
                } else {
                    // Kind 1 is the divider: a 12-unit fixed-size section cell whose gray fill is
                    // layered with a themed bottom shadow.
                    ShadowSectionCell divider = new ShadowSectionCell(viewGroup.getContext());
                    view = divider;

                    divider.setFixedSize(12);
                    int color = Theme.resolveColor(null, Theme.keyGrayBackground, false);
                    ColorDrawable background = new ColorDrawable(color);
                    ThemeHelper.tintDrawable(view, background, Theme.keyGrayBackground, null, PorterDuff.Mode.SRC_IN);
                    Drawable shadowBackground = Theme.getThemedDrawable(viewGroup.getContext(), R.drawable.greydivider_bottom, Theme.keyShadow);
                    // The tinted gray `ColorDrawable` comes first and the shadow drawable second.
                    // `fullSize` is set before the pair becomes the divider's background.
                    DualDrawable combinedDrawable = new DualDrawable(background, shadowBackground);
                    combinedDrawable.fullSize = true;
                    view.setBackgroundDrawable(combinedDrawable);
                }

                return new SimpleHolder(view);
            }

            case 7: {
                Object sharedState = UserListView.sharedState;
                View view = new UserListView(viewGroup.getContext());
                // Each user row is full width and a fixed 50dp tall.
                view.setLayoutParams(new s4.o0_2(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        AndroidUtilities.dp(50)));
                return new SimpleHolder(view);
            }

            case 8: {
                // Gift-sheet views use the sheet's resource provider for every themed color, so
                // they follow that provider instead of the global theme.
                ThemeResourceProvider provider = ((GiftSheetData) data).resourceProvider;
                Context context = viewGroup.getContext();

                View view;

                switch (viewType) {
                    case 0: { // item
                        GiftRowView row = new GiftRowView(context);
                        view = row;
                        // In left-to-right layouts the radio button sits 20dp from the left. In
                        // right-to-left layouts the gravity flips and the 20dp moves to the right
                        // margin.
                        row.radioButton = new RadioButton(context);
                        row.radioButton.setSize(AndroidUtilities.dp(20));
                        ThemeHelper.applyRadioColors(row.radioButton, Theme.keyRadio, Theme.keyRadioChecked, provider);
                        row.addView(row.radioButton, LayoutParamsFactory.createFrameInt(22, 22,
                                (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL,
                                LocaleController.isRTL ? 0 : 20, 0, LocaleController.isRTL ? 20 : 0, 0));
                        // The check box shares the radio button's side with an 18dp inset, and
                        // `setDrawUnchecked(false)` keeps it invisible when unchecked. Starting it
                        // checked without animation is only the initial state, since `t` sets it
                        // per gift.
                        row.checkBox = new CheckBoxView(24, context, provider);
                        row.checkBox.setColors(
                                Color.WHITE,
                                Theme.keyWindowBackground,
                                Theme.keyCheckMark);
                        row.checkBox.setDrawUnchecked(false);
                        row.checkBox.setDrawBackgroundAsArc(3);
                        row.addView(row.checkBox, LayoutParamsFactory.createFrameInt(26, 26,
                                (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL,
                                LocaleController.isRTL ? 0 : 18, 0, LocaleController.isRTL ? 18 : 0, 0));
                        row.checkBox.setChecked(true, false);
                        row.textView = new TextView(context);
                        ThemeHelper.applyTextColor(row.textView, Theme.keyText, provider);
                        ViewLayoutUtils.applyTextSize(row.textView, 1, 16, 1, 1);
                        row.textView.setSingleLine(true);
                        row.textView.setEllipsize(TextUtils.TruncateAt.END);
                        // Text starts 61dp in from the control side and keeps 23dp from the far
                        // side, mirrored together with the gravity for right-to-left.
                        row.textView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
                        row.addView(row.textView, LayoutParamsFactory.createFrameInt(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL,
                                LocaleController.isRTL ? 23 : 61, 0, LocaleController.isRTL ? 61 : 23, 0));
                        ThemeHelper.applyBackground(Theme.keyWindowBackground, view, provider);
                        break;
                    }

                    // Kind 1 and any unknown kind both produce a `TextCell` on the window
                    // background color.
                    case 1:
                    default: {
                        view = new TextCell(context, provider);
                        ThemeHelper.applyBackground(Theme.keyWindowBackground, view, provider);
                        break;
                    }

                    case 2: { // poll add
                        PollAddCell ph1 = new PollAddCell(
                                70, context, provider);
                        view = ph1;
                        // The 61 image margin equals the text inset of the gift rows above.
                        ph1.imageLeftMargin = 61;
                        ThemeHelper.applyBackground(Theme.keyWindowBackground, view, provider);
                        break;
                    }

                    case 3: {
                        // Shadow rows get no themed background, unlike the other gift-sheet views.
                        view = new ShadowSectionCell(context, null);
                        break;
                    }
                }

                // The two numbers equal `ViewGroup.LayoutParams.MATCH_PARENT` (-1) and
                // `WRAP_CONTENT` (-2).
                return HolderFactory.wrap(view, view, -1, -2);
            }

            case 9: {
                WallpaperPickerData ph = (WallpaperPickerData) data;
                // Built from the activity and context stored in the model rather than from the
                // parent view group.
                View view = new WallpaperPreviewView(ph.activity, ph.context);
                return new SimpleHolder(view);
            }

            case 10: {
                ItemFactoryAlt ph = (ItemFactoryAlt) data;

                View view;
                // Kind 0 is the factory header and kind 2 a section header. Every other kind gets
                // the icon, title and subtitle row, which `t` fills only for items of kind 1.
                if (viewType == 0) {
                    view = new FactoryHeaderView(ph, ph.getContext());
                } else if (viewType == 2) {
                    view = new HeaderCell(ph.getContext(), 16);
                } else {
                    FactoryItemView itemView = new FactoryItemView(ph.getContext());
                    view = itemView;
                    itemView.iconView = new ImageView(ph.getContext());
                    itemView.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // A 28dp icon at 25/12 leaves room for the title and subtitle at a 68dp start
                    // inset. The subtitle starts 28dp down and keeps 8dp below it.
                    itemView.addView(itemView.iconView, LayoutParamsFactory.createFrame(28, 28, Gravity.NO_GRAVITY, 25, 12, 16, 0));
                    itemView.titleView = new TextView(ph.getContext());
                    itemView.titleView.setTypeface(AndroidUtilities.getBoldTypeface());
                    ThemeHelper.applyTextColor(itemView.titleView, Theme.keyText, ph.resourceProvider);
                    itemView.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    itemView.addView(itemView.titleView, LayoutParamsFactory.createFrame(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.NO_GRAVITY, 68, 8, 16, 0));
                    itemView.subtitleView = new TextView(ph.getContext());
                    ThemeHelper.applyTextColor(itemView.subtitleView, Theme.keySecondaryText, ph.resourceProvider);
                    itemView.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    itemView.addView(itemView.subtitleView, LayoutParamsFactory.createFrame(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.NO_GRAVITY, 68, 28, 16, 8));
                }
                return HolderFactory.wrap(view, view, -1, -2);
            }

            default: {
                GiftPageHost host = (GiftPageHost) data;
                Context context = viewGroup.getContext();

                // The host gets the first chance to build any kind. A non-null view is wrapped and
                // returned at once, so it skips the layout parameters and the `onViewCreated`
                // callback at the end of this branch.
                View view = host.createCustomView(context, viewType);
                if (view != null) {
                    return HolderFactory.wrap(view, view, -1, -2);
                }

                switch (viewType) {
                    case 4: {
                        view = new MessageRecord(context);
                        break;
                    }

                    case 0: { // header
                        // The header column is recreated on each call and replaces
                        // `host.headerLayout`, while its title and subtitle views are kept on the
                        // host and moved into the new column.
                        OrientedLinearLayout linLayout = host.headerLayout = new OrientedLinearLayout(25, context, this);
                        linLayout.setOrientation(LinearLayout.VERTICAL);
                        View backgroundImage = host.headerView;
                        if (backgroundImage == null) {
                            // Without a supplied header view, a star background is built. Its
                            // backing bitmap is a 50x50 square filled with one color, an even 0.5
                            // blend of the first gradient color and the background color, and it
                            // is then placed 160dp square in the center.
                            host.starsView = new BackgroundView(context, 1, 0, 5);
                            Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);

                            canvas.drawColor(ColorBlender.blend(
                                    0.5f,
                                    Theme.getColor(Theme.keyGradientFirst, host.resourceProvider),
                                    Theme.getColor(Theme.keyBackground, host.resourceProvider)));
                            host.starsView.setBackgroundBitmap(bitmap);
                            host.starsView.gradient.colorKey = Theme.keyGradientFirst;
                            host.starsView.gradient.secondColorKey = Theme.keyGradientSecond;
                            host.starsView.gradient.update();
                            linLayout.addView(host.starsView, layouts.LayoutParamsFactory.createLinearSized(160, 160, Gravity.CENTER_HORIZONTAL));
                        } else {
                            // An Android view can have only one parent, and adding it to a second
                            // parent throws `IllegalStateException`. A header view left in an
                            // earlier layout is therefore detached before `addHeaderView` places
                            // it in the new one.
                            if (backgroundImage.getParent() != null) {
                                ViewGroup viewGroup1 = (ViewGroup) host.headerView.getParent();
                                viewGroup1.removeView(host.headerView);
                            }

                            host.addHeaderView(linLayout);
                        }
                        // The title container is built once per host. Both title views share one
                        // `SRC_IN` color filter, taken from `titleColor` when set and otherwise
                        // from the tab text color. Only the first view starts visible.
                        if (host.titleContainer == null) {
                            host.titleContainer = new FrameLayout(context);
                            host.titleContainer.setClipChildren(false);
                            int tabTextColor;
                            if (host.titleColor != null) {
                                tabTextColor = host.titleColor;
                            } else {
                                tabTextColor = Theme.getColor(Theme.keyTabText, host.resourceProvider);
                            }
                            PorterDuffColorFilter titleColorFilter = new PorterDuffColorFilter(tabTextColor, PorterDuff.Mode.SRC_IN);
                            host.titleViews = new ThemedTextView[2];
                            for (int a = 0; a < 2; a++) {
                                host.titleViews[a] = new SegmentTextView(7, context, host.resourceProvider);
                                host.titleViews[a].setVisibility(a == 0 ? View.VISIBLE : View.GONE);
                                host.titleViews[a].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                host.titleViews[a].setTypeface(AndroidUtilities.getBoldTypeface());
                                host.titleViews[a].setGravity(Gravity.CENTER_HORIZONTAL);
                                ThemeHelper.applyTextColor(host.titleViews[a], Theme.keyText, host.resourceProvider);
                                ThemeHelper.applyLinkColor(host.titleViews[a], Theme.keyLinkText, host.resourceProvider);
                                host.titleViews[a].getPaint().setColorFilter(titleColorFilter);
                                host.titleContainer.addView(host.titleViews[a], layouts.LayoutParamsFactory.createFrameSimple(-2, -1));
                            }
                        }
                        // The kept container may still hang in the previous header column, so it
                        // is removed from there before being added here with 40dp side margins.
                        if (host.titleContainer.getParent() != null) {
                            ViewGroup viewGroup1 = (ViewGroup) host.titleContainer.getParent();
                            viewGroup1.removeView(host.titleContainer);
                        }
                        linLayout.addView(host.titleContainer, layouts.LayoutParamsFactory.createLinear(
                                -2,
                                -2,
                                0.0F,
                                Gravity.CENTER_HORIZONTAL, 40, 0, 40, 0));
                        // Same lazy pattern as the title: created once, then detached from its old
                        // parent on each rebuild and added with 24dp sides, 9dp above and 20dp
                        // below.
                        if (host.subtitleView == null) {
                            host.subtitleView = new ThemedTextView(host.getContext(), host.resourceProvider);
                            host.subtitleView.setTextSize(1, 14);
                            host.subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
                            ThemeHelper.applyTextColor(host.subtitleView, Theme.keyText, host.resourceProvider);
                            ThemeHelper.applyLinkColor(host.subtitleView, Theme.keyLinkText, host.resourceProvider);
                        }
                        if (host.subtitleView.getParent() != null) {
                            ViewGroup viewGroup1 = (ViewGroup) host.subtitleView.getParent();
                            viewGroup1.removeView(host.subtitleView);
                        }
                        linLayout.addView(host.subtitleView, layouts.LayoutParamsFactory.createLinear(
                                -1,
                                -2,
                                0.0F,
                                Gravity.NO_GRAVITY, 24, 9, 24, 20));
                        // Runs only after the title and subtitle views exist and sit in the new
                        // column.
                        host.updateTexts(false);
                        // A new particle view is made per header. It is added to the card before
                        // the column and linked to the star background only when one exists.
                        host.particlesView = new ParticlesView(context, 5);

                        CardContainer container = new CardContainer(12, context, this);
                        container.setClipChildren(false);
                        container.addView(host.particlesView);
                        container.addView(linLayout);
                        if (host.starsView != null) {
                            host.starsView.setStarParticlesView(host.particlesView);
                        }
                        view = container;
                        break;
                    }

                    case 3: { // placeholder
                        view = new PlaceholderView(context, 0);
                        break;
                    }

                    case 5: { // terms
                        // The terms text comes from a string with a `%1$s` slot. The whole string
                        // becomes clickable with span index 0, then the slot is replaced by the
                        // policy text, clickable with index 1, so each part reports its own index
                        // to `PolicyClickSpan`.
                        PrivacyTextView ph = new PrivacyTextView(context, host.resourceProvider);
                        view = ph;
                        ph.setBackground(true);
                        String text = LocaleController.getString(2131749661, "GiftPremiumPrivacyPolicyAndTerms");
                        int linkColorKey = Theme.keyLink;
                        ph.setText(AndroidUtilities.replaceCharSequence(
                                AndroidUtilities.makeClickable(text, linkColorKey, 0, new PolicyClickSpan(this, 0), null),
                                AndroidUtilities.makeClickable(LocaleController.getString(2131749662, "GiftPremiumPrivacyPolicy"),
                                        linkColorKey, 0, new PolicyClickSpan(this, 1), null),
                                "%1$s"));
                        break;
                    }

                    case 2: {
                        // The same gray key is used twice: its resolved color goes to the cell's
                        // constructor, and the key itself drives the themed background.
                        int colorKey = Theme.keyGrayBackground;
                        int color = Theme.getColor(colorKey, host.resourceProvider);
                        view = new ShadowSectionCell(context, color, 0);
                        ThemeHelper.applyBackground(colorKey, view, host.resourceProvider);
                        break;
                    }

                    case 1:
                    default: {
                        // Kind 1 and any unknown kind produce a `GiftInfoView` bound to this
                        // adapter.
                        view = new GiftInfoView(this, context, host.resourceProvider);
                        break;
                    }
                }

                // Built-in gift-page views all span the full width, and only they are reported
                // back to the host through `onViewCreated` with their kind.
                view.setLayoutParams(new s4.o0_2(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                host.onViewCreated(viewType, view);

                return new SimpleHolder(view);
            }
        }
    }

    @Override
    public void y(s4.d1_2 holder) {
        switch (type) {
            case 4: {
                ReactionsListView d = (ReactionsListView) data;
                ArrayList<ReactionCount> reactionCounts = d.reactionCounts;
                int i = holder.b();
                // The index from `holder.b()` is checked against the current list, so a negative
                // or stale index leaves the cell untouched.
                if (i < 0 || i >= reactionCounts.size()) {
                    break;
                }
                ReactionCount reactionCount = reactionCounts.get(i);
                ((ReactionCell) holder.a).setChosen(reactionCount.reaction.hash == d.selectedHash, false);
                break;
            }
        }
    }

    @Override
    public final void t(s4.d1_2 holder, int position) {
        switch (type) {
            case 2:
            // These views are prebuilt model views (the type-2 container and the type-6 header,
            // divider and footer), so binding has nothing to set.
            case 6:
                break;

            case 0: {
                // Rows are read in reverse. With two dimensions, position 0 shows index 1 and
                // position 1 shows index 0. Layout is requested only when the shown value really
                // changes.
                int counterIndex = ((StarGiftSheet) data).dimensions.length - 1 - position;
                SlidingCounter slidingCounter = ((SlidingCounter) holder.a);
                int counterValue = ((StarGiftSheet) data).dimensions[counterIndex];
                if (slidingCounter.value != counterValue) {
                    slidingCounter.value = counterValue;
                    slidingCounter.requestLayout();
                }
                return;
            }

            case 1: {
                reactions.ReactionListHost phy = (reactions.ReactionListHost) data;
                // `setData` on the holder's typed view receives the item at the same position.
                reactions.ReactionListItem item = (reactions.ReactionListItem) phy.items.get(position);
                reactions.ReactionViewHolder viewHolder = (reactions.ReactionViewHolder) holder;
                viewHolder.view.setData(item);
                break;
            }

            case 3: {
                ChoiceModel model = (ChoiceModel) data;
                DisplayState state = model.displayState;
                int viewType = holder.f;
                View view = holder.a;
                if (viewType == 0) {
                    ChoiceCell cell = (ChoiceCell) view;
                    // The first header shows a fixed title with an action text that swaps between
                    // two strings according to `model.toggled`.
                    if (position == model.headerRow) {
                        String title = LocaleController.getString(2131751345, null);
                        // If the cell already shows this title, only the action text is replaced
                        // and made visible. Otherwise `setTexts` sets both texts and a new
                        // `ToggleClickListener`.
                        if (cell.getText().equals(title)) {
                            String actionText = model.toggled ? LocaleController.getString(2131747432, null)
                                    : LocaleController.getString(2131746054, null);
                            boolean toggled = model.toggled;
                            ActionTextView actionView = cell.actionView;
                            actionView.setText(actionText, true, toggled);
                            actionView.setVisibility(View.VISIBLE);
                            break;
                        }
                        cell.setTexts(title,
                                model.toggled ? LocaleController.getString(2131747432, null)
                                        : LocaleController.getString(2131746054, null),
                                new ToggleClickListener(this));
                        break;
                    }
                    if (position == model.otherHeaderRow) {
                        // The second header always gets the same pair of strings and an
                        // `OptionClickListener` with argument 9.
                        cell.setTexts(LocaleController.getString(2131746361, null),
                                LocaleController.getString(2131745496, null), new OptionClickListener(this, 9));
                    }
                    break;
                }
                MessageObject messageObject = getMessageAt(position);
                if (messageObject != null) {
                    // only messages of the first section show the check box while selection is active
                    boolean checkable = model.selection.isActive()
                            && position >= model.messagesStartRow && position < model.messagesEndRow;
                    if (viewType == 1) {
                        PollOptionLayout layout = (PollOptionLayout) view;
                        ThemeHelper.applyBackground(Theme.keyWindowBackground, layout, null);
                        // The cell's previous message id is taken before rebinding; 0 stands for a
                        // cell that had no message yet.
                        ReactionMessageCell cell = layout.cell;
                        int oldId = cell.getMessage() == null ? 0 : cell.getMessage().getId();
                        cell.setMessage(messageObject, true);
                        int id = cell.getMessage().getId();
                        // The model's single `DisplayState` serves as a lookup key: it is
                        // overwritten with this message's dialog and id just before `isSelected`,
                        // so its contents always belong to the last bound row.
                        state.dialogId = MessageObject.getDialogId(cell.getMessage().messageOwner);
                        state.messageId = id;
                        // The check change animates only when the cell is rebound to the same
                        // message id. A recycled cell showing message 42 and rebound to 42
                        // animates, while a switch to 57 does not.
                        cell.setChecked(model.selection.isSelected(state), oldId == messageObject.getId());
                        boolean sameMessage = oldId == messageObject.getId();
                        // When check box visibility already matches, the bind stops here.
                        // Otherwise the flag flips, and for a different message the progress jumps
                        // straight to 1 or 0 before the redraw.
                        if (cell.checkBoxVisible == checkable) {
                            break;
                        }
                        cell.checkBoxVisible = checkable;
                        if (!sameMessage) {
                            cell.checkBoxProgress = checkable ? 1.0F : 0.0F;
                        }
                        cell.invalidate();
                        break;
                    }
                    if (viewType == 2) {
                        // Same steps as the kind-1 branch, applied to a preview cell instead of
                        // the wrapped message cell.
                        MessagePreviewCell cell = (MessagePreviewCell) view;
                        int oldId = cell.getMessage() == null ? 0 : cell.getMessage().getId();
                        cell.setMessage(messageObject, true);
                        int id = cell.getMessage().getId();
                        state.dialogId = MessageObject.getDialogId(cell.getMessage().messageOwner);
                        state.messageId = id;
                        cell.setChecked(model.selection.isSelected(state), oldId == messageObject.getId());
                        boolean sameMessage = oldId == messageObject.getId();
                        if (cell.checkBoxVisible == checkable) {
                            break;
                        }
                        cell.checkBoxVisible = checkable;
                        if (!sameMessage) {
                            cell.checkBoxProgress = checkable ? 1.0F : 0.0F;
                        }
                        cell.invalidate();
                    }
                }
                break;
            }

            case 4: {
                View view = holder.a;
                ReactionsListView listView = (ReactionsListView) data;
                ArrayList reactionCounts = listView.reactionCounts;
                // Out-of-range positions are ignored, the same guard as in `y`.
                if (position >= 0 && position < reactionCounts.size()) {
                    ReactionCount reactionCount = (ReactionCount) reactionCounts.get(position);
                    ReactionCell cell = (ReactionCell) view;
                    ReactionKey currentReaction = cell.reaction;
                    // A cell counts as changed when it has no reaction yet or shows a different
                    // one. A change builds a new counter button from a request-style reaction
                    // count; an unchanged cell keeps its button and only updates `count`.
                    boolean changed = currentReaction == null || !currentReaction.equals(reactionCount.reaction);
                    if (changed) {
                        TLRPC.TL_reactionCount count = new TLRPC.TL_reactionCount();
                        count.reaction = reactionCount.reaction.toTLReaction();
                        count.count = reactionCount.count;
                        ReactionsListView parentList = cell.listView;
                        ReactionCounter counterButton = cell.button = new ReactionCounter(cell,
                                parentList.currentAccount, cell, count, parentList.resourceProvider);
                        // New buttons get counter bounds of 29dp and 100dp and are marked compact
                        // and inline.
                        counterButton.counter.setBounds(AndroidUtilities.dp(29.0F), AndroidUtilities.dp(100.0F));
                        ReactionButton button = cell.button;
                        button.compact = true;
                        button.inline = true;
                    } else {
                        cell.button.count = reactionCount.count;
                    }
                    cell.reaction = reactionCount.reaction;
                    if (!changed) {
                        // For a kept button, the old width is saved in `lastWidth` before the
                        // width is recomputed below.
                        ReactionButton button = cell.button;
                        button.lastWidth = button.width;
                    }
                    // The width restarts at a 44.33dp base on every bind, and text is considered
                    // present only for a non-empty `reactionCount.text`.
                    cell.button.width = AndroidUtilities.dp(44.33F);
                    cell.button.hasText = !TextUtils.isEmpty(reactionCount.text);
                    ReactionButton textButton = cell.button;
                    boolean hasText = textButton.hasText;
                    AnimatedTextDrawable textDrawable = textButton.textDrawable;
                    if (hasText) {
                        // Emoji in the text are replaced using the text paint's font metrics. Both
                        // this call and the empty-text reset animate only when the button was
                        // kept.
                        textDrawable.setText(EmojiHelper.replaceEmoji(reactionCount.text,
                                textDrawable.paint.getFontMetricsInt(), false, null, 0), !changed, true);
                    } else if (textDrawable != null) {
                        textDrawable.setText("", !changed, true);
                    }
                    Integer.toString(reactionCount.count);
                    cell.button.counter.setCount(reactionCount.count, !changed);
                    ReactionButton sizedButton = cell.button;
                    TextLayoutInfo counter = sizedButton.counter;
                    // The counter width is rounded up and added to the base, plus a 4dp gap when
                    // text is present, plus the text drawable's current width. At a density where
                    // dp(x) equals x, a base of 44, a counter width of 10.2 and no text give 44 +
                    // 11 + that text width.
                    if (counter != null && (sizedButton.count > 0 || sizedButton.hasText)) {
                        float width = sizedButton.width;
                        int counterWidth = (int) Math.ceil(counter.width);
                        sizedButton.width = (int) (AndroidUtilities.dp(cell.button.hasText ? 4.0F : 0.0F) + counterWidth
                                + cell.button.textDrawable.currentWidth + width);
                    }
                    // A new button copies its final width into `lastWidth`, so there is no gap
                    // between the two.
                    if (changed) {
                        ReactionButton newButton = cell.button;
                        newButton.lastWidth = newButton.width;
                    }
                    // The button is 28dp tall and takes the cell's delegate. It is attached at
                    // once only if the cell is already attached.
                    cell.button.height = AndroidUtilities.dp(28.0F);
                    ReactionButton attachedButton = cell.button;
                    attachedButton.delegate = cell.delegate;
                    if (cell.attached) {
                        attachedButton.attach();
                    }
                    // Layout is requested only for a kept button, whose width may just have
                    // changed.
                    if (!changed) {
                        cell.requestLayout();
                    }
                    ((ReactionCell) view).setChosen(reactionCount.reaction.hash == listView.selectedHash, false);
                }
                return;
            }

            case 7: {
                UserListView lv = (UserListView) holder.a;
                UserListModel uh = ((UserListModel) data);
                // `objects` and `counts` are read at the same index, so `counts` must be at least
                // as long as `objects`, and its entries must be `Integer`.
                lv.setData((TLObject) uh.objects.get(position), (Integer) uh.counts.get(position), false);
                break;
            }

            case 5: {
                PreviewCell view = (PreviewCell) holder.a;
                ThemeListHost ph = (ThemeListHost) data;
                ThemeItem themeInfo = (ThemeItem) ph.themes.get(position);
                throw null;
            }

            case 8: {
                GiftSheetData sheet = (GiftSheetData) data;
                View view = holder.a;
                ThemeResourceProvider provider = sheet.resourceProvider;

                switch (holder.f) {
                    case 0: {
                        GiftRowView row = (GiftRowView) view;
                        GiftItem gift = null;
                        // The items range is tested after the top range, so it wins if the two
                        // overlap. A position in neither range leaves the row untouched.
                        if (position >= sheet.topStartRow && position < sheet.topEndRow) {
                            gift = (GiftItem) sheet.topItems.get(position - sheet.topStartRow);
                        }
                        if (position >= sheet.itemsStartRow && position < sheet.itemsEndRow) {
                            gift = (GiftItem) sheet.items.get(position - sheet.itemsStartRow);
                        }
                        if (gift != null) {
                            // Animations run only when the row already held this same gift object,
                            // that is, on a rebind rather than on a recycled row.
                            boolean animated = row.item == gift;
                            boolean isSelected = gift == sheet.selectedItem;
                            // A gift is pending when `checkedItems` has any value under its id.
                            boolean isPending = sheet.checkedItems.get(gift.id) != null;
                            row.item = gift;
                            row.textView.setText(gift.title);
                            // Only the last top row drops its divider. With topEndRow 4, position
                            // 3 has none, and every other gift row keeps one.
                            row.needDivider = position != sheet.topEndRow - 1;
                            row.radioButton.setChecked(isSelected, animated);
                            row.checkBox.setChecked(isPending, animated);
                        }
                        break;
                    }

                    case 1: {
                        TextCell cell = (TextCell) view;
                        // Position 0 and the section header row share this view kind but get
                        // different strings.
                        if (position == 0) {
                            cell.setText(LocaleController.getString(2131744212, null));
                        } else if (position == sheet.sectionHeaderRow) {
                            cell.setText(LocaleController.getString(2131744290, null));
                        }
                        break;
                    }

                    case 2: {
                        PollAddCell cell = (PollAddCell) view;
                        // The circle and the plus are loaded and tinted separately, with the
                        // add-icon and check-mark colors, then layered. They are rebuilt on every
                        // bind.
                        Drawable d1 = cell.getContext().getResources().getDrawable(R.drawable.poll_add_circle);
                        Drawable d2 = cell.getContext().getResources().getDrawable(R.drawable.poll_add_plus);
                        ThemeHelper.tintDrawable(cell, d1, Theme.keyAddIcon, provider, PorterDuff.Mode.MULTIPLY);
                        ThemeHelper.tintDrawable(cell, d2, Theme.keyCheckMark, provider, PorterDuff.Mode.MULTIPLY);
                        DualDrawable combinedDrawable = new DualDrawable(d1, d2);
                        String text = LocaleController.getString(2131743804, null);
                        cell.textView.setText(text, false);
                        cell.imageView.setImageDrawable(combinedDrawable);
                        cell.needDivider = false;
                        break;
                    }
                }
                break;
            }

            case 9: {
                ((WallpaperPreviewView) holder.a).preset = WallpapersListActivity.colorPresets[position];
                return;
            }

            case 10: {
                ItemFactoryAlt ph = (ItemFactoryAlt) data;
                ArrayList<FactoryItem> items = ph.items;
                // Only items of kind 1 are filled; header kinds keep what `x` gave them.
                if (items.get(position).viewType == 1) {
                    FactoryItemView item = (FactoryItemView) holder.a;
                    // The icon tint is the pixel at column `position`, row 0, of `colorBitmap`, so
                    // that bitmap must be at least as wide as the item list. Position 3 reads
                    // pixel (3, 0).
                    item.iconView.setColorFilter(new PorterDuffColorFilter(ph.colorBitmap.getPixel(position, 0), PorterDuff.Mode.MULTIPLY));
                    item.iconView.setImageDrawable(ph.getContext().getDrawable(items.get(position).iconRes));
                    item.titleView.setText(items.get(position).title);
                    item.subtitleView.setText(items.get(position).subtitle);
                }
                break;
            }

            default: {
                GiftPageHost host = (GiftPageHost) data;
                View view = holder.a;

                // Option rows bind their `RowItem`, with a divider on every row except the last
                // option. Custom rows are passed to the host. Header, shadow, placeholder and
                // terms rows are not touched here.
                if (position >= host.optionsStartRow && position < host.optionsEndRow) {
                    ((RowView) view).bind((RowItem) host.options.get(position - host.optionsStartRow),
                            position != host.optionsEndRow - 1);
                } else if (position >= host.customStartRow && position < host.customEndRow) {
                    host.bindCustomView(view);
                }
            }
        }
    }

    /**
     * Writes width into index 0 and height into index 1 of the sheet's dimensions and calls `f()`
     * only when either value differs. With a two-element array, `t` shows the height at position 0
     * and the width at position 1.
     */
    public void setDimensions(int width, int height) {
        if (((StarGiftSheet) data).dimensions[0] != width || ((StarGiftSheet) data).dimensions[1] != height) {
            ((StarGiftSheet) data).dimensions[0] = width;
            ((StarGiftSheet) data).dimensions[1] = height;
            f();
        }
    }

    /**
     * Maps a row to its message for type 3, offset into `messages` or `otherMessages`. With
     * messagesStartRow 2, position 5 returns messages.get(3). The cast makes it usable only when
     * `data` is a `ChoiceModel`.
     */
    public MessageObject getMessageAt(int position) {
        ChoiceModel model = ((ChoiceModel) data);

        if (position >= model.messagesStartRow && position < model.messagesEndRow) {
            return (MessageObject) model.messages.get(position - model.messagesStartRow);
        }
        if (position >= model.otherStartRow && position < model.otherEndRow) {
            return (MessageObject) model.otherMessages.get(position - model.otherStartRow);
        }
        // Headers and any row outside both message ranges give null, which `d` and `t` handle.
        return null;
    }

    private final void onViewAttached(s4.d1_2 holder, int position) {
    }

    private final void onViewDetached(s4.d1_2 holder, int position) {
    }
}
