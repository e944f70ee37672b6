/*
 * Reports whether an active network exists and is connected; when there is no active network,
 * getActiveNetworkInfo gives null, which counts as offline.
 */
package com.syrovio.vls.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectivity {

    public static boolean checkNow(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
