package com.zaltavo.uma.model;

/**
 * The response model of the getCredentials method: the sensing library's credentials
 */
public final class GetCredentialsResponse implements Model {

    /**
     * No annotations, so the JSON keys are the field names.
     */
    private String username;
    private String password;

    /**
     * @return The user name to register with the sensing library
     */
    public String getUsername() {
        return username;
    }

    /**
     * @return The password to register with the sensing library
     */
    public String getPassword() {
        return password;
    }
}
