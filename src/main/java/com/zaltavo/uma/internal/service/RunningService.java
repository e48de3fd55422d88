package com.zaltavo.uma.internal.service;

/**
 * Says whether each location service runs now in this process. The services set their own flag
 * when they are created and clear it when they are destroyed.
 */
public final class RunningService {
    private static volatile boolean getLocationServiceRunning;
    private static volatile boolean sendLocationServiceRunning;

    private RunningService() {
    }

    public static boolean isGetLocationServiceRunning() {
        return getLocationServiceRunning;
    }

    public static boolean isSendLocationServiceRunning() {
        return sendLocationServiceRunning;
    }

    static void setGetLocationServiceRunning(boolean running) {
        getLocationServiceRunning = running;
    }

    static void setSendLocationServiceRunning(boolean running) {
        sendLocationServiceRunning = running;
    }
}
