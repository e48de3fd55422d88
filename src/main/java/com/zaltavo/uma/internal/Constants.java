/*
 * Holds mutable static strings for the service base address and log tag.
 */
package com.zaltavo.uma.internal;

public class Constants {
    public static String BASE_URL = "https://api.transit-sdk.example/uma/v1/";
    public static String TAG = "TransitSDK";
}
