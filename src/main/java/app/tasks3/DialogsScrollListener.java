package app.tasks3;

import androidx.recyclerview.widget.RecyclerView;

/** Redraws a DialogsListLayout's background as its list scrolls, so the sheet's top follows the rows. */
public final class DialogsScrollListener extends RecyclerView.OnScrollListener {
    public final DialogsListLayout sheet;

    public DialogsScrollListener(DialogsListLayout sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        sheet.b.invalidate();
    }
}
