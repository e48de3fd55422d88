package com.zaltavo.uma.internal.exception;

/**
 * An error of the library, with the code it came from: an HTTP status or a registration error
 * code.
 */
public class GoMetroException extends Exception {

    private final Integer code;

    public GoMetroException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
