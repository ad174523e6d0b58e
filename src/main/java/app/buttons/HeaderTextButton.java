package app.buttons;

import android.content.Context;
import android.widget.TextView;

import org.telegram.ui.ActionBar.BaseFragment;

/** A text button in a screen's header (the community screen's Done button). */
public class HeaderTextButton extends TextView {
    public final BaseFragment fragment;

    public HeaderTextButton(BaseFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
