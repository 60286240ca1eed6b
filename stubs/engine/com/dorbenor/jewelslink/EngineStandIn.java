// Stand-in for the game engine's native library, which is not rebuilt: Robolectric shadows that
// supply the two native methods the app calls into the engine, recording each call.
package com.dorbenor.jewelslink;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class EngineStandIn {
    /** The engine's native methods called by the app, in order. */
    public static final List<String> calls = new ArrayList<String>();

    @Implements(LongAdSDK.class)
    public static class LongAdSDKNatives {
        @Implementation
        protected static void videoOK() {
            calls.add("videoOK");
        }
    }

    @Implements(MainActivity.class)
    public static class MainActivityNatives extends ShadowActivity {
        @Implementation
        protected static void MySignInSuccessd() {
            calls.add("MySignInSuccessd");
        }
    }
}
