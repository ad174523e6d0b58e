package app.consent;

import android.content.Context;

import org.telegram.messenger.r0_2;

/** A user's own analytics opt-out, kept beside the consent records; no opt-out is stored by default. */
public abstract class AnalyticsOptOut {

  public static boolean isOptedOut(long userId) {
    final Context context = r0_2.b;
    return context != null && context.getSharedPreferences("zenlygram_consent", 0)
        .getBoolean("analytics.opt_out.v1." + userId, false);
  }
}
