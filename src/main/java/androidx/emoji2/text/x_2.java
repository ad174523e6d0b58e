package androidx.emoji2.text;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.d10;
import org.telegram.ui.Components.BulletinFactory;

/**
 * A short-named callback of the app chosen by kind. Kind 13: the answer to an undo of a held
 * change; an error is shown in an error bulletin, success needs nothing.
 */
public final class x_2 implements d10 {
    public final int kind;

    public x_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(Object error) {
        if (error == null) {
            return;
        }
        String text = error instanceof Throwable && ((Throwable) error).getMessage() != null
                ? ((Throwable) error).getMessage() : LocaleController.getString(2131741615, null);
        BulletinFactory.global().createErrorBulletin(text).show();
    }
}
