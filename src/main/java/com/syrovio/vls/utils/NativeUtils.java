/*
 * Static helpers over one private SharedPreferences file, "vls", plus a shortcut to the
 * no-internet screen.
 */
package com.syrovio.vls.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syrovio.vls.NoInternetActivity;

public class NativeUtils {

    public static String getShdPrefByKey(Context context, String key) {
        // A key that was never set reads as an empty string, not null.
        return context.getSharedPreferences("vls", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setShdPrefByKey(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        context.getSharedPreferences("vls", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void callNoInternetActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NoInternetActivity.class));
    }
}
