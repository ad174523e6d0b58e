package screens;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;

import com.google.android.gms.internal.cast.w5_2;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;

import cloudimport.ImportPlan;

/**
 * Asks to confirm an import for an account (label); listener holds the session it belongs to.
 * fields are its rename and skip rows, errorView tells a name that can't be used, and submitting
 * is set while the import runs.
 */
public class ImportConfirmDialog {
    public final ArrayList<settings.AddressField> fields = new ArrayList<>();
    public final TextView errorView;
    public boolean submitting;
    public final String label;
    public final ImportPlan plan;
    public final w5_2 listener;
    public final AlertDialog2 dialog;

    public ImportConfirmDialog(Activity activity, String label, ImportPlan plan, w5_2 listener) {
        this.label = label;
        this.plan = plan;
        this.listener = listener;
        errorView = new TextView(activity);
        errorView.setVisibility(android.view.View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(label);
        dialog = builder.create();
        dialog.show();
    }
}
