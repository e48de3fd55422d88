package com.zaltavo.uma.util;

import android.util.Log;

import com.zaltavo.uma.internal.Constants;

import io.reactivex.Single;
import io.reactivex.SingleSource;

/**
 * Helper methods for handling errors related to RxJava.
 */
public final class HandleRxError {

    /**
     * Generic method to handle an error: logs it and returns the given value
     *
     * @param throwable exception or error
     * @param typeValue Type value to be returned.
     * @param origin    Where the error came from, used in the log message
     * @param <T>       type of the returned value
     * @return A new single of the type T value
     */
    public static <T> SingleSource<T> handleRxError(Throwable throwable, T typeValue, String origin) {
        // getMessage may return null. With origin "sync" and a null message, the log reads "sync:
        // No error message".
        String message = throwable.getMessage() == null ? "No error message" : throwable.getMessage();
        Log.e(Constants.TAG, String.format("%s: %s", origin, message));
        // The error is swallowed here: the returned Single emits typeValue and never fails, so
        // downstream sees an ordinary value.
        return Single.just(typeValue);
    }

    /**
     * Another basic error handler method, but this one simply wraps a Unit
     *
     * @param throwable exception or error
     * @param origin    Where the error came from, used in the log message
     * @return a single of Unit
     */
    public static SingleSource<Unit> handleRxError(Throwable throwable, String origin) {
        return handleRxError(throwable, Unit.unit(), origin);
    }

}
