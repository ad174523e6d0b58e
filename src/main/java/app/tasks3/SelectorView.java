/*
 * Builds a vertical column of search field, list and done button, and shows the field and the
 * button only in mode 1. Every rebuild goes through updateItems, which clears items, refills them
 * from the sheet's state or from contacts and dialogs, and then notifies the adapter; search edits
 * reach it through updateSections. Picks stay in this view until updateSelection copies
 * selectedIds and the chatMembers keys into the sheet and recounts the done button. Group picks
 * and new albums arrive later, from selectChatMembers and from a createAlbum reply on the UI
 * thread, and both end in a rebuild.
 */
package app.tasks3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContactsHelper;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.Cells.CheckCell;
import org.telegram.ui.Components.RecyclerListView;
import org.zenlygram.android.R;

/**
 * A page of the story privacy sheet. Mode 0 lists the choices (audience types, switches, actions);
 * mode 1 the people and groups to pick, filtered by the search. Picked users are in selectedIds and
 * selectionState; a group picked as a whole maps its id to its members in chatMembers. Taps go to
 * app.migration.CallbackDispatcher.onItemClick.
 */
public class SelectorView extends FrameLayout {
    public final StoryPrivacySheet sheet;
    public final int mode;
    /**
     * Rows in display order; the adapter reads them by position, so every change must be followed
     * by a notify, as updateItems does.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Maps a user id to Boolean.TRUE when that user's row shows as picked; any other value or a
     * missing key reads as not picked.
     */
    public final LongSparseArray<Object> selectionState = new LongSparseArray<>();
    public final SearchField searchField;
    /**
     * Ids of users picked one by one; updateSelection casts each element to Long.
     */
    public final ArrayList selectedIds = new ArrayList<>();
    /**
     * Maps a chat id (Long) to the ArrayList of member ids picked with it; its keys become the
     * sheet's selected groups.
     */
    public final HashMap chatMembers = new HashMap<>();
    public final RecyclerListView listView;
    public final TextView doneButton;
    /**
     * Trimmed, lower-cased search text, or null when the field is blank, so matches needs no
     * further case folding.
     */
    public String query;
    /**
     * Shown while a group's members load; selectChatMembers dismisses it only for the chat whose
     * id is in loadingChatId.
     */
    public AlertDialog2 progressDialog;
    public long loadingChatId;

