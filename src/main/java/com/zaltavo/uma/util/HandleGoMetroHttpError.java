package com.zaltavo.uma.util;

import com.zaltavo.uma.internal.error.GoMetroHttpError;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Contains helper methods for handling HTTP errors
 */
public final class HandleGoMetroHttpError {

    /**
     * Rethrows the given error, mapping an HTTP error cause to a GoMetroHttpError
     *
     * @param throwable an exception or error of some kind
     * @throws Exception potentially an exception to be thrown (according to the error received)
     */
    public static void handleGoMetroHttpError(Throwable throwable) throws Exception {
        // Only the direct cause is inspected. A throwable with no cause is rethrown as it is, even
        // if it is itself an HttpException.
        Throwable cause = throwable.getCause();
        if (cause == null && throwable instanceof Exception) {
            throw (Exception) throwable;
        }

        // A causeless Error is wrapped so the method only needs to declare Exception.
        if (cause == null) {
            throw new RuntimeException(throwable);
        }

        if (cause instanceof HttpException) {
            HttpException httpException = (HttpException) cause;
            Response<?> response = httpException.response();
            // An HttpException with no response maps to error code -1.
            Integer errorCode = response == null ? -1 : response.code();
            throw GoMetroHttpError.whenErrorCode(errorCode);
        }

        if (cause instanceof Exception) {
            throw (Exception) cause;
        }
        throw new RuntimeException(cause);
    }

}
