package clicks;

import android.view.View;

import app.tasks2.TagScrollView;

/** A tap on a view, by kind. Kind 21: a filter chip of a TagScrollView; arg is the chip's key. */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public ClickAction(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onClick(View view) {
        if (kind == 21) {
            TagScrollView tags = (TagScrollView) owner;
            if (tags.delegate != null) {
                tags.delegate.onTagClicked((String) arg);
            }
        }
    }
}
