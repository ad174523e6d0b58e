/*
 * Gathers many orderings in one Comparator, picked by kind. Each kind casts both arguments to one
 * element type and compares one or more of its fields, ascending or descending. Because of the
 * casts, an instance must only sort elements of the type its kind expects, or a ClassCastException
 * is thrown. Kinds 11 and 13 share one ordering, and any kind outside 0 to 28 falls to the
 * default.
 */
package app.captions;

import android.util.Pair;

import app.dispatch3.RankedEntry;

import app.folders.IndexedEntry;
import app.folders.PeerRef;
import app.folders.SortedEntry;

import reactions.ReactionEntry;
import reactions.TlUtils;

import app.ui.callbacks.CountedItem;
import app.ui.callbacks.DialogEntry;
import app.ui.callbacks.ListConfig;
import app.ui.callbacks.TimedItem;

import app.tasks3.RankedChoice;

import items.PriorityItem;
import items.SlotItem;

import app.callback.CountItem;

import app.media.cache.CacheEntry;

import app.call.recording.RecordingInfo;

import entries.IdEntry;
import entries.PairEntry;

import names.NamedEntry;

import java.util.Comparator;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.Stories.ProfileStoriesView;

public final class SortComparator implements Comparator {

  public final int kind;

  public SortComparator(int kind) {
    this.kind = kind;
  }

