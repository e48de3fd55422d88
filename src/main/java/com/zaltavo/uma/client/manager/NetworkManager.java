package com.zaltavo.uma.client.manager;

/**
 * Returns a boxed value. GoMetroUma.start negates it, so a null would throw there.
 */
public interface NetworkManager {
    Boolean isNetworkAvailable();
}
