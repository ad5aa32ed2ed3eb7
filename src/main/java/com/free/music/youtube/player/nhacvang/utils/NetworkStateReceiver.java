/*
 * Broadcast receiver that records whether Wi-Fi or mobile data is connected and tells registered
 * listeners after each broadcast. connected stays null until the first broadcast with extras
 * arrives, and while it is null no listener is told anything. addListener reports the last known
 * state to a new listener at once rather than waiting for the next broadcast. Listeners sit in a
 * HashSet, so adding one twice registers it once, though it is notified on each add.
 */
package com.free.music.youtube.player.nhacvang.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

public class NetworkStateReceiver extends BroadcastReceiver {
    protected Set<NetworkListener> listeners;
    protected Boolean connected;

    public NetworkStateReceiver() {
        listeners = new HashSet<NetworkListener>();
        connected = null;
    }

    private void notifyListeners() {
        // A listener must not add or remove listeners from inside its callback, since the HashSet
        // iterator would then throw ConcurrentModificationException.
        for (NetworkListener listener : listeners) {
            notifyListener(listener);
        }
    }

    private void notifyListener(NetworkListener listener) {
        if (connected == null || listener == null) {
            return;
        }
        // Comparing the Boolean unboxes it; null was already excluded above.
        if (connected == true)
            listener.onNetworkConnected();
        else
            listener.onNetworkDisconnected();
    }
    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without extras is ignored and leaves the previous state.
        if (intent == null || intent.getExtras() == null)
            return;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getActiveNetworkInfo();  //method deprecated
        ConnectivityManager conMgr =  (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // active holds only the Wi-Fi info; the state counts as connected only when Wi-Fi or
        // mobile reports connected, so any other transport counts as disconnected.
        NetworkInfo active = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if ((active != null && active.isConnected()) || (mobile != null && mobile.isConnected())) {
            connected = true;
        } else {
            connected = false;
        }

        // Each handled broadcast notifies all listeners, even when the state did not change.
        notifyListeners();
    }

    public void addListener(NetworkListener l) {
        listeners.add(l);
        notifyListener(l);
    }

    public interface NetworkListener {
        public void onNetworkConnected();
        public void onNetworkDisconnected();
    }
}