  public SortComparator(ListConfig config, int kind) {
    this.kind = kind;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    return switch (kind) {
      // Descending by order: an entry of order 5 comes before one of order 1.
      case 0 -> Integer.compare(((app.captions.CaptionEntry) rhs).order, ((app.captions.CaptionEntry) lhs).order);
      // Larger date first, by subtracting lhs from rhs.
      case 1 -> ((TL_stars.SavedStarGift) rhs).date - ((TL_stars.SavedStarGift) lhs).date;
      case 2 -> ((TL_stars.SavedStarGift) rhs).date - ((TL_stars.SavedStarGift) lhs).date;
      case 3 -> Long.compare(((RankedEntry) rhs).score, ((RankedEntry) lhs).score);
      case 4 -> {
        // Ascending by unreadCount, then by the peer content's priority, then by
        // unreadMentionCount.
        PeerRef lhsUnread = (PeerRef) lhs;
        PeerRef rhsUnread = (PeerRef) rhs;
        if (lhsUnread.unreadCount != rhsUnread.unreadCount) {
          if (lhsUnread.unreadCount < rhsUnread.unreadCount) {
            yield -1;
          } else {
            yield 1;
          }
        } else if (lhsUnread.peer.content.priority == rhsUnread.peer.content.priority) {
          yield Integer.compare(lhsUnread.unreadMentionCount, rhsUnread.unreadMentionCount);
        } else if (lhsUnread.peer.content.priority < rhsUnread.peer.content.priority) {
          yield -1;
        } else {
          yield 1;
        }
      }
      case 5 -> {
        // Ascending by the chat's sortOrder, then createdAt, then the entry's own index.
        IndexedEntry lhsFolder = (IndexedEntry) lhs;
        IndexedEntry rhsFolder = (IndexedEntry) rhs;
        if (lhsFolder.chatRef.sortOrder != rhsFolder.chatRef.sortOrder) {
          if (lhsFolder.chatRef.sortOrder < rhsFolder.chatRef.sortOrder) {
            yield -1;
          } else {
            yield 1;
          }
        } else if (lhsFolder.chatRef.createdAt == rhsFolder.chatRef.createdAt) {
          yield Integer.compare(lhsFolder.index, rhsFolder.index);
        } else if (lhsFolder.chatRef.createdAt < rhsFolder.chatRef.createdAt) {
          yield -1;
        } else {
          yield 1;
        }
      }
      case 6 -> {
        // Larger sortKey first; equal keys fall back to ascending position.
        SortedEntry lhsSort = (SortedEntry) lhs;
        SortedEntry rhsSort = (SortedEntry) rhs;
        if (lhsSort.sortKey != rhsSort.sortKey) {
          yield Long.compare(rhsSort.sortKey, lhsSort.sortKey);
        } else {
          yield Integer.compare(lhsSort.position, rhsSort.position);
        }
      }
      // Ascending by the id from TlUtils.getId.
      case 7 -> Long.compare(TlUtils.getId((TLObject) lhs), TlUtils.getId((TLObject) rhs));
      case 8 -> {
        // Larger size first; equal sizes compare equal.
        CacheEntry lhsCache = (CacheEntry) lhs;
        CacheEntry rhsCache = (CacheEntry) rhs;
        if (rhsCache.size > lhsCache.size) {
          yield 1;
        } else if (rhsCache.size < lhsCache.size) {
          yield -1;
        } else {
          yield 0;
        }
      }
      // Later startTime first.
      case 9 -> Double.compare(((RecordingInfo) rhs).startTime, ((RecordingInfo) lhs).startTime);
      case 10 -> ((DialogEntry) rhs).date - ((DialogEntry) lhs).date;
      // Larger count first.
      case 11, 13 -> ((CountedItem) rhs).count - ((CountedItem) lhs).count;
      case 12 -> Long.compare(((TL_phone.groupCallDonor) rhs).stars, ((TL_phone.groupCallDonor) lhs).stars);
      // Ascending by the Integer held in first.
      case 14 -> ((Integer) ((Pair<?, ?>) lhs).first) - ((Integer) ((Pair<?, ?>) rhs).first);
      case 15 -> {
        // Reading the static field makes sure ProfileStoriesView is initialized.
        int sortMode = ProfileStoriesView.sortMode;
        // Later time first.
        yield Long.compare(((TimedItem) rhs).time, ((TimedItem) lhs).time);
      }
      // Larger value first.
      case 16 -> Long.compare((Long) rhs, (Long) lhs);
      case 17 -> {
        // Entries whose emoticon equals the tested string come first: such an lhs against any
        // other entry gives -1 - 0 = -1, and all other pairs compare equal.
        ReactionEntry lhsReaction = (ReactionEntry) lhs;
        ReactionEntry rhsReaction = (ReactionEntry) rhs;
        yield (lhsReaction.emoticon != null && lhsReaction.emoticon.equals("\u2764") ? -1 : 0) - (rhsReaction.emoticon != null && rhsReaction.emoticon.equals("\u2764") ? -1 : 0);
      }
      // Highest rank first.
      case 18 -> Long.compare(((RankedChoice) rhs).rank, ((RankedChoice) lhs).rank);
      // Ascending by each array's first element.
      case 19 -> Long.compare(((long[]) lhs)[0], ((long[]) rhs)[0]);
      case 20 -> Integer.compare(((PairEntry) lhs).entry.index, ((PairEntry) rhs).entry.index);
      case 21 -> Long.compare(((IdEntry) lhs).id, ((IdEntry) rhs).id);
      // More set bits first: 7, with three bits, comes before 8, with one.
      case 22 -> Integer.bitCount((Integer) rhs) - Integer.bitCount((Integer) lhs);
      case 23 -> {
        NamedEntry lhsName = (NamedEntry) lhs;
        NamedEntry rhsName = (NamedEntry) rhs;
        // Ascending by order, then by the natural ordering of name.
        int result = Integer.compare(lhsName.order, rhsName.order);
        yield result == 0 ? lhsName.name.compareTo(rhsName.name) : result;
      }
      case 24 -> {
        PriorityItem lhsPriority = (PriorityItem) lhs;
        PriorityItem rhsPriority = (PriorityItem) rhs;
        // Higher priority first.
        if (lhsPriority.priority < rhsPriority.priority) {
          yield 1;
        } else if (lhsPriority.priority > rhsPriority.priority) {
          yield -1;
        } else {
          yield 0;
        }
      }
      case 25 -> Double.compare(((TLRPC.TL_topPeer) rhs).rating, ((TLRPC.TL_topPeer) lhs).rating);
      case 26 -> {
        SlotItem lhsSlot = (SlotItem) lhs;
        SlotItem rhsSlot = (SlotItem) rhs;
        // Higher slot first.
        if (lhsSlot.slot < rhsSlot.slot) {
          yield 1;
        } else if (lhsSlot.slot > rhsSlot.slot) {
          yield -1;
        } else {
          yield 0;
        }
      }
      case 27 -> {
        byte[] first = (byte[]) lhs;
        byte[] second = (byte[]) rhs;
        // Shorter arrays come first; equal lengths compare by the first differing signed byte, so
        // 0x80 (-128) comes before 0x01.
        if (first.length == second.length) {
          for (int a = 0; a < first.length; a++) {
            if (first[a] != second[a]) {
              yield first[a] - second[a];
            }
          }
          yield 0;
        } else {
          yield first.length - second.length;
        }
      }
      // Earliest start_minute first.
      case 28 -> ((TL_account.TL_businessWeeklyOpen) lhs).start_minute - ((TL_account.TL_businessWeeklyOpen) rhs).start_minute;
      // Ascending by count.
      default -> ((CountItem) lhs).count - ((CountItem) rhs).count;
    };
  }
}