    public SelectorView(Context context, StoryPrivacySheet sheet, int mode) {
        super(context);
        this.sheet = sheet;
        this.mode = mode;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        searchField = new SearchField(context);
        searchField.input.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // A query of spaces alone becomes null, which matches every row; other text is
                // lower-cased once, e.g. " Ann " becomes "ann".
                String text = s.toString().trim();
                query = text.isEmpty() ? null : text.toLowerCase();
                updateSections(true);
            }
        });
        searchField.setVisibility(mode == 1 ? VISIBLE : GONE);
        column.addView(searchField);
        listView = new RecyclerListView(context, sheet.resourcesProvider);
        listView.setLayoutManager(new LinearLayoutManager(context));
        // Set before the updateItems call at the end of the constructor so the first rebuild can
        // notify it; updateItems skips the notify when no adapter is set.
        listView.setAdapter(new Adapter());
        app.migration.CallbackDispatcher clicks = new app.migration.CallbackDispatcher(0, this, context);
        listView.U0 = clicks::onItemClick;
        // Height 0 with weight 1 lets the list take whatever height the search field and done
        // button leave.
        column.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        doneButton = new TextView(context);
        doneButton.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
        // Done first commits the picks to the sheet, then moves the sheet's pager back to page 0.
        doneButton.setOnClickListener(v -> {
            updateSelection(false);
            sheet.viewPager.setPosition(0);
        });
        doneButton.setVisibility(mode == 1 ? VISIBLE : GONE);
        column.addView(doneButton);
        addView(column);
        // These run last because updateItems reads listView and updateButton writes to doneButton.
        updateItems(false);
        updateButton(false);
    }

    /** Rebuilds the rows from the sheet's state (and, in mode 1, the search). */
    public void updateItems(boolean animated) {
        items.clear();
        if (mode == 0) {
            // The peer row comes first, and only when the sheet lets the peer change; label shows
            // it as StoryPrivacyPeer.
            if (sheet.canChangePeer) {
                ListItem peer = new ListItem(3);
                peer.isPeerRow = true;
                items.add(peer);
            }
            // One row for each audience type 0 to 4, matching the five strings in label.
            for (int type = 0; type <= 4; type++) {
                items.add(ListItem.ofType(type));
            }
            // Switch rows copy the sheet's current flags, so each rebuild shows any change made to
            // the sheet.
            items.add(ListItem.option(0, sheet.allowScreenshots));
            items.add(ListItem.option(1, sheet.keepInProfile));
            items.add(ListItem.option(2, sheet.sharingEnabled));
            // Settings appears only when the sheet has a settingsAction, and actions 5 and 6 only
            // with forLive and showLiveHint; action 1 is added on every mode 0 rebuild.
            if (sheet.settingsAction != null) {
                items.add(ListItem.action(0));
            }
            items.add(ListItem.action(1));
            if (sheet.forLive) {
                items.add(ListItem.action(5));
            }
            if (sheet.showLiveHint) {
                items.add(ListItem.action(6));
            }
        } else {
            MessagesController controller = MessagesController.getInstance(sheet.currentAccount);
            // The user's own id, skipped so they are never listed among people to pick.
            long self = UserConfig.getInstance(sheet.currentAccount).getClientUserId();
            // A contact is listed only if the controller knows the user and the display name
            // matches the search.
            for (TLRPC.TL_contact contact : ContactsHelper.getInstance(sheet.currentAccount).contacts) {
                TLRPC.User user = controller.getUser(contact.user_id);
                if (user != null && user.id != self && matches(UserObject.getUserName(user))) {
                    items.add(ListItem.ofUser(user));
                }
            }
            for (TLRPC.Dialog dialog : controller.getDialogs(0)) {
                // Negative dialog ids are chats, and negating one gives the chat id, e.g. dialog
                // -42 looks up chat 42.
                if (dialog.id < 0) {
                    TLRPC.Chat chat = controller.getChat(-dialog.id);
                    if (chat != null && matches(chat.title)) {
                        items.add(ListItem.ofChat(chat));
                    }
                }
            }
        }
        // The whole list is reported changed, since items is rebuilt from scratch on each call.
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private boolean matches(String name) {
        // && binds tighter than ||: with a query set, a null name never matches; with no query,
        // every row matches, null names included.
        return query == null || name != null && name.toLowerCase().contains(query);
    }

    public void updateSections(boolean animated) {
        updateItems(animated);
    }

    /** The done button counts the people picked, one by one or with their groups. */
    public void updateButton(boolean animated) {
        // The set merges overlaps, e.g. selectedIds {1, 2} and a group with members {2, 3} give a
        // count of 3.
        java.util.HashSet<Object> people = new java.util.HashSet<>(selectedIds);
        for (Object members : chatMembers.values()) {
            people.addAll((ArrayList) members);
        }
        int count = people.size();
        doneButton.setText(LocaleController.formatString(null, null, R.string.StoryPrivacyDone, count));
        // With nothing picked the button stays enabled unless the sheet's type is 3, the Selected
        // audience in label, which needs at least one pick.
        doneButton.setEnabled(count > 0 || sheet.selectedType != 3);
    }

    /** The sheet takes the selection: the picked users, and the groups picked as a whole. */
    public void updateSelection(boolean animated) {
        // The sheet's lists are replaced rather than merged, so a pick removed here also leaves
        // the sheet.
        sheet.selectedUsers.clear();
        for (Object id : selectedIds) {
            sheet.selectedUsers.add((Long) id);
        }
        sheet.selectedGroups.clear();
        // Only chat ids go to the sheet; their members count toward the button but are not added
        // to selectedUsers.
        for (Object chatId : chatMembers.keySet()) {
            sheet.selectedGroups.add((Long) chatId);
        }
        updateButton(animated);
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Picks every member of chat but the user: they join the selection, the chat maps to them. */
    public void selectChatMembers(long chatId, TLRPC.ChatParticipants participants) {
        // The progress dialog closes only when it was opened for this chat; members arriving for
        // another chat leave it shown.
        if (loadingChatId == chatId && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        long self = UserConfig.getInstance(sheet.currentAccount).getClientUserId();
        ArrayList<Long> members = new ArrayList<>();
        for (TLRPC.ChatParticipant participant : participants.participants) {
            // Skips the user's own id and repeated participants, keeping the order in which
            // members are first seen.
            if (participant.user_id != self && !members.contains(participant.user_id)) {
                members.add(participant.user_id);
            }
        }
        // Picking the same chat again replaces its member list rather than adding to it.
        chatMembers.put(chatId, members);
        for (Long id : members) {
            // Members are marked in selectionState so their user rows show as picked, though they
            // are not added to selectedIds.
            selectionState.put(id, Boolean.TRUE);
        }
        updateSelection(true);
        updateItems(true);
    }

    /** Asks for a title and makes a story album of dialogId under it (stories.createAlbum); the new album is picked. */
    public void createFolder(long dialogId) {
        Context context = getContext();
        EditText title = new EditText(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(0, context, sheet.resourcesProvider);
        builder.a.setTitle(LocaleController.N0(R.string.StoryPrivacyNewAlbum, null));
        builder.a.customView = title;
        // The OK handler reads the field only when tapped, so the title is whatever was typed at
        // that moment.
        builder.k(LocaleController.N0(R.string.OK, null), new org.telegram.ui.ActionBar.q1_2() {
            @Override
            public void i(org.telegram.ui.ActionBar.t1_2 dialog, int which) {
                createAlbum(dialogId, title.getText().toString().trim());
            }
        });
        builder.a.show();
    }

    private void createAlbum(long dialogId, String text) {
        {
            // A title that is blank after trimming sends no request and creates no album.
            if (text.isEmpty()) {
                return;
            }
            TL_stories.createAlbum request = new TL_stories.createAlbum();
            request.peer = MessagesController.getInstance(sheet.currentAccount).getInputPeer(dialogId);
            request.title = text;
            // The reply arrives off the UI thread and is posted back before it touches views or
            // sheet state.
            ConnectionsManager.getInstance(sheet.currentAccount).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                // A new album is stored under dialogId and picked at once; a reply that is neither
                // an album nor an error changes nothing.
                if (response instanceof TL_stories.TL_storyAlbum) {
                    TL_stories.TL_storyAlbum album = (TL_stories.TL_storyAlbum) response;
                    MessagesController.getInstance(sheet.currentAccount).getFolderStore().add(dialogId, album);
                    sheet.selectedFolders.add(album.album_id);
                    updateSections(true);
                } else if (error != null) {
                    org.telegram.ui.Components.BulletinFactory.showError(error);
                }
            }));
        }
    }

    /** The label of a row that is not a person or group. */
    static CharSequence label(ListItem item) {
        int res;
        // viewType 7 rows are switches and 9 are actions; any id not named falls to the last
        // string of its chain, e.g. action 6 gives StoryPrivacyHideHint.
        if (item.viewType == 7) {
            res = item.optionId == 0 ? R.string.StoryPrivacyScreenshots : item.optionId == 1 ? R.string.StoryPrivacyKeep : R.string.StoryPrivacySharing;
        } else if (item.viewType == 9) {
            res = item.actionId == 0 ? R.string.StoryPrivacySettings : item.actionId == 1 ? R.string.StoryPrivacyAlbums
                    : item.actionId == 5 ? R.string.StoryPrivacyStreamUrl : R.string.StoryPrivacyHideHint;
        } else if (item.isPeerRow) {
            res = R.string.StoryPrivacyPeer;
        } else {
            int[] types = {R.string.StoryPrivacyEveryone, R.string.StoryPrivacyCloseFriends, R.string.StoryPrivacyContacts,
                    R.string.StoryPrivacySelected, R.string.StoryPrivacyExcluded};
            // The type is clamped into the array, so -1 reads as Everyone and 9 as Excluded.
            res = types[Math.min(Math.max(item.type, 0), types.length - 1)];
        }
        return LocaleController.N0(res, null);
    }

    /** Rows: a switch for viewType 7, else a line of text marked when selected. */
    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // The row's viewType picks the holder kind, so switch rows and text rows are never
            // reused for each other.
            return ((ListItem) items.get(position)).viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 7) {
                // A switch row is a CheckCell with a TextView label added to it, start-aligned and
                // centred vertically.
                view = new CheckCell(parent.getContext());
                TextView label = new TextView(parent.getContext());
                label.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
                ((CheckCell) view).addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.START | Gravity.CENTER_VERTICAL));
            } else {
                TextView text = new TextView(parent.getContext());
                text.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
                view = text;
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ListItem item = (ListItem) items.get(position);
            // Switch rows get their check state and label and return; child 1 is taken to be the
            // label added in onCreateViewHolder.
            if (holder.itemView instanceof CheckCell) {
                ((CheckCell) holder.itemView).setChecked(item.checked, false);
                ((TextView) ((CheckCell) holder.itemView).getChildAt(1)).setText(label(item));
                return;
            }
            TextView text = (TextView) holder.itemView;
            boolean selected;
            if (item.user != null) {
                text.setText(UserObject.getUserName(item.user));
                // A user row counts as picked only when selectionState holds Boolean.TRUE for its
                // id.
                selected = Boolean.TRUE.equals(selectionState.get(item.user.id));
            } else if (item.chat != null) {
                text.setText(item.chat.title);
                // A chat row is marked only when picked as a whole, that is, when its id is a key
                // of chatMembers.
                selected = chatMembers.containsKey(item.chat.id);
            } else {
                text.setText(label(item));
                // Among the other rows, only the audience type equal to sheet.selectedType is
                // marked; the peer row never is.
                selected = item.viewType == 3 && !item.isPeerRow && item.type == sheet.selectedType;
            }
            text.setSelected(selected);
            // Unmarked rows of viewType 3 are dimmed to 70 percent opacity; all other rows stay
            // fully opaque.
            text.setAlpha(selected || item.viewType != 3 ? 1f : 0.7f);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
