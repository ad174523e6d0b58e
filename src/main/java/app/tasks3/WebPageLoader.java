package app.tasks3;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.r31;

/** A link field that loads the link's page preview. */
public final class WebPageLoader extends FrameLayout {
    /** The field the link is typed into. */
    public static final class InputHolder {
        public EditText editText;
    }

    public final int account;
    public final InputHolder inputHolder = new InputHolder();
    public TLRPC.WebPage webpage;
    public long webpageId;
    public boolean hasWebpage;
    public r31 adapter;

    public WebPageLoader(Context context, int account) {
        super(context);
        this.account = account;
        inputHolder.editText = new EditText(context);
    }

    /** A page that the server has loaded: not empty. */
    public static boolean isWebpageValid(TLRPC.WebPage webpage) {
        return webpage != null && !(webpage instanceof TLRPC.TL_webPageEmpty);
    }
}
