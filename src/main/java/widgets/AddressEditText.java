package widgets;

import android.content.Context;
import android.widget.EditText;

/** The single-line field in which a wallet address is typed or pasted. */
public class AddressEditText extends EditText {
    public AddressEditText(Context context) {
        super(context);
        setSingleLine(true);
    }
}
