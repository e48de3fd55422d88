package com.zaltavo.uma.client.manager;

import com.zaltavo.uma.util.Unit;

import io.reactivex.Single;

/**
 * Registers with the sensing library and starts it.
 */
public interface SensingLibraryManager {
    Single<Unit> initSensingLibrary();
}
