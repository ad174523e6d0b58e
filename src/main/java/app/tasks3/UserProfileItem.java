/*
 * A profile entry for one user. Its label is the localized UserProfile string and its name comes
 * from u00.p. open presents a ProfileActivity for the user, and loadImage gives an ImageReceiver a
 * p8_2 drawable built from the user.
 */
package app.tasks3;

import android.os.Bundle;

import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.q00;
import org.telegram.messenger.u00;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.e2_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.p8_2;
import org.telegram.ui.ProfileActivity;
import org.zenlygram.android.R;

public final class UserProfileItem extends ProfileItem {
    public final TLRPC.User user;

    public UserProfileItem(String resourcePath, TLRPC.User u) {
        super(resourcePath);
        this.user = u;
    }

    @Override
    public final String getLabel() {
        return LocaleController.N0(R.string.UserProfile, null);
    }

    @Override
    public final String getName() {
        return u00.p(user);
    }

    @Override
    public final void open(e2_2 fragment) {
        // The current account's own user opens as "my profile"
        if (user.id == q00.i(q00.s0).e()) {
            // The user id and the my_profile flag travel in the Bundle that the ProfileActivity is
            // built from.
            Bundle args = new Bundle();
            args.putLong("user_id", user.id);
            args.putBoolean("my_profile", true);
            fragment.presentFragment(new ProfileActivity(args, null));
        } else {
            fragment.presentFragment(ProfileActivity.C4(user.id));
        }
    }

    @Override
    public final void loadImage(ImageReceiver imageReceiver) {
        // The drawable gets no theme provider; r(user) fills it before i0 receives both the user
        // and the drawable.
        p8_2 drawable = new p8_2((ThemeResourceProvider) null);
        drawable.r(user);
        imageReceiver.i0(user, drawable, null);
    }
}
