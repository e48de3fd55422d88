/*
 * Stands in for a host app's main activity: it starts the library on create, passing its own class
 * name and a token, and hands permission answers to the library.
 */
package com.zaltavo.uma.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.zaltavo.uma.client.GoMetroUma;

/**
 * A host app's main activity: starts the library and forwards permission results to it.
 */
public class HostActivity extends Activity {
    static final String TOKEN = "example-token";

    /**
     * Set on the main thread when init succeeds, and ExampleRunner polls it. If init fails it
     * stays false and the error is only logged.
     */
    boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoMetroUma.getInstance().init(this, HostActivity.class.getName(), TOKEN)
                .subscribe(unit -> started = true, error -> Log.e("HostActivity", "GoMetroUma did not start", error));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GoMetroUma.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
