/*
 * Handles taps on the community link list by passing d31 rows to
 * CommunityLinkFragment.handleItemClick. It also acts as the positive button of a help alert:
 * pressing it opens a second dialog with a one-line title field, and that dialog's OK creates the
 * community.
 */
package app.chatinfo;

import android.widget.EditText;

import java.io.Serializable;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.b10;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.Components.d31;
import org.zenlygram.android.R;

/**
 * The community link screen's row taps; also the OK of its help alert, which goes on to ask for the
 * new community's title and creates it.
 */
public final class AvatarItem implements b10, q1_2 {
    public final CommunityLinkFragment fragment;

    public AvatarItem(CommunityLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void l(Object item, Object view, Number position, Serializable x, Serializable y) {
        if (item instanceof d31) {
            CommunityLinkFragment.handleItemClick(fragment, (d31) item);
        }
    }

    @Override
    public void i(AlertDialog help, int which) {
        // The field is captured by the OK listener below, which reads its text only when OK is
        // pressed.
        EditText title = new EditText(fragment.getParentActivity());
        title.setSingleLine(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity(), fragment.getResourceProvider());
        builder.setTitle(LocaleController.getString(R.string.NewCommunity));
        builder.dialog.setView(title);
        builder.setPositiveButton(LocaleController.getString(R.string.OK), new q1_2() {
            @Override
            public void i(AlertDialog dialog, int button) {
                // A title that is blank after trimming, such as "   ", creates nothing. Otherwise
                // the trimmed text, for example "My club" from " My club ", is passed along with
                // false.
                if (!title.getText().toString().trim().isEmpty()) {
                    fragment.createCommunity(title.getText().toString().trim(), false);
                }
            }
        });
        // Cancel has no listener, so nothing is created from it.
        builder.setNegativeButton(LocaleController.getString(R.string.Cancel), null);
        fragment.showDialog(builder.create());
    }
}
