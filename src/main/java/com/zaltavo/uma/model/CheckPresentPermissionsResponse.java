package com.zaltavo.uma.model;

/**
 * The response model of the checkPresentPermissions method
 */
public final class CheckPresentPermissionsResponse implements Model {

    /**
     * Boxed, so it stays null when the JSON has no "present" field.
     */
    private Boolean present;

    /**
     * @return True if the location permission is to be asked for
     */
    public Boolean getPresent() {
        return present;
    }
}
