// Stand-in for the app store's update check: no store is here, so a check finds no update.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class m {

    private static boolean onlyOnWifi;

    public static void b(boolean wifiOnly) {
        onlyOnWifi = wifiOnly;
    }

    public static void a(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (onlyOnWifi && (info == null || info.getType() != ConnectivityManager.TYPE_WIFI)) {
            Log.i("MarketUpdate", "update check waits for Wi-Fi");
            return;
        }
        Log.i("MarketUpdate", "no update for " + context.getPackageName());
    }
}
