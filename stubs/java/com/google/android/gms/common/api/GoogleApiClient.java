// Stand-in for Play Games' GoogleApiClient: the sign-in service is not rebuilt, so connect()
// signs in at once on this device.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private boolean connected;

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
