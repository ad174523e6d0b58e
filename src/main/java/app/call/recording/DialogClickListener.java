/*
 * Handles a tap in a list dialog according to kind. Kind 0 runs the Runnable at the tapped
 * position, kind 1 passes the position to an IndexCallback, and any other kind chooses a
 * translation backend and then runs the given ActionTask.
 */
package app.call.recording;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.animation.listeners.IndexCallback;
import app.settings.ActionTask;
import app.settings.Settings2;
import app.settings.StringPref;
import app.translation.TranslationProviders;
import app.translation.ItemFactoryAlt;

import java.util.ArrayList;

/** Dialog item click handler; {@code kind} selects how the payload is used. */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object payload;

    public DialogClickListener(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                ((ArrayList<Runnable>) payload).get(which).run();
                break;
            case 1:
                ((IndexCallback) payload).onIndex(which);
                break;
            default:
                ActionTask apply = (ActionTask) payload;
            // Positions outside 0..2 return early, so apply does not run for them.
            if (which < 0 || which >= 3) return;
            String backend = TranslationProviders.KEYS[which];
            StringPref pref = Settings2.translationBackend;
            // The setting is written and the caches reset only when the choice changes; apply runs
            // in either case.
            if (!TextUtils.equals(backend, pref.getValue())) {
                pref.setValue(backend);
                ItemFactoryAlt.reset(-1, 0L, true, true);
                TranslationProviders.refresh();
            }
            apply.run();
                break;
        }
    }

}
