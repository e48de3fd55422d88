/*
 * Turns a register error code into a GoMetroException: code 1 gets the communications message, and
 * every other code gets the unknown message.
 */
package com.zaltavo.uma.internal.error;

import com.zaltavo.uma.internal.exception.GoMetroException;

public enum LanbetecRegisterError {

    COMMUNICATIONS("A communications error occurred while registering with Lanbetec"),
    UNKNOWN("An unknown error occurred while registering with Lanbetec");

    private String message;

    LanbetecRegisterError(String message) {
        this.message = message;
    }

    public static GoMetroException whenErrorCode(Integer errorCode) {
        // The comparison unboxes the Integer, so null throws NullPointerException; 0 or 2, for
        // example, yield UNKNOWN.
        if(errorCode == 1) {
            return new GoMetroException(errorCode, COMMUNICATIONS.message);
        }
        return new GoMetroException(errorCode, UNKNOWN.message);
    }
}
