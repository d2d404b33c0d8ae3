/*
 * Broadcast receiver that reports connectivity changes to a listener. register subscribes to the
 * connectivity broadcast on the stored context. onReceive then queries the active network through
 * isConnected instead of reading the intent, and passes the result to the listener. unregister
 * must follow an earlier register on the same context.
 */
package app.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkReceiver extends BroadcastReceiver {
    public static final String TAG = NetworkReceiver.class.getSimpleName();

    public interface ConnectionListener {
        void onConnectivityChanged(boolean connected);
    }

    public Context context;
    public ConnectionListener listener;
    public ConnectivityManager connectivityManager;

    public NetworkReceiver(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取系统的连接服务
    }

    /**
     * A network that is still connecting counts as connected; with no active network the result is
     * false.
     */
    public boolean isConnected() {
        // 获取网络的连接情况
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    public void unregister() {
        // Android throws IllegalArgumentException if this receiver is not currently registered.
        context.unregisterReceiver(this);
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored, and nothing is queried when no listener is set.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (listener != null) {
                boolean connected = isConnected();
                Log.i(TAG, "network " + ((connected) ? "on" : "off"));
                listener.onConnectivityChanged(connected);
            }
        }
    }
}
