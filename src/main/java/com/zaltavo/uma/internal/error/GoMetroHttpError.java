/*
 * Maps an HTTP status code to a GoMetroException carrying that code and a fixed message. The
 * constants only hold message text, and whenErrorCode picks one by exact status match.
 */
package com.zaltavo.uma.internal.error;

import com.zaltavo.uma.internal.exception.GoMetroException;

public enum GoMetroHttpError {

    BAD_REQUEST("Bad request"),
    FORBIDDEN("Forbidden"),
    NOT_FOUND("Not found"),
    CONFLICT("Conflict"),
    INTERNAL_SERVER_ERROR("Internal server error"),
    UNKNOWN("HTTP request error");

    private String message;

    GoMetroHttpError(String message) {
        this.message = message;
    }

    /**
     * Statuses without a case, such as 401 or 502, fall to UNKNOWN. A null argument throws
     * NullPointerException when the switch unboxes it.
     */
    public static GoMetroException whenErrorCode(Integer errorCode) {

        switch (errorCode) {
            case 400: return new GoMetroException(errorCode, BAD_REQUEST.message);
            case 403: return new GoMetroException(errorCode, FORBIDDEN.message);
            case 404: return new GoMetroException(errorCode, NOT_FOUND.message);
            case 409: return new GoMetroException(errorCode, CONFLICT.message);
            case 500: return new GoMetroException(errorCode, INTERNAL_SERVER_ERROR.message);
            default: return new GoMetroException(errorCode, UNKNOWN.message);
        }
    }
}
