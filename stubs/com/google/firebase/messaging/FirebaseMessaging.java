/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging is not served on Maven Central): no
 * push server is reached. The registration token is made on this device, once, as a random id.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/*
 * Its parts under the shrunk names the app uses: a the Firebase app, b the context, i the app's
 * version, d_2 whether a registration is being made; c gives the store tokens are kept in.
 */
public class FirebaseMessaging {
    /** The app's version, as tokens record it. */
    public static class Metadata {
        public final Context context;

        public Metadata(Context context) {
            this.context = context;
        }

        public String a() {
            try {
                return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                return "";
            }
        }
    }

    /** Whether a first registration is under way. */
    public static class Registration {
        public boolean registering;

        public boolean w() {
            return registering;
        }
    }

    /** Where tokens are kept. */
    public static class Store {
        public final SharedPreferences preferences;

        Store(Context context) {
            preferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        }
    }

    private static Store store;
    /** The shared transport wrapper; no transport is set up here, so it stays null. */
    public static app.tasks3.TargetWrapper m;

    public appcore.AppInstance a;
    public Context b;
    public Metadata i;
    public Registration d_2 = new Registration();
    private String token;

    public static synchronized Store c(Context context) {
        if (store == null) {
            store = new Store(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return store;
    }

    /** The registration token, made on the first call. */
    public synchronized String a() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
