/*
 * Builds the device and app profile attached to telemetry events. profile() reads the screen
 * width, locale and time zone on each call and returns the cached profile while those three still
 * match after normalisation; otherwise it rebuilds from the OS release, app version name,
 * versionCode, device model and distribution channel, sanitising each value. The version name,
 * versionCode and distribution are cached in static volatile fields the first time they are read
 * and are not reset anywhere in this class. Lookup failures are swallowed and leave null or a
 * fallback value.
 */
package app.consent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.autolink.ProAccount;

import java.util.Objects;
import java.util.TimeZone;

import org.telegram.messenger.oc_2;
import org.telegram.messenger.qc_2;

/**
 * Device and app profile for telemetry events.
 */
public abstract class DeviceInfo {

    /** Cached versionCode; empty when it could not be read. */
    public static volatile String appVersionCache;

    /** Cached result of {@link ProAccount#getAppVersionName()}. */
    public static volatile String osVersionCache;
    /**
     * Result of distribution(); once set, it is returned without reading resources again.
     */
    public static volatile String distributionCache;
    /**
     * Last profile built; profile() compares against it and replaces it.
     */
    public static volatile ClientFingerprint cachedProfile;

    /**
     * The running client. The cached profile is reused while device class,
     * locale and time zone are unchanged.
     */
    public static ClientFingerprint profile() {
        // A smallest width of 600 dp or more counts as a tablet; a missing context or a failure
        // counts as a phone.
        boolean tablet = false;
        try {
            Context ctx = org.telegram.messenger.r0_2.b;
            if (ctx != null) {
                tablet = ctx.getResources().getConfiguration().smallestScreenWidthDp >= 600;
            }
        } catch (RuntimeException ignored) {
        }
        String locale = null;
        try {
            oc_2 ls = qc_2.F0().B;
            // Stays null unless both ls and its c field are present.
            locale = ls != null && ls.c != null ? ls.d() : null;
        } catch (RuntimeException ignored) {
        }
        String timezone = null;
        try {
            timezone = TimeZone.getDefault().getID();
        } catch (RuntimeException ignored) {
        }

        String deviceClass = tablet ? "tablet" : "phone";
        ClientFingerprint reused = cachedProfile;
        // Compares normalised values, so a raw locale or zone string that normalises to the same
        // value does not force a rebuild.
        if (reused != null
                && reused.deviceClass.equals(deviceClass)
                && Objects.equals(reused.uiLanguage, ClientFingerprint.normalizeLocale(locale))
                && Objects.equals(reused.timezone, ClientFingerprint.validateIdentifier(timezone))) return reused;

        String osRelease = Build.VERSION.RELEASE;
        String osVersion = osVersionCache;
        if (osVersion == null) {
            osVersion = ProAccount.getAppVersionName();
            osVersionCache = osVersion;
        }
        String appVersion = appVersionCode();
        String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        String dist = distribution();
        // appVersion is kept only if it matches NUMERIC_ID_PATTERN, otherwise null; a distribution
        // outside DISTRIBUTIONS becomes direct.
        reused = new ClientFingerprint(
                deviceClass,
                ConsentManager2.sanitizeLabel(osRelease),
                ConsentManager2.sanitizeLabel(osVersion),
                appVersion != null && EventFactory.NUMERIC_ID_PATTERN.matcher(appVersion).matches() ? appVersion : null,
                ClientFingerprint.sanitizeLabel(deviceModel),
                ClientFingerprint.normalizeLocale(locale),
                ClientFingerprint.validateIdentifier(timezone),
                // a value outside the known set falls back to "direct"
                ClientFingerprint.DISTRIBUTIONS.contains(dist) ? dist : "direct");
        cachedProfile = reused;
        return reused;
    }

    public static String appVersionCode() {
        String value = appVersionCache;
        // An empty string marks an earlier failed read, so the lookup is not retried; callers get
        // null in that case.
        if (value != null) return value.isEmpty() ? null : value;
        value = "";
        try {
            Context ctx = org.telegram.messenger.r0_2.b;
            if (ctx != null) {
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                long code;
                // API 28 and above provide the long version code; older releases only have the int
                // field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    code = packageInfo.getLongVersionCode();
                } else {
                    code = packageInfo.versionCode;
                }
                // A code of zero or less keeps the empty marker.
                if (code > 0) value = Long.toString(code);
            }
        } catch (Exception ignored) {
        }
        appVersionCache = value;
        return value.isEmpty() ? null : value;
    }

    /**
     * The distribution channel: the {@code zenlygram_distribution} string resource
     * when it is debug, play or direct; otherwise derived from the versionCode.
     */
    public static String distribution() {
        String value = distributionCache;
        if (value != null) return value;
        value = null;
        try {
            Context ctx = org.telegram.messenger.r0_2.b;
            if (ctx != null) {
                int id = ctx.getResources().getIdentifier("zenlygram_distribution", "string", ctx.getPackageName());
                if (id != 0) value = ctx.getString(id);
            }
        } catch (RuntimeException ignored) {
        }
        // A missing resource, a read failure or any other string falls back to deriving the
        // channel from the versionCode.
        if (!"debug".equals(value) && !"play".equals(value) && !"direct".equals(value)) {
            // A versionCode ending in 1 marks a Play build.
            try {
                Context ctx = org.telegram.messenger.r0_2.b;
                // With no context the code is 0, which gives direct; for example, 10421 % 10 is 1
                // and gives play, while 10420 gives direct.
                int code = ctx != null ? ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode : 0;
                value = code % 10 == 1 ? "play" : "direct";
            } catch (Exception ignored) {
                value = "direct";
            }
        }
        // The fallback is cached too, so the resource is read at most once per process.
        distributionCache = value;
        return value;
    }

}
