package calls;

import org.telegram.ui.Components.voip.w1_2;

/** Actions on a call's sheet. */
public final class VoipActions {
    private VoipActions() {
    }

    public static void dismiss(w1_2 sheet) {
        sheet.dismiss();
    }
}
