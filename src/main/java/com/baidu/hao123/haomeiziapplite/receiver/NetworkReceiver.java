/*
 * Broadcast receiver that turns each delivery into one of three network codes by reading the
 * active network, and passes that code to a single listener.
 */
package com.baidu.hao123.haomeiziapplite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态变化的广播接收者，把新的网络状态交给监听者
 */
public class NetworkReceiver extends BroadcastReceiver {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private NetworkListener networkListener;

    public void setNetworkListener(NetworkListener listener) {
        networkListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Stays at none when there is no active network or it is not connected; any connected type
        // other than Wi-Fi counts as mobile.
        int netState = NETWORK_NONE;
        if (info != null && info.isConnected()) {
            netState = info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
        }
        // The listener must be set before the first broadcast arrives, otherwise this call throws.
        networkListener.onNetworkStateChanged(netState);
    }

    public interface NetworkListener {
        void onNetworkStateChanged(int netState);
    }
}
