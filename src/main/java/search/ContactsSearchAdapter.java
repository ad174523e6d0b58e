package search;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * The peers found by a contacts search on the server, one row each (the user's or chat's name).
 * The query waits in pendingQuery until sent (requestId then runs, -1 when none); the answer
 * fills searchResults (chatinfo2.TaskRunnable kind 11) and the selection starts over.
 */
public class ContactsSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final int currentAccount;
    public String pendingQuery;
    public int requestId = -1;
    public final ArrayList<TLObject> searchResults = new ArrayList<>();
    /** The highlighted row, -1 for none. */
    public int selectedIndex = -1;

    public ContactsSearchAdapter(Context context, int currentAccount) {
        this.context = context;
        this.currentAccount = currentAccount;
    }

    /** The results changed: the rows show them (notify), the request is over. */
    public void updateResults(boolean done, boolean notify) {
        if (done) {
            requestId = -1;
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TLObject peer = searchResults.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(peer instanceof TLRPC.User ? UserObject.getUserName((TLRPC.User) peer)
                : peer instanceof TLRPC.Chat ? ((TLRPC.Chat) peer).title : "");
        view.setSelected(position == selectedIndex);
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }
}
