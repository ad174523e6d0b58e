package app.cyrimex;

import android.widget.EditText;

import org.telegram.tgnet.tl.TL_iv;

/** A block of the page being edited: its TL block and the field its text is typed in. */
public class PageBlock {
    public final TL_iv.PageBlock block;
    public final EditText content;

    public PageBlock(TL_iv.PageBlock block, EditText content) {
        this.block = block;
        this.content = content;
    }
}
