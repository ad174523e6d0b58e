/*
 * Builds and shows a grid of animated stickers split into sections, with a SectionTabs row added
 * over it. rebuildSections is the one place the section list is made. It runs from the
 * constructor, on every attach and on every notification it accepts, and it rewrites each
 * section's offset, the adapter and the tabs. Notifications are observed only between attach and
 * detach. onSizeChanged picks the column count from the width, and that count also sets how many
 * recent stickers fit.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.listeners.SpanSizeLookupByKind;
import app.animation.listeners.StickerSetCallback;
import app.dispatch.DispatchRunnable;
import app.dispatch2.ItemClickListener;
import app.dispatch2.ItemScrollListener;
import app.layout.LayoutParamsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.telegram.messenger.a6_2;
import org.telegram.messenger.di_2;
import org.telegram.messenger.e0_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.qc_2;
import org.telegram.messenger.ri;
import org.telegram.messenger.rr;
import org.telegram.messenger.vo;
import org.telegram.messenger.wr;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AnimatedEmojiDrawable;
import org.telegram.ui.Components.ci0;
import org.telegram.ui.xa_2;

/// Scrollable grid of animated stickers grouped into sections - a fixed set,
/// the recently applied ones and the installed sets - with a row of section
/// tabs on top.
public abstract class StickerPanel extends FrameLayout implements rr {

    public final int accountId;
    public final ErrorMessages listener;
    public final boolean premiumUser;
    public final DrawOverlayView grid;
    public final s4.r_2 gridLayout;
    public final ci0 fastScroller;
    /**
     * Initialised with this cast to AnchorView, so every concrete subclass must be an
     * AnchorView.
     */
    public final ShareListAdapter adapter = new ShareListAdapter((AnchorView) this);
    public final SectionTabs tabs;
    public final ArrayList<ShareSection> sections = new ArrayList<>();
    /**
     * Starts at 7. onSizeChanged replaces it with a count based on width, and rebuildSections caps
     * the recent section at three rows of it.
     */
    public int columns = 7;
    /// Text colour of the section headers.
    public int headerColor = 0x99FFFFFF;
    /**
     * The running offset left after the last section by rebuildSections.
     */
    public int contentHeight;
    public boolean pending;

    /// Document ids of the first section, in order.
    public static final long[] featuredIds = {
            5449505950283078474L, 5420315771991497307L, 5373141891321699086L,
            5373026167722876724L, 5435957248314579621L, 5440354006335495210L,
            5436040291507247633L, 5445284980978621387L, 5442983582882601962L,
            5409008750893734809L, 5371017798065592581L, 5472030678633684592L,
            5467583879948803288L, 5471952986970267163L, 5415696465945173620L,
            5397915559037785261L, 5283020991981693429L, 5283051451889756068L,
            5282816560128336499L, 5465449362807070392L, 5470012829983580233L,
    };
    /**
     * -1 is opaque white; SRC_IN keeps the drawable's alpha and replaces its colours.
     */
    public static final PorterDuffColorFilter whiteFilter = new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN);
    public TLRPC.TL_messages_stickerSet stickerSet;
    /**
     * Set before the RestrictedEmoji lookup is issued, so later rebuilds never ask again, whether
     * or not a set came back.
     */
    public boolean restrictedRequested;
    /// When set, the first section is built from the known ids even before the
    /// restricted set has loaded.
    public boolean emptyPlaceholders;
    /// Ids that have already been requested.
    public final HashSet<Long> pendingIds = new HashSet<>();
    /// Ids of the documents currently in the first section.
    public final HashSet<Long> shownIds = new HashSet<>();

    public StickerPanel(Context context, final int accountId, ErrorMessages listener) {
        super(context);
        AnchorView panel = (AnchorView) this;
        this.accountId = accountId;
        this.listener = listener;
        // Read once, at construction.
        premiumUser = q00.i(accountId).q();

        grid = new DrawOverlayView(context, null);
        gridLayout = new s4.r_2(columns);
        gridLayout.setSpanSizeLookup(new SpanSizeLookupByKind(panel, 3));
        grid.setLayoutManager(gridLayout);
        fastScroller = new ci0(grid, gridLayout);
        fastScroller.i = new Call(panel, 0);
        grid.setAdapter(adapter);
        grid.setSelectorDrawableColor(0);
        grid.setOnItemClickListener(new ItemClickListener(listener, 3));
        grid.setItemAnimator(null);
        grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        grid.setVerticalScrollBarEnabled(false);
        grid.setClipToPadding(false);
        grid.addOnScrollListener(new ItemScrollListener(panel, 5));
        addView(grid, LayoutParamsFactory.c(-1.0F, -1));

        tabs = new SectionTabs(panel, context);
        addView(tabs, LayoutParamsFactory.e(-1, 36, 48));

        // Built right away so the panel has content before it is attached; attaching rebuilds it
        // again.
        rebuildSections();
    }

    /// Draws the drawable, tinted white for as long as it needs it.
    public static void drawTinted(Canvas canvas, Drawable drawable) {
        boolean forced = needsWhiteTint(drawable);
        if (forced) {
            drawable.setColorFilter(whiteFilter);
        }
        drawable.draw(canvas);
        // Cleared after drawing so the white filter does not stay on the drawable for other draws.
        if (forced) {
            drawable.setColorFilter(null);
        }
    }

    /**
     * Only text-coloured animated emoji need the tint; any other drawable draws as it is.
     */
    public static boolean needsWhiteTint(Drawable drawable) {
        return drawable instanceof AnimatedEmojiDrawable
                && org.telegram.messenger.MessageObject.isTextColorEmoji(((AnimatedEmojiDrawable) drawable).document);
    }

    public DrawOverlayView getGrid() {
        return grid;
    }

    public SectionTabs getTabs() {
        return tabs;
    }

    /// Ids stored as a comma-separated list under `qrAppliedEmoji`, read once and cached.
    public ArrayList<Long> recentIds;
    public boolean recentLoaded;

    /**
     * Cached on the first call, so later changes to the stored list are not seen. Empty parts and
     * non-numbers are skipped: "12,,x,34" gives [12, 34], and an empty string gives an empty list.
     */
    public final ArrayList<Long> loadRecentIds() {
        if (recentIds == null) {
            recentIds = new ArrayList<>();
            String csv = vo.r1(accountId).e7.getString("qrAppliedEmoji", "");
            for (String part : csv.split(",")) {
                try {
                    if (!part.isEmpty()) {
                        recentIds.add(Long.parseLong(part));
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return recentIds;
    }

    /// Adapter position of the attached child whose top is nearest to, but not
    /// above, the top padding of the grid; 0 when there is none.
    public final int findTopVisibleIndex() {
        int bestTop = Integer.MAX_VALUE;
        int bestIndex = RecyclerView.NO_POSITION;
        int baseline = grid.getPaddingTop();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            int top = grid.getLayoutManager().getDecoratedTop(child);
            // Children whose top is above the padding are skipped, so a row partly scrolled off
            // does not count. With padding 0 and tops -20, 0 and 50, the child at 0 wins. Children
            // without an adapter position are ignored.
            if (top >= baseline && top < bestTop) {
                int position = grid.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION) {
                    bestTop = top;
                    bestIndex = position;
                }
            }
        }
        // No match yields 0, which maps to the first section.
        return bestIndex != RecyclerView.NO_POSITION ? bestIndex : 0;
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        // A stickersDidLoad notification whose first argument is an Integer other than 5 is
        // ignored. Every other notification rebuilds.
        if (id == wr.stickersDidLoad && args.length > 0
                && args[0] instanceof Integer && (int) args[0] != 5) {
            return;
        }
        rebuildSections();
    }

    /// Rebuilds the sections in this order:
    ///
    /// - the fixed set, taken from the `RestrictedEmoji` sticker set once it is
    ///   known, otherwise placeholders;
    /// - the recently applied ones from `qrAppliedEmoji`, then the `animated_`
    ///   entries of `a6_2.i`, at most three rows;
    /// - every installed set that has `application/x-tgsticker` documents.
    public final void rebuildSections() {
        int account = accountId;
        di_2 store = di_2.b0(account);

        sections.clear();
        ArrayList<ShareSection> custom = new ArrayList<>();

        ArrayList sets = store.s0(5);
        for (Object set : sets) {
            // Null sets and sets without metadata or documents are skipped. Only
            // application/x-tgsticker documents are kept, and a set left with none gets no
            // section.
            TLRPC.messages_StickerSet item = (TLRPC.TL_messages_stickerSet) set;
            if (item == null || item.set == null || item.documents == null) {
                continue;
            }
            ArrayList<TLRPC.Document> tgs = new ArrayList<>();
            for (TLRPC.Document document : item.documents) {
                if (document != null && "application/x-tgsticker".equals(document.mime_type)) {
                    tgs.add(document);
                }
            }
            if (!tgs.isEmpty()) {
                // Collected first, but appended after the fixed and recent sections at the end.
                custom.add(new ShareSection(2, item.set.title, tgs));
            }
        }

        if (stickerSet == null && !restrictedRequested) {
            restrictedRequested = true;
            TLRPC.InputStickerSet input = new TLRPC.TL_inputStickerSetShortName();
            input.short_name = "RestrictedEmoji";
            // The returned set is used right away only if it already has documents.
            TLRPC.TL_messages_stickerSet cached = di_2.b0(account)
                    .l0(input, null, false, true, new StickerSetCallback(this, 5));
            // Otherwise stickerSet stays null, and since restrictedRequested is already set, the
            // first section falls back to the known ids or the empty placeholders.
            if (cached != null && cached.documents != null && !cached.documents.isEmpty()) {
                stickerSet = cached;
            }
        }

        ArrayList<TLRPC.Document> featured = new ArrayList<>(featuredIds.length);
        shownIds.clear();
        if (stickerSet != null || emptyPlaceholders) {
            HashMap<Long, TLRPC.Document> byId = new HashMap<>();
            if (stickerSet != null && stickerSet.documents != null) {
                for (TLRPC.Document document : stickerSet.documents) {
                    if (document != null) {
                        byId.put(document.id, document);
                    }
                }
            }
            // The first document of the snowflake pack takes the fifth slot
            // when the set contains it.
            long minedSetId = 0;
            if (stickerSet != null && stickerSet.packs != null) {
                for (TLRPC.TL_stickerPack pack : stickerSet.packs) {
                    // The emoticon is compared after removing U+FE0F, so both forms of the emoji
                    // match. Packs without documents are passed over.
                    if (pack == null || pack.emoticon == null
                            || !pack.emoticon.replace("\uFE0F", "").equals("\u2744")
                            || pack.documents == null || pack.documents.isEmpty()) {
                        continue;
                    }
                    minedSetId = pack.documents.get(0);
                    break;
                }
            }
            for (int index = 0; index < featuredIds.length; index++) {
                // The swap applies only to index 4, and only when the set really holds that
                // document; otherwise the known id at that index is used.
                long id = (index == 4 && minedSetId != 0 && byId.containsKey(minedSetId))
                        ? minedSetId : featuredIds[index];
                TLRPC.Document document = byId.get(id);
                if (document == null) {
                    // A document missing from the set is looked up among those already known
                    // before it is requested.
                    document = AnimatedEmojiDrawable.findDocument(accountId, id);
                }
                if (document != null) {
                    featured.add(document);
                    shownIds.add(document.id);
                } else if (pendingIds.add(id)) {
                    AnimatedEmojiDrawable.g(accountId).a(id, new AppConfig(this));
                }
            }
        } else {
            for (int i = 0; i < featuredIds.length; i++) {
                // With nothing to go on yet, 21 empty documents hold the places of the fixed set.
                featured.add(new TLRPC.TL_documentEmpty());
            }
        }
        if (!featured.isEmpty()) {
            sections.add(new ShareSection(0, qc_2.N0(2131746496, null), featured));
        }

        ArrayList<TLRPC.Document> recent = new ArrayList<>();
        HashSet<Long> seen = new HashSet<>();
        // Three rows, so with 7 columns there are at most 21 recent stickers.
        int maxRecent = columns * 3;
        ArrayList<Long> ids = loadRecentIds();
        for (int i = 0; i < ids.size() && recent.size() < maxRecent; i++) {
            long id = ids.get(i);
            TLRPC.Document document = null;
            // Reuses the instance already in the fixed section for the same id.
            for (TLRPC.Document f : featured) {
                if (f.id == id) {
                    document = f;
                    break;
                }
            }
            if (document == null) {
                document = AnimatedEmojiDrawable.findDocument(accountId, id);
            }
            // seen keeps each document only once across both sources. Entries that are not found,
            // or that are not application/x-tgsticker, are dropped.
            if (document == null || !"application/x-tgsticker".equals(document.mime_type)
                    || !seen.add(document.id)) {
                continue;
            }
            recent.add(document);
        }
        // Tops the list up from a6_2.i: "animated_123" yields id 123. Keys without the prefix, or
        // with a non-numeric remainder, are skipped.
        for (int i = 0; i < a6_2.i.size() && recent.size() < maxRecent; i++) {
            String key = (String) a6_2.i.get(i);
            if (key == null || !key.startsWith("animated_")) {
                continue;
            }
            try {
                long id = Long.parseLong(key.substring("animated_".length()));
                TLRPC.Document document = AnimatedEmojiDrawable.findDocument(accountId, id);
                if (document != null && "application/x-tgsticker".equals(document.mime_type)
                        && seen.add(document.id)) {
                    recent.add(document);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        if (!recent.isEmpty()) {
            sections.add(new ShareSection(1, qc_2.N0(2131746360, null), recent));
        }

        sections.addAll(custom);

        int cursor = 0;
        for (ShareSection section : sections) {
            section.offset = cursor;
            // Each section's offset is the cursor before it. xa_2.g advances the cursor over the
            // section's documents and is passed 1 when the section has a title.
            cursor = xa_2.g(section.title != null ? 1 : 0, cursor, section.documents);
        }
        contentHeight = cursor;

        adapter.f();
        tabs.setSections(sections);
        // setSections has just reset the selection, so this non-animated select applies whenever
        // there is a tab, and it also clears scrollFraction.
        tabs.selectTab(sectionIndexFor(findTopVisibleIndex()), false);
    }

    public void setHeaderColor(int color) {
        // Only header views attached at this moment are recoloured here.
        if (headerColor != color) {
            headerColor = color;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View view = grid.getChildAt(i);
                if (view instanceof ShareHeaderView) {
                    ((ShareHeaderView) view).titleView.setTextColor(color);
                }
            }
        }
    }

    public final int sectionIndexFor(int position) {
        // Scans from the end for the last section starting at or before the position: offsets 0, 4
        // and 9 map position 6 to section 1. A position before every offset, or an empty list,
        // gives 0.
        for (int i = sections.size() - 1; i >= 0; i--) {
            if (sections.get(i).offset <= position) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        int account = accountId;
        wr.f(account).c(this, wr.stickersDidLoad);
        wr.f(account).c(this, wr.A0);
        // Rebuilt on attach because notifications are not observed while the panel is detached.
        rebuildSections();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        int account = accountId;
        wr.f(account).n(this, wr.stickersDidLoad);
        wr.f(account).n(this, wr.A0);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int available = w - grid.getPaddingLeft() - grid.getPaddingRight();
        // At least five columns. For example, 400 px available with L(46) at 46 gives 8.
        int count = Math.max(5, available / e0_2.L(46.0F));
        // Only a real change touches the layout and posts the follow-up, which runs after the
        // current size change has been handled.
        if (count != columns) {
            columns = count;
            gridLayout.setSpanCount(count);
            post(new DispatchRunnable(this, 24));
        }
    }
}
