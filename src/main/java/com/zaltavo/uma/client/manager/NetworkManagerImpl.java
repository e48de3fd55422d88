/*
 * Reports whether the device has a network that is connected right now, using the system
 * ConnectivityManager that with fetches once from the context.
 */
package com.zaltavo.uma.client.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the system's ConnectivityManager on every call, so the answer follows the current network.
 */
public final class NetworkManagerImpl implements NetworkManager {
    private final ConnectivityManager connectivityManager;

    private NetworkManagerImpl(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public static NetworkManager with(Context context) {
        return new NetworkManagerImpl((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Override
    public Boolean isNetworkAvailable() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is null, and an active one that is still connecting is
        // not connected, so both cases report false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
