package dialogs;

import android.content.Context;

import org.telegram.messenger.ErrorInfo;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A dialog that may show why a request failed: the error's text becomes its message. */
public class Dialog2 extends AlertDialog {
    public ErrorInfo errorInfo;

    public Dialog2(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, 0, resourcesProvider);
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
        if (errorInfo != null && errorInfo.text != null) {
            setMessage(errorInfo.text);
        }
    }
}
